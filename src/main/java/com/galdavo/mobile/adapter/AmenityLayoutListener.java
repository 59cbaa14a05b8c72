/*
 * Runs once, after a summary text view has been laid out, and checks whether any line was
 * ellipsized. If one was, it underlines the summary and makes the whole row pass the full text to
 * the adapter's click listener. The listener removes itself after that first callback.
 */
package com.galdavo.mobile.adapter;

import android.graphics.Paint;
import android.text.Layout;
import android.view.ViewTreeObserver;

class AmenityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HighlightedAmenityAdapter adapter;
	final HighlightedAmenityAdapter.AmenityViewHolder holder;
	final String text;

	AmenityLayoutListener(HighlightedAmenityAdapter adapter, HighlightedAmenityAdapter.AmenityViewHolder holder, String text) {
		this.adapter = adapter;
		this.holder = holder;
		this.text = text;
	}

	@Override
	public void onGlobalLayout() {
		// getLayout is null until the text has been laid out. In that case nothing is marked, but
		// the listener is still removed.
		Layout layout = holder.summaryView.getLayout();
		if (layout != null) {
			for (int i = 0; i < layout.getLineCount(); i++) {
				// Underline truncated summaries and make the row clickable to show the full text
				if (layout.getEllipsisCount(i) > 0) {
					holder.summaryView.setPaintFlags(holder.summaryView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					holder.itemView.setOnClickListener(v -> adapter.listener.onHighlightedAmenityClick(holder.itemView, text));
					break;
				}
			}
		}
		// Global layout fires on every layout pass, so removing the listener in every path keeps
		// the check to a single run.
		holder.summaryView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

}
