/*
 * Shows one AccountItem as an icon and a label, inflating its layout into itself when constructed.
 * setAccountItem fills both views and makes a click anywhere on the item report that item to the
 * registered LayoutClickListener. The listener is read at click time, so it may be set before or
 * after the item.
 */
package com.galdavo.mobile.customui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdavo.mobile.enums.AccountItem;

import app.resources4.IdRes;
import app.res.LayoutIds;

public class AccountItemView extends LinearLayout {

	private static final String TAG = "a";

	// basic
	private final Context context;
	private View rootView;
	
	// ui
	private ImageView imageView;
	private CustomFontTextView labelView;

	// data
	private AccountItem accountItem;

	// listeners
	private LayoutClickListener layoutClickListener;

	public interface LayoutClickListener {
		void onLayoutClick(AccountItem accountItem);
	}

	// ------------------------------------ init ------------------------------------ //

	public AccountItemView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		if (context == null) {
			throw new NullPointerException("unable to initialize " + TAG + " context is null");
		}

		// With this view as parent the layout is attached to it, so rootView is this view and the
		// lookups below search its new children.
		rootView = View.inflate(context, LayoutIds.accountItemLayout, this);

		imageView = (ImageView) rootView.findViewById(IdRes.accountItemIcon);
		labelView = (CustomFontTextView) rootView.findViewById(IdRes.accountItemLabel);
	}

	// ------------------------------------ accessors ------------------------------------ //
	
	public AccountItem getAccountItem() {
		return accountItem;
	}

	/**
	 * Throws on null before any field changes, so the previous item stays shown; each call
	 * replaces the click handler.
	 */
	public void setAccountItem(final AccountItem accountItem) {
		if (accountItem == null) {
			throw new NullPointerException("unable to set UI accountItem is null");
		}
		this.accountItem = accountItem;

		// image
		imageView.setImageResource(accountItem.getDrawableRes());

		// labels
		labelView.setText(accountItem.getLabelText());

		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click with no listener set is ignored.
				if (layoutClickListener != null) {
					layoutClickListener.onLayoutClick(accountItem);
				}
			}
		});
	}

	public void setLayoutClickListener(LayoutClickListener listener) {
		this.layoutClickListener = listener;
	}

}
