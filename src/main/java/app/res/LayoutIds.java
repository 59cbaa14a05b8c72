package app.res;

/**
 * These are layout IDs passed to setContentView or LayoutInflater.inflate. An ID that is not a
 * layout throws Resources.NotFoundException when inflated.
 */
public final class LayoutIds {
    /**
     * The values are mutable statics, not constants, so the compiler does not copy them into
     * callers. Each read goes through this class.
     */
    public static int layout1 = 2131558650;
    public static int layout2 = 2131558651;
    public static int layout3 = 2131558656;
    public static int layout4 = 2131558669;
    public static int layout5 = 2131558670;
    public static int layout6 = 2131558687;
    public static int layout7 = 2131558690;
    public static int layout8 = 2131558691;
    public static int layout9 = 2131558719;
    /**
     * layout10 through layout35 hold lower values than layout1 through layout9. Don't infer order
     * from the names.
     */
    public static int layout10 = 2131558431;
    public static int layout11 = 2131558432;
    public static int layout12 = 2131558433;
    public static int layout13 = 2131558434;
    public static int layout14 = 2131558439;
    public static int layout15 = 2131558442;
    public static int layout16 = 2131558452;
    public static int layout17 = 2131558453;
    public static int layout18 = 2131558457;
    public static int layout19 = 2131558458;
    public static int layout20 = 2131558459;
    public static int layout21 = 2131558500;
    public static int layout22 = 2131558504;
    public static int layout23 = 2131558516;
    public static int layout24 = 2131558517;
    public static int layout25 = 2131558518;
    public static int layout26 = 2131558549;
    public static int layout27 = 2131558550;
    public static int layout28 = 2131558554;
    public static int layout29 = 2131558558;
    public static int layout30 = 2131558568;
    public static int layout31 = 2131558571;
    public static int layout32 = 2131558629;
    public static int layout33 = 2131558637;
    public static int layout34 = 2131558638;
    public static int layout35 = 2131558649;
}
