/*
 * Keeps a checked flag on a RelativeLayout row, mirrors it into the drawable state so state-list
 * backgrounds can react to state_checked, and reports changes to one optional listener. setChecked
 * is the only path that changes the flag: toggle goes through it. It refreshes the drawable state
 * before the listener runs, so the listener already sees the new look.
 */
package com.galdavo.mobile.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout row that holds a checked state and tells a listener when it changes.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

    public interface LayoutOnCheckedChangeListener {
        void onCheckedChanged(View checkableLayout, boolean isChecked);
    }

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;
    private LayoutOnCheckedChangeListener onCheckedChangeListener;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(LayoutOnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value returns early, so the listener fires only on a real change.
        // Because toggle always flips the value, it always fires exactly once.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to append state_checked
        // to the parent's states.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE_SET);
        }
        return state;
    }
}
