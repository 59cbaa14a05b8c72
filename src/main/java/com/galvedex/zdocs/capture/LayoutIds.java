/*
 * Gathers layout resource ids for the capture package: eleven numbered ids written as int
 * literals, and ten named final ids read from com.galdavo.mobile.R.layout.
 */
package com.galvedex.zdocs.capture;

public final class LayoutIds {
  /**
   * The numbered ids are static but not final, so an assignment anywhere changes the value for
   * every reader; the literal values do not follow R when resources are regenerated.
   */
  public static int layoutId1 = 2131558703;

  public static int layoutId2 = 2131558704;

  public static int layoutId3 = 2131558706;

  public static int layoutId4 = 2131558707;

  public static int layoutId5 = 2131558708;

  public static int layoutId6 = 2131558709;

  public static int layoutId7 = 2131558711;

  public static int layoutId8 = 2131558713;

  public static int layoutId9 = 2131558715;

  public static int layoutId10 = 2131558716;

  public static int layoutId11 = 2131558718;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int camera = com.galdavo.mobile.R.layout.camera;
  /**
   * Each named field is the camel-case form of the snake-case R field, for example
   * capture_controls giving captureControls; if a layout is renamed or removed, this line stops
   * compiling.
   */
  public static final int captureControls = com.galdavo.mobile.R.layout.capture_controls;
  public static final int constraintRoot = com.galdavo.mobile.R.layout.constraint_root;
  public static final int fragmentHost = com.galdavo.mobile.R.layout.fragment_host;
  public static final int itemCard = com.galdavo.mobile.R.layout.item_card;
  public static final int listItem = com.galdavo.mobile.R.layout.list_item;
  public static final int pagedContent = com.galdavo.mobile.R.layout.paged_content;
  public static final int pagerControls = com.galdavo.mobile.R.layout.pager_controls;
  public static final int review = com.galdavo.mobile.R.layout.review;
  public static final int toolbarList = com.galdavo.mobile.R.layout.toolbar_list;
}
