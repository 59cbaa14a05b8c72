package app.ui.sizes

import androidx.compose.ui.graphics.Color

/**
 * Every color defaults to Color.Unspecified, so a default-constructed scheme holds no concrete
 * color, and any field not passed stays unset. Override single fields with copy(). The nested
 * UpsellBannerColors and UpsellCardColors are separate types, not properties of this class; only
 * bannerSizes is stored here, defaulting to BannerSizes().
 */
data class ColorScheme(
  val neutralBgLegacy: Color = Color.Unspecified,
  val shadowLegacy: Color = Color.Unspecified,
  val neutralBorderLegacy: Color = Color.Unspecified,
  val bannerSizes: BannerSizes = BannerSizes()
) {

  /** Color set for the upsell banner, one per style (neutral, soft, hero, impact). */
  data class UpsellBannerColors(
      val neutral: UpsellBannerElements = UpsellBannerElements(),
      val soft: UpsellBannerElements = UpsellBannerElements(),
      val hero: UpsellBannerElements = UpsellBannerElements(),
      val impact: UpsellBannerElements = UpsellBannerElements(),
  ) {
    /** Each of the individual colors for the upsell banner. */
    data class UpsellBannerElements(
        val bg: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val text: Color = Color.Unspecified,
        val textLink: Color = Color.Unspecified,
        val textLegal: Color = Color.Unspecified,
    )
  }

  /**
   * Color set for elements inside upsell cards, one per style (neutral, soft, hero, impact),
   * plus the elevated neutral background and border colors.
   */
  data class UpsellCardColors(
      val neutralBgElevated: Color = Color.Unspecified,
      val neutralBorderElevated: Color = Color.Unspecified,
      val neutral: UpsellCardElements = UpsellCardElements(),
      val soft: UpsellCardElements = UpsellCardElements(),
      val hero: UpsellCardElements = UpsellCardElements(),
      val impact: UpsellCardElements = UpsellCardElements(),
  ) {
    /** Each of the individual colors for an upsell card. */
    data class UpsellCardElements(
        val bg: Color = Color.Unspecified,
        val icon: Color = Color.Unspecified,
        val text: Color = Color.Unspecified,
        val textLink: Color = Color.Unspecified,
        val textLegal: Color = Color.Unspecified,
        val border: Color = Color.Unspecified,
    )
  }
}
