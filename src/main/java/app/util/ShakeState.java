/*
 * Abstract holder of one public, mutable static long, lastShake, which starts at 0.
 */
package app.util;

public abstract class ShakeState {
    public static long lastShake;
}
