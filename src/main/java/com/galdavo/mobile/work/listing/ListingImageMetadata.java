/*
 * Holds one listing photo's source size, rank, hash and two image addresses, and picks which
 * address to show for a given screen size.
 */
package com.galdavo.mobile.work.listing;

public class ListingImageMetadata {
	
	private int sourceWidth;
	private int sourceHeight;

	private String normalUrl;
	private String largeUrl;
	private int rank;
	private String sourceHash;;
	
	public int getSourceWidth() {
		return sourceWidth;
	}

	public void setSourceWidth(int sourceWidth) {
		this.sourceWidth = sourceWidth;
	}

	public int getSourceHeight() {
		return sourceHeight;
	}

	public void setSourceHeight(int sourceHeight) {
		this.sourceHeight = sourceHeight;
	}

	public ListingImageMetadata() {
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	public void setSourceHash(String sourceHash) {
		this.sourceHash = sourceHash;
	}

	public String getSourceHash() {
		return sourceHash;
	}
	
	public void setNormalUrl(String baseUrl){
		this.normalUrl = baseUrl;
	}
	
	public void setLargeUrl (String largeUrl){
		this.largeUrl = largeUrl;
	}
	
	public String getLargeUrl(){
		return(largeUrl);
	}

	private static final int NORMAL_DIMENSIONS = 500;
	private static final int MIN_SCREEN_WIDTH_FOR_LARGE_PHOTO = 500;
	private static final int MIN_SCREEN_HEIGHT_FOR_LARGE_PHOTO = 500;
	
	/**
	 * Orders the two sides so the larger lands in maxDim. Both thresholds are 500, so the large
	 * URL is returned whenever either side exceeds 500. For example, 800x480 gives large and
	 * 480x320 gives normal.
	 */
	public String getUrlForBestFit(int height, int width){
		int maxDim;
		int minDim ;
		
		if (height > width){
			minDim = width;
			maxDim = height;
		}
		else{
			minDim = height;
			maxDim = width;
		}
		
		if (minDim > MIN_SCREEN_HEIGHT_FOR_LARGE_PHOTO || maxDim > MIN_SCREEN_WIDTH_FOR_LARGE_PHOTO){
			return(this.getLargeUrl());
		}
		
		return(this.normalUrl);
	}

}
