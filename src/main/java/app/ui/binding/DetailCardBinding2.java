/*
 * Gathers typed references to the rows, icons and labels of a detail card whose root is a
 * LinearLayout, so the caller can fill them in through public final fields. bind resolves
 * thirty-four child ids in a fixed sequence, each followed by a null check that throws a
 * NullPointerException naming the id. It then passes all results by position to the private
 * constructor. The root is not looked up: it is cast and used for both rootLayout and rightPanel.
 * Every lookup searches the whole tree under the root, so any grouping, such as an icon belonging
 * to its row, comes from the layout and not from this code.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.galdavo.mobile.customui.CustomFontTextView;

public final class DetailCardBinding2 {
    /**
     * Same object as rightPanel, since both come from casting the root in bind.
     */
    private final LinearLayout rootLayout;

    /**
     * The first id bind looks up, so a root lacking it fails before any other lookup, including
     * the root cast.
     */
    @NonNull
    public final CustomFontTextView titleText;

    /**
     * Located by its own id, like every field here; topIcon and topLabel are not searched for
     * inside it, so they bind wherever they sit under the root.
     */
    @NonNull
    public final RelativeLayout topRow;

    @NonNull
    public final ImageView topIcon;

    @NonNull
    public final CustomFontTextView topLabel;

    @NonNull
    public final CustomFontTextView valueOneText;

    @NonNull
    public final CustomFontTextView valueTwoText;

    @NonNull
    public final CustomFontTextView valueThreeText;

    @NonNull
    public final RelativeLayout midRow;

    @NonNull
    public final ImageView midIcon;

    @NonNull
    public final CustomFontTextView midLabel;

    @NonNull
    public final CustomFontTextView midValue;

    /**
     * A child found by id, whereas rightPanel is not looked up at all.
     */
    @NonNull
    public final LinearLayout leftPanel;

    /**
     * The root itself: bind casts the view it receives and stores it both here and in rootLayout,
     * so rightPanel and getRootLayout() are the same object.
     */
    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final RelativeLayout bottomRow;

    @NonNull
    public final CustomFontTextView bottomLabel;

    @NonNull
    public final RelativeLayout extraRow;

    @NonNull
    public final ImageView extraIcon;

    @NonNull
    public final CustomFontTextView extraLabel;

    @NonNull
    public final CustomFontTextView extraValue;

    @NonNull
    public final CustomFontTextView detailOne;

    @NonNull
    public final CustomFontTextView detailTwo;

    @NonNull
    public final CustomFontTextView detailThree;

    @NonNull
    public final ImageView detailIcon;

    @NonNull
    public final CustomFontTextView detailLabel;

    @NonNull
    public final RelativeLayout footerRow;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final CustomFontTextView footerLabelOne;

    @NonNull
    public final CustomFontTextView footerLabelTwo;

    @NonNull
    public final ImageView footerImageTwo;

    /**
     * Typed as plain View, so any view class with this id is accepted, unlike the neighbouring
     * fields, whose assignments cast to ImageView or CustomFontTextView.
     */
    @NonNull
    public final View footerDivider;

    @NonNull
    public final CustomFontTextView footerTextOne;

    /**
     * A separate RelativeLayout from bottomRow with its own id; bottomLabel is bound next to
     * bottomRow, while bottomIcon, bottomTextOne and bottomTextTwo are bound after this one.
     */
    @NonNull
    public final RelativeLayout bottomBar;

    @NonNull
    public final ImageView bottomIcon;

    @NonNull
    public final CustomFontTextView bottomTextOne;

    @NonNull
    public final CustomFontTextView bottomTextTwo;

    /**
     * Thirty-six parameters, many of the same type, matched only by position, so the argument
     * order in bind must follow this list exactly; swapping two CustomFontTextView arguments still
     * compiles.
     */
    private DetailCardBinding2(
            @NonNull LinearLayout rootLayout,
            @NonNull CustomFontTextView titleText,
            @NonNull RelativeLayout topRow,
            @NonNull ImageView topIcon,
            @NonNull CustomFontTextView topLabel,
            @NonNull CustomFontTextView valueOneText,
            @NonNull CustomFontTextView valueTwoText,
            @NonNull CustomFontTextView valueThreeText,
            @NonNull RelativeLayout midRow,
            @NonNull ImageView midIcon,
            @NonNull CustomFontTextView midLabel,
            @NonNull CustomFontTextView midValue,
            @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel,
            @NonNull RelativeLayout bottomRow,
            @NonNull CustomFontTextView bottomLabel,
            @NonNull RelativeLayout extraRow,
            @NonNull ImageView extraIcon,
            @NonNull CustomFontTextView extraLabel,
            @NonNull CustomFontTextView extraValue,
            @NonNull CustomFontTextView detailOne,
            @NonNull CustomFontTextView detailTwo,
            @NonNull CustomFontTextView detailThree,
            @NonNull ImageView detailIcon,
            @NonNull CustomFontTextView detailLabel,
            @NonNull RelativeLayout footerRow,
            @NonNull ImageView footerIcon,
            @NonNull CustomFontTextView footerLabelOne,
            @NonNull CustomFontTextView footerLabelTwo,
            @NonNull ImageView footerImageTwo,
            @NonNull View footerDivider,
            @NonNull CustomFontTextView footerTextOne,
            @NonNull RelativeLayout bottomBar,
            @NonNull ImageView bottomIcon,
            @NonNull CustomFontTextView bottomTextOne,
            @NonNull CustomFontTextView bottomTextTwo
    ) {
        // Stores every argument as given, without re-checking, because bind has already rejected
        // nulls.
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.topRow = topRow;
        this.topIcon = topIcon;
        this.topLabel = topLabel;
        this.valueOneText = valueOneText;
        this.valueTwoText = valueTwoText;
        this.valueThreeText = valueThreeText;
        this.midRow = midRow;
        this.midIcon = midIcon;
        this.midLabel = midLabel;
        this.midValue = midValue;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomRow = bottomRow;
        this.bottomLabel = bottomLabel;
        this.extraRow = extraRow;
        this.extraIcon = extraIcon;
        this.extraLabel = extraLabel;
        this.extraValue = extraValue;
        this.detailOne = detailOne;
        this.detailTwo = detailTwo;
        this.detailThree = detailThree;
        this.detailIcon = detailIcon;
        this.detailLabel = detailLabel;
        this.footerRow = footerRow;
        this.footerIcon = footerIcon;
        this.footerLabelOne = footerLabelOne;
        this.footerLabelTwo = footerLabelTwo;
        this.footerImageTwo = footerImageTwo;
        this.footerDivider = footerDivider;
        this.footerTextOne = footerTextOne;
        this.bottomBar = bottomBar;
        this.bottomIcon = bottomIcon;
        this.bottomTextOne = bottomTextOne;
        this.bottomTextTwo = bottomTextTwo;
    }

    @NonNull
    public static DetailCardBinding2 bind(@NonNull View root) {
        // Each lookup follows the same three steps: set id, search under root, throw if null.
        // Keeping id in one reused local lets missing report the id that failed.
        int id = ViewIds.detail_title_text;
        // The generic result is cast to the declared type at this assignment, so a view of a
        // different class under this id throws ClassCastException, which bind does not catch.
        CustomFontTextView titleText = ViewBindings.findChildViewById(root, id);
        if (titleText == null) throw missing(root, id);

        id = ViewIds.detail_top_row;
        RelativeLayout topRow = ViewBindings.findChildViewById(root, id);
        if (topRow == null) throw missing(root, id);

        id = ViewIds.detail_top_icon;
        ImageView topIcon = ViewBindings.findChildViewById(root, id);
        if (topIcon == null) throw missing(root, id);

        id = ViewIds.detail_top_label;
        CustomFontTextView topLabel = ViewBindings.findChildViewById(root, id);
        if (topLabel == null) throw missing(root, id);

        id = ViewIds.detail_value_one_text;
        CustomFontTextView valueOneText = ViewBindings.findChildViewById(root, id);
        if (valueOneText == null) throw missing(root, id);

        id = ViewIds.detail_value_two_text;
        CustomFontTextView valueTwoText = ViewBindings.findChildViewById(root, id);
        if (valueTwoText == null) throw missing(root, id);

        id = ViewIds.detail_value_three_text;
        CustomFontTextView valueThreeText = ViewBindings.findChildViewById(root, id);
        if (valueThreeText == null) throw missing(root, id);

        id = ViewIds.detail_mid_row;
        RelativeLayout midRow = ViewBindings.findChildViewById(root, id);
        if (midRow == null) throw missing(root, id);

        id = ViewIds.detail_mid_icon;
        ImageView midIcon = ViewBindings.findChildViewById(root, id);
        if (midIcon == null) throw missing(root, id);

        id = ViewIds.detail_mid_label;
        CustomFontTextView midLabel = ViewBindings.findChildViewById(root, id);
        if (midLabel == null) throw missing(root, id);

        id = ViewIds.detail_mid_value;
        CustomFontTextView midValue = ViewBindings.findChildViewById(root, id);
        if (midValue == null) throw missing(root, id);

        id = ViewIds.detail_left_panel;
        LinearLayout leftPanel = ViewBindings.findChildViewById(root, id);
        if (leftPanel == null) throw missing(root, id);

        // Twelve lookups run before this cast. For example, a FrameLayout root holding every id
        // fails here with ClassCastException after leftPanel was found, while a root missing
        // titleText fails with NullPointerException before reaching the cast.
        LinearLayout rightPanel = (LinearLayout) root;

        id = ViewIds.detail_bottom_row;
        RelativeLayout bottomRow = ViewBindings.findChildViewById(root, id);
        if (bottomRow == null) throw missing(root, id);

        id = ViewIds.detail_bottom_label;
        CustomFontTextView bottomLabel = ViewBindings.findChildViewById(root, id);
        if (bottomLabel == null) throw missing(root, id);

        // The extra group is bound in the order row, icon, label, value, the same order used for
        // the mid group.
        id = ViewIds.detail_extra_row;
        RelativeLayout extraRow = ViewBindings.findChildViewById(root, id);
        if (extraRow == null) throw missing(root, id);

        id = ViewIds.detail_extra_icon;
        ImageView extraIcon = ViewBindings.findChildViewById(root, id);
        if (extraIcon == null) throw missing(root, id);

        id = ViewIds.detail_extra_label;
        CustomFontTextView extraLabel = ViewBindings.findChildViewById(root, id);
        if (extraLabel == null) throw missing(root, id);

        id = ViewIds.detail_extra_value;
        CustomFontTextView extraValue = ViewBindings.findChildViewById(root, id);
        if (extraValue == null) throw missing(root, id);

        id = ViewIds.detail_one;
        CustomFontTextView detailOne = ViewBindings.findChildViewById(root, id);
        if (detailOne == null) throw missing(root, id);

        id = ViewIds.detail_two;
        CustomFontTextView detailTwo = ViewBindings.findChildViewById(root, id);
        if (detailTwo == null) throw missing(root, id);

        id = ViewIds.detail_three;
        CustomFontTextView detailThree = ViewBindings.findChildViewById(root, id);
        if (detailThree == null) throw missing(root, id);

        id = ViewIds.detail_icon;
        ImageView detailIcon = ViewBindings.findChildViewById(root, id);
        if (detailIcon == null) throw missing(root, id);

        id = ViewIds.detail_label;
        CustomFontTextView detailLabel = ViewBindings.findChildViewById(root, id);
        if (detailLabel == null) throw missing(root, id);

        // The footer block binds seven views in a row: the row, its icon, two labels, a second
        // image, a divider and a text. A missing footerRow stops bind before any of the others are
        // looked up.
        id = ViewIds.detail_footer_row;
        RelativeLayout footerRow = ViewBindings.findChildViewById(root, id);
        if (footerRow == null) throw missing(root, id);

        id = ViewIds.detail_footer_icon;
        ImageView footerIcon = ViewBindings.findChildViewById(root, id);
        if (footerIcon == null) throw missing(root, id);

        id = ViewIds.detail_footer_label_one;
        CustomFontTextView footerLabelOne = ViewBindings.findChildViewById(root, id);
        if (footerLabelOne == null) throw missing(root, id);

        id = ViewIds.detail_footer_label_two;
        CustomFontTextView footerLabelTwo = ViewBindings.findChildViewById(root, id);
        if (footerLabelTwo == null) throw missing(root, id);

        id = ViewIds.detail_footer_image_two;
        ImageView footerImageTwo = ViewBindings.findChildViewById(root, id);
        if (footerImageTwo == null) throw missing(root, id);

        id = ViewIds.detail_footer_divider;
        View footerDivider = ViewBindings.findChildViewById(root, id);
        if (footerDivider == null) throw missing(root, id);

        id = ViewIds.detail_footer_text_one;
        CustomFontTextView footerTextOne = ViewBindings.findChildViewById(root, id);
        if (footerTextOne == null) throw missing(root, id);

        // Searched for only after all thirty earlier lookups have succeeded.
        id = ViewIds.detail_bottom_bar;
        RelativeLayout bottomBar = ViewBindings.findChildViewById(root, id);
        if (bottomBar == null) throw missing(root, id);

        id = ViewIds.detail_bottom_icon;
        ImageView bottomIcon = ViewBindings.findChildViewById(root, id);
        if (bottomIcon == null) throw missing(root, id);

        id = ViewIds.detail_bottom_text_one;
        CustomFontTextView bottomTextOne = ViewBindings.findChildViewById(root, id);
        if (bottomTextOne == null) throw missing(root, id);

        id = ViewIds.detail_bottom_text_two;
        CustomFontTextView bottomTextTwo = ViewBindings.findChildViewById(root, id);
        if (bottomTextTwo == null) throw missing(root, id);

        // rightPanel is passed twice: first as rootLayout, then in its own slot after leftPanel.
        return new DetailCardBinding2(
                rightPanel, titleText, topRow, topIcon, topLabel, valueOneText, valueTwoText, valueThreeText,
                midRow, midIcon, midLabel, midValue, leftPanel, rightPanel, bottomRow, bottomLabel,
                extraRow, extraIcon, extraLabel, extraValue, detailOne, detailTwo, detailThree, detailIcon,
                detailLabel, footerRow, footerIcon, footerLabelOne, footerLabelTwo, footerImageTwo,
                footerDivider, footerTextOne, bottomBar, bottomIcon, bottomTextOne, bottomTextTwo
        );
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout and rightPanel.
        return getRootLayout();
    }

    @NonNull
    private static NullPointerException missing(@NonNull View root, int id) {
        // Built and returned for the caller to throw; getResourceName resolves the int id to its
        // resource name and throws Resources.NotFoundException if the id has none.
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
