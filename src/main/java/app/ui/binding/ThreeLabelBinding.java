/*
 * Binds a LinearLayout holding three CustomFontTextViews under ViewIds.firstLabel,
 * ViewIds.secondLabel and ViewIds.thirdLabel. bind requires all three in that order and throws
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.ViewIds;

public final class ThreeLabelBinding {
    private final LinearLayout rootView;

    /**
     * Same object as rootView; both come from the single cast in bind.
     */
    public final LinearLayout container;
    public final CustomFontTextView firstLabel;
    public final CustomFontTextView secondLabel;
    public final CustomFontTextView thirdLabel;

    /**
     * The three labels share one type, so swapping them in the call from bind would compile and
     * silently bind the wrong views.
     */
    private ThreeLabelBinding(
            LinearLayout rootView,
            CustomFontTextView firstLabel,
            CustomFontTextView secondLabel,
            CustomFontTextView thirdLabel,
            LinearLayout container) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.container = container;
    }

    public static ThreeLabelBinding bind(View rootView) {
        int id = ViewIds.firstLabel;
        CustomFontTextView firstLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (firstLabel != null) {
            id = ViewIds.secondLabel;
            CustomFontTextView secondLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabel != null) {
                id = ViewIds.thirdLabel;
                CustomFontTextView thirdLabel = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                if (thirdLabel != null) {
                    // The cast happens only after all three labels exist, so an absent label is
                    // reported as NullPointerException even when the root is not a LinearLayout.
                    LinearLayout container = (LinearLayout) rootView;
                    return new ThreeLabelBinding(
                            container,
                            firstLabel,
                            secondLabel,
                            thirdLabel,
                            container);
                }
            }
        }
        // For example, with firstLabel found but secondLabel absent, id holds ViewIds.secondLabel,
        // and thirdLabel is never looked up.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public LinearLayout getRootLayout() {
        return rootView;
    }

    /**
     * Public view accessor.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
