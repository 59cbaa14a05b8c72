/*
 * Wraps an already inflated form layout whose root is a ConstraintLayout holding three edit
 * fields, each paired with a label. The static bind method casts the root and looks up the six
 * children by id in a fixed order. If all of them exist, it hands them to the private constructor;
 * otherwise it throws, naming the first id not found. Callers then read the public fields and use
 * getRoot to place the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galdavo.mobile.customui.CustomFontEditText;
import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class EditFormBinding {
    /**
     * rootLayout and contentLayout always refer to the same object, because bind passes the cast
     * root for both.
     */
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final CustomFontEditText firstInput;
    public final CustomFontTextView firstLabel;
    public final CustomFontEditText secondInput;
    public final CustomFontTextView secondLabel;
    public final CustomFontEditText thirdInput;
    public final CustomFontTextView thirdLabel;

    private EditFormBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, CustomFontEditText firstInput, CustomFontTextView firstLabel, CustomFontEditText secondInput, CustomFontTextView secondLabel, CustomFontEditText thirdInput, CustomFontTextView thirdLabel) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.firstInput = firstInput;
        this.firstLabel = firstLabel;
        this.secondInput = secondInput;
        this.secondLabel = secondLabel;
        this.thirdInput = thirdInput;
        this.thirdLabel = thirdLabel;
    }

    public ConstraintLayout getRootLayout() { return rootLayout; }
    public View getRoot() { return rootLayout; }

    public static EditFormBinding bind(View rootView) {
        // Holds the id of the most recent lookup, so after a break it names exactly the child that
        // was missing.
        int id;

        // Any missing child view leaves the block and reports its id below.
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException rather than the missing-view message.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ViewIds.editFormFirstInput;
            // Each found child is cast to its field type, so a view of another class under the
            // same id throws ClassCastException instead of breaking out.
            CustomFontEditText firstInput = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) { break missingId; }

            id = ViewIds.editFormFirstLabel;
            CustomFontTextView firstLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) { break missingId; }

            id = ViewIds.editFormSecondInput;
            CustomFontEditText secondInput = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) { break missingId; }

            id = ViewIds.editFormSecondLabel;
            CustomFontTextView secondLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) { break missingId; }

            id = ViewIds.editFormThirdInput;
            CustomFontEditText thirdInput = (CustomFontEditText) ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) { break missingId; }

            id = ViewIds.editFormThirdLabel;
            CustomFontTextView thirdLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) { break missingId; }

            return new EditFormBinding(contentLayout, contentLayout, firstInput, firstLabel, secondInput, secondLabel, thirdInput, thirdLabel);
        }
        // Lookups stop at the first miss; for example, if both secondInput and thirdLabel are
        // absent, the message names only the secondInput id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
