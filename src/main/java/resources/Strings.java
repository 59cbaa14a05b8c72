/*
 * Exposes string resource ids under Java names for Android calls that take a string id, such as
 * getString or setText. Every field reads the R.string field of exactly the same name, so the Java
 * name is also the key to search for under src/main/res. Several names here resemble ids in other
 * classes of this package but read different resources or resource types. All are plain ints, so
 * the compiler cannot tell a string id from a view or drawable id.
 */
package resources;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Strings {

    /**
     * Private, so code outside the class cannot create an instance; the class only holds the ids.
     */
    private Strings() {
    }

    public static final int actionSkipDefault = com.galdavo.mobile.R.string.actionSkipDefault;
    public static final int actionSkipOnboarding = com.galdavo.mobile.R.string.actionSkipOnboarding;
    public static final int adChoices = com.galdavo.mobile.R.string.adChoices;
    /**
     * addAttachmentButton, addAttachmentMessage and addAttachmentTitle are separate from
     * StringResources.addAttachment, which reads R.string.addAttachment.
     */
    public static final int addAttachmentButton = com.galdavo.mobile.R.string.addAttachmentButton;
    public static final int addAttachmentMessage = com.galdavo.mobile.R.string.addAttachmentMessage;
    public static final int addAttachmentTitle = com.galdavo.mobile.R.string.addAttachmentTitle;
    public static final int add_media_button = com.galdavo.mobile.R.string.add_media_button;
    public static final int add_media_description = com.galdavo.mobile.R.string.add_media_description;
    public static final int attachmentImageDescription = com.galdavo.mobile.R.string.attachmentImageDescription;
    /**
     * A string id; Drawables.ic_back is a drawable with a similar name and a different value.
     */
    public static final int back = com.galdavo.mobile.R.string.back;
    public static final int changeEmailErrorMessage = com.galdavo.mobile.R.string.changeEmailErrorMessage;
    public static final int changeEmailTitle = com.galdavo.mobile.R.string.changeEmailTitle;
    public static final int changeNameErrorMessage = com.galdavo.mobile.R.string.changeNameErrorMessage;
    public static final int changeNameTitle = com.galdavo.mobile.R.string.changeNameTitle;
    public static final int checkbox_edit = com.galdavo.mobile.R.string.checkbox_edit;
    public static final int choose_photos_or_videos = com.galdavo.mobile.R.string.choose_photos_or_videos;
    public static final int create_password_applications_title = com.galdavo.mobile.R.string.create_password_applications_title;
    public static final int create_password_payments_title = com.galdavo.mobile.R.string.create_password_payments_title;
    public static final int create_password_progress_message = com.galdavo.mobile.R.string.create_password_progress_message;
    public static final int create_password_progress_title = com.galdavo.mobile.R.string.create_password_progress_title;
    public static final int create_password_properties_title = com.galdavo.mobile.R.string.create_password_properties_title;
    public static final int create_password_screen_title = com.galdavo.mobile.R.string.create_password_screen_title;
    public static final int defaultSenderName = com.galdavo.mobile.R.string.defaultSenderName;
    /**
     * dialogDismiss, dismiss and removeAttachmentDismiss read three separate strings, so changing
     * the text of one leaves the other two as they were.
     */
    public static final int dialogDismiss = com.galdavo.mobile.R.string.dialogDismiss;
    public static final int dismiss = com.galdavo.mobile.R.string.dismiss;
    public static final int dismissedMessage = com.galdavo.mobile.R.string.dismissedMessage;
    public static final int errorEmptyEmail = com.galdavo.mobile.R.string.errorEmptyEmail;
    public static final int errorEmptyFirstName = com.galdavo.mobile.R.string.errorEmptyFirstName;
    public static final int errorEmptyLastName = com.galdavo.mobile.R.string.errorEmptyLastName;
    public static final int errorEmptyPassword = com.galdavo.mobile.R.string.errorEmptyPassword;
    /**
     * errorMessage, generic_error_message and StringResources.ERROR_MESSAGE are three different R
     * fields; Java field names are case sensitive, so errorMessage and ERROR_MESSAGE are not the
     * same resource.
     */
    public static final int errorMessage = com.galdavo.mobile.R.string.errorMessage;
    public static final int error_problem_loading_saved_search = com.galdavo.mobile.R.string.error_problem_loading_saved_search;
    /**
     * The freepass fields are string ids only; Ids.freepassMessage is the view id with a similar
     * name, and nothing in this class joins the start and end strings.
     */
    public static final int freepassError = com.galdavo.mobile.R.string.freepassError;
    public static final int freepassMessageEnd = com.galdavo.mobile.R.string.freepassMessageEnd;
    public static final int freepassMessageStart = com.galdavo.mobile.R.string.freepassMessageStart;
    public static final int freepassSuccess = com.galdavo.mobile.R.string.freepassSuccess;
    public static final int generic_error_message = com.galdavo.mobile.R.string.generic_error_message;
    public static final int hp_thank_you_feedback = com.galdavo.mobile.R.string.hp_thank_you_feedback;
    public static final int loading = com.galdavo.mobile.R.string.loading;
    public static final int loginHelpPayments = com.galdavo.mobile.R.string.loginHelpPayments;
    public static final int loginHelpProperties = com.galdavo.mobile.R.string.loginHelpProperties;
    public static final int media = com.galdavo.mobile.R.string.media;
    /**
     * A separate string from StringResources.navigationIconDescription, although the names are
     * close.
     */
    public static final int navigationContentDescription = com.galdavo.mobile.R.string.navigationContentDescription;
    /**
     * notUsingChatTitle and notUsingChatMessage are separate resources from
     * StringResources.not_using_chat_sender_name.
     */
    public static final int notUsingChatMessage = com.galdavo.mobile.R.string.notUsingChatMessage;
    public static final int notUsingChatTitle = com.galdavo.mobile.R.string.notUsingChatTitle;
    public static final int note_saved_search_notifications = com.galdavo.mobile.R.string.note_saved_search_notifications;
    public static final int openEmailChooserTitle = com.galdavo.mobile.R.string.openEmailChooserTitle;
    public static final int overflowMenuContentDescription = com.galdavo.mobile.R.string.overflowMenuContentDescription;
    /**
     * password_empty_error and verify_password_empty_error are separate strings, as are
     * password_too_short_error and verify_password_min_length_error.
     */
    public static final int password_empty_error = com.galdavo.mobile.R.string.password_empty_error;
    /**
     * Has the same name as Ids.password_info_letters_and_numbers, but this is a string id and that
     * is a view id; the next line pairs the same way with Ids.password_info_min_chars.
     */
    public static final int password_info_letters_and_numbers = com.galdavo.mobile.R.string.password_info_letters_and_numbers;
    public static final int password_info_min_chars = com.galdavo.mobile.R.string.password_info_min_chars;
    public static final int password_no_mix_error = com.galdavo.mobile.R.string.password_no_mix_error;
    public static final int password_too_short_and_no_mix_error = com.galdavo.mobile.R.string.password_too_short_and_no_mix_error;
    public static final int password_too_short_error = com.galdavo.mobile.R.string.password_too_short_error;
    public static final int passwords_do_not_match_error = com.galdavo.mobile.R.string.passwords_do_not_match_error;
    public static final int primaryAccountDisclosureMessage = com.galdavo.mobile.R.string.primaryAccountDisclosureMessage;
    public static final int primaryAccountDisclosureNegativeButton = com.galdavo.mobile.R.string.primaryAccountDisclosureNegativeButton;
    public static final int primaryAccountDisclosurePositiveButton = com.galdavo.mobile.R.string.primaryAccountDisclosurePositiveButton;
    /**
     * privacyPolicy and termsOfUse are two string ids, and Ids.loginPrivacyAndTerms is a view id,
     * not a resource that combines them.
     */
    public static final int privacyPolicy = com.galdavo.mobile.R.string.privacyPolicy;
    public static final int progressMessage = com.galdavo.mobile.R.string.progressMessage;
    public static final int progressTitle = com.galdavo.mobile.R.string.progressTitle;
    /**
     * A string id; Drawables.propertyCardImage is the drawable with the matching name.
     */
    public static final int propertyCardImageDescription = com.galdavo.mobile.R.string.propertyCardImageDescription;
    public static final int removeAttachmentConfirm = com.galdavo.mobile.R.string.removeAttachmentConfirm;
    public static final int removeAttachmentDescription = com.galdavo.mobile.R.string.removeAttachmentDescription;
    public static final int removeAttachmentDismiss = com.galdavo.mobile.R.string.removeAttachmentDismiss;
    /**
     * A string id; Drawables.icRoom is a separate drawable with a similar name.
     */
    public static final int roomLabel = com.galdavo.mobile.R.string.roomLabel;
    public static final int smartLockCredentialsEmpty = com.galdavo.mobile.R.string.smartLockCredentialsEmpty;
    public static final int snackbar_edit_saved_search_success = com.galdavo.mobile.R.string.snackbar_edit_saved_search_success;
    public static final int systemMessageIconDescription = com.galdavo.mobile.R.string.systemMessageIconDescription;
    public static final int termsOfUse = com.galdavo.mobile.R.string.termsOfUse;
    public static final int verify_password_empty_error = com.galdavo.mobile.R.string.verify_password_empty_error;
    public static final int verify_password_min_length_error = com.galdavo.mobile.R.string.verify_password_min_length_error;
}
