/*
 * Collects view resource ids for the capture package in two forms: 52 numbered ids written as
 * non-final int literals, and 54 named final ids, each copied from the com.galdavo.mobile.R.id
 * field of the same name. The numbered values are fixed numbers that ignore changes to R, while
 * the named ones take their values from R and stop compiling if their R field goes away.
 */
package com.galvedex.zdocs.capture;

public final class ViewIds {
  /**
   * Numbered ids are static but not final, so reassigning one anywhere changes it for every
   * reader.
   */
  public static int viewId1 = 2131361857;

  public static int viewId2 = 2131361858;

  /**
   * The values are not contiguous: viewId1 to viewId2 steps by one, but viewId2 (2131361858) to
   * viewId3 (2131361867) jumps by nine, so an id cannot be worked out from its index.
   */
  public static int viewId3 = 2131361867;

  public static int viewId4 = 2131361868;

  public static int viewId5 = 2131361881;

  public static int viewId6 = 2131361882;

  public static int viewId7 = 2131361885;

  public static int viewId8 = 2131361890;

  public static int viewId9 = 2131361896;

  public static int viewId10 = 2131361898;

  public static int viewId11 = 2131361899;

  /**
   * Another gap: viewId11 ends in 1899 and viewId12 in 1957, a step of 58.
   */
  public static int viewId12 = 2131361957;

  public static int viewId13 = 2131361976;

  public static int viewId14 = 2131362008;

  public static int viewId15 = 2131362009;

  public static int viewId16 = 2131362010;

  public static int viewId17 = 2131362013;

  public static int viewId18 = 2131362014;

  public static int viewId19 = 2131362064;

  public static int viewId20 = 2131362172;

  public static int viewId21 = 2131362174;

  public static int viewId22 = 2131362175;

  public static int viewId23 = 2131362276;

  public static int viewId24 = 2131362286;

  public static int viewId25 = 2131362298;

  public static int viewId26 = 2131362327;

  public static int viewId27 = 2131362328;

  public static int viewId28 = 2131362369;

  public static int viewId29 = 2131362484;

  public static int viewId30 = 2131362559;

  /**
   * The values rise strictly with the index all the way from viewId1 to viewId52, so sorting them
   * by value gives the same order as their numbers.
   */
  public static int viewId31 = 2131362563;

  public static int viewId32 = 2131362648;

  public static int viewId33 = 2131362741;

  public static int viewId34 = 2131362933;

  public static int viewId35 = 2131362934;

  public static int viewId36 = 2131362946;

  public static int viewId37 = 2131362953;

  public static int viewId38 = 2131363003;

  public static int viewId39 = 2131363029;

  public static int viewId40 = 2131363042;

  public static int viewId41 = 2131363043;

  public static int viewId42 = 2131363044;

  public static int viewId43 = 2131363045;

  public static int viewId44 = 2131363052;

  public static int viewId45 = 2131363064;

  /**
   * The largest step in the run is here, 275 from viewId45 (2131363064) to viewId46 (2131363339).
   */
  public static int viewId46 = 2131363339;

  public static int viewId47 = 2131363347;

  public static int viewId48 = 2131363423;

  public static int viewId49 = 2131363463;

  public static int viewId50 = 2131363465;

  public static int viewId51 = 2131363466;

  /**
   * viewId52 is both the last and the largest numbered id; the named final ids follow.
   */
  public static int viewId52 = 2131363467;

  // Named ids; each is the id that aapt gives the resource in com.galdavo.mobile.R.
  public static final int actionBackToCamera = com.galdavo.mobile.R.id.actionBackToCamera;
  /**
   * Unlike LayoutIds, each named field here uses the R.id field name unchanged, so renaming one
   * side means renaming the other.
   */
  public static final int actionButton = com.galdavo.mobile.R.id.actionButton;
  public static final int actionCameraId = com.galdavo.mobile.R.id.actionCameraId;
  public static final int actionOnlyId = com.galdavo.mobile.R.id.actionOnlyId;
  /**
   * The named fields are in alphabetical order, for example actionButton before actionCameraId and
   * backButton before background; a new id keeps the list easy to scan if placed at its sorted
   * position.
   */
  public static final int actionReviewImagesCarousel = com.galdavo.mobile.R.id.actionReviewImagesCarousel;
  public static final int actionToCamera = com.galdavo.mobile.R.id.actionToCamera;
  public static final int actionToGallery = com.galdavo.mobile.R.id.actionToGallery;
  public static final int actionViewImageId = com.galdavo.mobile.R.id.actionViewImageId;
  public static final int adjustImage = com.galdavo.mobile.R.id.adjustImage;
  public static final int arrowImage = com.galdavo.mobile.R.id.arrowImage;
  public static final int backButton = com.galdavo.mobile.R.id.backButton;
  public static final int background = com.galdavo.mobile.R.id.background;
  public static final int bottomLayout = com.galdavo.mobile.R.id.bottomLayout;
  public static final int cameraContainer = com.galdavo.mobile.R.id.cameraContainer;
  public static final int cameraView = com.galdavo.mobile.R.id.cameraView;
  public static final int cancelButton = com.galdavo.mobile.R.id.cancelButton;
  public static final int captureButton = com.galdavo.mobile.R.id.captureButton;
  public static final int closeButton = com.galdavo.mobile.R.id.closeButton;
  public static final int contentLayout = com.galdavo.mobile.R.id.contentLayout;
  public static final int detailLayout = com.galdavo.mobile.R.id.detailLayout;
  public static final int divider = com.galdavo.mobile.R.id.divider;
  public static final int doneButton = com.galdavo.mobile.R.id.doneButton;
  public static final int flashButton = com.galdavo.mobile.R.id.flashButton;
  public static final int fragmentContainer = com.galdavo.mobile.R.id.fragmentContainer;
  public static final int galleryButton = com.galdavo.mobile.R.id.galleryButton;
  public static final int iconImage = com.galdavo.mobile.R.id.iconImage;
  /**
   * itemActionButton sorts before itemLayout, which keeps the alphabetical rule; both refer to
   * R.id fields that must exist for this class to compile.
   */
  public static final int itemActionButton = com.galdavo.mobile.R.id.itemActionButton;
  public static final int itemLayout = com.galdavo.mobile.R.id.itemLayout;
  public static final int labelText = com.galdavo.mobile.R.id.labelText;
  public static final int loading = com.galdavo.mobile.R.id.loading;
  public static final int mainImage = com.galdavo.mobile.R.id.mainImage;
  public static final int menuButton = com.galdavo.mobile.R.id.menuButton;
  public static final int navHost = com.galdavo.mobile.R.id.navHost;
  public static final int nextButton = com.galdavo.mobile.R.id.nextButton;
  public static final int pageLayout = com.galdavo.mobile.R.id.pageLayout;
  public static final int pageTitleText = com.galdavo.mobile.R.id.pageTitleText;
  public static final int pathView = com.galdavo.mobile.R.id.pathView;
  public static final int previewImage = com.galdavo.mobile.R.id.previewImage;
  public static final int progressPager = com.galdavo.mobile.R.id.progressPager;
  public static final int recyclerList = com.galdavo.mobile.R.id.recyclerList;
  public static final int reviewImage = com.galdavo.mobile.R.id.reviewImage;
  /**
   * reviewImagesCarouselFragment and reviewImagesListFragment are separate R.id fields from
   * actionReviewImagesCarousel above, so each holds its own value.
   */
  public static final int reviewImagesCarouselFragment = com.galdavo.mobile.R.id.reviewImagesCarouselFragment;
  public static final int reviewImagesListFragment = com.galdavo.mobile.R.id.reviewImagesListFragment;
  public static final int rightButton = com.galdavo.mobile.R.id.rightButton;
  public static final int submitButton = com.galdavo.mobile.R.id.submitButton;
  public static final int subtitleText = com.galdavo.mobile.R.id.subtitleText;
  public static final int switchButton = com.galdavo.mobile.R.id.switchButton;
  public static final int thumbnailImage = com.galdavo.mobile.R.id.thumbnailImage;
  public static final int titleText = com.galdavo.mobile.R.id.titleText;
  public static final int toolbar = com.galdavo.mobile.R.id.toolbar;
  public static final int toolsLayout = com.galdavo.mobile.R.id.toolsLayout;
  public static final int undoButton = com.galdavo.mobile.R.id.undoButton;
  public static final int valueText = com.galdavo.mobile.R.id.valueText;
  /**
   * viewPager ends the alphabetical run; because these fields are final, their values are fixed
   * from R and no code can reassign them at runtime.
   */
  public static final int viewPager = com.galdavo.mobile.R.id.viewPager;
}
