package app.filters

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import com.galdavo.mobile.enums.Bed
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

/**
 * The compose filter sections that FilterScreen shows: a tap reports the option it stands for; on a small screen the
 * move-in date's picker shows a month's first day whole.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterSectionsTest {

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): SemanticsNode {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { content() }
        ShadowLooper.idleMainLooper()
        val root = findRoot(activity.window.decorView)
        assertNotNull("compose root", root)
        return root!!.semanticsOwner.unmergedRootSemanticsNode
    }

    private fun findRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun SemanticsNode.find(text: String): SemanticsNode? {
        val texts = config.getOrElseNullable(SemanticsProperties.Text) { null }
        if (texts?.any { it.text == text } == true) return this
        for (child in children) child.find(text)?.let { return it }
        return null
    }

    /** Walks up to the nearest clickable node and clicks it. */
    private fun SemanticsNode.click() {
        var node: SemanticsNode? = this
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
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
}
