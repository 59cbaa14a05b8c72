/*
 * Exposes string resource ids under Java names, each reading the R.string field of exactly the
 * same name, including the upper-case ERROR_MESSAGE. Some fields read the same R field as a
 * constant in another class. Others differ from similar names elsewhere only in case, which makes
 * them separate resources. The values are plain ints, so any of them compiles where a drawable,
 * plural or view id is expected.
 */
package satellite;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class StringResources {

    /**
     * Private, so code outside the class cannot create an instance; the class only holds the ids.
     */
    private StringResources() {
    }

    /**
     * R.string.ERROR_MESSAGE is not the same field as R.string.errorMessage, which
     * Strings.errorMessage reads, so editing one text leaves the other unchanged.
     */
    public static final int ERROR_MESSAGE = com.galdavo.mobile.R.string.ERROR_MESSAGE;
    public static final int accessibility_conversation_dialog_title = com.galdavo.mobile.R.string.accessibility_conversation_dialog_title;
    /**
     * accountAvatarDescription, avatarContentDescription, avatarImageDescription,
     * avatarPlaceholderDescription and defaultAvatarDescription read five separate strings, and
     * ResourceTypes.avatarPlaceholder is a drawable id, not one of them.
     */
    public static final int accountAvatarDescription = com.galdavo.mobile.R.string.accountAvatarDescription;
    public static final int addAttachment = com.galdavo.mobile.R.string.addAttachment;
    public static final int appNotInstalledMessage = com.galdavo.mobile.R.string.appNotInstalledMessage;
    public static final int applicationRequested = com.galdavo.mobile.R.string.applicationRequested;
    public static final int applyNow = com.galdavo.mobile.R.string.applyNow;
    public static final int archive = com.galdavo.mobile.R.string.archive;
    public static final int attachmentDeleted = com.galdavo.mobile.R.string.attachmentDeleted;
    public static final int attachmentLimitError = com.galdavo.mobile.R.string.attachmentLimitError;
    public static final int attachmentSizeError = com.galdavo.mobile.R.string.attachmentSizeError;
    public static final int avatarContentDescription = com.galdavo.mobile.R.string.avatarContentDescription;
    public static final int avatarImageDescription = com.galdavo.mobile.R.string.avatarImageDescription;
    public static final int avatarPlaceholderDescription = com.galdavo.mobile.R.string.avatarPlaceholderDescription;
    /**
     * The blocked_ strings come in groups. Forbidden and unauthorized each read a title, a message
     * and a button string, while server_error reads a title and a message.
     */
    public static final int blocked_forbidden_button = com.galdavo.mobile.R.string.blocked_forbidden_button;
    public static final int blocked_forbidden_message = com.galdavo.mobile.R.string.blocked_forbidden_message;
    public static final int blocked_forbidden_title = com.galdavo.mobile.R.string.blocked_forbidden_title;
    public static final int blocked_server_error_message = com.galdavo.mobile.R.string.blocked_server_error_message;
    public static final int blocked_server_error_title = com.galdavo.mobile.R.string.blocked_server_error_title;
    public static final int blocked_unauthorized_button = com.galdavo.mobile.R.string.blocked_unauthorized_button;
    public static final int blocked_unauthorized_message = com.galdavo.mobile.R.string.blocked_unauthorized_message;
    public static final int blocked_unauthorized_title = com.galdavo.mobile.R.string.blocked_unauthorized_title;
    public static final int bottomBarPlaceholder = com.galdavo.mobile.R.string.bottomBarPlaceholder;
    public static final int call = com.galdavo.mobile.R.string.call;
    public static final int cameraPermissionDenied = com.galdavo.mobile.R.string.cameraPermissionDenied;
    /**
     * Reads the same R field as CommonStringIds.cancel, so the two names give one id;
     * SatelliteStringResources.CANCEL reads the separate R.string.CANCEL.
     */
    public static final int cancel = com.galdavo.mobile.R.string.cancel;
    /**
     * The chip_label_ strings and the menu_item_ strings below read separate resources for
     * archived, inbox and reported, so renaming a label in one group does not rename it in the
     * other.
     */
    public static final int chip_label_archived = com.galdavo.mobile.R.string.chip_label_archived;
    public static final int chip_label_inbox = com.galdavo.mobile.R.string.chip_label_inbox;
    public static final int chip_label_reported = com.galdavo.mobile.R.string.chip_label_reported;
    public static final int chooseFile = com.galdavo.mobile.R.string.chooseFile;
    public static final int conversationArchived = com.galdavo.mobile.R.string.conversationArchived;
    public static final int conversationMovedToInbox = com.galdavo.mobile.R.string.conversationMovedToInbox;
    public static final int conversationReported = com.galdavo.mobile.R.string.conversationReported;
    public static final int defaultAvatarDescription = com.galdavo.mobile.R.string.defaultAvatarDescription;
    public static final int defaultLandlordName = com.galdavo.mobile.R.string.defaultLandlordName;
    public static final int dialFailedMessage = com.galdavo.mobile.R.string.dialFailedMessage;
    /**
     * Reads R.string.discard, a different resource from SatelliteStringResources.DISCARD, which
     * reads R.string.DISCARD.
     */
    public static final int discard = com.galdavo.mobile.R.string.discard;
    public static final int downloadDescription = com.galdavo.mobile.R.string.downloadDescription;
    public static final int downloadFailed = com.galdavo.mobile.R.string.downloadFailed;
    public static final int downloadSuccessful = com.galdavo.mobile.R.string.downloadSuccessful;
    public static final int empty_inbox_cta = com.galdavo.mobile.R.string.empty_inbox_cta;
    public static final int empty_inbox_message = com.galdavo.mobile.R.string.empty_inbox_message;
    public static final int empty_inbox_title = com.galdavo.mobile.R.string.empty_inbox_title;
    public static final int feesMayApplyNote = com.galdavo.mobile.R.string.feesMayApplyNote;
    public static final int forbiddenMessage = com.galdavo.mobile.R.string.forbiddenMessage;
    public static final int homeDetailsChipLabel = com.galdavo.mobile.R.string.homeDetailsChipLabel;
    /**
     * hostAppPackageName and launchPackageName are string resources, so their values come from
     * src/main/res and can be changed there without touching Java code.
     */
    public static final int hostAppPackageName = com.galdavo.mobile.R.string.hostAppPackageName;
    public static final int launchPackageName = com.galdavo.mobile.R.string.launchPackageName;
    /**
     * A string id, distinct from the drawable ids ResourceTypes.loadingDotsDark and
     * ResourceTypes.loadingDotsLight.
     */
    public static final int loadingDotsDescription = com.galdavo.mobile.R.string.loadingDotsDescription;
    public static final int menu_item_archived = com.galdavo.mobile.R.string.menu_item_archived;
    public static final int menu_item_inbox = com.galdavo.mobile.R.string.menu_item_inbox;
    public static final int menu_item_reported = com.galdavo.mobile.R.string.menu_item_reported;
    public static final int moreOptions = com.galdavo.mobile.R.string.moreOptions;
    public static final int moveToInbox = com.galdavo.mobile.R.string.moveToInbox;
    /**
     * A separate string from Strings.navigationContentDescription, and unrelated in value to the
     * drawable Drawables.navigationIcon.
     */
    public static final int navigationIconDescription = com.galdavo.mobile.R.string.navigationIconDescription;
    public static final int noAppFound = com.galdavo.mobile.R.string.noAppFound;
    public static final int noListingUrlActiveMessage = com.galdavo.mobile.R.string.noListingUrlActiveMessage;
    public static final int noListingUrlInactiveMessage = com.galdavo.mobile.R.string.noListingUrlInactiveMessage;
    /**
     * A separate string from Strings.defaultSenderName and from defaultLandlordName above.
     */
    public static final int not_using_chat_sender_name = com.galdavo.mobile.R.string.not_using_chat_sender_name;
    /**
     * Same R field as CommonStringIds.ok, while text_ok further down reads its own resource,
     * R.string.text_ok.
     */
    public static final int ok = com.galdavo.mobile.R.string.ok;
    public static final int priceOnRequest = com.galdavo.mobile.R.string.priceOnRequest;
    public static final int priceUnavailable = com.galdavo.mobile.R.string.priceUnavailable;
    public static final int rentalScamsLinkText = com.galdavo.mobile.R.string.rentalScamsLinkText;
    public static final int report = com.galdavo.mobile.R.string.report;
    public static final int reportLandlordPrompt = com.galdavo.mobile.R.string.reportLandlordPrompt;
    public static final int requestToApply = com.galdavo.mobile.R.string.requestToApply;
    public static final int startCenterFooter = com.galdavo.mobile.R.string.startCenterFooter;
    public static final int startCenterIntro = com.galdavo.mobile.R.string.startCenterIntro;
    public static final int startCenterTitle = com.galdavo.mobile.R.string.startCenterTitle;
    /**
     * statusActive and statusInactive are separate from the noListingUrlActiveMessage and
     * noListingUrlInactiveMessage strings above.
     */
    public static final int statusActive = com.galdavo.mobile.R.string.statusActive;
    public static final int statusInactive = com.galdavo.mobile.R.string.statusInactive;
    /**
     * Only a string resource id; the text itself is kept under src/main/res.
     */
    public static final int support_email_address = com.galdavo.mobile.R.string.support_email_address;
    public static final int takePhoto = com.galdavo.mobile.R.string.takePhoto;
    public static final int text_ok = com.galdavo.mobile.R.string.text_ok;
    /**
     * today and yesterday are two separate ids, and this class leaves the choice between them to
     * the caller.
     */
    public static final int today = com.galdavo.mobile.R.string.today;
    public static final int topAppBarImageDescription = com.galdavo.mobile.R.string.topAppBarImageDescription;
    public static final int totalPriceNote = com.galdavo.mobile.R.string.totalPriceNote;
    public static final int viewApplication = com.galdavo.mobile.R.string.viewApplication;
    public static final int yesterday = com.galdavo.mobile.R.string.yesterday;
    /**
     * The four zrm_ fields read four separate strings: a title and a message for store, and a
     * title and a message for upsell.
     */
    public static final int zrm_store_message = com.galdavo.mobile.R.string.zrm_store_message;
    public static final int zrm_store_title = com.galdavo.mobile.R.string.zrm_store_title;
    public static final int zrm_upsell_message = com.galdavo.mobile.R.string.zrm_upsell_message;
    public static final int zrm_upsell_title = com.galdavo.mobile.R.string.zrm_upsell_title;
}
