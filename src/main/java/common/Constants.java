/*
 * Holds one public, mutable static label that any code may read or reassign.
 */
package common;

public abstract class Constants {
    public static String label;
}
