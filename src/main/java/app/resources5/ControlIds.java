/*
 * Groups int constants under control names as public static, non-final fields. The class has no
 * methods and only holds values.
 */
package app.resources5;

public final class ControlIds {

    /**
     * controlIdUpperA through controlIdUpperG continue the run of controlIdA to controlIdZ:
     * controlIdZ is 2131361844 and controlIdUpperA is 2131361845.
     */
    public static int controlIdUpperA = 2131361845;
    public static int controlIdUpperB = 2131361846;
    public static int controlIdUpperC = 2131361847;
    public static int controlIdUpperD = 2131361848;
    public static int controlIdUpperE = 2131361849;
    public static int controlIdUpperF = 2131361850;
    public static int controlIdUpperG = 2131361851;
    /**
     * controlIdUpperH through controlIdUpperQ are consecutive, and controlIdUpperR skips four
     * values past controlIdUpperQ.
     */
    public static int controlIdUpperH = 2131363278;
    public static int controlIdUpperI = 2131363279;
    public static int controlIdUpperJ = 2131363280;
    public static int controlIdUpperK = 2131363281;
    public static int controlIdUpperL = 2131363282;
    public static int controlIdUpperM = 2131363283;
    public static int controlIdUpperN = 2131363284;
    public static int controlIdUpperO = 2131363285;
    public static int controlIdUpperP = 2131363286;
    public static int controlIdUpperQ = 2131363287;
    public static int controlIdUpperR = 2131363292;
    /**
     * controlIdA to controlIdZ run consecutively from 2131361819 to 2131361844, one per letter.
     */
    public static int controlIdA =  2131361819;
    public static int controlIdB =  2131361820;
    public static int controlIdC = 2131361821;
    public static int controlIdD = 2131361822;
    public static int controlIdE = 2131361823;
    public static int controlIdF = 2131361824;
    public static int controlIdG = 2131361825;
    public static int controlIdH = 2131361826;
    public static int controlIdI = 2131361827;
    public static int controlIdJ = 2131361828;
    public static int controlIdK = 2131361829;
    public static int controlIdL = 2131361830;
    public static int controlIdM = 2131361831;
    public static int controlIdN = 2131361832;
    public static int controlIdO = 2131361833;
    public static int controlIdP = 2131361834;
    public static int controlIdQ = 2131361835;
    public static int controlIdR = 2131361836;
    public static int controlIdS = 2131361837;
    public static int controlIdT = 2131361838;
    public static int controlIdU = 2131361839;
    public static int controlIdV = 2131361840;
    public static int controlIdW = 2131361841;
    public static int controlIdX = 2131361842;
    public static int controlIdY = 2131361843;
    public static int controlIdZ = 2131361844;

}
