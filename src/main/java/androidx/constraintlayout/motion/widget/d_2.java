/*
 * Abstract base holding fields that subclasses share. There are two ints that start at the static
 * sentinel f (-1), a string, an int d and a map of ConstraintAttribute values by name; clone is
 * left to each subclass.
 */
package androidx.constraintlayout.motion.widget;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;

public abstract class d_2 {
    public static int f = -1;
    int a = f;
    int b = f;
    String c = null;
    protected int d;
    HashMap<String, ConstraintAttribute> e;

    /**
     * Assigns every field from the argument; the map e is shared by reference, not duplicated.
     */
    public d_2 copy(d_2 keyCycle) {
        this.a = keyCycle.a;
        this.b = keyCycle.b;
        this.c = keyCycle.c;
        this.d = keyCycle.d;
        this.e = keyCycle.e;
        return this;
    }

    @Override
    public abstract d_2 clone();
}
