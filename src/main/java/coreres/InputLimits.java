package coreres;

/**
 * Integer resources with the longest values the contact form accepts; read with
 * Resources.getInteger.
 */
public final class InputLimits {
    public static final int MAX_EMAIL_LENGTH = com.galdavo.mobile.R.integer.max_email_length;
    public static final int MAX_PHONE_LENGTH = com.galdavo.mobile.R.integer.max_phone_length;
}
