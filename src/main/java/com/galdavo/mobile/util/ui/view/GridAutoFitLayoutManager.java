/*
 * Grid layout manager that picks its column count from the available width, a target column width
 * and padding on both sides of each column. The setters store new positive values and raise change
 * flags, and the span count is recomputed on the next layout pass while any flag is set.
 */
package com.galdavo.mobile.util.ui.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridAutoFitLayoutManager extends GridLayoutManager
{
    private boolean mAvailableSpaceChanged = true;
    private boolean mColumnWidthChanged = true;
    private boolean mPaddingChanged = true;
    private int mAvailableSpace;
    private int mColumnWidth;
    private int mPadding;

    public GridAutoFitLayoutManager(Context context, int availableSpace, int columnWidth, int padding )
    {
        // Starts with one span; onLayoutChildren sets the real count.
        super(context, 1);
        setAvailableSpace(availableSpace);
        setColumnWidth(columnWidth);
        setPadding(padding);
    }

    public GridAutoFitLayoutManager(Context context, int availableSpace, int columnWidth, int orientation, boolean reverseLayout)
    {
        // Padding is never set on this path, so it stays 0 and columns are sized from the column
        // width alone.
        super(context, 1, orientation, reverseLayout);
        setAvailableSpace(availableSpace);
        setColumnWidth(columnWidth);
    }

    @Override
    public boolean supportsPredictiveItemAnimations()
    {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // For space 1080, width 300 and padding 20, 1080 / 340 gives 3 spans; a space narrower
        // than one column still gives 1 span.
        if(mColumnWidthChanged || mAvailableSpaceChanged || mPaddingChanged){
            if(mColumnWidth > 0){
                final int spanCount = Math.max(1, mAvailableSpace / (mColumnWidth + mPadding * 2));
                setSpanCount(spanCount);

                // Only the column-width flag is cleared, so once the other flags are raised the
                // span count is recomputed on every later layout.
                mColumnWidthChanged = false;
            }
        }

        super.onLayoutChildren(recycler, state);
    }

    /**
     * Zero, negative or unchanged values are ignored, so the stored space can never be set back to
     * 0.
     */
    public void setAvailableSpace(int availableSpace)
    {
        if(availableSpace > 0 && availableSpace != mAvailableSpace) {
            this.mAvailableSpace = availableSpace;
            this.mAvailableSpaceChanged = true;
        }
    }

    public void setColumnWidth(int newColumnWidth)
    {
        if(newColumnWidth > 0 && newColumnWidth != mColumnWidth) {
            this.mColumnWidth = newColumnWidth;
            this.mColumnWidthChanged = true;
        }
    }

    public void setPadding(int padding)
    {
        // Only positive values are accepted, so padding cannot be set back to 0 through this
        // method.
        if(padding > 0 && padding != mPadding) {
            this.mPadding = padding;
            this.mPaddingChanged = true;
        }
    }
}
