/*
 * Three public static int constants under view names, whose values step by two.
 */
package app.resources5;

public final class ViewIds {
    public static int viewIdA = 2131230954;
    public static int viewIdB = 2131230956;
    public static int viewIdC = 2131230958;
}
