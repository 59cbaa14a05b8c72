/*
 * Holds typed references to the views of the filter panel layout, whose root is a ScrollView.
 * inflate creates the layout from LayoutIds.filterPanel and passes its root to bind. bind looks up
 * each required child by ID in a fixed order and stops at the first missing one, throwing
 * NullPointerException with that ID's resource name. The result exposes a toggle section plus
 * three more sections (rows, dividers, texts and checkboxes) as public final fields, set once in
 * the private constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.galdavo.mobile.customui.CustomFontCheckbox;
import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.LayoutIds;
import app.res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor means instances come only from bind, so every field is non-null whenever
 * a binding exists.
 */
public final class FilterPanelBinding {
    /**
     * The root passed to bind, cast to ScrollView; it is private and is read through getScrollView
     * or getRoot.
     */
    @NonNull
    private final ScrollView rootScroll;

    /**
     * The switch under ViewIds.toggle is the first lookup in bind, so a layout that lacks every
     * required view reports this ID.
     */
    @NonNull
    public final SwitchCompat toggle;

    /**
     * Container of the toggle section, looked up right after the switch.
     */
    @NonNull
    public final RelativeLayout toggleRow;

    /**
     * Typed as plain View, so any view class under ViewIds.toggleDivider satisfies the lookup.
     */
    @NonNull
    public final View toggleDivider;

    /**
     * Title of the toggle section; the subtitle below is looked up immediately after it.
     */
    @NonNull
    public final CustomFontTextView toggleTitle;

    @NonNull
    public final CustomFontTextView toggleSubtitle;

    /**
     * Only the toggle section has a LinearLayout group among the bound views, and the three
     * checkboxes below are still looked up from the root, not from this group.
     */
    @NonNull
    public final LinearLayout checkboxGroup;

    /**
     * First of the toggle section's three checkboxes; the second and third follow in that order in
     * bind.
     */
    @NonNull
    public final CustomFontCheckbox firstCheckbox;

    @NonNull
    public final CustomFontCheckbox secondCheckbox;

    @NonNull
    public final CustomFontCheckbox thirdCheckbox;

    /**
     * Section 2 repeats the toggle section's row, divider, title and subtitle, but it has no
     * switch and no bound group around its three checkboxes.
     */
    @NonNull
    public final RelativeLayout section2Row;

    @NonNull
    public final View section2Divider;

    @NonNull
    public final CustomFontTextView section2Title;

    @NonNull
    public final CustomFontTextView section2Subtitle;

    /**
     * Section 2's checkboxes come after its title and subtitle in the lookup order.
     */
    @NonNull
    public final CustomFontCheckbox section2FirstCheckbox;

    @NonNull
    public final CustomFontCheckbox section2SecondCheckbox;

    @NonNull
    public final CustomFontCheckbox section2ThirdCheckbox;

    /**
     * Section 3 binds three text views and three checkboxes besides its row and divider, and it
     * has no title or subtitle fields.
     */
    @NonNull
    public final RelativeLayout section3Row;

    @NonNull
    public final View section3Divider;

    /**
     * Section 3's three texts are looked up before its three checkboxes.
     */
    @NonNull
    public final CustomFontTextView section3FirstText;

    @NonNull
    public final CustomFontTextView section3SecondText;

    @NonNull
    public final CustomFontTextView section3ThirdText;

    /**
     * Section 3's checkboxes are the last views looked up for that section.
     */
    @NonNull
    public final CustomFontCheckbox section3FirstCheckbox;

    @NonNull
    public final CustomFontCheckbox section3SecondCheckbox;

    @NonNull
    public final CustomFontCheckbox section3ThirdCheckbox;

    /**
     * Section 4 binds a row, a divider and three texts, but no checkboxes.
     */
    @NonNull
    public final RelativeLayout section4Row;

    @NonNull
    public final View section4Divider;

    /**
     * Section 4's texts are looked up first, second, third; the third is the final lookup in bind.
     */
    @NonNull
    public final CustomFontTextView section4FirstText;

    @NonNull
    public final CustomFontTextView section4SecondText;

    @NonNull
    public final CustomFontTextView section4ThirdText;

    /**
     * Takes the views in the same order bind finds them and stores each one without checks of its
     * own, relying on bind to pass only non-null views.
     */
    private FilterPanelBinding(@NonNull ScrollView rootScroll, @NonNull SwitchCompat toggle,
                               @NonNull RelativeLayout toggleRow, @NonNull View toggleDivider,
                               @NonNull CustomFontTextView toggleTitle,
                               @NonNull CustomFontTextView toggleSubtitle,
                               @NonNull LinearLayout checkboxGroup,
                               @NonNull CustomFontCheckbox firstCheckbox,
                               @NonNull CustomFontCheckbox secondCheckbox,
                               @NonNull CustomFontCheckbox thirdCheckbox,
                               @NonNull RelativeLayout section2Row, @NonNull View section2Divider,
                               @NonNull CustomFontTextView section2Title,
                               @NonNull CustomFontTextView section2Subtitle,
                               @NonNull CustomFontCheckbox section2FirstCheckbox,
                               @NonNull CustomFontCheckbox section2SecondCheckbox,
                               @NonNull CustomFontCheckbox section2ThirdCheckbox,
                               @NonNull RelativeLayout section3Row, @NonNull View section3Divider,
                               @NonNull CustomFontTextView section3FirstText,
                               @NonNull CustomFontTextView section3SecondText,
                               @NonNull CustomFontTextView section3ThirdText,
                               @NonNull CustomFontCheckbox section3FirstCheckbox,
                               @NonNull CustomFontCheckbox section3SecondCheckbox,
                               @NonNull CustomFontCheckbox section3ThirdCheckbox,
                               @NonNull RelativeLayout section4Row, @NonNull View section4Divider,
                               @NonNull CustomFontTextView section4FirstText,
                               @NonNull CustomFontTextView section4SecondText,
                               @NonNull CustomFontTextView section4ThirdText) {
        // Only references are stored, so the binding and the inflated view tree share the same
        // view objects.
        this.rootScroll = rootScroll;
        this.toggle = toggle;
        this.toggleRow = toggleRow;
        this.toggleDivider = toggleDivider;
        this.toggleTitle = toggleTitle;
        this.toggleSubtitle = toggleSubtitle;
        this.checkboxGroup = checkboxGroup;
        this.firstCheckbox = firstCheckbox;
        this.secondCheckbox = secondCheckbox;
        this.thirdCheckbox = thirdCheckbox;
        this.section2Row = section2Row;
        this.section2Divider = section2Divider;
        this.section2Title = section2Title;
        this.section2Subtitle = section2Subtitle;
        this.section2FirstCheckbox = section2FirstCheckbox;
        this.section2SecondCheckbox = section2SecondCheckbox;
        this.section2ThirdCheckbox = section2ThirdCheckbox;
        this.section3Row = section3Row;
        this.section3Divider = section3Divider;
        this.section3FirstText = section3FirstText;
        this.section3SecondText = section3SecondText;
        this.section3ThirdText = section3ThirdText;
        this.section3FirstCheckbox = section3FirstCheckbox;
        this.section3SecondCheckbox = section3SecondCheckbox;
        this.section3ThirdCheckbox = section3ThirdCheckbox;
        this.section4Row = section4Row;
        this.section4Divider = section4Divider;
        this.section4FirstText = section4FirstText;
        this.section4SecondText = section4SecondText;
        this.section4ThirdText = section4ThirdText;
    }

    @NonNull
    public ScrollView getScrollView() {
        // Returns the same object as getRoot, typed as ScrollView.
        return rootScroll;
    }

    @NonNull
    public View getRoot() {
        // The binding's root is the ScrollView itself, so adding this root to a parent adds the
        // whole panel.
        return getScrollView();
    }

    @NonNull
    public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root is not attached to any view tree, and the caller must
        // add it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the call returns the layout's
        // own root rather than the parent; parent only supplies layout parameters, and attaching
        // happens through addView afterward.
        View root = inflater.inflate(LayoutIds.filterPanel, parent, false);
        // attachToParent true needs a non-null parent, or addView below throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view still throws while the root is already
        // inside parent.
        return bind(root);
    }

    @NonNull
    public static FilterPanelBinding bind(@NonNull View rootView) {
        // viewId always holds the ID of the lookup in progress, so when a lookup returns null, the
        // code after the nested ifs still knows which view was missing.
        int viewId = ViewIds.toggle;

        // findChildViewById is generic, so its result is cast to the declared variable type, and a
        // view of another class under this ID throws ClassCastException instead of returning null.
        SwitchCompat toggle = ViewBindings.findChildViewById(rootView, viewId);
        if (toggle != null) {
            // Each success moves viewId to the next ID before that lookup; for example, a found
            // switch with a missing row leaves viewId equal to ViewIds.toggleRow for the error
            // message.
            viewId = ViewIds.toggleRow;
            RelativeLayout toggleRow = ViewBindings.findChildViewById(rootView, viewId);
            if (toggleRow != null) {
                // Divider lookups assign to View, so unlike the typed lookups they cannot fail on
                // the view's class; only absence stops them.
                viewId = ViewIds.toggleDivider;
                View toggleDivider = ViewBindings.findChildViewById(rootView, viewId);
                if (toggleDivider != null) {
                    viewId = ViewIds.toggleTitle;
                    CustomFontTextView toggleTitle = ViewBindings.findChildViewById(rootView, viewId);
                    if (toggleTitle != null) {
                        viewId = ViewIds.toggleSubtitle;
                        CustomFontTextView toggleSubtitle = ViewBindings.findChildViewById(rootView, viewId);
                        if (toggleSubtitle != null) {
                            viewId = ViewIds.checkboxGroup;
                            // Lookups search under rootView regardless of nesting in the layout,
                            // so only the order of these statements decides which missing view is
                            // reported.
                            LinearLayout checkboxGroup = ViewBindings.findChildViewById(rootView, viewId);
                            if (checkboxGroup != null) {
                                viewId = ViewIds.firstCheckbox;
                                CustomFontCheckbox firstCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                if (firstCheckbox != null) {
                                    viewId = ViewIds.secondCheckbox;
                                    CustomFontCheckbox secondCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                    if (secondCheckbox != null) {
                                        viewId = ViewIds.thirdCheckbox;
                                        CustomFontCheckbox thirdCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                        if (thirdCheckbox != null) {
                                            // Section 2 lookups start only after all
                                            // toggle-section views are found; if a toggle checkbox
                                            // and a section 2 view are both missing, only the
                                            // toggle checkbox is reported.
                                            viewId = ViewIds.section2Row;
                                            RelativeLayout section2Row = ViewBindings.findChildViewById(rootView, viewId);
                                            if (section2Row != null) {
                                                viewId = ViewIds.section2Divider;
                                                View section2Divider = ViewBindings.findChildViewById(rootView, viewId);
                                                if (section2Divider != null) {
                                                    viewId = ViewIds.section2Title;
                                                    CustomFontTextView section2Title = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (section2Title != null) {
                                                        viewId = ViewIds.section2Subtitle;
                                                        CustomFontTextView section2Subtitle = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (section2Subtitle != null) {
                                                            viewId = ViewIds.section2FirstCheckbox;
                                                            CustomFontCheckbox section2FirstCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (section2FirstCheckbox != null) {
                                                                viewId = ViewIds.section2SecondCheckbox;
                                                                CustomFontCheckbox section2SecondCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (section2SecondCheckbox != null) {
                                                                    viewId = ViewIds.section2ThirdCheckbox;
                                                                    CustomFontCheckbox section2ThirdCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (section2ThirdCheckbox != null) {
                                                                        // Reordering these statements would change which ID
                                                                        // a broken layout reports, since only the first
                                                                        // missing view is named.
                                                                        viewId = ViewIds.section3Row;
                                                                        RelativeLayout section3Row = ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (section3Row != null) {
                                                                            viewId = ViewIds.section3Divider;
                                                                            View section3Divider = ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (section3Divider != null) {
                                                                                viewId = ViewIds.section3FirstText;
                                                                                CustomFontTextView section3FirstText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (section3FirstText != null) {
                                                                                    viewId = ViewIds.section3SecondText;
                                                                                    CustomFontTextView section3SecondText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (section3SecondText != null) {
                                                                                        viewId = ViewIds.section3ThirdText;
                                                                                        CustomFontTextView section3ThirdText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (section3ThirdText != null) {
                                                                                            viewId = ViewIds.section3FirstCheckbox;
                                                                                            CustomFontCheckbox section3FirstCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (section3FirstCheckbox != null) {
                                                                                                viewId = ViewIds.section3SecondCheckbox;
                                                                                                CustomFontCheckbox section3SecondCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (section3SecondCheckbox != null) {
                                                                                                    viewId = ViewIds.section3ThirdCheckbox;
                                                                                                    CustomFontCheckbox section3ThirdCheckbox = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (section3ThirdCheckbox != null) {
                                                                                                        // Section 4 has no checkboxes, so its chain ends
                                                                                                        // with the third text.
                                                                                                        viewId = ViewIds.section4Row;
                                                                                                        RelativeLayout section4Row = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                        if (section4Row != null) {
                                                                                                            viewId = ViewIds.section4Divider;
                                                                                                            View section4Divider = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                            if (section4Divider != null) {
                                                                                                                viewId = ViewIds.section4FirstText;
                                                                                                                CustomFontTextView section4FirstText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                if (section4FirstText != null) {
                                                                                                                    viewId = ViewIds.section4SecondText;
                                                                                                                    CustomFontTextView section4SecondText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                    if (section4SecondText != null) {
                                                                                                                        viewId = ViewIds.section4ThirdText;
                                                                                                                        CustomFontTextView section4ThirdText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                        if (section4ThirdText != null) {
                                                                                                                            // Reached only when all 29 lookups succeed; the cast
                                                                                                                            // of the root to ScrollView throws
                                                                                                                            // ClassCastException if the layout root is another
                                                                                                                            // view type.
                                                                                                                            return new FilterPanelBinding(
                                                                                                                                    (ScrollView) rootView,
                                                                                                                                    toggle, toggleRow, toggleDivider,
                                                                                                                                    toggleTitle, toggleSubtitle,
                                                                                                                                    checkboxGroup, firstCheckbox,
                                                                                                                                    secondCheckbox, thirdCheckbox,
                                                                                                                                    section2Row, section2Divider,
                                                                                                                                    section2Title,
                                                                                                                                    section2Subtitle,
                                                                                                                                    section2FirstCheckbox,
                                                                                                                                    section2SecondCheckbox,
                                                                                                                                    section2ThirdCheckbox,
                                                                                                                                    section3Row, section3Divider,
                                                                                                                                    section3FirstText,
                                                                                                                                    section3SecondText,
                                                                                                                                    section3ThirdText,
                                                                                                                                    section3FirstCheckbox,
                                                                                                                                    section3SecondCheckbox,
                                                                                                                                    section3ThirdCheckbox,
                                                                                                                                    section4Row, section4Divider,
                                                                                                                                    section4FirstText,
                                                                                                                                    section4SecondText,
                                                                                                                                    section4ThirdText);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null, with viewId still holding that view's ID;
        // getResourceName turns the ID into the full resource name used in the message, so a
        // missing section2Title is reported by its own name.
        String missingId = rootView.getResources().getResourceName(viewId);
        // The unchecked NullPointerException propagates out of inflate as well, since inflate
        // returns bind's result directly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
