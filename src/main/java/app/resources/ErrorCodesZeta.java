/*
 * Holds int constants whose names spell a hexadecimal pattern of the form 0x8009xxxx and whose
 * values are that same 32-bit pattern read as a signed int. After them come final string resource
 * ids taken from the app's generated R class. The code fields are public, static and not final, so
 * reads happen at run time, any code can reassign them, and they cannot act as switch case labels.
 * The class has no methods, and callers read the fields directly.
 */
package app.resources;

/**
 * Error code constants.
 */
public final class ErrorCodesZeta {
  /**
   * Worked example: the base 0x80090000 is 2148073472 unsigned, and subtracting 2^32 gives
   * -2146893824. Adding the low word 0x49 (73) gives -2146893751, the value here. value & 0xFFFF
   * gives 73 back, and value >>> 16 gives 0x8009 (32777).
   */
  public static int CODE_80090049 = -2146893751;

  /**
   * The rows cycle through three bands, roughly 0x4x to 0x7x, 0xBx to 0xEx, and 0x11x to 0x12x.
   * Declaration order is therefore not numeric order, and no caller should assume a sorted list.
   */
  public static int CODE_800900B5 = -2146893643;

  public static int CODE_8009011B = -2146893541;

  public static int CODE_8009004A = -2146893750;

  public static int CODE_800900B6 = -2146893642;

  public static int CODE_8009011E = -2146893538;

  public static int CODE_8009004B = -2146893749;

  public static int CODE_800900B7 = -2146893641;

  public static int CODE_8009011F = -2146893537;

  public static int CODE_8009004C = -2146893748;

  public static int CODE_800900B9 = -2146893639;

  public static int CODE_80090120 = -2146893536;

  public static int CODE_8009004D = -2146893747;

  public static int CODE_800900BA = -2146893638;

  public static int CODE_80090122 = -2146893534;

  public static int CODE_8009004E = -2146893746;

  public static int CODE_800900BC = -2146893636;

  public static int CODE_80090123 = -2146893533;

  public static int CODE_8009004F = -2146893745;

  public static int CODE_800900BD = -2146893635;

  public static int CODE_80090125 = -2146893531;

  public static int CODE_80090050 = -2146893744;

  public static int CODE_800900BF = -2146893633;

  public static int CODE_80090127 = -2146893529;

  public static int CODE_80090051 = -2146893743;

  public static int CODE_800900C2 = -2146893630;

  /**
   * 0x8009012B, 299 above the base, is the highest code here: -2146893824 + 299 = -2146893525.
   * Every code value in this class therefore lies between -2146893824 and -2146893525 inclusive,
   * and every one is negative.
   */
  public static int CODE_8009012B = -2146893525;

  public static int CODE_80090054 = -2146893740;

  public static int CODE_800900C5 = -2146893627;

  public static int CODE_8009005D = -2146893731;

  public static int CODE_800900C7 = -2146893625;

  public static int CODE_8009005E = -2146893730;

  public static int CODE_800900CE = -2146893618;

  public static int CODE_80090062 = -2146893726;

  public static int CODE_800900D1 = -2146893615;

  public static int CODE_80090063 = -2146893725;

  public static int CODE_800900D2 = -2146893614;

  public static int CODE_80090067 = -2146893721;

  public static int CODE_800900D4 = -2146893612;

  public static int CODE_80090068 = -2146893720;

  public static int CODE_800900D6 = -2146893610;

  public static int CODE_8009006A = -2146893718;

  public static int CODE_800900D8 = -2146893608;

  public static int CODE_8009006D = -2146893715;

  public static int CODE_800900DA = -2146893606;

  public static int CODE_8009006F = -2146893713;

  public static int CODE_800900DB = -2146893605;

  public static int CODE_80090071 = -2146893711;

  public static int CODE_800900DD = -2146893603;

  public static int CODE_80090073 = -2146893709;

  public static int CODE_800900DE = -2146893602;

  public static int CODE_80090074 = -2146893708;

  public static int CODE_800900E6 = -2146893594;

  public static int CODE_8009007E = -2146893698;

  public static int CODE_800900E7 = -2146893593;

  public static int CODE_80090084 = -2146893692;

  public static int CODE_800900E8 = -2146893592;

  public static int CODE_8009008F = -2146893681;

  public static int CODE_800900E9 = -2146893591;

  public static int CODE_80090090 = -2146893680;

  public static int CODE_800900EA = -2146893590;

  /**
   * CODE_80090000 holds -2146893824, the lowest value and the base for all the others.
   * Integer.toHexString(-2146893824) yields "80090000" in lower case, so compare names
   * case-insensitively when matching against formatted output.
   */
  public static int CODE_80090000 = -2146893824;

  public static int CODE_80090093 = -2146893677;

  public static int CODE_800900EB = -2146893589;

  /**
   * The numbering has gaps: no field holds 0x80090001 or 0x80090003, and after 0x80090006 the next
   * is 0x8009000A. Any lookup from a low word to a field must find the field, not compute it by
   * position.
   */
  public static int CODE_80090002 = -2146893822;

  public static int CODE_80090094 = -2146893676;

  public static int CODE_800900EC = -2146893588;

  public static int CODE_80090004 = -2146893820;

  public static int CODE_80090095 = -2146893675;

  public static int CODE_800900F3 = -2146893581;

  public static int CODE_80090005 = -2146893819;

  public static int CODE_80090096 = -2146893674;

  public static int CODE_800900F4 = -2146893580;

  public static int CODE_80090006 = -2146893818;

  public static int CODE_80090097 = -2146893673;

  public static int CODE_800900F6 = -2146893578;

  public static int CODE_8009000A = -2146893814;

  public static int CODE_80090098 = -2146893672;

  public static int CODE_800900F8 = -2146893576;

  public static int CODE_80090011 = -2146893807;

  public static int CODE_8009009B = -2146893669;

  public static int CODE_800900F9 = -2146893575;

  public static int CODE_80090012 = -2146893806;

  public static int CODE_8009009C = -2146893668;

  public static int CODE_800900FA = -2146893574;

  public static int CODE_80090016 = -2146893802;

  public static int CODE_8009009D = -2146893667;

  public static int CODE_800900FB = -2146893573;

  public static int CODE_80090017 = -2146893801;

  public static int CODE_8009009E = -2146893666;

  /**
   * CODE_80090100 is the first low word past 0xFF: 256 above the base, so -2146893568. It shows
   * the base-plus-low-word rule holding across the byte boundary.
   */
  public static int CODE_80090100 = -2146893568;

  public static int CODE_80090019 = -2146893799;

  public static int CODE_8009009F = -2146893665;

  public static int CODE_80090102 = -2146893566;

  public static int CODE_8009001A = -2146893798;

  public static int CODE_800900A1 = -2146893663;

  public static int CODE_80090103 = -2146893565;

  public static int CODE_8009001C = -2146893796;

  public static int CODE_800900A4 = -2146893660;

  public static int CODE_80090106 = -2146893562;

  public static int CODE_8009001D = -2146893795;

  public static int CODE_800900A6 = -2146893658;

  public static int CODE_80090108 = -2146893560;

  public static int CODE_8009001E = -2146893794;

  public static int CODE_800900A7 = -2146893657;

  public static int CODE_80090109 = -2146893559;

  public static int CODE_80090027 = -2146893785;

  public static int CODE_800900A9 = -2146893655;

  public static int CODE_8009010A = -2146893558;

  public static int CODE_80090028 = -2146893784;

  public static int CODE_800900AA = -2146893654;

  public static int CODE_8009010B = -2146893557;

  public static int CODE_80090029 = -2146893783;

  public static int CODE_800900AB = -2146893653;

  public static int CODE_8009010C = -2146893556;

  public static int CODE_8009002C = -2146893780;

  public static int CODE_800900AC = -2146893652;

  public static int CODE_8009010D = -2146893555;

  public static int CODE_80090034 = -2146893772;

  public static int CODE_800900AD = -2146893651;

  public static int CODE_8009010E = -2146893554;

  public static int CODE_80090038 = -2146893768;

  public static int CODE_800900AE = -2146893650;

  public static int CODE_8009010F = -2146893553;

  public static int CODE_8009003A = -2146893766;

  public static int CODE_800900AF = -2146893649;

  public static int CODE_80090110 = -2146893552;

  public static int CODE_8009003B = -2146893765;

  public static int CODE_800900B0 = -2146893648;

  public static int CODE_80090111 = -2146893551;

  public static int CODE_8009003D = -2146893763;

  public static int CODE_800900B1 = -2146893647;

  public static int CODE_80090115 = -2146893547;

  public static int CODE_8009003E = -2146893762;

  public static int CODE_800900B2 = -2146893646;

  public static int CODE_80090116 = -2146893546;

  public static int CODE_80090048 = -2146893752;

  public static int CODE_800900B4 = -2146893644;

  /**
   * The last code row is not the largest value; that is CODE_8009012B above. Removing a row here
   * does not shift any other value, because each field is set independently.
   */
  public static int CODE_8009011A = -2146893542;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int ACTION_DELETE = com.galdavo.mobile.R.string.ACTION_DELETE;
  /**
   * The string ids from here on are final and are copied from R.string once, when the class is
   * initialised. Each field name follows its R entry as written, so renaming a string resource
   * needs the matching reference here changed too.
   */
  public static final int ACTION_UPDATE = com.galdavo.mobile.R.string.ACTION_UPDATE;
  public static final int CODE_EVENT_ACTION_GOOGLE_LOGIN = com.galdavo.mobile.R.string.CODE_EVENT_ACTION_GOOGLE_LOGIN;
  public static final int CODE_EVENT_CATEGORY = com.galdavo.mobile.R.string.CODE_EVENT_CATEGORY;
  public static final int CODE_GOOGLE_CONFIRM_NEGATIVE = com.galdavo.mobile.R.string.CODE_GOOGLE_CONFIRM_NEGATIVE;
  public static final int CODE_GOOGLE_CONFIRM_POSITIVE = com.galdavo.mobile.R.string.CODE_GOOGLE_CONFIRM_POSITIVE;
  public static final int CODE_GOOGLE_CONFIRM_TEXT = com.galdavo.mobile.R.string.CODE_GOOGLE_CONFIRM_TEXT;
  public static final int CODE_SEARCH_ALERTS_TITLE = com.galdavo.mobile.R.string.CODE_SEARCH_ALERTS_TITLE;
  public static final int CODE_SEARCH_HISTORY_TITLE = com.galdavo.mobile.R.string.CODE_SEARCH_HISTORY_TITLE;
  /**
   * MY_ALERTS_COUNT, like the other string ids, is only a handle. Any format arguments its text
   * expects are set in the resource itself, not here.
   */
  public static final int MY_ALERTS_COUNT = com.galdavo.mobile.R.string.MY_ALERTS_COUNT;
  public static final int SAVED_SEARCHES_LOAD_ERROR = com.galdavo.mobile.R.string.SAVED_SEARCHES_LOAD_ERROR;
  public static final int SAVED_SEARCH_DELETED = com.galdavo.mobile.R.string.SAVED_SEARCH_DELETED;
  public static final int SAVED_SEARCH_UPDATED = com.galdavo.mobile.R.string.SAVED_SEARCH_UPDATED;
  public static final int STATUS_KEY = com.galdavo.mobile.R.string.STATUS_KEY;
  public static final int UNDO = com.galdavo.mobile.R.string.UNDO;
  public static final int contactedScreenName = com.galdavo.mobile.R.string.contactedScreenName;
  public static final int genericErrorMessage = com.galdavo.mobile.R.string.genericErrorMessage;
  public static final int hiddenScreenName = com.galdavo.mobile.R.string.hiddenScreenName;
  public static final int noNetworkErrorMessage = com.galdavo.mobile.R.string.noNetworkErrorMessage;
  public static final int saved_search_criteria = com.galdavo.mobile.R.string.saved_search_criteria;
  public static final int saved_search_email_frequency = com.galdavo.mobile.R.string.saved_search_email_frequency;
  public static final int saved_search_new_results = com.galdavo.mobile.R.string.saved_search_new_results;
  public static final int searchHistoryTitle = com.galdavo.mobile.R.string.searchHistoryTitle;
  public static final int sortAnalyticsAction = com.galdavo.mobile.R.string.sortAnalyticsAction;
  public static final int sortAnalyticsCategory = com.galdavo.mobile.R.string.sortAnalyticsCategory;
  public static final int sortAnalyticsLabel = com.galdavo.mobile.R.string.sortAnalyticsLabel;
  public static final int viewedScreenName = com.galdavo.mobile.R.string.viewedScreenName;
  /**
   * wrapUpFrame1 to wrapUpFrame3 are three separate ids with nothing tying them into an array.
   * Code that steps through them must list each one explicitly.
   */
  public static final int wrapUpFrame1 = com.galdavo.mobile.R.string.wrapUpFrame1;
  public static final int wrapUpFrame2 = com.galdavo.mobile.R.string.wrapUpFrame2;
  public static final int wrapUpFrame3 = com.galdavo.mobile.R.string.wrapUpFrame3;
}
