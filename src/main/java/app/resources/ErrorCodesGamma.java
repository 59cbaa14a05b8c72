/*
 * Holds int constants whose names spell a hexadecimal pattern of the form 0x8004xxxx and whose
 * values are that same 32-bit pattern read as a signed int. After them come final view-id fields,
 * each read from the app's generated R class. The code fields are public, static and not final, so
 * reads happen at run time, any code can reassign them, and they cannot be used as switch case
 * labels. The class holds no state beyond these static fields and has no methods, so callers read
 * the fields directly.
 */
package app.resources;

/**
 * Error code constants.
 */
public final class ErrorCodesGamma {
  /**
   * Worked example: 0x8004001F is 2147745823 as an unsigned number, and subtracting 2^32
   * (4294967296) gives -2147221473, the value stored here. Every value in this class begins with
   * the sign bit set, so every one is negative as a Java int.
   */
  public static int CODE_8004001F = -2147221473;
  /**
   * The rows come in groups of four drawn from separate numeric bands, for example 0x8004001F,
   * 0x80040060, 0x800400A0 and 0x800400D9. Declaration order is therefore not numeric order, and
   * nothing here should be read as sorted.
   */
  public static int CODE_80040060 = -2147221408;
  public static int CODE_800400A0 = -2147221344;
  public static int CODE_800400D9 = -2147221287;
  /**
   * value & 0xFFFF recovers the last four hex digits of the name, so here 0x80040020 & 0xFFFF
   * gives 0x20 (32). value >>> 16 gives 0x8004 (32772) for every field in this class, while value
   * >> 16 sign-extends to -32764.
   */
  public static int CODE_80040020 = -2147221472;
  public static int CODE_80040062 = -2147221406;
  public static int CODE_800400A1 = -2147221343;
  public static int CODE_800400DA = -2147221286;
  public static int CODE_80040022 = -2147221470;
  public static int CODE_80040064 = -2147221404;
  public static int CODE_800400A2 = -2147221342;
  public static int CODE_800400DB = -2147221285;
  public static int CODE_80040023 = -2147221469;
  public static int CODE_80040066 = -2147221402;
  public static int CODE_800400A3 = -2147221341;
  public static int CODE_800400DC = -2147221284;
  public static int CODE_80040025 = -2147221467;
  public static int CODE_80040067 = -2147221401;
  public static int CODE_800400A4 = -2147221340;
  public static int CODE_800400DD = -2147221283;
  public static int CODE_80040026 = -2147221466;
  public static int CODE_80040068 = -2147221400;
  public static int CODE_800400A5 = -2147221339;
  public static int CODE_800400DE = -2147221282;
  public static int CODE_80040027 = -2147221465;
  public static int CODE_8004006B = -2147221397;
  public static int CODE_800400A6 = -2147221338;
  public static int CODE_800400DF = -2147221281;
  public static int CODE_80040028 = -2147221464;
  public static int CODE_8004006C = -2147221396;
  public static int CODE_800400A7 = -2147221337;
  public static int CODE_800400E0 = -2147221280;
  public static int CODE_80040029 = -2147221463;
  public static int CODE_8004006D = -2147221395;
  public static int CODE_800400A8 = -2147221336;
  public static int CODE_800400E1 = -2147221279;
  public static int CODE_8004002B = -2147221461;
  public static int CODE_8004006E = -2147221394;
  public static int CODE_800400A9 = -2147221335;
  public static int CODE_800400E3 = -2147221277;
  public static int CODE_8004002C = -2147221460;
  public static int CODE_80040071 = -2147221391;
  public static int CODE_800400AA = -2147221334;
  public static int CODE_800400E4 = -2147221276;
  public static int CODE_8004002E = -2147221458;
  public static int CODE_80040072 = -2147221390;
  public static int CODE_800400AB = -2147221333;
  public static int CODE_800400E5 = -2147221275;
  public static int CODE_8004002F = -2147221457;
  public static int CODE_80040073 = -2147221389;
  public static int CODE_800400AC = -2147221332;
  public static int CODE_800400E6 = -2147221274;
  public static int CODE_80040030 = -2147221456;
  public static int CODE_80040074 = -2147221388;
  public static int CODE_800400AD = -2147221331;
  public static int CODE_800400E7 = -2147221273;
  public static int CODE_80040033 = -2147221453;
  public static int CODE_80040075 = -2147221387;
  public static int CODE_800400AE = -2147221330;
  public static int CODE_800400E8 = -2147221272;
  public static int CODE_80040034 = -2147221452;
  public static int CODE_80040076 = -2147221386;
  public static int CODE_800400AF = -2147221329;
  public static int CODE_800400E9 = -2147221271;
  public static int CODE_80040035 = -2147221451;
  public static int CODE_80040077 = -2147221385;
  public static int CODE_800400B0 = -2147221328;
  public static int CODE_800400EA = -2147221270;
  public static int CODE_80040036 = -2147221450;
  public static int CODE_80040078 = -2147221384;
  public static int CODE_800400B1 = -2147221327;
  public static int CODE_800400EB = -2147221269;
  public static int CODE_80040038 = -2147221448;
  public static int CODE_80040079 = -2147221383;
  public static int CODE_800400B3 = -2147221325;
  public static int CODE_800400EC = -2147221268;
  public static int CODE_8004003A = -2147221446;
  public static int CODE_8004007A = -2147221382;
  public static int CODE_800400B4 = -2147221324;
  public static int CODE_800400ED = -2147221267;
  public static int CODE_8004003B = -2147221445;
  public static int CODE_8004007B = -2147221381;
  public static int CODE_800400B5 = -2147221323;
  public static int CODE_800400EE = -2147221266;
  public static int CODE_8004003C = -2147221444;
  public static int CODE_8004007C = -2147221380;
  public static int CODE_800400B6 = -2147221322;
  public static int CODE_800400EF = -2147221265;
  public static int CODE_8004003F = -2147221441;
  public static int CODE_8004007D = -2147221379;
  public static int CODE_800400B8 = -2147221320;
  public static int CODE_800400F1 = -2147221263;
  public static int CODE_80040040 = -2147221440;
  public static int CODE_8004007E = -2147221378;
  public static int CODE_800400B9 = -2147221319;
  public static int CODE_800400F4 = -2147221260;
  public static int CODE_80040041 = -2147221439;
  public static int CODE_80040080 = -2147221376;
  public static int CODE_800400BA = -2147221318;
  public static int CODE_800400F9 = -2147221255;
  public static int CODE_80040042 = -2147221438;
  public static int CODE_80040081 = -2147221375;
  public static int CODE_800400BB = -2147221317;
  public static int CODE_800400FA = -2147221254;
  /**
   * CODE_80040000 holds -2147221504, the lowest value in this class. Every other code equals this
   * base plus its low word. For example, CODE_800400D9 is -2147221504 + 217 = -2147221287.
   */
  public static int CODE_80040000 = -2147221504;
  public static int CODE_80040044 = -2147221436;
  public static int CODE_80040082 = -2147221374;
  public static int CODE_800400BC = -2147221316;
  public static int CODE_800400FB = -2147221253;
  public static int CODE_80040001 = -2147221503;
  public static int CODE_80040045 = -2147221435;
  public static int CODE_80040083 = -2147221373;
  public static int CODE_800400BD = -2147221315;
  public static int CODE_800400FC = -2147221252;
  public static int CODE_80040002 = -2147221502;
  public static int CODE_80040046 = -2147221434;
  public static int CODE_80040084 = -2147221372;
  public static int CODE_800400BF = -2147221313;
  public static int CODE_800400FD = -2147221251;
  public static int CODE_80040003 = -2147221501;
  public static int CODE_80040047 = -2147221433;
  public static int CODE_80040085 = -2147221371;
  public static int CODE_800400C0 = -2147221312;
  public static int CODE_800400FE = -2147221250;
  public static int CODE_80040004 = -2147221500;
  public static int CODE_80040048 = -2147221432;
  public static int CODE_80040086 = -2147221370;
  public static int CODE_800400C1 = -2147221311;
  public static int CODE_800400FF = -2147221249;
  public static int CODE_80040005 = -2147221499;
  public static int CODE_80040049 = -2147221431;
  public static int CODE_80040087 = -2147221369;
  public static int CODE_800400C3 = -2147221309;
  /**
   * The first low word above 0xFF. It is 0x100 (256), so the value is -2147221504 + 256 =
   * -2147221248. This keeps the base-plus-low-word rule past two hex digits.
   */
  public static int CODE_80040100 = -2147221248;
  public static int CODE_80040006 = -2147221498;
  public static int CODE_8004004A = -2147221430;
  public static int CODE_80040088 = -2147221368;
  public static int CODE_800400C5 = -2147221307;
  public static int CODE_80040101 = -2147221247;
  /**
   * The numbering has gaps: no field holds 0x80040007, and none holds 0x8004000A or 0x8004000C
   * either. Code that maps a low word to a field must look the field up, not assume that every
   * value in the range exists.
   */
  public static int CODE_80040008 = -2147221496;
  public static int CODE_8004004B = -2147221429;
  public static int CODE_80040089 = -2147221367;
  public static int CODE_800400C6 = -2147221306;
  public static int CODE_80040102 = -2147221246;
  public static int CODE_80040009 = -2147221495;
  public static int CODE_8004004C = -2147221428;
  public static int CODE_8004008A = -2147221366;
  public static int CODE_800400C7 = -2147221305;
  public static int CODE_80040103 = -2147221245;
  public static int CODE_8004000B = -2147221493;
  public static int CODE_8004004D = -2147221427;
  public static int CODE_8004008B = -2147221365;
  public static int CODE_800400C8 = -2147221304;
  public static int CODE_80040104 = -2147221244;
  public static int CODE_8004000D = -2147221491;
  public static int CODE_8004004E = -2147221426;
  public static int CODE_8004008C = -2147221364;
  public static int CODE_800400C9 = -2147221303;
  public static int CODE_80040105 = -2147221243;
  public static int CODE_8004000E = -2147221490;
  public static int CODE_8004004F = -2147221425;
  public static int CODE_8004008D = -2147221363;
  public static int CODE_800400CA = -2147221302;
  public static int CODE_80040106 = -2147221242;
  public static int CODE_8004000F = -2147221489;
  public static int CODE_80040050 = -2147221424;
  public static int CODE_8004008E = -2147221362;
  public static int CODE_800400CB = -2147221301;
  public static int CODE_80040107 = -2147221241;
  public static int CODE_80040010 = -2147221488;
  public static int CODE_80040051 = -2147221423;
  public static int CODE_8004008F = -2147221361;
  public static int CODE_800400CC = -2147221300;
  public static int CODE_80040108 = -2147221240;
  public static int CODE_80040011 = -2147221487;
  public static int CODE_80040052 = -2147221422;
  public static int CODE_80040090 = -2147221360;
  public static int CODE_800400CD = -2147221299;
  public static int CODE_80040109 = -2147221239;
  public static int CODE_80040012 = -2147221486;
  public static int CODE_80040053 = -2147221421;
  public static int CODE_80040091 = -2147221359;
  public static int CODE_800400CE = -2147221298;
  public static int CODE_8004010A = -2147221238;
  public static int CODE_80040013 = -2147221485;
  public static int CODE_80040054 = -2147221420;
  public static int CODE_80040094 = -2147221356;
  public static int CODE_800400CF = -2147221297;
  public static int CODE_8004010B = -2147221237;
  public static int CODE_80040014 = -2147221484;
  public static int CODE_80040055 = -2147221419;
  public static int CODE_80040095 = -2147221355;
  public static int CODE_800400D0 = -2147221296;
  public static int CODE_8004010C = -2147221236;
  public static int CODE_80040015 = -2147221483;
  public static int CODE_80040056 = -2147221418;
  public static int CODE_80040096 = -2147221354;
  public static int CODE_800400D1 = -2147221295;
  public static int CODE_8004010D = -2147221235;
  public static int CODE_80040016 = -2147221482;
  public static int CODE_80040057 = -2147221417;
  public static int CODE_80040097 = -2147221353;
  public static int CODE_800400D2 = -2147221294;
  /**
   * 0x8004010E is the highest code here: 270 above the base, so -2147221234. Every code value
   * therefore lies between -2147221504 and -2147221234 inclusive.
   * Integer.toUnsignedLong(-2147221234) gives 2147746062, which is 0x8004010E. Integer.toHexString
   * gives the lower-case "8004010e", so string matches against these names need a case-insensitive
   * comparison.
   */
  public static int CODE_8004010E = -2147221234;
  public static int CODE_80040017 = -2147221481;
  public static int CODE_80040058 = -2147221416;
  public static int CODE_80040099 = -2147221351;
  public static int CODE_800400D3 = -2147221293;
  public static int CODE_80040018 = -2147221480;
  public static int CODE_80040059 = -2147221415;
  public static int CODE_8004009A = -2147221350;
  public static int CODE_800400D4 = -2147221292;
  public static int CODE_80040019 = -2147221479;
  public static int CODE_8004005A = -2147221414;
  public static int CODE_8004009B = -2147221349;
  public static int CODE_800400D5 = -2147221291;
  public static int CODE_8004001A = -2147221478;
  public static int CODE_8004005B = -2147221413;
  public static int CODE_8004009C = -2147221348;
  public static int CODE_800400D6 = -2147221290;
  public static int CODE_8004001B = -2147221477;
  public static int CODE_8004005C = -2147221412;
  public static int CODE_8004009D = -2147221347;
  public static int CODE_800400D7 = -2147221289;
  public static int CODE_8004001C = -2147221476;
  public static int CODE_8004005D = -2147221411;
  public static int CODE_8004009E = -2147221346;
  /**
   * The last code row is not the largest value; that is CODE_8004010E further up. The bands end at
   * different points, so the rows near the end still mix the low, 0x5x, 0x9x and 0xDx ranges.
   */
  public static int CODE_800400D8 = -2147221288;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int CODE_FRAGMENT_CONTAINER = com.galdavo.mobile.R.id.fragment_container;
  /**
   * Like onboardingContainer further down, this reads R.id.CODE_ONBOARDING_CONTAINER, so both
   * fields hold the same id. Changing one reference without the other would make them point at
   * different views. The field above it differs in style: its upper-case name maps to the
   * lower-case R.id.fragment_container.
   */
  public static final int CODE_ONBOARDING_CONTAINER = com.galdavo.mobile.R.id.CODE_ONBOARDING_CONTAINER;
  public static final int CODE_SEARCH_ALERTS_CONTAINER = com.galdavo.mobile.R.id.CODE_SEARCH_ALERTS_CONTAINER;
  public static final int CODE_SEARCH_HISTORY_CONTAINER = com.galdavo.mobile.R.id.CODE_SEARCH_HISTORY_CONTAINER;
  public static final int CODE_TAB_ICON = com.galdavo.mobile.R.id.CODE_TAB_ICON;
  public static final int CODE_TAB_LABEL = com.galdavo.mobile.R.id.CODE_TAB_LABEL;
  public static final int CODE_TAB_LAYOUT = com.galdavo.mobile.R.id.CODE_TAB_LAYOUT;
  /**
   * The ids from here on are final and are copied from R once, when the class is initialised. Each
   * field name matches its R entry as written, so a rename in R needs the matching reference here
   * changed too.
   */
  public static final int CREATE_ALERT_BUTTON = com.galdavo.mobile.R.id.CREATE_ALERT_BUTTON;
  public static final int LOADING_SPLASH = com.galdavo.mobile.R.id.LOADING_SPLASH;
  public static final int MY_ALERTS_TEXT = com.galdavo.mobile.R.id.MY_ALERTS_TEXT;
  public static final int NO_SEARCHES_SIGN_IN_BUTTON = com.galdavo.mobile.R.id.NO_SEARCHES_SIGN_IN_BUTTON;
  public static final int NO_SEARCHES_VIEW = com.galdavo.mobile.R.id.NO_SEARCHES_VIEW;
  /**
   * Each id below is an int handle that Android view lookups take, not a code value. Ids and codes
   * share the int type, so nothing in the compiler stops one kind from being passed where the
   * other is expected.
   */
  public static final int RECOMMENDATIONS_SEARCH_ALERT_DIVIDER = com.galdavo.mobile.R.id.RECOMMENDATIONS_SEARCH_ALERT_DIVIDER;
  public static final int SAVED_SEARCHES_LIST = com.galdavo.mobile.R.id.SAVED_SEARCHES_LIST;
  public static final int TODAYS_RECOMMENDATIONS_LIST = com.galdavo.mobile.R.id.TODAYS_RECOMMENDATIONS_LIST;
  public static final int TODAYS_RECOMMENDATIONS_TEXT = com.galdavo.mobile.R.id.TODAYS_RECOMMENDATIONS_TEXT;
  public static final int child_recycler = com.galdavo.mobile.R.id.child_recycler;
  public static final int coordinatorLayout = com.galdavo.mobile.R.id.coordinatorLayout;
  public static final int edit_btn = com.galdavo.mobile.R.id.edit_btn;
  public static final int email_frequency = com.galdavo.mobile.R.id.email_frequency;
  public static final int filter_summary = com.galdavo.mobile.R.id.filter_summary;
  public static final int name = com.galdavo.mobile.R.id.name;
  public static final int new_results_value = com.galdavo.mobile.R.id.new_results_value;
  /**
   * The no-results ids come in four sets of three, one set each for contacted, favorites, hidden
   * and viewed. Each set has a search button, a sign-in button and a container view. Adding a
   * fifth set means adding all three of its ids.
   */
  public static final int noContactedSearchButton = com.galdavo.mobile.R.id.noContactedSearchButton;
  public static final int noContactedSignInButton = com.galdavo.mobile.R.id.noContactedSignInButton;
  public static final int noContactedView = com.galdavo.mobile.R.id.noContactedView;
  public static final int noFavoritesSearchButton = com.galdavo.mobile.R.id.noFavoritesSearchButton;
  public static final int noFavoritesSignInButton = com.galdavo.mobile.R.id.noFavoritesSignInButton;
  public static final int noFavoritesView = com.galdavo.mobile.R.id.noFavoritesView;
  public static final int noHiddenSearchButton = com.galdavo.mobile.R.id.noHiddenSearchButton;
  public static final int noHiddenSignInButton = com.galdavo.mobile.R.id.noHiddenSignInButton;
  public static final int noHiddenView = com.galdavo.mobile.R.id.noHiddenView;
  public static final int noViewedSearchButton = com.galdavo.mobile.R.id.noViewedSearchButton;
  public static final int noViewedSignInButton = com.galdavo.mobile.R.id.noViewedSignInButton;
  public static final int noViewedView = com.galdavo.mobile.R.id.noViewedView;
  public static final int onboardingContainer = com.galdavo.mobile.R.id.CODE_ONBOARDING_CONTAINER;
  /**
   * progressBar, recyclerView and the fields after it have short generic names that match R
   * entries of the same name. Search by the full class-qualified name when tracing their use.
   */
  public static final int progressBar = com.galdavo.mobile.R.id.progressBar;
  public static final int recyclerView = com.galdavo.mobile.R.id.recyclerView;
  public static final int resume_btn = com.galdavo.mobile.R.id.resume_btn;
  public static final int sortButton = com.galdavo.mobile.R.id.sortButton;
  public static final int thumbnail = com.galdavo.mobile.R.id.thumbnail;
  /**
   * Last id in the class. Like the others, it is a final int copied from R.id.title.
   */
  public static final int title = com.galdavo.mobile.R.id.title;
}
