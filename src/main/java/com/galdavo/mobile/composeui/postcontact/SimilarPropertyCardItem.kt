/*
 * Renders one selectable listing entry: a checkbox row with a fixed label above a bordered card
 * holding the listing photo or a placeholder, overlay tags, a favorite icon and four lines of
 * text. The composable keeps no state of its own. The checkbox and the favorite icon only draw the
 * isChecked and isFavorite values they are given, and user actions go out through onCheckChanged,
 * onAliasClick and onCardClick, so the caller must pass new values back for anything to change on
 * screen. Both the photo area and the text area call onCardClick. The favorite button calls
 * onAliasClick with the listing's alias instead, and does nothing when the alias is null.
 */
package com.galdavo.mobile.composeui.postcontact

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.galdavo.mobile.api.data.ListingPreview
import com.galdavo.mobile.fragment.compose.components.PropertyTagText
import app.resources4.ColorRes
import app.resources4.CommonDrawables
import app.resources4.CustomFontText
import app.resources4.StringRes
import app.res.DrawableIds
import resources.ResourceIds

/**
 * A single "similar property" item.
 *
 * Layout:
 * - Checkbox + label at top
 * - Card with property image, tags, favorite button, address, beds/availability
 *
 * Tapping the image or the info area calls [onCardClick].
 */
@Composable
fun SimilarPropertyCardItem(
    modifier: Modifier = Modifier,
    listing: ListingPreview,
    isChecked: Boolean,
    isFavorite: Boolean = false,
    onCheckChanged: (Boolean) -> Unit,
    onAliasClick: (alias: String) -> Unit = {},
    onCardClick: () -> Unit = {},
) {
    // The caller's modifier is applied only to this outer column, so any size or padding passed in
    // governs the whole item, while the card inside simply fills the width it is given.
    Column(
        modifier = modifier,
    ) {
        // Checkbox row for selecting this listing.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier =
                Modifier.padding(
                    start = 4.dp,
                    bottom = 8.dp,
                ),
        ) {
            // The checkbox is controlled: it shows isChecked and hands the requested new value to
            // onCheckChanged without flipping itself, so if the caller ignores the callback the
            // box stays as it was.
            Checkbox(
                checked = isChecked,
                onCheckedChange = onCheckChanged,
                modifier = Modifier.size(24.dp),
                colors =
                    CheckboxDefaults.colors(
                        checkedColor = colorResource(ColorRes.primary),
                        uncheckedColor = colorResource(ColorRes.checkboxBorder),
                        checkmarkColor = colorResource(ColorRes.surface),
                    ),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The label comes from one string resource with no arguments, so it reads the same for
            // every listing.
            CustomFontText(
                text = stringResource(StringRes.checkboxLabel),
                color = colorResource(ColorRes.textPrimary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
            )
        }

        // Property card.
        Card(
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = colorResource(ColorRes.surface)),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            modifier = Modifier.fillMaxWidth(),
            border = BorderStroke(1.dp, Color(0xFFE0E0E0)),
        ) {
            Box(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Property photo with fallback, tags and favorite toggle on top of it.
                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(130.dp)
                                .clickable {
                                    listing.name
                                    // Tapping anywhere in the 130 dp photo strip calls
                                    // onCardClick. The favorite IconButton drawn later in this Box
                                    // handles its own taps, so a tap on it goes to onAliasClick
                                    // instead of here.
                                    onCardClick()
                                },
                    ) {
                        // Reading the property once into a local lets the null check below narrow
                        // it to non-null, and makes sure the checked value is the one passed to
                        // AsyncImage.
                        val photoUrl = listing.medPhotoUrl
                        // The placeholder is chosen only when the URL is null; every non-null URL
                        // is handed to AsyncImage.
                        if (photoUrl != null) {
                            // Crop scales the photo to cover its bounds and trims the overflow, so
                            // photos of any aspect ratio fill the strip without stretching.
                            AsyncImage(
                                model = photoUrl,
                                contentDescription = stringResource(StringRes.listingPhotoDescription),
                                modifier = Modifier.fillMaxWidth(),
                                contentScale = ContentScale.Crop,
                            )
                        } else {
                            PropertyImagePlaceholder()
                        }

                        // Tags in the top start corner of the image.
                        Column(
                            modifier = Modifier.align(Alignment.TopStart).padding(10.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // Each tag has its own independent test and the tags stack in this
                            // fixed order, 2 dp apart, so anywhere from zero to three tags can
                            // appear over the photo.
                            if (listing.hasZillow3dTourUrls()) {
                                PropertyTagText(
                                    text = stringResource(ResourceIds.tag3dTour),
                                    iconRes = DrawableIds.ic3dTour,
                                    colorRes = ColorRes.highlight,
                                )
                            }
                            if (listing.isHasSpecialOffers) {
                                PropertyTagText(
                                    text = stringResource(ResourceIds.tagSpecialOffers),
                                    iconRes = DrawableIds.icSpecialOffers,
                                    colorRes = ColorRes.highlight,
                                )
                            }
                            // A count of zero or less shows no tag. A count of exactly 1 uses the
                            // singular string, and larger counts use the plural string.
                            if (listing.newUnitCount > 0) {
                                PropertyTagText(
                                    text =
                                        if (listing.newUnitCount == 1) {
                                            stringResource(ResourceIds.tagNewUnit)
                                        } else {
                                            // The count is passed as the format argument, so a
                                            // newUnitCount of 5 fills the string's placeholder
                                            // with 5.
                                            stringResource(ResourceIds.tagNewUnits, listing.newUnitCount)
                                        },
                                    colorRes = ColorRes.primary,
                                )
                            }
                        }

                        // Favorite toggle in the top end corner of the image.
                        IconButton(
                            onClick = {
                                listing.alias
                                listing.alias?.let { alias -> onAliasClick(alias) }
                            },
                            modifier =
                                Modifier
                                    .padding(12.dp)
                                    .align(Alignment.TopEnd)
                                    .size(32.dp),
                        ) {
                            // The icon follows isFavorite as passed in, and tapping the button
                            // does not switch it locally; the caller has to supply the updated
                            // value.
                            val icon =
                                if (isFavorite) {
                                    CommonDrawables.favoriteSelected
                                } else {
                                    CommonDrawables.favoriteUnselected
                                }
                            // Color.Unspecified turns off tinting, so the two drawables keep their
                            // own colors instead of taking the surrounding content color.
                            Icon(
                                painter = painterResource(icon),
                                contentDescription = stringResource(StringRes.favoriteDescription),
                                modifier = Modifier.size(24.dp),
                                tint = Color.Unspecified,
                            )
                        }
                    }

                    // Property info — address, beds/availability line, building name.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(12.dp)
                                .clickable {
                                    listing.name
                                    // Padding comes before clickable in this chain, so the tap
                                    // target is the area inside the 12 dp inset and the inset
                                    // itself does not respond.
                                    onCardClick()
                                },
                    ) {
                        // The address line sets no maxLines, so a long address wraps onto more
                        // lines, while the three lines below are each cut to one line with an
                        // ellipsis.
                        CustomFontText(
                            text = listing.streetAddressOrDefault(),
                            color = colorResource(ColorRes.textPrimary),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // With maxLines set to 1 and Ellipsis, a beds and availability string that
                        // is too long for the card width is truncated with a trailing ellipsis
                        // instead of wrapping.
                        CustomFontText(
                            text = listing.bedsAndAvailability(),
                            color = colorResource(ColorRes.textSecondary),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Bold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // fallbackTitle is used only when name is null; any non-null name is shown
                        // as it is.
                        CustomFontText(
                            text = listing.name ?: listing.fallbackTitle(),
                            color = colorResource(ColorRes.textSecondary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        // The building description is the last line of the card and is also
                        // limited to a single ellipsized line, which keeps the height of the text
                        // area steady from one listing to the next.
                        CustomFontText(
                            text = listing.buildingDescription(),
                            color = colorResource(ColorRes.textSecondary),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
        }
    }
}
