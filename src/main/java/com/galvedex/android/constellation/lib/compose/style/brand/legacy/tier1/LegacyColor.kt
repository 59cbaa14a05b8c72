package com.galvedex.android.constellation.lib.compose.style.brand.legacy.tier1

import androidx.compose.ui.graphics.Color
import text.NameFormatter

/**
 * Definition of legacy tier 1 colors
 */
enum class LegacyColor(val color: Color) {
    /** Brand Primary color */
    BrandPrimary(Color(0xFF006AFF)),
    /** Brand Secondary color */
    BrandSecondary(Color(0xFFF2A619)),
    /** Pure White color */
    White(Color(0xFFFFFFFF)),
    /** Pure Black color */
    Black(Color(0xFF000000)),
    /** Transparent background color */
    Transparent(Color(0x00000000)),
    /**
     * Hex literals are 0xAARRGGBB, so the top byte is alpha: 0x1F is 31/255, about 12% opacity
     * over black.
     */
    TransparentBlackA12(Color(0x1F000000)),
    /**
     * Transparent black
     * opacity: 20%
     */
    TransparentBlackA20(Color(0x33000000)),
    /**
     * Alpha 0x4D is 77/255, about 30% opacity.
     */
    TransparentBlackA30(Color(0x4D000000)),
    /**
     * Transparent black
     * opacity: 40%
     */
    TransparentBlackA40(Color(0x66000000)),
    /**
     * Transparent black
     * opacity: 60%
     */
    TransparentBlackA60(Color(0x99000000)),
    /**
     * Alpha 0xBF is 191/255, about 75% opacity.
     */
    TransparentBlackA75(Color(0xBF000000)),
    /**
     * Same 0x1F alpha (about 12%) as TransparentBlackA12, over white.
     */
    TransparentWhiteA12(Color(0x1FFFFFFF)),
    /**
     * Transparent white
     * opacity: 30%
     */
    TransparentWhiteA30(Color(0x4DFFFFFF)),
    /**
     * Transparent white
     * opacity: 40%
     */
    TransparentWhiteA40(Color(0x66FFFFFF)),
    /**
     * Transparent white
     * opacity: 60%
     */
    TransparentWhiteA60(Color(0x99FFFFFF)),
    /**
     * Transparent white
     * opacity: 80%
     */
    TransparentWhiteA80(Color(0xCCFFFFFF)),

    /**
     * Gray 300 with transparency
     * opacity: 40%
     */
    TransparentGray300A40(Color(0x66D1D1D5)),
    /**
     * Gray 500 with transparency
     * opacity: 40%
     */
    TransparentGray500A40(Color(0x6654545A)),
    /**
     * Gray 600 with transparency
     * opacity: 20%
     */
    TransparentGray600A20(Color(0x332A2A33)),
    /**
     * Uses the Gray600 RGB 2A2A33 with alpha 0x4D (about 30%), so it must change along with
     * Gray600.
     */
    TransparentGray600A30(Color(0x4D2A2A33)),
    /**
     * Gray 600 with transparency
     * opacity: 40%
     */
    TransparentGray600A40(Color(0x662A2A33)),
    /**
     * Gray 600 with transparency
     * opacity: 60%
     */
    TransparentGray600A60(Color(0x992A2A33)),
    /**
     * Gray 700 with transparency
     * opacity: 80%
     */
    TransparentGray700A80(Color(0xCC151516)),
    /**
     * Cool Gray 400 with transparency
     * opacity: 20%
     */
    TransparentCoolGray400A20(Color(0x33A6B3C4)),
    /**
     * Cool Gray 400 RGB A6B3C4 at alpha 0x4D, about 30% opacity.
     */
    TransparentCoolGray400A30(Color(0x4DA6B3C4)),
    /**
     * Cool Gray 500 RGB 596B82 at about 30% opacity.
     */
    TransparentCoolGray500A30(Color(0x4D596B82)),
    /**
     * Cool Gray 600 RGB 313F51 at about 30% opacity.
     */
    TransparentCoolGray600A30(Color(0x4D313F51)),

    /**
     * Blue 375 with transparency
     * opacity: 40%
     */
    TransparentBlue375A40(Color(0x66579DFF)),
    /**
     * Blue 400 with transparency
     * opacity: 40%
     */
    TransparentBlue400A40(Color(0x66006AFF)),

    /** Gray 100 color */
    Gray100(Color(0xFFF9F9FB)),
    /** Gray 200 color */
    Gray200(Color(0xFFF1F1F4)),
    /** Gray 300 color */
    Gray300(Color(0xFFD1D1D5)),
    /** Gray 400 color */
    Gray400(Color(0xFFA7A6AB)),
    /** Gray 500 color */
    Gray500(Color(0xFF54545A)),
    /** Gray 600 color */
    Gray600(Color(0xFF2A2A33)),
    /** Gray 700 color */
    Gray700(Color(0xFF151516)),

    /** Cool Gray 100 color */
    CoolGray100(Color(0xFFF6F6FA)),
    /** Cool Gray 200 color */
    CoolGray200(Color(0xFFEFF3F9)),
    /** Cool Gray 300 color */
    CoolGray300(Color(0xFFDEE3E6)),
    /** Cool Gray 400 color */
    CoolGray400(Color(0xFFA6B3C4)),
    /** Cool Gray 500 color */
    CoolGray500(Color(0xFF596B82)),
    /** Cool Gray 600 color */
    CoolGray600(Color(0xFF313F51)),
    /**
     * Entry names feed formattedName, so renaming an entry changes its formatted text.
     */
    Blue100(Color(0xFFF2FAFF)),
    Blue200(Color(0xFFE0F2FF)),
    Blue300(Color(0xFFA6E5FF)),
    Blue375(Color(0xFF579DFF)),
    /**
     * Holds the same value as BrandPrimary, and its RGB is reused by TransparentBlue400A40, so
     * change all three together.
     */
    Blue400(Color(0xFF006AFF)),
    Blue500(Color(0xFF0D4599)),
    Blue600(Color(0xFF001751)),
    Aqua100(Color(0xFFD5F3F9)),
    Aqua200(Color(0xFF50E3FF)),
    Aqua300(Color(0xFF2BC1E1)),
    Aqua400(Color(0xFF059EC2)),
    Aqua500(Color(0xFF0484A7)),
    Aqua600(Color(0xFF03698C)),
    Purple100(Color(0xFFF0E3FF)),
    Purple200(Color(0xFFCE8DFF)),
    Purple300(Color(0xFFB375FF)),
    Purple400(Color(0xFF985DFF)),
    Purple500(Color(0xFF7A48D6)),
    Purple600(Color(0xFF5B33AD)),
    Yellow100(Color(0xFFFFF8E1)),
    Yellow200(Color(0xFFFFDC69)),
    Yellow300(Color(0xFFFFD237)),
    /**
     * Holds the same value as BrandSecondary, so both change together.
     */
    Yellow400(Color(0xFFF2A619)),
    Yellow500(Color(0xFFC88205)),
    Yellow600(Color(0xFF8A5700)),
    Orange100(Color(0xFFF8CFBA)),
    Orange200(Color(0xFFF3AE8B)),
    Orange300(Color(0xFFEE8E5D)),
    Orange400(Color(0xFFE96E2F)),
    Orange500(Color(0xFFD05416)),
    Orange600(Color(0xFF933100)),
    OrangeRed100(Color(0xFFFFBFAD)),
    OrangeRed200(Color(0xFFFF9679)),
    OrangeRed300(Color(0xFFFF6B45)),
    OrangeRed400(Color(0xFFDB3A00)),
    OrangeRed500(Color(0xFFBE1C00)),
    OrangeRed600(Color(0xFFAF1500)),
    Red100(Color(0xFFFFE3E2)),
    Red200(Color(0xFFFFADB0)),
    Red300(Color(0xFFFF7370)),
    Red400(Color(0xFFFF5A50)),
    Red500(Color(0xFFE82B27)),
    Red600(Color(0xFFA3000B)),
    Green100(Color(0xFFD8F4DE)),
    Green200(Color(0xFF63E37D)),
    Green300(Color(0xFF3DCA5A)),
    Green400(Color(0xFF17B036)),
    Green500(Color(0xFF128A29)),
    Green600(Color(0xFF055E16));

    /** Returns the entry name passed through [NameFormatter.format]. */
    fun formattedName(): String = NameFormatter.format(name)
}
