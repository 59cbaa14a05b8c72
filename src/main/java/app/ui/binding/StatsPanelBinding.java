/*
 * Wraps a LinearLayout panel holding seven text views. bind looks up the first two texts, casts
 * the root, then looks up the remaining five. It builds the binding only if every lookup succeeds;
 * otherwise the first missing id, in that order, is named in the thrown exception. The root is
 * stored in both rootLayout and contentLayout, so callers may use either to reach the panel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import app.res.ViewIds;

import com.galdavo.mobile.customui.CustomFontTextView;

import androidx.viewbinding.ViewBindings;

public final class StatsPanelBinding {
    private final LinearLayout rootLayout;
    public final CustomFontTextView firstText;
    public final CustomFontTextView secondText;
    /**
     * Not a separate child: it is the same object as rootLayout.
     */
    public final LinearLayout contentLayout;
    public final CustomFontTextView thirdText;
    public final CustomFontTextView fourthText;
    public final CustomFontTextView fifthText;
    public final CustomFontTextView sixthText;
    public final CustomFontTextView seventhText;

    private StatsPanelBinding(LinearLayout rootLayout, CustomFontTextView firstText, CustomFontTextView secondText, LinearLayout contentLayout, CustomFontTextView thirdText, CustomFontTextView fourthText, CustomFontTextView fifthText, CustomFontTextView sixthText, CustomFontTextView seventhText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.contentLayout = contentLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    public LinearLayout getRootLayout() { return rootLayout; }
    public View getRoot() { return rootLayout; }

    public static StatsPanelBinding bind(View rootView) {
        // Tracks the current lookup's id; for example, if only fifthText is absent, the first four
        // lookups succeed and the message names the fifth text's id.
        int id;

        // Any missing child view leaves the block and reports its id below.
        missingId: {
            id = ViewIds.statsFirstText;
            CustomFontTextView firstText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) { break missingId; }

            id = ViewIds.statsSecondText;
            CustomFontTextView secondText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) { break missingId; }

            // This cast sits between lookups. With a root that is not a LinearLayout, a missing
            // firstText or secondText still yields the missing-view message; otherwise the
            // ClassCastException comes before thirdText is checked.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = ViewIds.statsThirdText;
            CustomFontTextView thirdText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) { break missingId; }

            id = ViewIds.statsFourthText;
            CustomFontTextView fourthText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) { break missingId; }

            id = ViewIds.statsFifthText;
            CustomFontTextView fifthText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (fifthText == null) { break missingId; }

            id = ViewIds.statsSixthText;
            CustomFontTextView sixthText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (sixthText == null) { break missingId; }

            id = ViewIds.statsSeventhText;
            CustomFontTextView seventhText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (seventhText == null) { break missingId; }

            // The cast root fills both the first and fourth constructor arguments.
            return new StatsPanelBinding(contentLayout, firstText, secondText, contentLayout, thirdText, fourthText, fifthText, sixthText, seventhText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
