/*
 * Wraps one inflated form layout in an object whose final fields hold its child views, so callers
 * reach them without repeated ID lookups. inflate builds the view tree from LayoutIds.item_form,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * ID in a fixed order and wraps three included sub-layouts in their own binding classes. It throws
 * as soon as one lookup fails, so no half-filled object is ever built. After construction nothing
 * changes, and getRoot returns the FrameLayout that bind received.
 */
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
 * Can only be built through inflate or bind, because the constructor is private. Every field is
 * assigned once and is never null, because bind returns before construction whenever a lookup
 * comes back null.
 */
public final class ItemFormBinding {
  /**
   * The view passed to bind, kept private and exposed through getRootLayout and getRoot. bind
   * casts it to FrameLayout only after all children are found.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Found under ViewIds.header_text. This is the first lookup in bind, so a root that has no
   * children at all reports this ID.
   */
  @NonNull
  public final CustomFontTextView titleText;

  /**
   * Found under ViewIds.header_container.
   */
  @NonNull
  public final ConstraintLayout contactFormContainer;

  /**
   * This field and the ones down to waitlistView map, in order, to subheader_text,
   * intro_container, intro_text, details_container, summary_container, overview_container,
   * overview_text and alert_card_container.
   */
  @NonNull
  public final CustomFontTextView managementName;

  @NonNull
  public final ConstraintLayout contactInfoHeader;

  @NonNull
  public final CustomFontTextView companyName;

  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final ConstraintLayout overlayContainer;

  @NonNull
  public final ConstraintLayout contactedBanner;

  @NonNull
  public final CustomFontTextView overlayText;

  @NonNull
  public final ConstraintLayout waitlistView;

  /**
   * Not a view but the binding of the include found under ViewIds.empty_state_item_layout. bind
   * creates it from that include's root with LottieLayoutBinding.bind.
   */
  @NonNull
  public final LottieLayoutBinding lottieLayout;

  /**
   * actionContainer, submitButton and footerText come from action_container, action_button and
   * action_label_text. submitButton is the only CustomFontButton bind looks up.
   */
  @NonNull
  public final ConstraintLayout actionContainer;

  @NonNull
  public final CustomFontButton submitButton;

  @NonNull
  public final CustomFontTextView footerText;

  /**
   * memberSinceText and responseTimeText are the text views under alert_title_text and
   * alert_message_text.
   */
  @NonNull
  public final CustomFontTextView memberSinceText;

  @NonNull
  public final CustomFontTextView responseTimeText;

  /**
   * tourSection and tourFooter map to notice_container and notice_text.
   */
  @NonNull
  public final ConstraintLayout tourSection;

  @NonNull
  public final CustomFontTextView tourFooter;

  /**
   * restrictedSection, infoDivider, moveDateLabel and moveDateInput map to info_container,
   * info_divider, info_title_text and info_value_text. moveDateInput is a text view, not an edit
   * field.
   */
  @NonNull
  public final ConstraintLayout restrictedSection;

  /**
   * Typed only as View, so bind casts nothing for it, and any widget class under info_divider
   * satisfies the lookup.
   */
  @NonNull
  public final View infoDivider;

  @NonNull
  public final CustomFontTextView moveDateLabel;

  @NonNull
  public final CustomFontTextView moveDateInput;

  /**
   * studentSection is the ConstraintLayout under tags_container.
   */
  @NonNull
  public final ConstraintLayout studentSection;

  /**
   * A FlexboxLayout from the flexbox library, found under tags_layout. The view under that ID must
   * be of exactly this class family or the cast in bind throws.
   */
  @NonNull
  public final FlexboxLayout fieldsContainer;

  /**
   * seniorSection, trustedBadge and trustedIcon map to badge_container, badge_text and badge_icon.
   * trustedIcon is the only ImageView in this binding.
   */
  @NonNull
  public final ConstraintLayout seniorSection;

  @NonNull
  public final CustomFontTextView trustedBadge;

  @NonNull
  public final ImageView trustedIcon;

  /**
   * rowSection and optionsHeaderContainer map to options_container and options_header_container.
   */
  @NonNull
  public final ConstraintLayout rowSection;

  @NonNull
  public final ConstraintLayout optionsHeaderContainer;

  /**
   * The first of two ComposeView fields, found under status_compose_view. bind only looks it up
   * and sets no content on it.
   */
  @NonNull
  public final ComposeView composeSlot;

  /**
   * A text view under entry_input_hint_text.
   */
  @NonNull
  public final CustomFontTextView overlayDetailText;

  /**
   * topDivider, middleDivider and bottomDivider are plain Views under top_divider, middle_divider
   * and bottom_divider, looked up without a cast.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * Included layout wrapped by EditFormBinding. Like the footer include below, its own views are
   * checked by that binding's bind.
   */
  @NonNull
  public final EditFormBinding contactInputs;

  /**
   * The ConstraintLayout under footer_container. It is looked up just before the footer include.
   */
  @NonNull
  public final ConstraintLayout footerContainer;

  /**
   * Binding of the include found under ViewIds.item_footer_layout, built by
   * SearchHeaderBinding.bind from that include's root.
   */
  @NonNull
  public final SearchHeaderBinding savedContactHeader;

  /**
   * optionCheckbox, dropdownSpinner and optionLabelText map to main_checkbox, option_spinner and
   * spinner_label_text. The Spinner is the platform class, and bind attaches no adapter to it.
   */
  @NonNull
  public final CustomFontCheckbox optionCheckbox;

  @NonNull
  public final Spinner dropdownSpinner;

  @NonNull
  public final CustomFontTextView optionLabelText;

  /**
   * rentalLegalText and phoneRow are the text views under message_text and message_caption_text.
   */
  @NonNull
  public final CustomFontTextView rentalLegalText;

  @NonNull
  public final CustomFontTextView phoneRow;

  /**
   * The second ComposeView, under content_compose_view. As with composeSlot, bind sets no content
   * on it.
   */
  @NonNull
  public final ComposeView composeRecommendations;

  /**
   * preferencesContainer through acceptCheckbox map to preferences_container,
   * preferences_title_text, preferences_subtitle_text, primary_preference_checkbox and
   * secondary_preference_checkbox. overlayButton and contactedBannerButton are typed as text
   * views.
   */
  @NonNull
  public final ConstraintLayout preferencesContainer;

  @NonNull
  public final CustomFontTextView overlayButton;

  @NonNull
  public final CustomFontTextView contactedBannerButton;

  @NonNull
  public final CustomFontCheckbox newsletterCheckbox;

  @NonNull
  public final CustomFontCheckbox acceptCheckbox;

  /**
   * tourButtonA, tourButtonB and addMessageButton are text views under section_title_text,
   * section_subtitle_text and section_caption_text.
   */
  @NonNull
  public final CustomFontTextView tourButtonA;

  @NonNull
  public final CustomFontTextView tourButtonB;

  @NonNull
  public final CustomFontTextView addMessageButton;

  /**
   * sectionHintText, sectionLabelText and sectionValueText map to section_hint_text,
   * section_label_text and section_value_text.
   */
  @NonNull
  public final CustomFontTextView sectionHintText;

  @NonNull
  public final CustomFontTextView sectionLabelText;

  @NonNull
  public final CustomFontTextView sectionValueText;

  /**
   * The edit field under value_input. Its group also has label, error and caption text views:
   * messageLabelText, valueInputErrorText and valueInputCaptionText.
   */
  @NonNull
  public final CustomFontEditText messageEditText;

  @NonNull
  public final CustomFontTextView messageLabelText;

  @NonNull
  public final CustomFontTextView valueInputErrorText;

  @NonNull
  public final CustomFontTextView valueInputCaptionText;

  /**
   * The edit field under note_input. bind looks up only a label for this input, with no error or
   * caption view.
   */
  @NonNull
  public final CustomFontEditText bedsEditText;

  @NonNull
  public final CustomFontTextView bedsLabelText;

  /**
   * The edit field under detail_input, with a label and an error text view.
   */
  @NonNull
  public final CustomFontEditText bathsEditText;

  @NonNull
  public final CustomFontTextView bathsLabelText;

  @NonNull
  public final CustomFontTextView detailInputErrorText;

  /**
   * The edit field under comment_input, with a label and an error text view. These are the last
   * lookups in bind.
   */
  @NonNull
  public final CustomFontEditText zipEditText;

  @NonNull
  public final CustomFontTextView zipLabelText;

  @NonNull
  public final CustomFontTextView commentInputErrorText;

  /**
   * Only stores views that bind has already found and null-checked. Many parameters share a type,
   * so a swapped argument in bind's call would still compile. The order here must match that call
   * exactly.
   */
  private ItemFormBinding(
      @NonNull FrameLayout rootLayout,
      @NonNull CustomFontTextView titleText,
      @NonNull ConstraintLayout contactFormContainer,
      @NonNull CustomFontTextView managementName,
      @NonNull ConstraintLayout contactInfoHeader,
      @NonNull CustomFontTextView companyName,
      @NonNull ConstraintLayout priceContainer,
      @NonNull ConstraintLayout overlayContainer,
      @NonNull ConstraintLayout contactedBanner,
      @NonNull CustomFontTextView overlayText,
      @NonNull ConstraintLayout waitlistView,
      @NonNull LottieLayoutBinding lottieLayout,
      @NonNull ConstraintLayout actionContainer,
      @NonNull CustomFontButton submitButton,
      @NonNull CustomFontTextView footerText,
      @NonNull CustomFontTextView memberSinceText,
      @NonNull CustomFontTextView responseTimeText,
      @NonNull ConstraintLayout tourSection,
      @NonNull CustomFontTextView tourFooter,
      @NonNull ConstraintLayout restrictedSection,
      @NonNull View infoDivider,
      @NonNull CustomFontTextView moveDateLabel,
      @NonNull CustomFontTextView moveDateInput,
      @NonNull ConstraintLayout studentSection,
      @NonNull FlexboxLayout fieldsContainer,
      @NonNull ConstraintLayout seniorSection,
      @NonNull CustomFontTextView trustedBadge,
      @NonNull ImageView trustedIcon,
      @NonNull ConstraintLayout rowSection,
      @NonNull ConstraintLayout optionsHeaderContainer,
      @NonNull ComposeView composeSlot,
      @NonNull CustomFontTextView overlayDetailText,
      @NonNull View topDivider,
      @NonNull View middleDivider,
      @NonNull View bottomDivider,
      @NonNull EditFormBinding contactInputs,
      @NonNull ConstraintLayout footerContainer,
      @NonNull SearchHeaderBinding savedContactHeader,
      @NonNull CustomFontCheckbox optionCheckbox,
      @NonNull Spinner dropdownSpinner,
      @NonNull CustomFontTextView optionLabelText,
      @NonNull CustomFontTextView rentalLegalText,
      @NonNull CustomFontTextView phoneRow,
      @NonNull ComposeView composeRecommendations,
      @NonNull ConstraintLayout preferencesContainer,
      @NonNull CustomFontTextView overlayButton,
      @NonNull CustomFontTextView contactedBannerButton,
      @NonNull CustomFontCheckbox newsletterCheckbox,
      @NonNull CustomFontCheckbox acceptCheckbox,
      @NonNull CustomFontTextView tourButtonA,
      @NonNull CustomFontTextView tourButtonB,
      @NonNull CustomFontTextView addMessageButton,
      @NonNull CustomFontTextView sectionHintText,
      @NonNull CustomFontTextView sectionLabelText,
      @NonNull CustomFontTextView sectionValueText,
      @NonNull CustomFontEditText messageEditText,
      @NonNull CustomFontTextView messageLabelText,
      @NonNull CustomFontTextView valueInputErrorText,
      @NonNull CustomFontTextView valueInputCaptionText,
      @NonNull CustomFontEditText bedsEditText,
      @NonNull CustomFontTextView bedsLabelText,
      @NonNull CustomFontEditText bathsEditText,
      @NonNull CustomFontTextView bathsLabelText,
      @NonNull CustomFontTextView detailInputErrorText,
      @NonNull CustomFontEditText zipEditText,
      @NonNull CustomFontTextView zipLabelText,
      @NonNull CustomFontTextView commentInputErrorText
  ) {
    // Plain assignments with no checks. That no field is null rests entirely on bind having tested
    // each lookup before calling here.
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contactFormContainer = contactFormContainer;
    this.managementName = managementName;
    this.contactInfoHeader = contactInfoHeader;
    this.companyName = companyName;
    this.priceContainer = priceContainer;
    this.overlayContainer = overlayContainer;
    this.contactedBanner = contactedBanner;
    this.overlayText = overlayText;
    this.waitlistView = waitlistView;
    // Stores the LottieLayoutBinding that bind built, not the raw include view that bind found.
    this.lottieLayout = lottieLayout;
    this.actionContainer = actionContainer;
    this.submitButton = submitButton;
    this.footerText = footerText;
    this.memberSinceText = memberSinceText;
    this.responseTimeText = responseTimeText;
    this.tourSection = tourSection;
    this.tourFooter = tourFooter;
    this.restrictedSection = restrictedSection;
    this.infoDivider = infoDivider;
    this.moveDateLabel = moveDateLabel;
    this.moveDateInput = moveDateInput;
    this.studentSection = studentSection;
    this.fieldsContainer = fieldsContainer;
    this.seniorSection = seniorSection;
    this.trustedBadge = trustedBadge;
    this.trustedIcon = trustedIcon;
    this.rowSection = rowSection;
    this.optionsHeaderContainer = optionsHeaderContainer;
    this.composeSlot = composeSlot;
    this.overlayDetailText = overlayDetailText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    // As with lottieLayout, the wrapper binding is stored rather than the view found under
    // item_row_layout.
    this.contactInputs = contactInputs;
    this.footerContainer = footerContainer;
    this.savedContactHeader = savedContactHeader;
    this.optionCheckbox = optionCheckbox;
    this.dropdownSpinner = dropdownSpinner;
    this.optionLabelText = optionLabelText;
    this.rentalLegalText = rentalLegalText;
    this.phoneRow = phoneRow;
    this.composeRecommendations = composeRecommendations;
    this.preferencesContainer = preferencesContainer;
    this.overlayButton = overlayButton;
    this.contactedBannerButton = contactedBannerButton;
    this.newsletterCheckbox = newsletterCheckbox;
    this.acceptCheckbox = acceptCheckbox;
    this.tourButtonA = tourButtonA;
    this.tourButtonB = tourButtonB;
    this.addMessageButton = addMessageButton;
    this.sectionHintText = sectionHintText;
    this.sectionLabelText = sectionLabelText;
    this.sectionValueText = sectionValueText;
    this.messageEditText = messageEditText;
    this.messageLabelText = messageLabelText;
    this.valueInputErrorText = valueInputErrorText;
    this.valueInputCaptionText = valueInputCaptionText;
    this.bedsEditText = bedsEditText;
    this.bedsLabelText = bedsLabelText;
    this.bathsEditText = bathsEditText;
    this.bathsLabelText = bathsLabelText;
    this.detailInputErrorText = detailInputErrorText;
    this.zipEditText = zipEditText;
    this.zipLabelText = zipLabelText;
    this.commentInputErrorText = commentInputErrorText;
  }

  /**
   * Inflates with attachment turned off and then adds the root to parent itself when asked. This
   * matters because LayoutInflater returns the parent rather than the new root when it attaches,
   * and bind needs the layout's own root.
   */
  @NonNull
  public static ItemFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build the root's LayoutParams from that
    // parent, without adding the root to it.
    View root = inflater.inflate(LayoutIds.item_form, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root may already have been added to parent. If a required child is
    // missing, the exception leaves that added view in place.
    return bind(root);
  }

  /**
   * Fills a local from ViewBindings.findChildViewById for each ID in a fixed order and checks each
   * one for null. The binding is built only after every lookup passes, so the method either
   * returns a complete object or throws.
   */
  @NonNull
  public static ItemFormBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block. After a break it still holds the ID whose lookup
    // failed, and the error message below names that ID.
    int id;
    // Leaves the block as soon as a required view is missing.
    missingId: {
      // The order of lookups decides which ID is reported. If several views are missing, only the
      // first one in this sequence appears in the exception. If rootView is not a ViewGroup,
      // findChildViewById returns null, so this first ID is reported.
      id = ViewIds.header_text;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches. A match of another class makes the cast throw
      // ClassCastException instead of reaching the null check.
      CustomFontTextView titleText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.header_container;
      ConstraintLayout contactFormContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactFormContainer == null) {
        break missingId;
      }

      id = ViewIds.subheader_text;
      CustomFontTextView managementName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (managementName == null) {
        break missingId;
      }

      id = ViewIds.intro_container;
      ConstraintLayout contactInfoHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactInfoHeader == null) {
        break missingId;
      }

      id = ViewIds.intro_text;
      CustomFontTextView companyName = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      id = ViewIds.details_container;
      ConstraintLayout priceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = ViewIds.summary_container;
      ConstraintLayout overlayContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = ViewIds.overview_container;
      ConstraintLayout contactedBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactedBanner == null) {
        break missingId;
      }

      id = ViewIds.overview_text;
      CustomFontTextView overlayText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      id = ViewIds.alert_card_container;
      ConstraintLayout waitlistView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitlistView == null) {
        break missingId;
      }

      id = ViewIds.empty_state_item_layout;
      // Kept as a plain View because it is handed whole to LottieLayoutBinding.bind, so no cast is
      // made here.
      View lottieLayout = ViewBindings.findChildViewById(rootView, id);
      if (lottieLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the included binding never receives null. Any exception
      // from it ends bind here, before later IDs are checked.
      LottieLayoutBinding binding_lottieLayout = LottieLayoutBinding.bind(lottieLayout);

      id = ViewIds.action_container;
      ConstraintLayout actionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      CustomFontButton submitButton = (CustomFontButton) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.action_label_text;
      CustomFontTextView footerText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.alert_title_text;
      CustomFontTextView memberSinceText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (memberSinceText == null) {
        break missingId;
      }

      id = ViewIds.alert_message_text;
      CustomFontTextView responseTimeText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (responseTimeText == null) {
        break missingId;
      }

      id = ViewIds.notice_container;
      ConstraintLayout tourSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tourSection == null) {
        break missingId;
      }

      id = ViewIds.notice_text;
      CustomFontTextView tourFooter = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tourFooter == null) {
        break missingId;
      }

      id = ViewIds.info_container;
      ConstraintLayout restrictedSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (restrictedSection == null) {
        break missingId;
      }

      id = ViewIds.info_divider;
      // No cast is made, because the field is a plain View.
      View infoDivider = ViewBindings.findChildViewById(rootView, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = ViewIds.info_title_text;
      CustomFontTextView moveDateLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (moveDateLabel == null) {
        break missingId;
      }

      id = ViewIds.info_value_text;
      CustomFontTextView moveDateInput = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (moveDateInput == null) {
        break missingId;
      }

      id = ViewIds.tags_container;
      ConstraintLayout studentSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (studentSection == null) {
        break missingId;
      }

      id = ViewIds.tags_layout;
      // The cast targets FlexboxLayout. A different layout class under tags_layout fails here with
      // ClassCastException, not with the missing-view message.
      FlexboxLayout fieldsContainer = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (fieldsContainer == null) {
        break missingId;
      }

      id = ViewIds.badge_container;
      ConstraintLayout seniorSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (seniorSection == null) {
        break missingId;
      }

      id = ViewIds.badge_text;
      CustomFontTextView trustedBadge = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (trustedBadge == null) {
        break missingId;
      }

      id = ViewIds.badge_icon;
      ImageView trustedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trustedIcon == null) {
        break missingId;
      }

      id = ViewIds.options_container;
      ConstraintLayout rowSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSection == null) {
        break missingId;
      }

      id = ViewIds.options_header_container;
      ConstraintLayout optionsHeaderContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (optionsHeaderContainer == null) {
        break missingId;
      }

      id = ViewIds.status_compose_view;
      // The first of the two ComposeView lookups. The second is under content_compose_view further
      // down.
      ComposeView composeSlot = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeSlot == null) {
        break missingId;
      }

      id = ViewIds.entry_input_hint_text;
      CustomFontTextView overlayDetailText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayDetailText == null) {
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
      // The include root is fetched as a plain View, like the empty-state include.
      View contactInputs = ViewBindings.findChildViewById(rootView, id);
      if (contactInputs == null) {
        break missingId;
      }
      // Same pattern as the empty-state include: the root is null-checked first, then handed to
      // EditFormBinding.bind, whose exceptions pass through unchanged.
      EditFormBinding binding_contactInputs = EditFormBinding.bind(contactInputs);

      id = ViewIds.footer_container;
      ConstraintLayout footerContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = ViewIds.item_footer_layout;
      // Found after footer_container, so a layout lacking both reports footer_container.
      View savedContactHeader = ViewBindings.findChildViewById(rootView, id);
      if (savedContactHeader == null) {
        break missingId;
      }
      // Same pattern for the footer include, wrapped by SearchHeaderBinding.
      SearchHeaderBinding binding_savedContactHeader = SearchHeaderBinding.bind(savedContactHeader);

      id = ViewIds.main_checkbox;
      CustomFontCheckbox optionCheckbox = (CustomFontCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (optionCheckbox == null) {
        break missingId;
      }

      id = ViewIds.option_spinner;
      // The platform Spinner class. The view under option_spinner must be a Spinner or a subclass
      // of it.
      Spinner dropdownSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (dropdownSpinner == null) {
        break missingId;
      }

      id = ViewIds.spinner_label_text;
      CustomFontTextView optionLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (optionLabelText == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      CustomFontTextView rentalLegalText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (rentalLegalText == null) {
        break missingId;
      }

      id = ViewIds.message_caption_text;
      CustomFontTextView phoneRow = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = ViewIds.content_compose_view;
      ComposeView composeRecommendations = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeRecommendations == null) {
        break missingId;
      }

      id = ViewIds.preferences_container;
      ConstraintLayout preferencesContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (preferencesContainer == null) {
        break missingId;
      }

      id = ViewIds.preferences_title_text;
      // The view under preferences_title_text fills overlayButton. It is cast to a text view, not
      // a button class.
      CustomFontTextView overlayButton = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (overlayButton == null) {
        break missingId;
      }

      id = ViewIds.preferences_subtitle_text;
      CustomFontTextView contactedBannerButton = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (contactedBannerButton == null) {
        break missingId;
      }

      id = ViewIds.primary_preference_checkbox;
      CustomFontCheckbox newsletterCheckbox = (CustomFontCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckbox == null) {
        break missingId;
      }

      id = ViewIds.secondary_preference_checkbox;
      CustomFontCheckbox acceptCheckbox = (CustomFontCheckbox) ViewBindings.findChildViewById(rootView, id);
      if (acceptCheckbox == null) {
        break missingId;
      }

      id = ViewIds.section_title_text;
      CustomFontTextView tourButtonA = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tourButtonA == null) {
        break missingId;
      }

      id = ViewIds.section_subtitle_text;
      CustomFontTextView tourButtonB = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (tourButtonB == null) {
        break missingId;
      }

      id = ViewIds.section_caption_text;
      CustomFontTextView addMessageButton = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (addMessageButton == null) {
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
      // The first of four edit-field groups, value_input, note_input, detail_input and
      // comment_input, each looked up just before its own label text.
      CustomFontEditText messageEditText = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = ViewIds.value_input_label_text;
      CustomFontTextView messageLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageLabelText == null) {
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
      CustomFontEditText bedsEditText = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (bedsEditText == null) {
        break missingId;
      }

      id = ViewIds.note_input_label_text;
      CustomFontTextView bedsLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (bedsLabelText == null) {
        break missingId;
      }

      id = ViewIds.detail_input;
      CustomFontEditText bathsEditText = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (bathsEditText == null) {
        break missingId;
      }

      id = ViewIds.detail_input_label_text;
      CustomFontTextView bathsLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (bathsLabelText == null) {
        break missingId;
      }

      id = ViewIds.detail_input_error_text;
      CustomFontTextView detailInputErrorText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (detailInputErrorText == null) {
        break missingId;
      }

      id = ViewIds.comment_input;
      CustomFontEditText zipEditText = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
      if (zipEditText == null) {
        break missingId;
      }

      id = ViewIds.comment_input_label_text;
      CustomFontTextView zipLabelText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (zipLabelText == null) {
        break missingId;
      }

      id = ViewIds.comment_input_error_text;
      CustomFontTextView commentInputErrorText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentInputErrorText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all children are found. A root of another
      // type passes every lookup and then fails with ClassCastException.
      return new ItemFormBinding((FrameLayout) rootView, titleText,
          contactFormContainer, managementName, contactInfoHeader, companyName, priceContainer,
          overlayContainer, contactedBanner, overlayText, waitlistView,
          binding_lottieLayout, actionContainer, submitButton, footerText,
          memberSinceText, responseTimeText, tourSection, tourFooter, restrictedSection,
          infoDivider, moveDateLabel, moveDateInput, studentSection, fieldsContainer, seniorSection,
          trustedBadge, trustedIcon, rowSection, optionsHeaderContainer, composeSlot,
          overlayDetailText, topDivider, middleDivider, bottomDivider, binding_contactInputs,
          footerContainer, binding_savedContactHeader, optionCheckbox, dropdownSpinner,
          optionLabelText, rentalLegalText, phoneRow, composeRecommendations,
          preferencesContainer, overlayButton, contactedBannerButton,
          newsletterCheckbox, acceptCheckbox, tourButtonA,
          tourButtonB, addMessageButton, sectionHintText, sectionLabelText,
          sectionValueText, messageEditText, messageLabelText, valueInputErrorText,
          valueInputCaptionText, bedsEditText, bedsLabelText, bathsEditText,
          bathsLabelText, detailInputErrorText, zipEditText, zipLabelText,
          commentInputErrorText);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // resource name, and throws Resources.NotFoundException if no resource has that ID.
    String resourceName = rootView.getResources().getResourceName(id);
    // The message is a fixed prefix followed by that resource name, which is the only indication
    // of which lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Returns the root typed as FrameLayout, for callers that need more than the View API.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * The same object as getRootLayout, widened to View.
   */
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }
}
