/*
 * Two public static ints, idSecond being idFirst plus one; not final, so any code can reassign
 * them.
 */
package app.resources3;

public final class ResourceIds
{
    public static int idFirst = 2131362713;

    public static int idSecond = 2131362714;
}
