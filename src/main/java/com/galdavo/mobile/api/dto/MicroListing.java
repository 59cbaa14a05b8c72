/*
 * Holds one compact listing mapped by Gson from one- and two-letter JSON keys, plus display values
 * derived from it on demand. Each bed entry is a comma-separated string whose first field is the
 * bed count and whose third and fourth fields are the low and high prices. Price per bed, readable
 * pricing, simple price and beds, and photo URLs are each computed on the first getter call and
 * cached in fields. These cached fields are parceled too, so a restored copy keeps them. Favorite,
 * hidden and viewed come from letters in userItemStatus until a setter stores a local override,
 * and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.galdavo.mobile.api.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.android.maps.GeoPoint;
import com.google.gson.annotations.SerializedName;
import com.galdavo.mobile.util.QuadTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.enums.ListingType;
import com.galdavo.mobile.util.enums.PropertyType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MicroListing implements Parcelable {

	@SerializedName("a")
	private String alias;
	
	@SerializedName("q")
	private String quad;
	
	@SerializedName("lt")
	private Integer listingType;
	
	@SerializedName("pt")
	private Integer propertyType;
	
	@SerializedName("n")
	private String name;
	
	@SerializedName("b")
	private List<String> bedsInfo;
	
	/**
	 * Letters 'f', 'h' and 'v' mark favorite, hidden and viewed; read only while the matching
	 * Boolean override is null.
	 */
	@SerializedName("u")
	private String userItemStatus;
		
	@SerializedName("photo")
	private List<Map<String, String>> photos;
	
	/**
	 * Typed as Object because they are only used as Map.containsKey and Map.get arguments.
	 */
	private static final Object LARGE_PHOTO_KEY = "large";
	private static final Object PHOTO_KEY = "medium";

	@SerializedName("v")
	private Boolean verified;
	
	@SerializedName("ad")
	private String fullAddress;

	@SerializedName("p")
	private Double priority;
	
	/**
	 * The derived fields below start null, and null means not yet computed.
	 */
	private Double pricePerBed;
	
	private String readablePricing;
	
	private String simplePricing;
	private String simpleBeds;
	
	/**
	 * Set by the first filtered call and then returned unchanged, whatever minimum a later call
	 * passes.
	 */
	private String simplePricingBasedOffFilterMinBeds;
	private String simpleBedsBasedOffFilterMinBeds;
	
	private String photoUrl;
	private String largePhotoUrl;
	
	/**
	 * Null means defer to userItemStatus; a setter call overrides it from then on, including
	 * across parceling.
	 */
	private Boolean favorite = null;
	private Boolean hidden = null;
	private Boolean viewed = null;

	
	public String getAlias() {
		return alias;
	}
	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public String getQuad() {
		return quad;
	}
	public void setQuad(String quad) {
		this.quad = quad;
	}
	
	public ListingType getListingType() {
		return ListingType.fromInteger(listingType);
	}
	public void setListingType(Integer listingType) {
		this.listingType = listingType;
	}
	
	public PropertyType getPropertyType() {
		return PropertyType.fromInteger(propertyType);		
	}

	public void setPropertyType(Integer propertyType) {
		this.propertyType = propertyType;
	}

	public String getName() {
		return StringTool.removeHTML(name);
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public List<String> getBedsInfo() {
		return bedsInfo;
	}
	
	/**
	 * E.g. status "fh" with no overrides gives favorite and hidden true and viewed false; an empty
	 * status gives false.
	 */
	public boolean isFavorite() {
		if (favorite != null) {
			return favorite;
		} else {
			if (StringTool.isEmpty(getUserItemStatus())) return false;
			return getUserItemStatus().indexOf('f') >= 0;
		}
	}
	
	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public boolean isViewed() {
		if (viewed != null) {
			return viewed;
		} else {
			if (StringTool.isEmpty(getUserItemStatus())) return false;
			return getUserItemStatus().indexOf('v') >= 0;
		}
	}

	public void setViewed(boolean viewed) {
		this.viewed = viewed;
	}

	public boolean isHidden() {
		if (hidden != null) {
			return hidden;
		} else {
			if (StringTool.isEmpty(getUserItemStatus())) return false;
			return getUserItemStatus().indexOf('h') >= 0;
		}
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public Double getPriority() {
		return priority;
	}
	
	public GeoPoint getGeoPoint() {
		return QuadTool.getGeoPointFromQuad(getQuad());
	}
	
	public Double getPricePerBed() {
		// Stays null when no entry has a price, so in that case each call computes it again.
		if (pricePerBed == null) {
			calculatePricePerBed();
		}
		return pricePerBed;
	}
		
	public String getFullAddress() {
		return fullAddress;
	}
	
	/**
	 * Returns the text after the first comma, trimmed: "1 Main St, Springfield, IL" gives
	 * "Springfield, IL".
	 */
	public String getCityStateZip() {
		if (StringTool.isEmpty(fullAddress) || !fullAddress.contains(",") 
				||(fullAddress.indexOf(",") + 1) > fullAddress.length()) return null;
		return fullAddress.substring(fullAddress.indexOf(",") + 1).trim();
	}
	
	public Boolean getVerified() {
		return verified;
	}

	public String getUserItemStatus() {
		return userItemStatus;
	}
	
	public void setPhotos(List<Map<String, String>> photos) {
		this.photos = photos;
	}
	
	public List<Map<String, String>> getPhotos() {
		return photos;
	}
	
	/**
	 * Each priced entry gives low, high or their midpoint divided by its bed count, with a studio
	 * ("0") dividing by 0.9. The result is the mean of those values. E.g. "2,x,1000,1400" with
	 * fields read as numbers gives 1200/2 = 600.
	 */
	private void calculatePricePerBed() {
		Double sumOfPrices = 0d;
		int prices = 0;
		for(String bedInfo : bedsInfo) {
			if(StringTool.isEmpty(bedInfo)) {
				Log.e(getClass().getName(), "Oh crap! Listing " + alias + " doesn't have any pricing!");
				// An empty entry ends the loop, so entries after it are ignored.
				break;
			}
			String[] pricingInfo = bedInfo.split(",", -1);
			if(pricingInfo[0] != null) {
				Double factor = "0".equals(pricingInfo[0]) ? .9 : StringTool.extractDouble(pricingInfo[0]);
				Double lowPrice = StringTool.extractDouble(pricingInfo[2]);
				Double highPrice = StringTool.extractDouble(pricingInfo[3]);
				
				// Entries with neither price are skipped and not counted in the average.
				if(lowPrice==null && highPrice==null) continue;
				if(lowPrice==null) {
					sumOfPrices += (highPrice/factor);
				} else if(highPrice==null) {
					sumOfPrices += (lowPrice/factor);
				} else {
					sumOfPrices += (((lowPrice + highPrice)/2) / factor);
				}
				prices++;
			}
		}
		// With no priced entries, pricePerBed stays null rather than dividing by zero.
		if(prices!=0) {
			pricePerBed = sumOfPrices / prices;
		}
	}
	
	public String getReadablePricing() {
		if(this.readablePricing==null) {
			calculateReadablePricing();
		}
		return readablePricing;
	}
	
	public String getSimplePricing() {
		if(this.simplePricing==null) {
			calculateSimplePricing();
		}
		return simplePricing;
	}
	
	public String getSimplePricing(String minBedFromFilter){
		if (this.simplePricingBasedOffFilterMinBeds == null) {
			calculateSimplePricing(minBedFromFilter);
		}	
		return simplePricingBasedOffFilterMinBeds;
	}
	
	public String getSimpleBeds() {
		if(this.simpleBeds==null) {
			calculateSimplePricing();
		}
		return simpleBeds;
	}
	
	public String getSimpleBeds(String minBedFromFilter) {
		if(this.simpleBedsBasedOffFilterMinBeds==null) {
			calculateSimplePricing(minBedFromFilter);
		}
		return simpleBedsBasedOffFilterMinBeds;
	}
	
	/**
	 * Only entries with at least minBedFromFilter beds count, so the argument must parse as an
	 * integer. The price "+" and the beds "+" appear when more than one entry matched. E.g.
	 * filter "2" over 1, 2 and 3 beds gives "2 beds+".
	 */
	private void calculateSimplePricing(String minBedFromFilter) {
		Double minPrice = Double.MAX_VALUE;
		Integer minBeds = Integer.MAX_VALUE;
		int counter = 0;// Count how large the list is compared to the drop down.
		
		for(String s : bedsInfo) {
			if(StringTool.isEmpty(s)) break;
			String[] pricingInfo = s.split(",", -1);
			Double lowPrice = StringTool.extractDouble(pricingInfo[2]);
			Double highPrice = StringTool.extractDouble(pricingInfo[3]);
			Integer beds = StringTool.extractInteger(pricingInfo[0]);
			// Parses the filter for every entry, so a non-integer filter throws here.
			if (beds >= Integer.parseInt(minBedFromFilter)) {// Just count the one that are greater than or equal to filter.
				counter++;
				if (lowPrice != null && lowPrice < minPrice)  minPrice = lowPrice;
				if (highPrice != null && highPrice < minPrice)  minPrice = highPrice;
				if (beds < minBeds) minBeds = beds;
			}
		}
		// MAX_VALUE still in place means no matching entry had a price.
		if (minPrice == Double.MAX_VALUE) {
			simplePricingBasedOffFilterMinBeds = "Call";
		} else {
			StringBuilder pricingText = new StringBuilder("");
			pricingText.append(StringTool.getPrintableDollarsNoCents(minPrice).substring(1));
			if (counter > 1) {
				pricingText.append("+");
			}
			simplePricingBasedOffFilterMinBeds = pricingText.toString();
		}
		// MAX_VALUE still in place means no entry met the filter.
		if (minBeds == Integer.MAX_VALUE) {
			simpleBedsBasedOffFilterMinBeds = "Call";			
		}else if (minBeds == 0) {
			simpleBedsBasedOffFilterMinBeds = "Studio";
		} else if (minBeds == 1) {
			simpleBedsBasedOffFilterMinBeds = "1 bed";			
		} else { 
			simpleBedsBasedOffFilterMinBeds = minBeds + " beds";			
		}
		if (counter > 1) {
			simpleBedsBasedOffFilterMinBeds = simpleBedsBasedOffFilterMinBeds + "+";
		}
	}
	
	// This is the default pricing if no filter is entered.
	private void calculateSimplePricing() {
		// E.g. entries "1,x,900,1100" and "2,x,1300," give the formatted 900 with "+" and "1
		// bed+".
		Double minPrice = Double.MAX_VALUE;
		Integer minBeds = Integer.MAX_VALUE;
		
		for(String s : bedsInfo) {
			if(StringTool.isEmpty(s)) break;
			String[] pricingInfo = s.split(",", -1);
			Double lowPrice = StringTool.extractDouble(pricingInfo[2]);
			Double highPrice = StringTool.extractDouble(pricingInfo[3]);
			Integer beds = StringTool.extractInteger(pricingInfo[0]);
			// Low and high prices are both candidates, so the result is the lowest price across
			// all entries.
			if(lowPrice != null && lowPrice < minPrice) minPrice = lowPrice;
			if(highPrice != null && highPrice < minPrice) minPrice = highPrice;
			if(beds < minBeds) minBeds = beds;
		}
		if(minPrice==Double.MAX_VALUE) {
			simplePricing = "Call";
		} else {
			StringBuilder pricingText = new StringBuilder("");
			pricingText.append(StringTool.getPrintableDollarsNoCents(minPrice).substring(1));
			// The "+" depends on the list size, not on how many entries had prices.
			if(bedsInfo.size() > 1) {
				pricingText.append("+");
			}
			simplePricing = pricingText.toString();
		}
		if(minBeds == Integer.MAX_VALUE) {
			simpleBeds = "Call";			
		}else if(minBeds == 0) {
			simpleBeds = "Studio";
		} else if(minBeds == 1) {
			simpleBeds = "1 bed";			
		} else { 
			simpleBeds = minBeds + " beds";			
		}
		if(bedsInfo.size() > 1) {
			simpleBeds += "+";
		}
	}
	
	/**
	 * Builds one line per entry: a Studio, 1 Bed or N Beds label, then the price or range with
	 * thousands commas. E.g. "2,x,1500,2000" gives "2 Beds: $1,500 to $2,000".
	 */
	private void calculateReadablePricing() {		
		StringBuilder pricing = new StringBuilder();
		for(String bedInfo : bedsInfo) {
			if(StringTool.isEmpty(bedInfo)) {
				Log.e(getClass().getName(), "Oh crap! Listing " + alias + " doesn't have any pricing!");
				break;
			}
			if(pricing.length() > 0) pricing.append("\n");
			String[] pricingInfo = bedInfo.split(",", -1);
			if("0".equals(pricingInfo[0])) {
				pricing.append("Studio");
			} else if("1".equals(pricingInfo[0])) {
				pricing.append("1 Bed");
			} else {
				pricing.append(pricingInfo[0]);
				pricing.append(" Beds");
			}
			
			// Both price fields empty gives a call-for-price line instead of amounts.
			if("".equals(pricingInfo[2]) && "".equals(pricingInfo[3])) {
				pricing.append(": Call for price");
			} else {
				pricing.append(": $");
				// i starts at the size of the leading digit group: "1500" has length 4, so i = 1
				// gives "1", then ",500".
				int i=pricingInfo[2].length()%3;
				pricing.append(pricingInfo[2].substring(0,i));
				while((i<pricingInfo[2].length()) && (pricingInfo[2].charAt(i) != '.')) {
					if(i>0){
						pricing.append(',');
					}
					pricing.append(pricingInfo[2].substring(i, i + 3));
					i += 3;
				}
				// A second amount is shown only when high differs from low, so equal prices print
				// once.
				if(pricingInfo.length > 3 && !pricingInfo[2].equals(pricingInfo[3])) {
					pricing.append(" to $");
					int i2=pricingInfo[3].length()%3;
					pricing.append(pricingInfo[3].substring(0, i2));
					while((i2<pricingInfo[3].length()) && (pricingInfo[3].charAt(i2) != '.')) {
						if(i2>0){
							pricing.append(',');
						}
						pricing.append(pricingInfo[3].substring(i2, i2 + 3));
						i2 += 3;
					}
				} 
			}
		}
		readablePricing = pricing.toString();
	}

	public String buildImageUrl() {
		if (photoUrl == null) {
			populatePhotoData();
		}
		return photoUrl;
	} 

	public String buildLargeImageUrl() {
		if (largePhotoUrl == null) {
			populatePhotoData();
		}
		return largePhotoUrl;
	}
	
	/**
	 * Without photo maps, both URLs are built from the alias. Otherwise each map is scanned, a
	 * "large" key taking precedence over "medium" within one map and later maps overwriting
	 * earlier ones. A URL not found stays null and is searched for again on the next call.
	 */
	private void populatePhotoData() {
		if(photos == null) {
			photoUrl = "http://photos.example/photo/listing/" + alias + ".1.squarethumb";
			largePhotoUrl = "http://photos.example/photo/listing/" + alias + ".1.large";
		} else {
			Iterator<Map<String, String>> iter = photos.iterator();
			while(iter.hasNext()) {
				Map<String, String> pair = iter.next();
				if(pair.containsKey(LARGE_PHOTO_KEY)) { 
					largePhotoUrl = pair.get(LARGE_PHOTO_KEY);
				} else if(pair.containsKey(PHOTO_KEY)) {
					photoUrl = pair.get(PHOTO_KEY);
				}
			}
		}
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a field added to one must be
	 * added at the same position in the other.
	 */
	private MicroListing(Parcel in) {
		alias = in.readString();
		quad = in.readString();
		priority = in.readDouble();
		listingType = in.readInt();
		propertyType = in.readInt();
		name = in.readString();
		bedsInfo = new ArrayList<String>();
		in.readStringList(bedsInfo);
		userItemStatus = in.readString();
		photos = new ArrayList<Map<String, String>>();
		// Fills the fresh list from the parcel, loading the written maps with the Map class
		// loader.
		in.readList(photos, Map.class.getClassLoader());
		// Nullable fields go through readValue so that a null written by writeValue comes back as
		// null.
		verified = (Boolean) in.readValue(Boolean.class.getClassLoader());
		photoUrl = in.readString();
		largePhotoUrl = in.readString();
		pricePerBed = (Double) in.readValue(Double.class.getClassLoader());
		readablePricing = in.readString();
		simplePricing = in.readString();
		simpleBeds = in.readString();
		simplePricingBasedOffFilterMinBeds = in.readString();
		simpleBedsBasedOffFilterMinBeds = in.readString();
		fullAddress = in.readString();
		favorite = (Boolean) in.readValue(Boolean.class.getClassLoader());
		hidden = (Boolean) in.readValue(Boolean.class.getClassLoader());
		viewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(alias);
		dest.writeString(quad);
		// priority, listingType and propertyType are written as primitives, so each must be
		// non-null before parceling.
		dest.writeDouble(priority);
		dest.writeInt(listingType);
		dest.writeInt(propertyType);
		dest.writeString(name);
		dest.writeStringList(bedsInfo);
		dest.writeString(userItemStatus);
		dest.writeList(photos);
		dest.writeValue(verified);
		dest.writeString(photoUrl);
		dest.writeString(largePhotoUrl);
		dest.writeValue(pricePerBed);
		dest.writeString(readablePricing);
		dest.writeString(simplePricing);
		dest.writeString(simpleBeds);
		dest.writeString(simplePricingBasedOffFilterMinBeds);
		dest.writeString(simpleBedsBasedOffFilterMinBeds);
		dest.writeString(fullAddress);
		dest.writeValue(favorite);
		dest.writeValue(hidden);
		dest.writeValue(viewed);
		
	}
	
	/**
	 * Parcelable requires this static CREATOR; it rebuilds instances through the private Parcel
	 * constructor.
	 */
	public static Parcelable.Creator<MicroListing> CREATOR = new Parcelable.Creator<MicroListing>() {
		@Override
		public MicroListing createFromParcel(Parcel source) {
			return new MicroListing(source);
		}

		@Override
		public MicroListing[] newArray(int size) {
			return new MicroListing[size];
		}
	};
	
}
