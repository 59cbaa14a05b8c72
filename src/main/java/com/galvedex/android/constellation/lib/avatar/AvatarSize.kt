/*
 * Maps each avatar size step to dimension resources for the avatar and its text, a text length
 * count and an optional badge size resource.
 */
package com.galvedex.android.constellation.lib.avatar

import androidx.annotation.DimenRes

import constellation.R

enum class AvatarSize(
    @DimenRes private val avatarSizeRes: Int,
    @DimenRes private val textSize: Int,
    private val avatarTextLength: Int,
    @DimenRes private val badgeSizeRes: Int?
) {
    XS(R.dimen.avatar_dimens_avatar_xs_size,
        R.dimen.avatar_dimens_avatar_xs_text,
    1, null),
    S(
        R.dimen.avatar_dimens_avatar_s_size,
        R.dimen.avatar_dimens_avatar_s_text,
        1, null
    ),
    M(
        R.dimen.avatar_dimens_avatar_m_size,
        R.dimen.avatar_dimens_avatar_m_text,
        1, null
    ),
    /**
     * From L upward the text length is 2 and a badge size is set, while XS, S and M use 1 and
     * null.
     */
    L(
        R.dimen.avatar_dimens_avatar_l_size,
        R.dimen.avatar_dimens_avatar_l_text,
        2, R.dimen.avatar_dimens_avatar_l_badge_size
    ),
    XL(
        R.dimen.avatar_dimens_avatar_xl_size,
        R.dimen.avatar_dimens_avatar_xl_text,
        2, R.dimen.avatar_dimens_avatar_xl_badge_size
    ),
    XXL(
        R.dimen.avatar_dimens_avatar_xxl_size,
        R.dimen.avatar_dimens_avatar_xxl_text,
        2, R.dimen.avatar_dimens_avatar_xxl_badge_size
    );
}
