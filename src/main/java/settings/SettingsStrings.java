package settings;

/**
 * Resource ids by name (strings). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class SettingsStrings {

    private SettingsStrings() {
    }

    public static final int hp_profile_message_change_email_success = com.galdavo.mobile.R.string.hp_profile_message_change_email_success;
    public static final int hp_profile_message_change_name_success = com.galdavo.mobile.R.string.hp_profile_message_change_name_success;
    public static final int hp_profile_message_change_password_success = com.galdavo.mobile.R.string.hp_profile_message_change_password_success;
}
