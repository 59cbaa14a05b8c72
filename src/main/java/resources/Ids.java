/*
 * Exposes view ids from the generated R class under Java names, for calls that find or target a
 * view by its id. Most fields read the R.id field of the same name.
 */
package resources;

/**
 * Resource ids by name (view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Ids {

    /**
     * Private, so code outside the class cannot create an instance; the class only holds the ids.
     */
    private Ids() {
    }

    public static final int actionBack = com.galdavo.mobile.R.id.actionBack;
    public static final int actionSkip = com.galdavo.mobile.R.id.actionSkip;
    public static final int close_button = com.galdavo.mobile.R.id.close_button;
    /**
     * Reads the same R.id.fragment_container as loginFragmentContainer below, so both names give
     * one view id, and a change to that id affects both.
     */
    public static final int fragment_container = com.galdavo.mobile.R.id.fragment_container;
    public static final int freepassMessage = com.galdavo.mobile.R.id.freepassMessage;
    public static final int googlePlusLoginButton = com.galdavo.mobile.R.id.googlePlusLoginButton;
    public static final int loginButton = com.galdavo.mobile.R.id.loginButton;
    public static final int loginEmailEditText = com.galdavo.mobile.R.id.loginEmailEditText;
    public static final int loginFailedText = com.galdavo.mobile.R.id.loginFailedText;
    public static final int loginFragmentContainer = com.galdavo.mobile.R.id.fragment_container;
    public static final int loginHelpText = com.galdavo.mobile.R.id.loginHelpText;
    public static final int loginPrivacyAndTerms = com.galdavo.mobile.R.id.loginPrivacyAndTerms;
    public static final int logo_image = com.galdavo.mobile.R.id.logo_image;
    /**
     * Reads R.id.passwordEditText, not a field named new_password_edit_text, so a layout must use
     * passwordEditText for a lookup through this name to match.
     */
    public static final int new_password_edit_text = com.galdavo.mobile.R.id.passwordEditText;
    public static final int openEmailButton = com.galdavo.mobile.R.id.openEmailButton;
    /**
     * This is a view id, while Strings.password_info_letters_and_numbers, with the same name, is a
     * string id; the same holds for password_info_min_chars. Both kinds are int, so mixing the
     * classes up still compiles.
     */
    public static final int password_info_letters_and_numbers = com.galdavo.mobile.R.id.password_info_letters_and_numbers;
    public static final int password_info_min_chars = com.galdavo.mobile.R.id.password_info_min_chars;
    public static final int password_strength_layout = com.galdavo.mobile.R.id.password_strength_layout;
    public static final int resendEmail = com.galdavo.mobile.R.id.resendEmail;
    public static final int submit_button = com.galdavo.mobile.R.id.submit_button;
    public static final int title = com.galdavo.mobile.R.id.title;
    public static final int verify_password_edit_text = com.galdavo.mobile.R.id.verify_password_edit_text;
}
