/*
 * Collects typed references for a LinearLayout that holds a text header, a footer LinearLayout,
 * two ComposeView hosts and two nested sections. Three children are not stored raw: each found
 * view is passed to SimpleTextBinding2.bind, LinearRootBinding.bind or SingleTextBinding.bind, so
 * this binding is built from those smaller ones. The root LinearLayout serves as both rootLayout
 * and body.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ComposeContainerBinding {
    private final LinearLayout rootLayout;

    @NonNull
    public final SimpleTextBinding2 textHeader;

    /**
     * Same object as the root, so changes made through body also affect the view that getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout body;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final ComposeView composeTop;

    @NonNull
    public final ComposeView composeBottom;

    @NonNull
    public final LinearRootBinding leftSection;

    @NonNull
    public final SingleTextBinding rightSection;

    private ComposeContainerBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull SimpleTextBinding2 textHeader,
            @NonNull LinearLayout body,
            @NonNull LinearLayout footer,
            @NonNull ComposeView composeTop,
            @NonNull ComposeView composeBottom,
            @NonNull LinearRootBinding leftSection,
            @NonNull SingleTextBinding rightSection
    ) {
        this.rootLayout = rootLayout;
        this.textHeader = textHeader;
        this.body = body;
        this.footer = footer;
        this.composeTop = composeTop;
        this.composeBottom = composeBottom;
        this.leftSection = leftSection;
        this.rightSection = rightSection;
    }

    @NonNull
    public static ComposeContainerBinding bind(@NonNull View root) {
        int id = ViewIds.compose_text_header;
        View headerRaw = ViewBindings.findChildViewById(root, id);
        if (headerRaw == null) throw missing(root, id);
        // SimpleTextBinding2.bind casts the found view to CustomFontTextView, so the header id
        // must name a view of that class, or a ClassCastException follows.
        SimpleTextBinding2 textHeader = SimpleTextBinding2.bind(headerRaw);

        // The cast comes after the header lookup, so a non-LinearLayout root that also lacks the
        // header fails first with NullPointerException; otherwise it fails here with
        // ClassCastException.
        LinearLayout body = (LinearLayout) root;

        id = ViewIds.compose_footer;
        LinearLayout footer = ViewBindings.findChildViewById(root, id);
        if (footer == null) throw missing(root, id);

        id = ViewIds.compose_top;
        ComposeView composeTop = ViewBindings.findChildViewById(root, id);
        if (composeTop == null) throw missing(root, id);

        id = ViewIds.compose_bottom;
        ComposeView composeBottom = ViewBindings.findChildViewById(root, id);
        if (composeBottom == null) throw missing(root, id);

        id = ViewIds.compose_left_section;
        View leftRaw = ViewBindings.findChildViewById(root, id);
        if (leftRaw == null) throw missing(root, id);
        // The nested binding is built only once its raw view has been found, so whatever
        // LinearRootBinding.bind does runs after this id check and before the right section is
        // looked up.
        LinearRootBinding leftSection = LinearRootBinding.bind(leftRaw);

        id = ViewIds.compose_right_section;
        View rightRaw = ViewBindings.findChildViewById(root, id);
        if (rightRaw == null) throw missing(root, id);
        SingleTextBinding rightSection = SingleTextBinding.bind(rightRaw);

        // body fills both the rootLayout slot and the body slot.
        return new ComposeContainerBinding(
                body, textHeader, body, footer, composeTop, composeBottom, leftSection, rightSection
        );
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    private static NullPointerException missing(@NonNull View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
