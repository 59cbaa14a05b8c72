/*
 * Dialog that shows a floorplan's layout image, loaded from its URL through the shared
 * GaldaVoServices image loader. The floorplan is passed by calling setFloorplan before the view is
 * created. It is not stored in the arguments bundle, so a dialog that has no floorplan, or whose
 * floorplan has an empty layout URL, shows the bare layout.
 */
package com.galdavo.mobile.ui.listing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.galdavo.mobile.R;
import com.galdavo.mobile.listing.FloorplanView;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.ui.dialog.GaldaVoDialogFragment;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;

@SuppressWarnings("unused")
public class FloorplanDetailsDialog
extends GaldaVoDialogFragment {

	private HPNetworkImageView layoutImage;
	
	GaldaVoServices services;
	FloorplanView floorplan;
	InputMethodManager imm;

	public static FloorplanDetailsDialog newInstance() {
		FloorplanDetailsDialog f = new FloorplanDetailsDialog();
		// The bundle is empty; the only data this dialog needs comes through setFloorplan.
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	
	public void setFloorplan(FloorplanView floorplan){
		this.floorplan = floorplan;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.floorplan_details_dialog, container, false);
		// Returning early leaves layoutImage null and the image view without a URL.
		if(this.floorplan==null || StringTool.isEmpty(floorplan.getLayoutUrl())){
			return v;
		}
		// Show floorplan image
		layoutImage = (HPNetworkImageView) v.findViewById(R.id.floorplan_details_dialog_layout_image);
		layoutImage.setImageUrl(this.floorplan.getLayoutUrl(), GaldaVoServices.getImageLoader());
		return v;
	}
}
