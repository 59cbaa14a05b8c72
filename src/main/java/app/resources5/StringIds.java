/*
 * Seven public static int constants under string names, numbered consecutively from stringIdA to
 * stringIdG. The class only holds values.
 */
package app.resources5;

public final class StringIds {
    public static int stringIdA = 2132017273;
    public static int stringIdB = 2132017274;
    public static int stringIdC = 2132017275;
    public static int stringIdD = 2132017276;
    public static int stringIdE = 2132017277;
    public static int stringIdF = 2132017278;
    public static int stringIdG = 2132017279;
}
