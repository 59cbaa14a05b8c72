package app.filters

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.LocalApi
import com.galdavo.mobile.activity.compose.FilterComposeActivity
import com.galdavo.mobile.enums.Bed
import com.galdavo.mobile.filter.MobileListingFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The compose filter sections that FilterScreen shows: a tap reports the option it stands for, a slider's stop its
 * whole value; on a small screen the move-in date's picker shows a month's first day whole.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterSectionsTest {
    private lateinit var window: View

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): SemanticsNode {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        window = activity.window.decorView
        ShadowLooper.idleMainLooper()
        val root = findRoot(window)
        assertNotNull("compose root", root)
        return root!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /** The first node, this or under it, that matches. */
    private fun SemanticsNode.first(matches: (SemanticsNode) -> Boolean): SemanticsNode? =
        if (matches(this)) this else children.firstNotNullOfOrNull { it.first(matches) }

    private fun SemanticsNode.find(text: String) =
        first { node -> node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.any { it.text == text } == true }

    /** Walks up to the nearest clickable node and clicks it. */
    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }

    private fun SemanticsNode.tagged(tag: String) = first { it.config.getOrElseNullable(SemanticsProperties.TestTag) { null } == tag }

    private fun SemanticsNode.firstThumb(below: Float = 0f) =
        first { SemanticsProperties.ProgressBarRangeInfo in it.config && it.boundsInWindow.top >= below }

    /** A finger on the first slider's track, put down, moved and lifted at these fractions of the track's width. */
    private fun SemanticsNode.slideAlong(vararg fractions: Float) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // frames run: the layout settles
        val thumb = firstThumb()!!
        val track = thumb.parent!!.boundsInWindow
        val y = thumb.boundsInWindow.center.y
        val t = SystemClock.uptimeMillis()
        for ((i, f) in (fractions.toList() + fractions.last()).withIndex()) {
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == fractions.size) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * i, action, track.left + track.width * f, y, 0))
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun bedsButtonsReportTheTappedBedAndShowRangeLabels() {
        var picked: Bed? = null
        val root = show {
            BedsFilterSegmentedButtons(listOf(null, Bed.ONE, Bed.TWO), null, { picked = it })
        }
        root.find("2+")!!.click()
        assertEquals(Bed.TWO, picked)
    }

    @Test
    fun bedsButtonsInExactModeDropThePlus() {
        val root = show {
            BedsFilterSegmentedButtons(listOf(Bed.ONE, Bed.TWO), Bed.ONE, {}, useExactNoOfBeds = "true")
        }
        assertNotNull(root.find(Bed.TWO.label))
        assertEquals(null, root.find(Bed.TWO.label + "+"))
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun moveInDatePickerShowsTheFirstOfTheMonthWholeOnASmallScreen() {
        val first = LocalDate.now().plusMonths(1).withDayOfMonth(1) // the picker opens on the set date's month
        var picked: String? = null
        show { MoveInDateSection(selectedDate = first.plusDays(14).toString()) { _, end -> picked = end } }
            .find(first.plusDays(14).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))!!.click()
        val dialog = findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val day = dialog.find(first.format(DateTimeFormatter.ofPattern("EEEE, MMMM d, yyyy", Locale.getDefault())))!!
        assertTrue(day.layoutInfo.height > 0 && day.boundsInRoot.height == day.layoutInfo.height.toFloat())
        day.click()
        dialog.find("OK")!!.click()
        assertEquals(first.toString(), picked)
    }

    /** The screen shows and sends a slider's price in whole dollars (toInt): a tap between stops gives the stop's. */
    @Test
    fun priceSliderTapBetweenStopsReportsTheStop() {
        var picked = 0f..10000f
        val root = show { PriceFilterRangeSlider(0.0..10000.0, { picked = it }, {}, 0.0..10000.0) }
        root.slideAlong(0.2916f)
        assertEquals(0, picked.start.toInt() % 50)
    }

    @Test
    fun squareFootageSliderTapBetweenStopsReportsTheStop() {
        var picked = 0.0..10000.0
        val root = show { SquareFootageFilterRangeSlider(label = "", value = 0.0..10000.0, onValueChange = { picked = it }, onValueChangeFinished = {}, valueRange = 0.0..10000.0) }
        root.slideAlong(0.2916f)
        assertEquals(0, picked.start.toInt() % 50)
    }

    private fun openFilterScreen(api: LocalApi): SemanticsNode {
        val activity = Robolectric.buildActivity(FilterComposeActivity::class.java,
            Intent().putExtra("mobileListingFilter", MobileListingFilter())).setup().get()
        window = activity.window.decorView
        api.await("/listing/byCoordsV2")
        return findRoot(window)!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun SemanticsNode.field(tag: String) = tagged(tag)!!.config[SemanticsProperties.EditableText].text

    private fun LocalApi.lastCount() = requests.last { "/listing/byCoordsV2" in it }

    /** The screen's price slider: a drag sends the price that Min shows. */
    @Test
    @Config(application = GaldaVoApplication::class)
    fun priceDragSendsThePriceMinShows() {
        LocalApi().answer("/listing/byCoordsV2", COUNT).use { api ->
            val root = openFilterScreen(api)
            root.slideAlong(0f, 0.1f, 0.2f, 0.3f)
            LocalApi.waitFor { "lowPrice=" in api.lastCount() }
            assertTrue(api.lastCount(), "lowPrice=${root.field("low_price_input")}&" in api.lastCount())
        }
    }

    /** The slider's ends mean no bound: the Max thumb dragged and brought back to its end leaves Max as empty as the filter's maximum. */
    @Test
    @Config(application = GaldaVoApplication::class)
    fun priceThumbBroughtBackToItsEndLeavesMaxEmpty() {
        LocalApi().answer("/listing/byCoordsV2", COUNT).use { api ->
            val root = openFilterScreen(api)
            root.slideAlong(0.99f, 0.9f, 0.8f, 0.9f, 1f)
            assertEquals("", root.field("high_price_input"))
        }
    }

    /** The square footage slider (a tall screen shows it whole): a drag sends the size its label shows. */
    @Test
    @Config(application = GaldaVoApplication::class, qualifiers = "h2400dp")
    fun squareFootageDragSendsTheSizeItsLabelShows() {
        LocalApi().answer("/listing/byCoordsV2", COUNT).use { api ->
            val root = openFilterScreen(api)
            root.firstThumb(below = root.find("Any size")!!.boundsInWindow.bottom)!!.slideAlong(0f, 0.1f, 0.2f, 0.3f)
            LocalApi.waitFor { "minSqft=" in api.lastCount() }
            val sent = Regex("minSqft=(\\d+)").find(api.lastCount())?.groupValues?.get(1)
            assertNotNull(api.lastCount(), root.find("$sent sq ft and up"))
        }
    }

    private companion object {
        const val COUNT = "{\"success\":true,\"data\":{\"numListingsAvailable\":7,\"buildings\":[]}}"
    }

    /** On a first launch (no bed mode stored yet) a filter with no beds, which means any, opens the screen. */
    @Test
    @Config(application = GaldaVoApplication::class)
    fun aFilterWithNoBedsOpensTheScreen() {
        LocalApi().answer("/listing/byCoordsV2", COUNT).use { api ->
            val activity = Robolectric.buildActivity(FilterComposeActivity::class.java,
                Intent().putExtra("mobileListingFilter", MobileListingFilter().apply { beds.clear() })).setup().get()
            api.await("/listing/byCoordsV2")
            assertNotNull(findRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.find("Any size"))
        }
    }

    /** East and west of UTC the picker opens on the set day, and OK reports that day. */
    @Test
    fun moveInDateKeepsItsDayEastAndWestOfUtc() {
        val zone = TimeZone.getDefault()
        val date = LocalDate.now().plusMonths(1).withDayOfMonth(15)
        try {
            for (id in listOf("Asia/Tokyo", "America/Los_Angeles")) {
                TimeZone.setDefault(TimeZone.getTimeZone(id))
                var picked: String? = null
                show { MoveInDateSection(selectedDate = date.toString()) { _, end -> picked = end } }
                    .find(date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")))!!.click()
                findRoot(ShadowDialog.getLatestDialog().window!!.decorView)!!.semanticsOwner.unmergedRootSemanticsNode.find("OK")!!.click()
                assertEquals(id, date.toString(), picked)
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
