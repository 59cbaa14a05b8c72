/*
 * Shows a list of floor plan models in a vertical RecyclerView, or a "no floor plans" message
 * instead when the list is null or empty. newInstance stores the list directly on the instance,
 * while the title and waitlist flag go into the arguments bundle and are read back in onCreate.
 * Item taps come back through openImageDialog, which opens a photo dialog at the tapped position
 * over the current list. Contact requests are passed to the parent fragment when it implements
 * ContactDialogHandler.
 */
package com.galdavo.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.api.data.Model;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.dialog.FloorPlansPhotoDialog;
import com.galdavo.mobile.fragment.base.BaseFragment;

import java.util.List;

import adapter.FloorPlanAdapter;

import logging.Logger;

import app.resources4.IdRes;
import res.LayoutRes;

import handler.ContactDialogHandler;

public class FloorPlanFragment extends BaseFragment implements FloorPlanAdapter.ImageDialogListener {
	private static final String TAG = "FloorPlanFragment";
	private static final String ARG_KEY_TITLE = "title";
	private static final String ARG_KEY_IS_WAITLISTED = "isWaitlisted";
	/**
	 * Used as the orientation for both the layout manager and the divider; 1 is the vertical
	 * constant in both classes.
	 */
	private static final int RECYCLER_VIEW_ORIENTATION = 1;

	private List<Model> floorPlans;
	private ContactDialogHandler contactDialogHandler;
	private FloorPlanAdapter floorplanAdapter;
	private String title;
	private boolean isWaitListed;

	public FloorPlanFragment() {
	}

	/**
	 * Only the title and waitlist flag go into the bundle; the list itself is kept in the field.
	 */
	public static FloorPlanFragment newInstance(List<Model> floorPlans, String title, boolean isWaitListed) {
		FloorPlanFragment fragment = new FloorPlanFragment();
		fragment.setFloorPlans(floorPlans);
		Bundle args = new Bundle();
		args.putString(ARG_KEY_TITLE, title);
		args.putBoolean(ARG_KEY_IS_WAITLISTED, isWaitListed);
		fragment.setArguments(args);

		return fragment;
	}

	private void setFloorPlans(List<Model> floorPlans) {
		this.floorPlans = floorPlans;
	}

	@Override
	public String getScreenName() {
		return null;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no parent fragment the handler stays null and contactListing does nothing; a parent
		// that is not a ContactDialogHandler fails here with a message naming it.
		if(getParentFragment() != null) {
			try {
				contactDialogHandler = (ContactDialogHandler) getParentFragment();
			} catch (ClassCastException e) {
				throw new ClassCastException(getParentFragment() + " must implement ContactDialogHandler");
			}
		}

		// Depends on the arguments set by newInstance; an instance made with the bare constructor
		// has none.
		title = getArguments().getString(ARG_KEY_TITLE);
		isWaitListed = getArguments().getBoolean(ARG_KEY_IS_WAITLISTED);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.info(TAG, "onCreateView()");
		View v = inflater.inflate(LayoutRes.fragmentFloorPlan, container, false);
		CustomFontTextView noPlansMessage = (CustomFontTextView) v.findViewById(IdRes.noFloorPlansText);
		RecyclerView floorPlanRecyclerView = (RecyclerView) v.findViewById(IdRes.floorPlanRecyclerView);
		floorPlanRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RECYCLER_VIEW_ORIENTATION, false));
		floorPlanRecyclerView.setHasFixedSize(true);
		floorPlanRecyclerView.setNestedScrollingEnabled(false);
		floorPlanRecyclerView.setVisibility(View.VISIBLE);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), RECYCLER_VIEW_ORIENTATION);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), commonres.DrawableRes.floorPlanDivider));
                floorPlanRecyclerView.addItemDecoration(dividerItemDecoration);

		// Passes this fragment as the adapter's ImageDialogListener, so item taps reach
		// openImageDialog; the list may still be null here.
		floorplanAdapter = new FloorPlanAdapter(getContext(), this, floorPlans, isWaitListed);
		floorPlanRecyclerView.setAdapter(floorplanAdapter);
		floorplanAdapter.notifyDataSetChanged();

		// Covers both a null and an empty list by hiding the recycler view that was made visible
		// above and showing the message instead.
		if(floorPlans == null || floorPlans.isEmpty()){
			Logger.debug(TAG, "floor plan list is null or empty");
			noPlansMessage.setVisibility(View.VISIBLE);
			floorPlanRecyclerView.setVisibility(View.GONE);
		}



		return v;
	}


	@Override
	public void openImageDialog(int position) {
		Logger.verbose(TAG, "openImageDialog");
		// Any open photo dialog under the same tag is dismissed first, so only one is shown at a
		// time.
		Fragment prev = getFragmentManager().findFragmentByTag(FloorPlansPhotoDialog.class.getSimpleName());
		if(prev != null) {
			DialogFragment df = (DialogFragment) prev;
			df.dismiss();
		}
		// Uses the current floorPlans field, so after updateFloorPlans a tapped position indexes
		// into the new list.
		FloorPlansPhotoDialog photoDialog = FloorPlansPhotoDialog.newInstance(position, floorPlans, title);
		photoDialog.show(getFragmentManager(), FloorPlansPhotoDialog.class.getSimpleName());
	}

	/* Method called by container to do a filter call*/
	public void updateFloorPlans(List<Model> floorPlans){
		// The new adapter replaces the old one on the existing recycler view, and the field update
		// keeps openImageDialog pointing at the same list.
		this.floorPlans = floorPlans;
		// Needs onCreateView to have run first, since the list view is created there.
		floorplanAdapter = new FloorPlanAdapter(getContext(), this, floorPlans, isWaitListed);
		((RecyclerView) getView().findViewById(IdRes.floorPlanRecyclerView)).setAdapter(floorplanAdapter);
	}

	/**
	 * Forwards a contact request to the parent fragment's ContactDialogHandler, if there is one.
	 */
        	@Override
        	public void contactListing(){
		if(contactDialogHandler != null){
			// The container's implementation opens the contact screen for its listing and does not
			// read this type string.
			contactDialogHandler.showContactDialog("floorPlanAvailabilityDate");
		}
	}


}
