/*
 * Backs a RecyclerView list whose last position is always a footer row holding a centered
 * ProgressBar. Every other position goes to the subclass through getYourItemViewHolder and
 * bindYourViewHolder. The footer is found by position alone, so the subclass's getItemCount must
 * include it. showLoading stores the loading flag and rebinds the last row, and the footer reads
 * that flag when it binds.
 */
package com.galdavo.mobile.util.ui.view.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list adapter whose last row is a loading indicator. Subclasses count that row in
 * getItemCount and bind and create only their own item rows.
 */
public abstract class FooterLoaderAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected static final int VIEW_TYPE_ITEM = 0;
    protected static final int VIEW_TYPE_FOOTER = 1;

    protected final LayoutInflater mInflater;

    private boolean loading;

    public FooterLoaderAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract void bindYourViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder getYourItemViewHolder(ViewGroup parent);

    @Override
    public int getItemViewType(int position) {
        // For example, with 5 items plus the footer, getItemCount is 6 and only position 5 is the
        // footer. With a count of 0, no position matches.
        return position == getItemCount() - 1 ? VIEW_TYPE_FOOTER : VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_FOOTER) {
            return getYourItemViewHolder(parent);
        }
        FrameLayout footer = new FrameLayout(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return new RecyclerView.ViewHolder(footer) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer's only child is the ProgressBar added in onCreateViewHolder, so the footer
        // row shows or hides that child at index 0.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            bindYourViewHolder(holder, position);
        } else {
            ((ViewGroup) holder.itemView).getChildAt(0).setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** Shows or hides the spinner of the footer row while a next page loads. */
    public void showLoading(boolean loading) {
        this.loading = loading;
        // With a count of 0 there is no last row to refresh. The flag is still stored and takes
        // effect at the next footer bind.
        if (getItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }
}
