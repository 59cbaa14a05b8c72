/*
 * Holds fifteen string resource ids as non-final static int fields, so each read sees whatever
 * value is currently stored.
 */
package app.ids;

public final class StringRes {
    public static int stringIdA = 2132017338;
    public static int stringIdB = 2132017339;
    public static int stringIdC = 2132017340;
    public static int stringIdD = 2132017341;
    public static int stringIdE = 2132017342;
    public static int stringIdF = 2132017343;
    public static int stringIdG = 2132017344;
    public static int stringIdH = 2132017345;
    /**
     * Values rise by one per field, except that one value is skipped between stringIdH and
     * stringIdI.
     */
    public static int stringIdI = 2132017347;
    public static int stringIdJ = 2132017348;
    public static int stringIdK = 2132017349;
    public static int stringIdL = 2132017350;
    public static int stringIdM = 2132017351;
    public static int stringIdN = 2132017352;
    public static int stringIdO = 2132017353;
}
