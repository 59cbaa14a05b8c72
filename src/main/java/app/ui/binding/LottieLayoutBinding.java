/*
 * Wraps a FrameLayout holding a Lottie animation view and a message text. bind casts the root,
 * looks up the animation view and then the text by id, and returns the binding or throws naming
 * whichever of the two was missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galdavo.mobile.customui.CustomFontTextView;

import app.res.ViewIds;

import androidx.viewbinding.ViewBindings;

public final class LottieLayoutBinding {
    /**
     * rootLayout and frameLayout are the same FrameLayout, since bind passes the cast root twice.
     */
    private final FrameLayout rootLayout;
    public final FrameLayout frameLayout;
    public final LottieAnimationView animationView;
    public final CustomFontTextView messageText;

    private LottieLayoutBinding(FrameLayout rootLayout, FrameLayout frameLayout, LottieAnimationView animationView, CustomFontTextView messageText) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.animationView = animationView;
        this.messageText = messageText;
    }

    public FrameLayout getRootLayout() { return rootLayout; }
    public View getRoot() { return rootLayout; }

    public static LottieLayoutBinding bind(View rootView) {
        int id;

        // Any missing child view leaves the block and reports its id below.
        missingId: {
            // Casting before the lookups means a root that is not a FrameLayout throws
            // ClassCastException even when both children exist.
            FrameLayout frameLayout = (FrameLayout) rootView;

            id = ViewIds.lottieAnimation;
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) { break missingId; }

            id = ViewIds.lottieMessageText;
            CustomFontTextView messageText = (CustomFontTextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) { break missingId; }

            return new LottieLayoutBinding(frameLayout, frameLayout, animationView, messageText);
        }
        // If the animation view is missing, the text is never looked up, so the message names only
        // the animation id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
