package app.res;

/**
 * Menu IDs for MenuInflater.inflate. Inflating adds items to the given Menu, so inflating twice
 * into the same Menu duplicates its items.
 */
public final class MenuIds {
    public static int menu1 = 2131689474;
    public static int menu2 = 2131689475;
}
