package resources;

/**
 * Resource ids by name (layouts). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class Layouts {

    private Layouts() {
    }

    public static final int activity_admin = com.galdavo.mobile.R.layout.activity_admin;
    public static final int activity_basic_toolbar_content = com.galdavo.mobile.R.layout.activity_basic_toolbar_content;
    public static final int activity_send_feedback = com.galdavo.mobile.R.layout.activity_send_feedback;
    public static final int fragmentLoginEmail = com.galdavo.mobile.R.layout.fragment_login_email;
    public static final int fragmentLoginFreePass = com.galdavo.mobile.R.layout.fragment_login_free_pass;
    public static final int fragment_profile_create_password = com.galdavo.mobile.R.layout.fragment_profile_create_password;
    public static final int profileChangeEmail = com.galdavo.mobile.R.layout.profile_change_email;
    public static final int profileChangeName = com.galdavo.mobile.R.layout.profile_change_name;
}
