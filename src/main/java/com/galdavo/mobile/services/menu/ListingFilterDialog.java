/*
 * A translucent, untitled dialog that edits a search filter through a ListingFilterView. On
 * construction the view is synced from the host's most recent filter. The search button writes the
 * view's values into that same filter object, notifies the host and dismisses. The cancel button
 * resets the view to a default filter without closing. Two private listener classes build alert
 * dialogs for picking listing types (one choice) or property types (several choices), each seeding
 * its selection from a filter freshly built from the view.
 */
package com.galdavo.mobile.services.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TabHost;

import com.galdavo.mobile.R;
import com.galdavo.mobile.filter.ListingFilterView;
import com.galdavo.mobile.filter.MobileListingFilter;
import com.galdavo.mobile.map.ListingFilterDataHandler;
import com.galdavo.mobile.util.enums.ListingType;
import com.galdavo.mobile.util.enums.PropertyType;

public class ListingFilterDialog extends Dialog {

	/**
	 * Row positions 0 to 3 match the indexes ListingTypeClickListener uses both for the
	 * preselected row and in its switch, so reordering means changing all three places.
	 */
	final CharSequence[] listingTypes = {"Rental", "For Sale", "Vacation", "Hotel"};
	/**
	 * Row positions 0 to 4 match the indexes PropertyTypeClickListener uses for the checked array
	 * and for the checked positions it reads back.
	 */
	final CharSequence[] propertyTypes = {PropertyType.HOUSE.getDisplay(),
										  PropertyType.DIVIDED.getDisplay(),
										  PropertyType.CONDO.getDisplay(),
										  PropertyType.TOWNHOUSE.getDisplay(),
										  PropertyType.LARGE.getDisplay()};
	
	TabHost tabHost;
	ListingFilterView listingFilterView;

	public ListingFilterDialog(
			Activity context, final ListingFilterDataHandler listingFilterDataHandler) {
		super(context, R.style.Theme_Dialog_Translucent);
		
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setOwnerActivity(context);
		setContentView(R.layout.search_criteria);
		// Keeps the soft keyboard hidden when the dialog opens, even if a text field takes focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// setOwnerActivity must come before this call so getOwnerActivity returns the context;
		// filter_view comes from the search_criteria layout set above.
		listingFilterView = new ListingFilterView(getOwnerActivity(), findViewById(R.id.filter_view));
		listingFilterView.setSearchButtonCallback(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The host's current filter is passed to updateListingFilter and then handed back,
				// so the view's values land on that object before the host is notified.
				MobileListingFilter filter = listingFilterDataHandler.getMostRecentFilter();
				listingFilterView.updateListingFilter(filter);
				listingFilterDataHandler.notifyFilterChanged(filter);
				dismiss();
			}
		});
		
		listingFilterView.setCancelButtonCallback(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the view's fields are reset to the values of a new default filter; the
				// host's filter is not touched and the dialog stays open.
				listingFilterView.sync(new MobileListingFilter());
			}
		});
		
		listingFilterView.sync(listingFilterDataHandler.getMostRecentFilter());
	}
	
	/**
	 * Builds a new filter from the view on each call and leaves the host's filter unchanged.
	 */
	public MobileListingFilter getMobileListingFilter() {
		return listingFilterView.buildListingFilter();
	}

    @Override
    protected void onStop() {
        super.onStop();
    }
    
    /**
     * Base for buttons that open an AlertDialog: subclasses override getBuilder to add their
     * items, and every builder starts from the "Listing Types" title set here.
     */
    private abstract class MenuMakingButtonClickListener implements View.OnClickListener {
    	
    	Context context;
    	
    	public MenuMakingButtonClickListener(Context context) {
    		this.context = context;
    	}
    	
    	protected AlertDialog.Builder getBuilder() {
    		Builder builder = new AlertDialog.Builder(context);
    		builder.setTitle("Listing Types");
    		return builder;
    	}
    	
		@Override
		public void onClick(View v) {
			// A new AlertDialog is built on each click, so its initial choices reflect the view at
			// that moment.
			AlertDialog dialog = getBuilder().create();
        	dialog.show();
		}    	
    }
    
    private class ListingTypeClickListener extends MenuMakingButtonClickListener {
    	public ListingTypeClickListener(Context context) {
    		super(context);
    	}
    	
    	@Override
    	protected AlertDialog.Builder getBuilder() {
    		Builder builder = super.getBuilder();
        	
    		// -1 leaves no row preselected. Groups are checked in order and the first full match
    		// wins; for example, types holding every RENTAL_TYPES and every FOR_SALE_TYPES member
    		// give 0.
    		int listingTypeClickedItem = -1;
    		MobileListingFilter filter = listingFilterView.buildListingFilter();
    		if (filter.getListingTypes().containsAll(ListingType.RENTAL_TYPES)) {
    			listingTypeClickedItem = 0;
    		} else if (filter.getListingTypes().containsAll(ListingType.FOR_SALE_TYPES)) {
    			listingTypeClickedItem = 1;
    		} else if (filter.getListingTypes().containsAll(ListingType.VACATION_TYPES)) {
    			listingTypeClickedItem = 2;
    		} else if (filter.getListingTypes().containsAll(ListingType.HOTEL_TYPES)) {
    			listingTypeClickedItem = 3;
    		}
    		
    		builder.setSingleChoiceItems(listingTypes, listingTypeClickedItem, getClicker());
    		return builder;
    	}
    	
    	protected DialogInterface.OnClickListener getClicker() {
    		return new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is the tapped row; any value outside 0 to 3 falls back to the rental
					// group, and the dialog closes after a single tap.
					MobileListingFilter filter = listingFilterView.buildListingFilter();
            		switch (which) {
            			case 0:
            				filter.setListingTypes(ListingType.RENTAL_TYPES);
            				break;
            			case 1:
            				filter.setListingTypes(ListingType.FOR_SALE_TYPES);
            				break;
            			case 2:
            				filter.setListingTypes(ListingType.VACATION_TYPES);
            				break;
            			case 3:
            				filter.setListingTypes(ListingType.HOTEL_TYPES);
            				break;
            			default:
            				filter.setListingTypes(ListingType.RENTAL_TYPES);
            				break;
            		}
            		dialog.dismiss();
				}
			};
        }
    }
    
    private class PropertyTypeClickListener extends MenuMakingButtonClickListener {
    	
    	public PropertyTypeClickListener(Context context) {
    		super(context);
    	}
    	
    	@Override
    	protected AlertDialog.Builder getBuilder() {
    		Builder builder = super.getBuilder();
        	
    		MobileListingFilter filter = listingFilterView.buildListingFilter();
    		// One flag per entry in propertyTypes, set when the filter holds the type at that
    		// position; for example, a filter with CONDO and LARGE gives false, false, true,
    		// false, true.
    		boolean[] checkedPropTypes = new boolean[propertyTypes.length];
    		if (filter.getPropertyTypes().contains(PropertyType.HOUSE)) {
    			checkedPropTypes[0] = true;
    		}
    		if (filter.getPropertyTypes().contains(PropertyType.DIVIDED)) {
    			checkedPropTypes[1] = true;
    		}
    		if (filter.getPropertyTypes().contains(PropertyType.CONDO)) {
    			checkedPropTypes[2] = true;
    		}
    		if (filter.getPropertyTypes().contains(PropertyType.TOWNHOUSE)) {
    			checkedPropTypes[3] = true;
    		}
    		if (filter.getPropertyTypes().contains(PropertyType.LARGE)) {
    			checkedPropTypes[4] = true;
    		}
    		builder.setMultiChoiceItems(propertyTypes, checkedPropTypes, getClicker());
    		return builder;
    	}
    	
    	protected DialogInterface.OnMultiChoiceClickListener getClicker() {
    		return new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                	// The filter's types are rebuilt from the list's whole set of checked
                	// positions rather than from the single toggled row, so which and isChecked go
                	// unused; positions with no entry read as false.
                	AlertDialog alertDialog = (AlertDialog) dialog;
                	ListView listView = alertDialog.getListView();
                	MobileListingFilter filter = listingFilterView.buildListingFilter();
                	SparseBooleanArray sba = listView.getCheckedItemPositions();
                	
                	filter.getPropertyTypes().clear();
                	if (sba.get(0)) {
                		filter.addPropertyType(PropertyType.HOUSE);
                	}
                	if (sba.get(1)) {
                		filter.addPropertyType(PropertyType.DIVIDED);
                	}
                	if (sba.get(2)) {
                		filter.addPropertyType(PropertyType.CONDO);
                	}
                	if (sba.get(3)) {
                		filter.addPropertyType(PropertyType.TOWNHOUSE);
                	}
                	if (sba.get(4)) {
                		filter.addPropertyType(PropertyType.LARGE);
                	}
                }
            };
    	}
    }
}
