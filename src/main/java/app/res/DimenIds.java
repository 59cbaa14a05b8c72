package app.res;

/**
 * Dimension IDs. getDimension returns a float in pixels, and getDimensionPixelSize and
 * getDimensionPixelOffset round it differently to int. Pick the same call everywhere a size must
 * match.
 */
public final class DimenIds {
    public static int dimen1 = 2132213760;
    public static int dimen2 = 2132213761;
}
