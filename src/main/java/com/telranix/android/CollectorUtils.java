/*
 * Static helpers used by the collectors. They cover a JavaScript-style percent escape and its
 * inverse, a SHA-1 hex digest of a string's UTF-8 bytes, a search for an executable across a set
 * of directories, and the collector version lookup. None of them keeps any state between calls.
 */
package com.telranix.android;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Collection;

class CollectorUtils {

    public static String getVersion() {
        return Constants.NATIVE_COLLECTOR_VERSION;
    }

    /**
     * Escapes the way JavaScript's global escape() does. Letters, digits and @*_+-./ pass through,
     * other characters below 256 become %XX and the rest become %uXXXX, with uppercase hex. Null
     * or empty input is returned as is. Example: "a b€" becomes "a%20b%u20AC".
     */
    public static String javascriptEscape(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        } else {
            // escape every character that is non alpha-num or a few non-alpha-num
            StringBuilder buffer = new StringBuilder();
            // Marks the start of the run of plain characters not yet copied; each run is copied
            // with one substring when an escape is hit, and once more after the loop.
            int lastIndex = 0;
            for (int i = 0; i < input.length(); ++i) {
                char c = input.charAt(i);
                if (!((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || c == '@'
                        || c == '*' || c == '_' || c == '+' || c == '-' || c == '.' || c == '/')) {
                    buffer.append(input.substring(lastIndex, i));
                    if (c < 256) {
                        buffer.append(String.format("%%%02X", (int) c));
                    } else {
                        buffer.append(String.format("%%u%04X", (int) c));
                    }
                    lastIndex = i + 1;
                }
            }
            // Copies the run after the last escaped character, or the whole input when nothing
            // needed escaping.
            buffer.append(input.substring(lastIndex));
            return buffer.toString();
        }
    }

    /**
     * Reverses javascriptEscape: %uXXXX is read when at least five characters follow the '%' and
     * the next one is 'u', otherwise %XX is read, and text without '%' is copied unchanged. A '%'
     * followed by fewer than two characters, or by non-hex digits, throws
     * IllegalArgumentException, for example "%4" or "%zz".
     */
    public static String javascriptUnescape(String input) {
        if (TextUtils.isEmpty(input)) {
            return input;
        } else {
            StringBuilder buffer = new StringBuilder();
            int lastIndex = 0;
            for (int i = 0; i < input.length(); ) {
                if (input.charAt(i) == '%') {
                    String code;
                    int offset;
                    // With fewer than four characters after the 'u', as in "%u12", control falls
                    // to the two-digit branch, which parses "u1" and throws.
                    if (i + 5 < input.length() && input.charAt(i + 1) == 'u') {
                        // Interpret next four chars as hex
                        code = input.substring(i + 2, i + 6);
                        offset = 6;
                    } else {
                        if (i + 2 >= input.length()) {
                            throw new IllegalArgumentException("Invalid escape sequence");
                        }
                        // Interpret next two chars as hex
                        code = input.substring(i + 1, i + 3);
                        offset = 3;
                    }
                    try {
                        char c = (char) Integer.parseInt(code, 16);
                        buffer.append(input.substring(lastIndex, i));
                        buffer.append(c);
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Invalid escape sequence");
                    }
                    // Skips past the whole escape: 6 characters for %uXXXX, 3 for %XX.
                    lastIndex = i + offset;
                    i += offset;
                } else {
                    ++i;
                }
            }
            buffer.append(input.substring(lastIndex));
            return buffer.toString();
        }
    }

    /**
     * Returns null only if UTF-8 were unsupported, and every Java platform is required to support
     * it.
     */
    public static String sha1(String ts) {
        try {
            return CollectorUtils.sha1(ts.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    /**
     * Returns 40 lowercase hex characters, two per digest byte, or null if the digest step throws.
     */
    private static String sha1(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hashedBytes = digest.digest(bytes);
            StringBuilder sb = new StringBuilder(40);
            for (byte hashedByte : hashedBytes) {
                // Masking with 0xff maps a negative byte into 0-255 so toHexString yields one or
                // two digits. For example, -1 gives "ff" and 10 gives "a", which the next step
                // pads to "0a".
                String hexStr = Integer.toHexString(0xff & hashedByte);
                if (hexStr.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexStr);
            }
            return sb.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Returns the first directory, in the collection's iteration order, whose file named prog the
     * process can execute, or null if there is none. A directory whose check throws
     * SecurityException is skipped.
     */
    public static File findExecutable(Collection<String> paths, String prog) {
        for (String path : paths) {
            File loc = new File(new File(path), prog);
            try {
                if (loc.canExecute()) {
                    return loc;
                }
            } catch (SecurityException ignore) {
            }
        }
        return null;
    }
}
