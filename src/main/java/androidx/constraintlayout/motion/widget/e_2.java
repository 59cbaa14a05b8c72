/*
 * Watches a view whose parent is a MotionLayout and fires callbacks when it crosses a trigger.
 * Each call of b compares the new position with the previous one, or in overlap mode tests whether
 * the view's bounds meet another view's. A flag armed per crossing kind lets each kind fire once
 * until it is re-armed. Fired crossings are reported to MotionLayout.z and run named methods,
 * custom attributes, or ids passed to MotionLayout.L.
 */
package androidx.constraintlayout.motion.widget;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class e_2 extends d_2 {
    private int n = -1;
    private String o = null;
    private int p = d_2.f;
    private String q = null;
    private String r = null;
    private int s = d_2.f;
    private int t = d_2.f;
    private View u = null;
    /**
     * Hysteresis margin: in position mode a disarmed flag re-arms only once the position is more
     * than g from y.
     */
    float g = 0.1f;
    /**
     * Armed flags for any crossing (v), downward (w) and upward (x); in overlap mode v is instead
     * true while the two views are apart.
     */
    private boolean v = true;
    private boolean w = true;
    private boolean x = true;
    /**
     * Trigger position; while it is NaN every product and distance test below is false, so
     * position mode never fires. z holds the previous position and starts at 0.
     */
    private float y = Float.NaN;
    private float z;
    private boolean A = false;
    int h;
    int i;
    int j;
    RectF k;
    RectF l;
    /**
     * Method cache by name; a missing method is stored as null so the reflective lookup is not
     * retried.
     */
    HashMap<String, Method> m;

    public e_2() {
        this.h = d_2.f;
        this.i = d_2.f;
        this.j = d_2.f;
        this.k = new RectF();
        this.l = new RectF();
        this.m = new HashMap<>();
        this.d = 5;
        this.e = new HashMap<>();
    }

    // Fires the callbacks when the position crosses the trigger value or the views start or stop overlapping.
    public void b(float pos, View view) {
        boolean negativeCross;
        boolean cross;
        boolean positiveCross;
        // Overlap mode applies when t names a view under the same parent; u caches that lookup so
        // findViewById runs only on the first call.
        if (this.t != d_2.f) {
            if (this.u == null) {
                this.u = ((ViewGroup) view.getParent()).findViewById(this.t);
            }
            e(this.k, this.u, this.A);
            e(this.l, view, this.A);
            // intersect also shrinks k to the overlap, which is harmless because k is refilled on
            // each call. Entering overlap fires cross and positiveCross, and leaving fires cross
            // and negativeCross, each once per change.
            if (this.k.intersect(this.l)) {
                if (this.v) {
                    this.v = false;
                    cross = true;
                } else {
                    cross = false;
                }
                if (this.x) {
                    this.x = false;
                    positiveCross = true;
                } else {
                    positiveCross = false;
                }
                this.w = true;
                negativeCross = false;
            } else {
                if (!this.v) {
                    this.v = true;
                    cross = true;
                } else {
                    cross = false;
                }
                if (this.w) {
                    this.w = false;
                    negativeCross = true;
                } else {
                    negativeCross = false;
                }
                this.x = true;
                positiveCross = false;
            }
        } else {
            if (this.v) {
                float triggerValue = this.y;
                // A negative product means y lies between the previous and current position.
                // Example: y=0.5, z=0.4, pos=0.6 gives 0.1 × -0.1 < 0, so cross fires, and delta
                // 0.1 > 0 makes positiveCross fire too.
                if ((pos - triggerValue) * (this.z - triggerValue) < 0.0f) {
                    this.v = false;
                    cross = true;
                } else {
                    cross = false;
                }
            } else {
                // Re-arm example: with g=0.1 and y=0.5, a position of 0.65 re-arms the flag but
                // 0.55 does not.
                if (Math.abs(pos - this.y) > this.g) {
                    this.v = true;
                }
                cross = false;
            }
            if (this.w) {
                float triggerValue = this.y;
                float delta = pos - triggerValue;
                if ((this.z - triggerValue) * delta < 0.0f && delta < 0.0f) {
                    this.w = false;
                    negativeCross = true;
                } else {
                    negativeCross = false;
                }
            } else {
                if (Math.abs(pos - this.y) > this.g) {
                    this.w = true;
                }
                negativeCross = false;
            }
            if (this.x) {
                float triggerValue = this.y;
                float delta = pos - triggerValue;
                if ((this.z - triggerValue) * delta < 0.0f && delta > 0.0f) {
                    this.x = false;
                    positiveCross = true;
                } else {
                    positiveCross = false;
                }
            } else {
                if (Math.abs(pos - this.y) > this.g) {
                    this.x = true;
                }
                positiveCross = false;
            }
        }
        this.z = pos;
        if (negativeCross || cross || positiveCross) {
            ((MotionLayout) view.getParent()).z(this.s, positiveCross, pos);
        }
        // Callbacks target the view with id p in the parent, or the moving view itself when p is
        // the sentinel f.
        View findViewById = this.p == d_2.f ? view : ((MotionLayout) view.getParent()).findViewById(this.p);
        if (negativeCross) {
            if (this.q != null) {
                c(this.q, findViewById);
            }
            if (this.h != d_2.f) {
                ((MotionLayout) view.getParent()).L(this.h, findViewById);
            }
        }
        if (positiveCross) {
            if (this.r != null) {
                c(this.r, findViewById);
            }
            if (this.i != d_2.f) {
                ((MotionLayout) view.getParent()).L(this.i, findViewById);
            }
        }
        if (cross) {
            if (this.o != null) {
                c(this.o, findViewById);
            }
            if (this.j != d_2.f) {
                ((MotionLayout) view.getParent()).L(this.j, findViewById);
            }
        }
    }

    @Override // androidx.constraintlayout.motion.widget.d_2
    public d_2 clone() {
        return new e_2().copy(this);
    }

    @Override
    public d_2 copy(d_2 keyCycle) {
        // Shares the rectangles, the cached view and the method cache with the source by reference
        // instead of duplicating them.
        super.copy(keyCycle);
        e_2 other = (e_2) keyCycle;
        this.n = other.n;
        this.o = other.o;
        this.p = other.p;
        this.q = other.q;
        this.r = other.r;
        this.s = other.s;
        this.t = other.t;
        this.u = other.u;
        this.g = other.g;
        this.v = other.v;
        this.w = other.w;
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.A = other.A;
        this.k = other.k;
        this.l = other.l;
        this.m = other.m;
        return this;
    }

    /**
     * Names starting with '.' apply custom attributes. Any other name runs the view's public
     * no-argument method of that name, and a_2.b is given the view when lookup or invocation
     * fails.
     */
    private void c(String str, View view) {
        if (str != null) {
            if (str.startsWith(".")) {
                d(str, view);
                return;
            }
            Method method = null;
            if (!this.m.containsKey(str)) {
                try {
                    method = view.getClass().getMethod(str, new Class[0]);
                    this.m.put(str, method);
                } catch (NoSuchMethodException e) {
                    this.m.put(str, null);
                    view.getClass();
                    a_2.b(view);
                    return;
                }
            } else {
                method = this.m.get(str);
            }
            if (method != null) {
                try {
                    method.invoke(view, new Object[0]);
                } catch (Exception e) {
                    view.getClass();
                    a_2.b(view);
                }
            }
        }
    }

    private void d(String str, View view) {
        // A lone '.' applies every attribute in e; otherwise the lower-cased text after the dot is
        // a regex matched against each lower-cased key, so '.alpha' selects key 'Alpha'.
        boolean matchAll = str.length() == 1;
        if (!matchAll) {
            str = str.substring(1).toLowerCase(Locale.ROOT);
        }
        for (String key : this.e.keySet()) {
            String lowerCase = key.toLowerCase(Locale.ROOT);
            if (matchAll || lowerCase.matches(str)) {
                ConstraintAttribute constraintAttribute = this.e.get(key);
                if (constraintAttribute != null) {
                    constraintAttribute.a(view);
                }
            }
        }
    }

    /**
     * Fills rectF from the view's layout bounds and, when applyMatrix is set, maps it through the
     * view's transform matrix so that translation, scale and rotation are included.
     */
    private void e(RectF rectF, View view, boolean applyMatrix) {
        rectF.top = (float) view.getTop();
        rectF.bottom = (float) view.getBottom();
        rectF.left = (float) view.getLeft();
        rectF.right = (float) view.getRight();
        if (applyMatrix) {
            view.getMatrix().mapRect(rectF);
        }
    }
}
