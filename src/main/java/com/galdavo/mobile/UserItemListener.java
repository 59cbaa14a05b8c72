package com.galdavo.mobile;

/**
 * listener interface to update list view when listing is hidden/ favorited/ unfavorited in full view
 */
public interface UserItemListener {
	public void clickedHideInList(String listingAlias);
	/**
	 * add is true when favoriting and false when unfavoriting.
	 */
	public void clickedFavoriteInList(boolean add, String listingAlias);	
	public void clickedFavoriteInFullView(boolean add,String listingAlias);
	public void clickedHideinFullView();
}
