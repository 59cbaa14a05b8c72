/*
 * Renders a property's information block as Compose UI, driven entirely by a PropertyInfoState
 * whose nullable fields decide which parts appear. PropertyInfoSection reads the state top to
 * bottom and hands plain strings and nullable callbacks to private composables for the title, the
 * promotional link, the address with its action buttons, and the phone number. No state is held
 * here: every tap forwards to a callback from the state, and a missing callback becomes a no-op or
 * a disabled button. Dividers and spacers frame the optional parts, so the section keeps its
 * outline even when every field is null.
 */
package app.ui.propertyinfo

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.StringIds
import app.resources4.ColorRes
import app.resources4.CommonDrawables
import app.resources4.CustomFontText
import app.ui.phone.PhoneNumberComponent

/**
 * Each optional block adds its own trailing spacer only when shown. With every field null, the
 * output is still 12dp of padding, then two 24dp gaps around the first divider, 24dp before the
 * second divider and 12dp after it.
 */
@Composable
public fun PropertyInfoSection(
  state: PropertyInfoState,
  modifier: Modifier = Modifier,
): Unit {
  Column(modifier =
      modifier.`fillMaxWidth`().`padding`(horizontal = 16.dp).`padding`(bottom =
      8.dp, top = 8.dp), content = {
    val listingTitle: String? = state.title
    if ((listingTitle) != null) {
      PropertyTitle(title = listingTitle, isVerified = state.isVerified)
      Spacer(modifier = Modifier.height(2.dp))
    }
    val listingSubtitle: String? = state.title
    if ((state.showPpcLink) && !((listingSubtitle == null) ||
        (CharSequence::isEmpty).invoke(listingSubtitle))) {
      // The link appears only when showPpcLink is true and the label is non-null and non-empty.
      // Its label is read from state.title, the same value used for the heading above.
      PpcLink(label = listingSubtitle, onClick = state.onPpcLinkClick)
    }
    Spacer(modifier = Modifier.height(24.dp))
    HorizontalDivider(color = colorResource(ColorRes.divider))
    Spacer(modifier = Modifier.height(24.dp))
    val fullAddress: String? = state.address
    if ((fullAddress) != null) {
      // Callbacks pass through unchanged. A null onEditClick or onSmsClick disables the matching
      // button in AddressRow, while the address text's own tap and long-press become no-ops.
      AddressRow(address = fullAddress, onEditClick = state.onEditClick,
          onSmsClick = state.onSmsClick, onAddressLongClick = state.onAddressLongClick)
      Spacer(modifier = Modifier.height(8.dp))
    }
    // A blank phone number is treated as missing
    val phoneNumber: String? = state.phoneNumber?.takeIf(String::isNotBlank)
    if ((phoneNumber) != null) {
      // This gap adds to the 8dp spacer after the address, so the two rows sit 16dp apart when
      // both are present.
      Spacer(modifier = Modifier.height(8.dp))
      // The lambda handed down is never null, so a null onPhoneNumberClick makes a tap do nothing
      // rather than changing what PhoneNumberComponent receives.
      PhoneNumberComponent(companyPhone = phoneNumber, onPhoneClicked =
          {
        state.onPhoneNumberClick?.invoke()
      })
    }
    Spacer(modifier = Modifier.height(24.dp))
    HorizontalDivider(color = colorResource(ColorRes.divider))
    Spacer(modifier = Modifier.height(12.dp))
  })
}

/**
 * The 5dp end padding exists only when the verified badge follows, keeping text and icon apart
 * without leaving a trailing gap when there is no badge.
 */
@Composable
private fun PropertyTitle(
  title: String,
  isVerified: Boolean,
  modifier: Modifier = Modifier,
): Unit = Row(modifier = modifier.`wrapContentSize`()) {
  CustomFontText(text = title, fontWeight = FontWeight.Bold,
      fontSize = 16.sp, maxLines = 2, color =
      colorResource(ColorRes.onSurface), modifier = Modifier.`padding`(end = if (isVerified) 5.dp else 0.dp))
  if (isVerified) {
    Icon(
      painter = painterResource(id = CommonDrawables.verified),
      contentDescription = stringResource(id = StringIds.verifiedIcon), modifier =
          Modifier.`size`(18.dp), tint = colorResource(ColorRes.primary))
  }
}

@Composable
private fun AddressRow(
  address: String,
  onEditClick: (() -> Unit)?,
  onSmsClick: (() -> Unit)?,
  onAddressLongClick: (() -> Unit)?,
  modifier: Modifier = Modifier,
): Unit = Row(modifier = modifier.`fillMaxWidth`(), verticalAlignment =
    Alignment.Top) {
  // The 48dp box fixes the image size. Crop scaling fills it and the clip rounds the corners to
  // 8dp.
  Box(modifier = Modifier.`size`(48.dp), contentAlignment = Alignment.Center, content = {
    Image(
      painter = painterResource(id = CommonDrawables.phoneIcon),
      contentDescription = stringResource(id = StringIds.addressIcon),
      modifier = Modifier.`fillMaxSize`().`clip`(shape = RoundedCornerShape(8.dp)),
      contentScale = ContentScale.Crop)
  })
  Spacer(modifier = Modifier.width(8.dp))
  // weight(1f) gives this column all the width left after the 48dp image and the 8dp spacer.
  Column(modifier = Modifier.`weight`(1.0f), content = {
    CustomFontText(text = address.`replace`(oldValue = "\n", newValue = ", "),
        fontWeight = FontWeight.Normal, fontSize = 16.sp,
        maxLines = 2, color = colorResource(ColorRes.onSurface),
        modifier = Modifier.`combinedClickable`(onLongClick = { onAddressLongClick?.invoke() },
        onClick = { onEditClick?.invoke() }))
    Spacer(modifier = Modifier.height(8.dp))
    Row(horizontalArrangement
        = Arrangement.`spacedBy`(8.dp), content = {
      AddressActionButton(label = stringResource(id = StringIds.call),
          contentDescription = stringResource(id = StringIds.call),
          labelIcon = CommonDrawables.callIcon, onClick = onSmsClick)
      AddressActionButton(label = stringResource(id = StringIds.edit),
          contentDescription = stringResource(id = StringIds.edit),
          labelIcon = CommonDrawables.editIcon, onClick = onEditClick)
    })
  })
}

/**
 * The whole row is clickable even when onClick is null; the tap then does nothing. The label is
 * passed as a format argument to the ppcLinkText resource, not shown on its own.
 */
@Composable
private fun PpcLink(
  label: String,
  onClick: (() -> Unit)?,
  modifier: Modifier = Modifier,
): Unit = Row(modifier = modifier.`fillMaxWidth`().`clickable`(onClick = {
  onClick?.invoke()
}), verticalAlignment = Alignment.CenterVertically)
    {
  CustomFontText(text = stringResource(id = StringIds.ppcLinkText, label),
      fontWeight = FontWeight.Bold, fontSize = 16.sp,
      maxLines = 2, color = colorResource(ColorRes.primary))
  Spacer(modifier = Modifier.width(4.dp))
  // The chevron is decorative, so its null contentDescription keeps accessibility services from
  // announcing it.
  Icon(
    painter = painterResource(id = CommonDrawables.chevron),
    contentDescription = null, modifier = Modifier.`size`(16.dp), tint =
        colorResource(ColorRes.primary))
}

@Composable
private fun AddressActionButton(
  label: String,
  contentDescription: String,
  labelIcon: Int,
  onClick: (() -> Unit)?,
): Unit {
  // enabled follows onClick, so a null callback shows a disabled button. The null-safe invoke
  // inside therefore only ever runs with a non-null callback.
  OutlinedButton(onClick = {
    onClick?.invoke()
  }, contentPadding = PaddingValues(horizontal = 10.dp, vertical = 6.dp), border =
      BorderStroke(width = 1.dp, color = colorResource(ColorRes.outline)), colors =
      ButtonDefaults.outlinedButtonColors(contentColor =
      colorResource(ColorRes.onSurface)), shape = RoundedCornerShape(8.dp), enabled =
      onClick != null, content = {
    Icon(
      painter = painterResource(id = labelIcon),
      contentDescription = contentDescription, modifier = Modifier.`size`(14.dp),
      tint = colorResource(ColorRes.primary))
    Spacer(modifier = Modifier.width(6.dp))
    CustomFontText(text = label, fontWeight = FontWeight.Bold,
        fontSize = 14.sp, maxLines = 1, color =
        colorResource(ColorRes.onSurface))
  })
}
