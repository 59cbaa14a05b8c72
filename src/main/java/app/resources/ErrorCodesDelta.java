/*
 * Holds int constants whose names spell a hexadecimal pattern of the form 0x8006xxxx and whose
 * values are that same 32-bit pattern read as a signed int. After them come final layout resource
 * ids, each taken from the app's generated R class. The code fields are public, static and not
 * final, so they are read at run time rather than inlined, any code can reassign them, and they
 * cannot serve as switch case labels. The class has no methods, so callers read the fields
 * directly.
 */
package app.resources;

/**
 * Error code constants.
 */
public final class ErrorCodesDelta {
  /**
   * Worked example: 0x80060000 is 2147876864 unsigned, and subtracting 2^32 (4294967296) gives
   * -2147090432. Adding the low word 0x1D (29) gives -2147090403, the value here. value & 0xFFFF
   * recovers 29, and value >>> 16 recovers 0x8006.
   */
  public static int CODE_8006001D = -2147090403;

  public static int CODE_80060027 = -2147090393;

  public static int CODE_80060029 = -2147090391;

  public static int CODE_8006002A = -2147090390;

  public static int CODE_8006002B = -2147090389;

  public static int CODE_8006002C = -2147090388;

  public static int CODE_8006002D = -2147090387;

  public static int CODE_8006002E = -2147090386;

  public static int CODE_8006002F = -2147090385;

  public static int CODE_80060030 = -2147090384;

  public static int CODE_80060033 = -2147090381;

  public static int CODE_80060035 = -2147090379;

  public static int CODE_80060037 = -2147090377;

  public static int CODE_80060038 = -2147090376;

  /**
   * Declaration order is not numeric order, since the list jumps back from 0x80060038 to
   * 0x80060000 here. There is also no field for 0x8006000A or 0x8006001A, so code must not step
   * through these values by index.
   */
  public static int CODE_80060000 = -2147090432;

  public static int CODE_80060001 = -2147090431;

  public static int CODE_80060002 = -2147090430;

  public static int CODE_80060003 = -2147090429;

  public static int CODE_80060004 = -2147090428;

  public static int CODE_80060005 = -2147090427;

  public static int CODE_80060006 = -2147090426;

  public static int CODE_80060007 = -2147090425;

  public static int CODE_80060008 = -2147090424;

  public static int CODE_80060009 = -2147090423;

  public static int CODE_8006000B = -2147090421;

  public static int CODE_8006000C = -2147090420;

  public static int CODE_8006000D = -2147090419;

  public static int CODE_8006000E = -2147090418;

  public static int CODE_8006000F = -2147090417;

  public static int CODE_80060010 = -2147090416;

  public static int CODE_80060011 = -2147090415;

  public static int CODE_80060012 = -2147090414;

  public static int CODE_80060013 = -2147090413;

  public static int CODE_80060014 = -2147090412;

  public static int CODE_80060015 = -2147090411;

  public static int CODE_80060016 = -2147090410;

  public static int CODE_80060017 = -2147090409;

  public static int CODE_80060018 = -2147090408;

  public static int CODE_80060019 = -2147090407;

  public static int CODE_8006001B = -2147090405;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int CODE_ACTIVITY_LOGIN = com.galdavo.mobile.R.layout.code_activity_login;
  public static final int CODE_SEARCH_ALERTS_LAYOUT = com.galdavo.mobile.R.layout.code_search_alerts_layout;
  public static final int CODE_SEARCH_HISTORY_LAYOUT = com.galdavo.mobile.R.layout.code_search_history_layout;
  public static final int CODE_TAB_ITEM_LAYOUT = com.galdavo.mobile.R.layout.code_tab_item_layout;
  /**
   * The ids below keep the mixed naming styles of their R entries, so a rename in R needs the
   * matching reference here changed too.
   */
  public static final int FRAGMENT_USER_SAVED_SEARCHES = com.galdavo.mobile.R.layout.fragment_user_saved_searches;
  public static final int custom_building_hub_listing_group = com.galdavo.mobile.R.layout.custom_building_hub_listing_group;
  public static final int fragmentSearchHistory = com.galdavo.mobile.R.layout.fragment_search_history;
  public static final int item_saved_search2 = com.galdavo.mobile.R.layout.item_saved_search2;
}
