/*
 * Two public static int constants, intIdA and intIdB, with consecutive values.
 */
package app.resources5;

public final class IntIds {
   public static int intIdA = 2131099734;
   public static int intIdB = 2131099735;
}
