/*
 * Builds a 1-by-3 CheckboxGridLayout from attributes in a Robolectric activity and taps its cells
 * to check the checked states and listener calls that each click mode gives. Cells are found by
 * the string tags "0" to "2", which the grid gives by position unless setTags replaces them.
 */
package com.galdavo.mobile.customui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.AttributeSet;

import com.galdavo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The grid of checkboxes used by the filters: cell 0 is the fallback in single-check mode; radio mode keeps one cell. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app class is not in the build yet
public class CheckboxGridLayoutTest {
    private CheckboxGridLayout grid(int mode) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Rows, columns and clickMode come only from this attribute set, so the mode number passed
        // in picks the behaviour under test.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rows, "1").addAttribute(R.attr.columns, "3")
                .addAttribute(R.attr.clickMode, String.valueOf(mode)).build();
        return new CheckboxGridLayout(activity, attrs);
    }

    @Test
    public void singleCheckFallsBackToFirstCell() {
        CheckboxGridLayout grid = grid(0);
        List<Object> tags = new ArrayList<>();
        grid.setOnCheckedChangeListener((layout, views, view, tag, checked) -> tags.add(tag));
        assertTrue(grid.setTexts("Any", "1+", "2+"));
        CustomFontCheckbox any = (CustomFontCheckbox) grid.findViewWithTag("0");
        CustomFontCheckbox two = (CustomFontCheckbox) grid.findViewWithTag("2");
        assertTrue(any.isChecked());
        two.performClick();
        assertFalse(any.isChecked());
        // Unchecking the only checked cell turns cell 0 back on.
        two.performClick();
        assertTrue(any.isChecked());
        // The listener fires only for the tapped cell, twice with tag "2", and not for the
        // fallback changes to cell 0.
        assertEquals(List.of("2", "2"), tags);
    }

    @Test
    public void aCellTaggedNullByItsCallerIsTappedWithoutACrash() {
        CheckboxGridLayout grid = grid(0);
        List<Object> tags = new ArrayList<>();
        grid.setOnCheckedChangeListener((layout, views, view, tag, checked) -> tags.add(tag));
        assertTrue(grid.setTags("Any", null, "2+"));
        grid.getViewList().get(1).performClick();
        // Arrays.asList is used because List.of rejects null elements; the single click gives
        // exactly one callback, carrying the null tag.
        assertEquals(Arrays.asList((Object) null), tags);
    }

    @Test
    public void radioModeKeepsOneCell() {
        CheckboxGridLayout grid = grid(2);
        CustomFontCheckbox one = (CustomFontCheckbox) grid.findViewWithTag("1");
        one.performClick();
        int checked = 0;
        // Counts the checked cells across all three tags; radio mode must leave exactly one, the
        // tapped cell.
        for (String tag : new String[]{"0", "1", "2"}) {
            if (((CustomFontCheckbox) grid.findViewWithTag(tag)).isChecked()) checked++;
        }
        assertEquals(1, checked);
        assertTrue(one.isChecked());
    }
}
