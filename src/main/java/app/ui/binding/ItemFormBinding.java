package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.galdavo.mobile.customui.CustomFontButton;
import com.galdavo.mobile.customui.CustomFontCheckbox;
import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the item_form layout. It keeps one final reference to every view the form code
 * uses, so each lookup by ID runs once, in bind, instead of at every use. Every field is non-null
 * because an instance exists only when all listed views were found. Fields are public so callers
 * reach views directly, and the root stays private behind getRootLayout and getRoot.
 */
public final class ItemFormBinding {
  /**
   * The layout root. bind casts the passed view to FrameLayout, so this binding only fits a layout
   * whose top element is a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final CustomFontTextView headerText;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final CustomFontTextView subheaderText;

  @NonNull
  public final ConstraintLayout introContainer;

  @NonNull
  public final CustomFontTextView introText;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final ConstraintLayout summaryContainer;

  @NonNull
  public final ConstraintLayout overviewContainer;

  @NonNull
  public final CustomFontTextView overviewText;

  @NonNull
  public final ConstraintLayout alertCardContainer;

  /**
   * Included layout, held as its own binding rather than as a raw view. Its inner views are
   * reached through this object and are checked by LottieLayoutBinding.bind, not here.
   */
  @NonNull
  public final LottieLayoutBinding emptyStateItemLayout;

  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final CustomFontButton actionButton;

  @NonNull
  public final CustomFontTextView actionLabelText;

  @NonNull
  public final CustomFontTextView alertTitleText;

  @NonNull
  public final CustomFontTextView alertMessageText;

  @NonNull
  public final ConstraintLayout noticeContainer;

  @NonNull
  public final CustomFontTextView noticeText;

  @NonNull
  public final ConstraintLayout infoContainer;

  /**
   * Typed as plain View, so bind applies no cast for it and any view class under this ID is
   * accepted. The same holds for the three dividers further down.
   */
  @NonNull
  public final View infoDivider;

  @NonNull
  public final CustomFontTextView infoTitleText;

  @NonNull
  public final CustomFontTextView infoValueText;

  @NonNull
  public final ConstraintLayout tagsContainer;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final ConstraintLayout badgeContainer;

  @NonNull
  public final CustomFontTextView badgeText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ConstraintLayout optionsContainer;

  @NonNull
  public final ConstraintLayout optionsHeaderContainer;

  /**
   * The binding only holds this ComposeView and sets no content on it; the Compose content must be
   * supplied by the caller.
   */
  @NonNull
  public final ComposeView statusComposeView;

  @NonNull
  public final CustomFontTextView entryInputHintText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Included layout wrapped by ItemRowBinding. Like the footer include below, its own views are
   * checked by that binding's bind.
   */
  @NonNull
  public final ItemRowBinding itemRowLayout;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final ItemFooterBinding itemFooterLayout;

  @NonNull
  public final CustomFontCheckbox mainCheckbox;

  @NonNull
  public final Spinner optionSpinner;

  @NonNull
  public final CustomFontTextView spinnerLabelText;

  @NonNull
  public final CustomFontTextView messageText;

  @NonNull
  public final CustomFontTextView messageCaptionText;

  @NonNull
  public final ComposeView contentComposeView;

  @NonNull
  public final ConstraintLayout preferencesContainer;

  @NonNull
  public final CustomFontTextView preferencesTitleText;

  @NonNull
  public final CustomFontTextView preferencesSubtitleText;

  @NonNull
  public final CustomFontCheckbox primaryPreferenceCheckbox;

  @NonNull
  public final CustomFontCheckbox secondaryPreferenceCheckbox;

  @NonNull
  public final CustomFontTextView sectionTitleText;

  @NonNull
  public final CustomFontTextView sectionSubtitleText;

  @NonNull
  public final CustomFontTextView sectionCaptionText;

  @NonNull
  public final CustomFontTextView sectionHintText;

  @NonNull
  public final CustomFontTextView sectionLabelText;

  @NonNull
  public final CustomFontTextView sectionValueText;

  @NonNull
  public final CustomFontEditText valueInput;

  @NonNull
  public final CustomFontTextView valueInputLabelText;

  @NonNull
  public final CustomFontTextView valueInputErrorText;

  @NonNull
  public final CustomFontTextView valueInputCaptionText;

  @NonNull
  public final CustomFontEditText noteInput;

  @NonNull
  public final CustomFontTextView noteInputLabelText;

  @NonNull
  public final CustomFontEditText detailInput;

  @NonNull
  public final CustomFontTextView detailInputLabelText;

  @NonNull
  public final CustomFontTextView detailInputErrorText;

  @NonNull
  public final CustomFontEditText commentInput;

  @NonNull
  public final CustomFontTextView commentInputLabelText;

  @NonNull
  public final CustomFontTextView commentInputErrorText;

  /**
   * Private, so bind is the only way to create an instance. The constructor checks nothing itself
   * and relies on bind having rejected every null. Many parameters share a type, so swapping two
   * of the same type still compiles but silently crosses the fields; argument order must match
   * field order.
   */
  private ItemFormBinding(
      @NonNull FrameLayout rootLayout,
      @NonNull CustomFontTextView headerText,
      @NonNull ConstraintLayout headerContainer,
      @NonNull CustomFontTextView subheaderText,
      @NonNull ConstraintLayout introContainer,
      @NonNull CustomFontTextView introText,
      @NonNull ConstraintLayout detailsContainer,
      @NonNull ConstraintLayout summaryContainer,
      @NonNull ConstraintLayout overviewContainer,
      @NonNull CustomFontTextView overviewText,
      @NonNull ConstraintLayout alertCardContainer,
      @NonNull LottieLayoutBinding emptyStateItemLayout,
      @NonNull ConstraintLayout actionContainer,
      @NonNull CustomFontButton actionButton,
      @NonNull CustomFontTextView actionLabelText,
      @NonNull CustomFontTextView alertTitleText,
      @NonNull CustomFontTextView alertMessageText,
      @NonNull ConstraintLayout noticeContainer,
      @NonNull CustomFontTextView noticeText,
      @NonNull ConstraintLayout infoContainer,
      @NonNull View infoDivider,
      @NonNull CustomFontTextView infoTitleText,
      @NonNull CustomFontTextView infoValueText,
      @NonNull ConstraintLayout tagsContainer,
      @NonNull FlexboxLayout tagsLayout,
      @NonNull ConstraintLayout badgeContainer,
      @NonNull CustomFontTextView badgeText,
      @NonNull ImageView badgeIcon,
      @NonNull ConstraintLayout optionsContainer,
      @NonNull ConstraintLayout optionsHeaderContainer,
      @NonNull ComposeView statusComposeView,
      @NonNull CustomFontTextView entryInputHintText,
      @NonNull View topDivider,
      @NonNull View middleDivider,
      @NonNull View bottomDivider,
      @NonNull ItemRowBinding itemRowLayout,
      @NonNull ConstraintLayout footerContainer,
      @NonNull ItemFooterBinding itemFooterLayout,
      @NonNull CustomFontCheckbox mainCheckbox,
      @NonNull Spinner optionSpinner,
      @NonNull CustomFontTextView spinnerLabelText,
      @NonNull CustomFontTextView messageText,
      @NonNull CustomFontTextView messageCaptionText,
      @NonNull ComposeView contentComposeView,
      @NonNull ConstraintLayout preferencesContainer,
      @NonNull CustomFontTextView preferencesTitleText,
      @NonNull CustomFontTextView preferencesSubtitleText,
      @NonNull CustomFontCheckbox primaryPreferenceCheckbox,
      @NonNull CustomFontCheckbox secondaryPreferenceCheckbox,
      @NonNull CustomFontTextView sectionTitleText,
      @NonNull CustomFontTextView sectionSubtitleText,
      @NonNull CustomFontTextView sectionCaptionText,
      @NonNull CustomFontTextView sectionHintText,
      @NonNull CustomFontTextView sectionLabelText,
      @NonNull CustomFontTextView sectionValueText,
      @NonNull CustomFontEditText valueInput,
      @NonNull CustomFontTextView valueInputLabelText,
      @NonNull CustomFontTextView valueInputErrorText,
      @NonNull CustomFontTextView valueInputCaptionText,
      @NonNull CustomFontEditText noteInput,
      @NonNull CustomFontTextView noteInputLabelText,
      @NonNull CustomFontEditText detailInput,
      @NonNull CustomFontTextView detailInputLabelText,
      @NonNull CustomFontTextView detailInputErrorText,
      @NonNull CustomFontEditText commentInput,
      @NonNull CustomFontTextView commentInputLabelText,
      @NonNull CustomFontTextView commentInputErrorText
  ) {
    this.rootLayout = rootLayout;
    this.headerText = headerText;
    this.headerContainer = headerContainer;
    this.subheaderText = subheaderText;
    this.introContainer = introContainer;
    this.introText = introText;
    this.detailsContainer = detailsContainer;
    this.summaryContainer = summaryContainer;
    this.overviewContainer = overviewContainer;
    this.overviewText = overviewText;
    this.alertCardContainer = alertCardContainer;
    this.emptyStateItemLayout = emptyStateItemLayout;
    this.actionContainer = actionContainer;
    this.actionButton = actionButton;
    this.actionLabelText = actionLabelText;
    this.alertTitleText = alertTitleText;
    this.alertMessageText = alertMessageText;
    this.noticeContainer = noticeContainer;
    this.noticeText = noticeText;
    this.infoContainer = infoContainer;
    this.infoDivider = infoDivider;
    this.infoTitleText = infoTitleText;
    this.infoValueText = infoValueText;
    this.tagsContainer = tagsContainer;
    this.tagsLayout = tagsLayout;
    this.badgeContainer = badgeContainer;
    this.badgeText = badgeText;
    this.badgeIcon = badgeIcon;
    this.optionsContainer = optionsContainer;
    this.optionsHeaderContainer = optionsHeaderContainer;
    this.statusComposeView = statusComposeView;
    this.entryInputHintText = entryInputHintText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.itemRowLayout = itemRowLayout;
    this.footerContainer = footerContainer;
    this.itemFooterLayout = itemFooterLayout;
    this.mainCheckbox = mainCheckbox;
    this.optionSpinner = optionSpinner;
    this.spinnerLabelText = spinnerLabelText;
    this.messageText = messageText;
    this.messageCaptionText = messageCaptionText;
    this.contentComposeView = contentComposeView;
    this.preferencesContainer = preferencesContainer;
    this.preferencesTitleText = preferencesTitleText;
    this.preferencesSubtitleText = preferencesSubtitleText;
    this.primaryPreferenceCheckbox = primaryPreferenceCheckbox;
    this.secondaryPreferenceCheckbox = secondaryPreferenceCheckbox;
    this.sectionTitleText = sectionTitleText;
    this.sectionSubtitleText = sectionSubtitleText;
    this.sectionCaptionText = sectionCaptionText;
    this.sectionHintText = sectionHintText;
    this.sectionLabelText = sectionLabelText;
    this.sectionValueText = sectionValueText;
    this.valueInput = valueInput;
    this.valueInputLabelText = valueInputLabelText;
    this.valueInputErrorText = valueInputErrorText;
    this.valueInputCaptionText = valueInputCaptionText;
    this.noteInput = noteInput;
    this.noteInputLabelText = noteInputLabelText;
    this.detailInput = detailInput;
    this.detailInputLabelText = detailInputLabelText;
    this.detailInputErrorText = detailInputErrorText;
    this.commentInput = commentInput;
    this.commentInputLabelText = commentInputLabelText;
    this.commentInputErrorText = commentInputErrorText;
  }

  /**
   * Inflates item_form and binds it in one step. parent may be null only when attachToParent is
   * false. With attachToParent true and a null parent, addView is called on null and throws
   * NullPointerException.
   */
  @NonNull
  public static ItemFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. With true, LayoutInflater returns
    // the parent instead of the inflated root, and bind would then cast the parent and search
    // under the wrong node. A non-null parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(LayoutIds.item_form, parent, false);
    // The view is added to parent before binding. If bind then throws, the inflated layout stays
    // attached to parent even though no binding is returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not the parent. Any missing required view makes this whole call
    // throw.
    return bind(root);
  }

  /**
   * Binds an already-inflated item_form view. rootView must be the layout's top FrameLayout, and
   * views are searched beneath it. Lookups run in field order, and the first one that returns null
   * ends the search, so the error names only the earliest missing ID even when several are gone. A
   * view of the wrong class fails its cast with ClassCastException instead of the
   * NullPointerException below.
   */
  @NonNull
  public static ItemFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed; the error message is built from it.
    int id;
    // Leaves the block as soon as a required view is missing.
    missingId: {
      // Each step sets id before its lookup, so at a break id always holds the ID that just came
      // back null.
      id = ViewIds.header_text;
      CustomFontTextView headerText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.header_container;
      ConstraintLayout headerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = ViewIds.subheader_text;
      CustomFontTextView subheaderText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (subheaderText == null) {
        break missingId;
      }

      id = ViewIds.intro_container;
      ConstraintLayout introContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (introContainer == null) {
        break missingId;
      }

      id = ViewIds.intro_text;
      CustomFontTextView introText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = ViewIds.details_container;
      ConstraintLayout detailsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ViewIds.summary_container;
      ConstraintLayout summaryContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = ViewIds.overview_container;
      ConstraintLayout overviewContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (overviewContainer == null) {
        break missingId;
      }

      id = ViewIds.overview_text;
      CustomFontTextView overviewText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (overviewText == null) {
        break missingId;
      }

      id = ViewIds.alert_card_container;
      ConstraintLayout alertCardContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (alertCardContainer == null) {
        break missingId;
      }

      id = ViewIds.empty_state_item_layout;
      // Looked up as a plain View because the included layout's root is handed to its own binding
      // and not cast here.
      View emptyStateItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateItemLayout == null) {
        break missingId;
      }
      // Runs only after the null check, since the nested bind receives the include's root. Any
      // exception thrown inside the nested bind passes straight out of this method, and the error
      // path at the end is not reached.
      LottieLayoutBinding binding_emptyStateItemLayout = LottieLayoutBinding.bind(emptyStateItemLayout);

      id = ViewIds.action_container;
      ConstraintLayout actionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      CustomFontButton actionButton = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.action_label_text;
      CustomFontTextView actionLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionLabelText == null) {
        break missingId;
      }

      id = ViewIds.alert_title_text;
      CustomFontTextView alertTitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (alertTitleText == null) {
        break missingId;
      }

      id = ViewIds.alert_message_text;
      CustomFontTextView alertMessageText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (alertMessageText == null) {
        break missingId;
      }

      id = ViewIds.notice_container;
      ConstraintLayout noticeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = ViewIds.notice_text;
      CustomFontTextView noticeText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = ViewIds.info_container;
      ConstraintLayout infoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = ViewIds.info_divider;
      // No cast is applied, matching the View-typed field.
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = ViewIds.info_title_text;
      CustomFontTextView infoTitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitleText == null) {
        break missingId;
      }

      id = ViewIds.info_value_text;
      CustomFontTextView infoValueText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoValueText == null) {
        break missingId;
      }

      id = ViewIds.tags_container;
      ConstraintLayout tagsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = ViewIds.tags_layout;
      FlexboxLayout tagsLayout = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = ViewIds.badge_container;
      ConstraintLayout badgeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = ViewIds.badge_text;
      CustomFontTextView badgeText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = ViewIds.badge_icon;
      ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = ViewIds.options_container;
      ConstraintLayout optionsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = ViewIds.options_header_container;
      ConstraintLayout optionsHeaderContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsHeaderContainer == null) {
        break missingId;
      }

      id = ViewIds.status_compose_view;
      ComposeView statusComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (statusComposeView == null) {
        break missingId;
      }

      id = ViewIds.entry_input_hint_text;
      CustomFontTextView entryInputHintText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (entryInputHintText == null) {
        break missingId;
      }

      id = ViewIds.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.middle_divider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = ViewIds.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.item_row_layout;
      View itemRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRowLayout == null) {
        break missingId;
      }
      // Same pattern as the empty-state include: the root is null-checked first, then handed to
      // ItemRowBinding.bind, whose exceptions pass through unchanged.
      ItemRowBinding binding_itemRowLayout = ItemRowBinding.bind(itemRowLayout);

      id = ViewIds.footer_container;
      ConstraintLayout footerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = ViewIds.item_footer_layout;
      View itemFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemFooterLayout == null) {
        break missingId;
      }
      // Same pattern for the footer include, wrapped by ItemFooterBinding.
      ItemFooterBinding binding_itemFooterLayout = ItemFooterBinding.bind(itemFooterLayout);

      id = ViewIds.main_checkbox;
      CustomFontCheckbox mainCheckbox = (CustomFontCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (mainCheckbox == null) {
        break missingId;
      }

      id = ViewIds.option_spinner;
      Spinner optionSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (optionSpinner == null) {
        break missingId;
      }

      id = ViewIds.spinner_label_text;
      CustomFontTextView spinnerLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (spinnerLabelText == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      CustomFontTextView messageText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.message_caption_text;
      CustomFontTextView messageCaptionText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageCaptionText == null) {
        break missingId;
      }

      id = ViewIds.content_compose_view;
      ComposeView contentComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (contentComposeView == null) {
        break missingId;
      }

      id = ViewIds.preferences_container;
      ConstraintLayout preferencesContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (preferencesContainer == null) {
        break missingId;
      }

      id = ViewIds.preferences_title_text;
      CustomFontTextView preferencesTitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (preferencesTitleText == null) {
        break missingId;
      }

      id = ViewIds.preferences_subtitle_text;
      CustomFontTextView preferencesSubtitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (preferencesSubtitleText == null) {
        break missingId;
      }

      id = ViewIds.primary_preference_checkbox;
      CustomFontCheckbox primaryPreferenceCheckbox = (CustomFontCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (primaryPreferenceCheckbox == null) {
        break missingId;
      }

      id = ViewIds.secondary_preference_checkbox;
      CustomFontCheckbox secondaryPreferenceCheckbox = (CustomFontCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (secondaryPreferenceCheckbox == null) {
        break missingId;
      }

      id = ViewIds.section_title_text;
      CustomFontTextView sectionTitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionTitleText == null) {
        break missingId;
      }

      id = ViewIds.section_subtitle_text;
      CustomFontTextView sectionSubtitleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionSubtitleText == null) {
        break missingId;
      }

      id = ViewIds.section_caption_text;
      CustomFontTextView sectionCaptionText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionCaptionText == null) {
        break missingId;
      }

      id = ViewIds.section_hint_text;
      CustomFontTextView sectionHintText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionHintText == null) {
        break missingId;
      }

      id = ViewIds.section_label_text;
      CustomFontTextView sectionLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionLabelText == null) {
        break missingId;
      }

      id = ViewIds.section_value_text;
      CustomFontTextView sectionValueText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionValueText == null) {
        break missingId;
      }

      id = ViewIds.value_input;
      CustomFontEditText valueInput = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (valueInput == null) {
        break missingId;
      }

      id = ViewIds.value_input_label_text;
      CustomFontTextView valueInputLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueInputLabelText == null) {
        break missingId;
      }

      id = ViewIds.value_input_error_text;
      CustomFontTextView valueInputErrorText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueInputErrorText == null) {
        break missingId;
      }

      id = ViewIds.value_input_caption_text;
      CustomFontTextView valueInputCaptionText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueInputCaptionText == null) {
        break missingId;
      }

      id = ViewIds.note_input;
      CustomFontEditText noteInput = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds.note_input_label_text;
      CustomFontTextView noteInputLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (noteInputLabelText == null) {
        break missingId;
      }

      id = ViewIds.detail_input;
      CustomFontEditText detailInput = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (detailInput == null) {
        break missingId;
      }

      id = ViewIds.detail_input_label_text;
      CustomFontTextView detailInputLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailInputLabelText == null) {
        break missingId;
      }

      id = ViewIds.detail_input_error_text;
      CustomFontTextView detailInputErrorText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailInputErrorText == null) {
        break missingId;
      }

      id = ViewIds.comment_input;
      CustomFontEditText commentInput = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = ViewIds.comment_input_label_text;
      CustomFontTextView commentInputLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentInputLabelText == null) {
        break missingId;
      }

      id = ViewIds.comment_input_error_text;
      CustomFontTextView commentInputErrorText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentInputErrorText == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a root that is not a
      // FrameLayout still throws ClassCastException even when every child was found. Arguments
      // must follow the constructor's parameter order exactly.
      return new ItemFormBinding((FrameLayout) rootView, headerText,
          headerContainer, subheaderText, introContainer, introText, detailsContainer,
          summaryContainer, overviewContainer, overviewText, alertCardContainer,
          binding_emptyStateItemLayout, actionContainer, actionButton, actionLabelText,
          alertTitleText, alertMessageText, noticeContainer, noticeText, infoContainer,
          infoDivider, infoTitleText, infoValueText, tagsContainer, tagsLayout, badgeContainer,
          badgeText, badgeIcon, optionsContainer, optionsHeaderContainer, statusComposeView,
          entryInputHintText, topDivider, middleDivider, bottomDivider, binding_itemRowLayout,
          footerContainer, binding_itemFooterLayout, mainCheckbox, optionSpinner,
          spinnerLabelText, messageText, messageCaptionText, contentComposeView,
          preferencesContainer, preferencesTitleText, preferencesSubtitleText,
          primaryPreferenceCheckbox, secondaryPreferenceCheckbox, sectionTitleText,
          sectionSubtitleText, sectionCaptionText, sectionHintText, sectionLabelText,
          sectionValueText, valueInput, valueInputLabelText, valueInputErrorText,
          valueInputCaptionText, noteInput, noteInputLabelText, detailInput,
          detailInputLabelText, detailInputErrorText, commentInput, commentInputLabelText,
          commentInputErrorText);
    }
    // Reached only through a break, so id is the ID of the failed lookup. getResourceName returns
    // the full "package:type/entry" form. It throws Resources.NotFoundException if the ID is not a
    // known resource, which would replace the intended error.
    String resourceName = rootView.getResources().getResourceName(id);
    // NullPointerException marks a layout that lacks a required view. When several are missing,
    // fixing one exposes the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Typed accessor for callers that need FrameLayout methods.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Returns the same object as getRootLayout, widened to View for callers that only need a View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }
}
