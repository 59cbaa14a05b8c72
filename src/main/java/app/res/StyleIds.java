/*
 * Holds one int id literal in a public static field that is not final.
 */
package app.res;

public final class StyleIds {
    public static int style1 = 2131886085;
}
