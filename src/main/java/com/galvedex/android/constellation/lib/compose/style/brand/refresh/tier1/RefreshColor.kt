package com.galvedex.android.constellation.lib.compose.style.brand.refresh.tier1

import androidx.compose.ui.graphics.Color

/**
 * Definition of Refresh Tier 1 Colors
 *
 * use [color] for color value.
 */
enum class RefreshColor(val color: Color) {
    /** Pure White color */
    White(Color(0xFFFFFFFF)),

    /** Pure Black color */
    Black(Color(0xFF000000)),

    /** Transparent background color */
    Transparent(Color(0x00000000)),

    /** Transparent Black with 15% opacity */
    TransparentBlackA15(Color(0x26000000)),

    /** Transparent Black with 20% opacity */
    TransparentBlackA20(Color(0x33000000)),

    /** Transparent Black with 30% opacity */
    TransparentBlackA30(Color(0x4D000000)),

    /** Transparent Black with 60% opacity */
    TransparentBlackA60(Color(0x99000000)),

    /** Transparent Black with 75% opacity */
    TransparentBlackA75(Color(0xBF000000)),

    /** Transparent White with 30% opacity */
    TransparentWhiteA30(Color(0x4DFFFFFF)),

    /** Transparent White with 60% opacity */
    TransparentWhiteA60(Color(0x99FFFFFF)),

    /** Transparent White with 80% opacity */
    TransparentWhiteA80(Color(0xCCFFFFFF)),

    /** Gray400 with 20% opacity */
    TransparentGray400A20(Color(0x33ADADB6)),

    /** Gray400 with 30% opacity */
    TransparentGray400A30(Color(0x4DADADB6)),

    /** Gray500 with 20% opacity */
    TransparentGray500A20(Color(0x337E7F8E)),

    /** Gray500 with 30% opacity */
    TransparentGray500A30(Color(0x4D7E7F8E)),

    /** Gray600 with 20% opacity */
    TransparentGray600A20(Color(0x33535364)),

    /** Gray600 with 30% opacity */
    TransparentGray600A30(Color(0x4D535364)),

    /** Gray900 with 80% opacity */
    TransparentGray900A80(Color(0xCC212129)),

    /** Gray950 with 20% opacity */
    TransparentGray950A20(Color(0x33111116)),

    /** Gray950 with 30% opacity */
    TransparentGray950A30(Color(0x4D111116)),

    /** Illustration tone color */
    IllustrationTone100(Color(0xFFFFFFFF)),

    // Aqua base colors
    Aqua50(Color(0xFFEEFBFE)),
    /**
     * Each hue runs from step 50 to 950 in eleven steps, light to dark. Aqua50 EEFBFE is the
     * lightest and Aqua950 001A20 the darkest.
     */
    Aqua100(Color(0xFFD3F6FD)),
    Aqua200(Color(0xFFA2ECFA)),
    Aqua300(Color(0xFF73E4F9)),
    Aqua400(Color(0xFF00C3DC)),
    Aqua500(Color(0xFF009AAE)),
    Aqua600(Color(0xFF005D6E)),
    Aqua700(Color(0xFF00434D)),
    Aqua800(Color(0xFF00343F)),
    Aqua900(Color(0xFF00272F)),
    Aqua950(Color(0xFF001A20)),

    // Blue base colors
    Blue50(Color(0xFFF4F9FF)),
    Blue100(Color(0xFFE2F0FF)),
    Blue200(Color(0xFFC5E2FF)),
    Blue300(Color(0xFF9ACDFF)),
    Blue400(Color(0xFF65B4FF)),
    Blue500(Color(0xFF3574FF)),
    Blue600(Color(0xFF0041D9)),
    Blue700(Color(0xFF0033AB)),
    Blue800(Color(0xFF002788)),
    Blue900(Color(0xFF001962)),
    Blue950(Color(0xFF000E42)),

    // Gray base colors
    Gray50(Color(0xFFF7F7F7)),
    Gray100(Color(0xFFEEEEF0)),
    Gray200(Color(0xFFDDDDE1)),
    Gray300(Color(0xFFCDCDD3)),
    /**
     * This RGB, ADADB6, is reused by TransparentGray400A20 (alpha 0x33, 51/255, 20%) and
     * TransparentGray400A30 (alpha 0x4D, 30%), so edit them together.
     */
    Gray400(Color(0xFFADADB6)),
    /**
     * This RGB, 7E7F8E, is reused by both TransparentGray500 entries.
     */
    Gray500(Color(0xFF7E7F8E)),
    /**
     * This RGB, 535364, is reused by both TransparentGray600 entries.
     */
    Gray600(Color(0xFF535364)),
    Gray700(Color(0xFF393945)),
    Gray800(Color(0xFF2A2A33)),
    /**
     * This RGB, 212129, is reused by TransparentGray900A80 at alpha 0xCC, which is 204/255, 80%.
     */
    Gray900(Color(0xFF212129)),
    /**
     * This RGB, 111116, is reused by both TransparentGray950 entries.
     */
    Gray950(Color(0xFF111116)),

    // Green base colors
    Green50(Color(0xFFF1FDEC)),
    Green100(Color(0xFFDAFACE)),
    Green200(Color(0xFFC1F7AC)),
    Green300(Color(0xFF9FF17B)),
    Green400(Color(0xFF68C952)),
    Green500(Color(0xFF46A130)),
    Green600(Color(0xFF196100)),
    Green700(Color(0xFF114A00)),
    Green800(Color(0xFF0B3800)),
    Green900(Color(0xFF062A00)),
    Green950(Color(0xFF031C00)),

    // Orange base colors
    Orange50(Color(0xFFFFF6F3)),
    Orange100(Color(0xFFFFE9E3)),
    Orange200(Color(0xFFFFD7CA)),
    Orange300(Color(0xFFFFC0AB)),
    Orange400(Color(0xFFFFA385)),
    Orange500(Color(0xFFFF4D29)),
    Orange600(Color(0xFFD03C0B)),
    Orange700(Color(0xFF7D2103)),
    Orange800(Color(0xFF561200)),
    Orange900(Color(0xFF410B00)),
    Orange950(Color(0xFF2E0600)),

    // Purple base colors
    Purple50(Color(0xFFFCF6FF)),
    Purple100(Color(0xFFF7E3FF)),
    Purple200(Color(0xFFF0CBFF)),
    Purple300(Color(0xFFE6A8FF)),
    Purple400(Color(0xFFC67EFF)),
    Purple500(Color(0xFF891EFA)),
    Purple600(Color(0xFF6000B6)),
    Purple700(Color(0xFF4A008E)),
    Purple800(Color(0xFF3B0470)),
    Purple900(Color(0xFF290053)),
    Purple950(Color(0xFF180036)),

    // Red base colors
    Red50(Color(0xFFFFF6F6)),
    Red100(Color(0xFFFFE8E8)),
    Red200(Color(0xFFFFD1D0)),
    Red300(Color(0xFFFFBAB1)),
    Red400(Color(0xFFFF7F73)),
    Red500(Color(0xFFFA3D45)),
    Red600(Color(0xFFAC001E)),
    Red700(Color(0xFF7C001C)),
    Red800(Color(0xFF5A0514)),
    Red900(Color(0xFF46000C)),
    Red950(Color(0xFF320004)),

    // Teal base colors
    Teal50(Color(0xFFEAFDFA)),
    Teal100(Color(0xFFCEFDF5)),
    Teal200(Color(0xFF9FFCEE)),
    Teal300(Color(0xFF61F7E3)),
    Teal400(Color(0xFF2DCFBC)),
    Teal500(Color(0xFF21A495)),
    Teal600(Color(0xFF136F65)),
    Teal700(Color(0xFF0A4A43)),
    Teal800(Color(0xFF053630)),
    Teal900(Color(0xFF032823)),
    Teal950(Color(0xFF021B17)),

    // Yellow base colors
    Yellow50(Color(0xFFFFF8EA)),
    Yellow100(Color(0xFFFFECC9)),
    Yellow200(Color(0xFFFFD88E)),
    Yellow300(Color(0xFFFFC752)),
    Yellow400(Color(0xFFF2B100)),
    Yellow500(Color(0xFFF08B00)),
    Yellow600(Color(0xFF8B3F00)),
    Yellow700(Color(0xFF5F2900)),
    Yellow800(Color(0xFF4C1F00)),
    Yellow900(Color(0xFF2F1100)),
    Yellow950(Color(0xFF210A00)),
}
