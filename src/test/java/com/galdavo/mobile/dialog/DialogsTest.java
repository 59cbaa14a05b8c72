/*
 * Exercises the three shared dialogs on a bare Robolectric activity. Each test builds a dialog,
 * shows it so the views of its layout can be looked up, clicks a button or row, then checks what
 * the listener wrote down and whether the dialog is still showing. Listeners append to plain
 * lists, so one equality check covers both which callbacks ran and how many times.
 */
package com.galdavo.mobile.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdavo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shared dialogs: a confirmation reports the tapped button and closes; a radio list reports the picked row, and shows a title and Cancel only when given. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A new activity is built for each test, because JUnit makes a fresh test instance per method;
     * setup() takes it through create, start and resume so the dialogs have a live window to
     * attach to.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmationReportsPositiveAndCloses() {
        // Each callback appends a tag, so List.of("yes") later proves that only the positive
        // callback ran, and that it ran once.
        List<String> calls = new ArrayList<>();
        // The empty title argument is what the title_text check below relies on: with no title,
        // that view must not be shown.
        ConfirmationDialog dialog = new ConfirmationDialog(activity, new ConfirmationDialog.ConfirmationDialogListener() {
            @Override public void onDialogPositiveClick() { calls.add("yes"); }
            @Override public void onDialogNegativeClick() { calls.add("no"); }
        }, "", "Delete this search?", "Delete", "Keep");
        // The views are looked up only after show(), because the dialog's content view exists only
        // from that point.
        dialog.show();
        TextView message = dialog.findViewById(R.id.message_text);
        assertEquals("Delete this search?", message.getText().toString());
        assertFalse(dialog.findViewById(R.id.title_text).isShown());
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals(List.of("yes"), calls);
        // Clicking the positive button must both report the click and close the dialog; without
        // the close this assertion fails.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void radioGroupChecksGivenRowAndReportsPickedRow() {
        // The arguments are the rows, the number 2 for the checked row, the title and the negative
        // button text.
        RadioGroupDialog dialog = new RadioGroupDialog(activity, new CharSequence[]{"System", "Light", "Dark"}, 2, "Theme", "Cancel");
        List<Integer> picked = new ArrayList<>();
        // The method reference stores every reported value, and the test reads the last one.
        dialog.setDialogRadioListener(picked::add);
        dialog.show();
        RadioGroup group = dialog.findViewById(R.id.dialogRadioGroup);
        assertEquals(3, group.getChildCount());
        // The checked button's id is expected to equal the number 2 given to the constructor.
        assertEquals(2, group.getCheckedRadioButtonId());
        group.getChildAt(2).performClick();
        // Clicking the child at index 2 is expected to report 3, one more than its index among the
        // group's children.
        assertEquals(3, (int) picked.get(picked.size() - 1));
        dialog.findViewById(R.id.dialogCancel).performClick();
        assertTrue(!dialog.isShowing());
        // without a title and a negative text (the filter's commute dialogs) neither shows
        RadioGroupDialog plain = new RadioGroupDialog(activity, new CharSequence[]{"Now", "Rush hour"}, 1, null, null);
        plain.show();
        // The assertion fails if either view is shown.
        assertFalse(plain.findViewById(R.id.dialogTitle).isShown() || plain.findViewById(R.id.dialogCancel).isShown());
    }

    @Test
    public void editTextDialogShowsTextAndReportsCancel() {
        List<String> calls = new ArrayList<>();
        EditTextDialog dialog = new EditTextDialog(activity, "Name this search", "Save", "Cancel");
        dialog.setEditTextDialogListener(new EditTextDialog.EditTextDialogListener() {
            @Override public void onDialogPositiveClick() { calls.add("save"); }
            @Override public void onDialogNegativeClick() { calls.add("cancel"); }
            @Override public void onTextClick() { calls.add("text"); }
        });
        dialog.show();
        // The text is set after show(), so dialog_edit_text already exists when the setter writes
        // into it.
        dialog.setEditText("Seattle 2 beds");
        assertEquals("Seattle 2 beds", ((TextView) dialog.findViewById(R.id.dialog_edit_text)).getText().toString());
        dialog.findViewById(R.id.dialog_cancel).performClick();
        // Only the negative callback may fire; the text and positive callbacks must stay silent.
        assertEquals(List.of("cancel"), calls);
        assertFalse(dialog.isShowing());
    }
}
