/*
 * Holds two public, mutable static int fields, a and b, each set to a fixed starting value.
 */
package androidx.compose.foundation;

public final class j0_2 {
    public static int a = 2132018320;
    public static int b = 2132018321;
}
