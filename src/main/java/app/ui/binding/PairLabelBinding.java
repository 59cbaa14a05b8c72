/*
 * Binds a LinearLayout that must contain two LinearLayout sections and two CustomFontTextViews.
 * bind looks them up in the order leftSection, centerSection, captionText, footerText. The shared
 * id variable tracks the current lookup, so the single throw names the first view it could not
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.ViewIds;

public final class PairLabelBinding {
    private final LinearLayout rootView;

    public final CustomFontTextView captionText;
    public final LinearLayout centerSection;
    public final CustomFontTextView footerText;
    public final LinearLayout leftSection;
    public final LinearLayout root;

    /**
     * The root is passed first and again fourth. captionText and footerText share a type, so
     * swapping them in the call from bind would compile and silently bind the wrong label.
     */
    private PairLabelBinding(
            LinearLayout rootView,
            LinearLayout leftSection,
            LinearLayout centerSection,
            LinearLayout root,
            CustomFontTextView captionText,
            CustomFontTextView footerText) {
        this.rootView = rootView;
        this.leftSection = leftSection;
        this.centerSection = centerSection;
        this.root = root;
        this.captionText = captionText;
        this.footerText = footerText;
    }

    public static PairLabelBinding bind(View rootView) {
        int id = ViewIds.leftSection;
        LinearLayout leftSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (leftSection != null) {
            id = ViewIds.centerSection;
            LinearLayout centerSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (centerSection != null) {
                // The cast sits after the sections and before the text views. A root of another
                // type with both sections present throws ClassCastException even when a text view
                // is absent.
                LinearLayout root = (LinearLayout) rootView;
                id = ViewIds.captionText;
                CustomFontTextView captionText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                if (captionText != null) {
                    id = ViewIds.footerText;
                    CustomFontTextView footerText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                    if (footerText != null) {
                        return new PairLabelBinding(
                                root,
                                leftSection,
                                centerSection,
                                root,
                                captionText,
                                footerText);
                    }
                }
            }
        }
        // For example, with both sections and captionText found but footerText absent, id holds
        // ViewIds.footerText and the message names it.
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
