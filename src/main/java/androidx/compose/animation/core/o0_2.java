/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package androidx.compose.animation.core;

public final class o0_2 {
}
