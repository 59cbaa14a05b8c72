/*
 * Holds view ids copied from com.galdavo.mobile.R.id under the same field names, so code can refer
 * to them through this class.
 */
package xa;

/**
 * Resource ids (view ids) under the names that the code uses; each field is the id of the resource
 * named after it in {@code com.galdavo.mobile.R}, under src/main/res.
 */
public final class e_2 {

    /**
     * Private and never called here, so the class is not instantiated and its fields are read
     * statically.
     */
    private e_2() {
    }

    /**
     * Each value is read from the R.id field of the same name when this class initializes, so it
     * matches that id; the fields run from M to Z and then a0 to q0, thirty-one in all.
     */
    public static final int M = com.galdavo.mobile.R.id.M;
    public static final int N = com.galdavo.mobile.R.id.N;
    public static final int O = com.galdavo.mobile.R.id.O;
    public static final int P = com.galdavo.mobile.R.id.P;
    public static final int Q = com.galdavo.mobile.R.id.Q;
    public static final int R = com.galdavo.mobile.R.id.R;
    public static final int S = com.galdavo.mobile.R.id.S;
    public static final int T = com.galdavo.mobile.R.id.T;
    public static final int U = com.galdavo.mobile.R.id.U;
    public static final int V = com.galdavo.mobile.R.id.V;
    public static final int W = com.galdavo.mobile.R.id.W;
    public static final int X = com.galdavo.mobile.R.id.X;
    public static final int Y = com.galdavo.mobile.R.id.Y;
    public static final int Z = com.galdavo.mobile.R.id.Z;
    public static final int a0 = com.galdavo.mobile.R.id.a0;
    public static final int b0 = com.galdavo.mobile.R.id.b0;
    public static final int c0 = com.galdavo.mobile.R.id.c0;
    public static final int d0 = com.galdavo.mobile.R.id.d0;
    public static final int e0 = com.galdavo.mobile.R.id.e0;
    public static final int f0 = com.galdavo.mobile.R.id.f0;
    public static final int g0 = com.galdavo.mobile.R.id.g0;
    public static final int h0 = com.galdavo.mobile.R.id.h0;
    public static final int i0 = com.galdavo.mobile.R.id.i0;
    public static final int j0 = com.galdavo.mobile.R.id.j0;
    public static final int k0 = com.galdavo.mobile.R.id.k0;
    public static final int l0 = com.galdavo.mobile.R.id.l0;
    public static final int m0 = com.galdavo.mobile.R.id.m0;
    public static final int n0 = com.galdavo.mobile.R.id.n0;
    public static final int o0 = com.galdavo.mobile.R.id.o0;
    public static final int p0 = com.galdavo.mobile.R.id.p0;
    /**
     * A new view id needs a field here whose name and R.id source match.
     */
    public static final int q0 = com.galdavo.mobile.R.id.q0;
}
