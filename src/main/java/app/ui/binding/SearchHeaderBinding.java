/*
 * Binds a ConstraintLayout header whose eleven required children are eight CustomFontTextViews,
 * one ImageView and two ConstraintLayout sections. bind casts the root first, then checks each
 * child in a fixed order and throws NullPointerException naming the first ID it cannot find.
 * Several field names differ from the IDs they are read from; for example, emailText is the view
 * under ViewIds.subtitleText. When changing the layout, go by the ID used in bind, not the field
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.ViewIds;

public final class SearchHeaderBinding {
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView; both come from the cast at the top of bind.
     */
    public final ConstraintLayout root;
    public final CustomFontTextView actionText;
    /**
     * Holds the view found under ViewIds.addressText.
     */
    public final CustomFontTextView phoneText;
    public final ConstraintLayout bottomSection;
    public final CustomFontTextView countText;
    public final CustomFontTextView dateText;
    /**
     * Holds the view found under ViewIds.iconImage.
     */
    public final ImageView headerImage;
    public final CustomFontTextView priceText;
    /**
     * Holds the view found under ViewIds.statusText, typed as a CustomFontTextView rather than a
     * button class.
     */
    public final CustomFontTextView editButton;
    /**
     * Holds the view found under ViewIds.subtitleText.
     */
    public final CustomFontTextView emailText;
    /**
     * Holds the view found under ViewIds.titleText.
     */
    public final CustomFontTextView nameText;
    public final ConstraintLayout topSection;

    /**
     * Eight CustomFontTextView parameters share one type, so a swap in the call from bind would
     * compile and silently attach a label to the wrong field. Keep this order in step with the
     * argument list in bind, which matches the lookup order rather than the field order.
     */
    private SearchHeaderBinding(
            ConstraintLayout rootView,
            ConstraintLayout root,
            CustomFontTextView nameText,
            ImageView headerImage,
            ConstraintLayout topSection,
            ConstraintLayout bottomSection,
            CustomFontTextView emailText,
            CustomFontTextView priceText,
            CustomFontTextView phoneText,
            CustomFontTextView dateText,
            CustomFontTextView editButton,
            CustomFontTextView countText,
            CustomFontTextView actionText) {
        this.rootView = rootView;
        this.root = root;
        this.nameText = nameText;
        this.headerImage = headerImage;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
        this.emailText = emailText;
        this.priceText = priceText;
        this.phoneText = phoneText;
        this.dateText = dateText;
        this.editButton = editButton;
        this.countText = countText;
        this.actionText = actionText;
    }

    public static SearchHeaderBinding bind(View rootView) {
        // Casting before any lookup means a root of the wrong type throws ClassCastException
        // before any absent child can be reported.
        ConstraintLayout root = (ConstraintLayout) rootView;
        // The id variable is overwritten before each of the eleven lookups. For example, if the
        // first five children resolve but the view under ViewIds.priceText is absent, id holds
        // ViewIds.priceText and the throw at the end names it; the remaining lookups never run.
        int id = ViewIds.titleText;
        CustomFontTextView nameText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
        if (nameText != null) {
            id = ViewIds.iconImage;
            ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null) {
                id = ViewIds.topSection;
                ConstraintLayout topSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (topSection != null) {
                    id = ViewIds.bottomSection;
                    ConstraintLayout bottomSection = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (bottomSection != null) {
                        id = ViewIds.subtitleText;
                        CustomFontTextView emailText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                        if (emailText != null) {
                            id = ViewIds.priceText;
                            CustomFontTextView priceText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                            if (priceText != null) {
                                id = ViewIds.addressText;
                                CustomFontTextView phoneText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                                if (phoneText != null) {
                                    id = ViewIds.dateText;
                                    CustomFontTextView dateText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (dateText != null) {
                                        id = ViewIds.statusText;
                                        CustomFontTextView editButton = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (editButton != null) {
                                            id = ViewIds.countText;
                                            CustomFontTextView countText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (countText != null) {
                                                id = ViewIds.actionText;
                                                CustomFontTextView actionText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (actionText != null) {
                                                    // The root is passed twice, filling both rootView
                                                    // and root with the same object.
                                                    return new SearchHeaderBinding(
                                                            root,
                                                            root,
                                                            nameText,
                                                            headerImage,
                                                            topSection,
                                                            bottomSection,
                                                            emailText,
                                                            priceText,
                                                            phoneText,
                                                            dateText,
                                                            editButton,
                                                            countText,
                                                            actionText);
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
        // Reached only when one of the nested lookups returned null; every success path returns
        // before this point.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    /**
     * Public view accessor.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
