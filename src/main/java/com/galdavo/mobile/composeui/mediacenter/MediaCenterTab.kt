/*
 * Lists the three media center tabs, each paired with its title string resource id.
 */
package com.galdavo.mobile.composeui.mediacenter

import app.res.StringIds

enum class MediaCenterTab(val titleResId: Int) {
    PHOTOS(StringIds.tpl_media_center_tab_photos),
    VIDEOS(StringIds.tpl_media_center_tab_videos),
    TOUR_3D(StringIds.tpl_media_center_tab_3d)
}
