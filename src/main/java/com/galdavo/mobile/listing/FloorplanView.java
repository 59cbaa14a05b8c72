/*
 * Holds one floor plan's beds, baths, square feet, price range, name and layout image URL.
 * fromJson builds it from a JSON object, and the Parcelable code passes it between Android
 * components. The instance formatters turn the nullable fields into display text. The static
 * helpers format sorted sets of values gathered across several floor plans, using first() as the
 * lowest value and last() as the highest.
 */
package com.galdavo.mobile.listing;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdavo.mobile.util.StringTool;

import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public class FloorplanView implements Parcelable {
	
	/**
	 * Returned by getPriceReadable when both prices are null; the set formatters below use their
	 * own capitalized text instead.
	 */
	private static final String CALL_FOR_PRICE = "call for price";
	/**
	 * Boxed types so that null can mark a value as absent, which the readable getters test for.
	 */
	private Integer beds, sqft, lowPrice, highPrice;
	private Double baths;
	private String name, layoutUrl;
	
	public static FloorplanView fromJson(JSONObject json) throws JSONException {
		FloorplanView fpv = new FloorplanView();
		
		// numBedrooms is required: getInt throws JSONException when it is missing or not numeric,
		// so the whole parse fails.
		fpv.beds = json.getInt("numBedrooms");
		// optDouble gives NaN for a missing key, and NaN plus 0.5 stays NaN; getBathsReadable
		// checks for it.
		fpv.baths = json.optDouble("numFullBaths");
		int halfBaths = json.optInt("numHalfBaths");
		// Any positive half-bath count adds only 0.5, e.g. 2 full and 2 half baths give 2.5.
		if (halfBaths > 0){
			fpv.baths += 0.5;
		}		
		// optInt gives 0 for a missing key, so zero is turned into null and treated as unknown
		// rather than shown as "0 sqft".
		fpv.sqft = json.optInt("squareFeet");
		if (fpv.sqft == 0){
			fpv.sqft = null;
		}
		fpv.name = json.optString("name");
		// isNull() checks keep a missing or JSON null price null; getPriceReadable branches on which
		// of the two are null.
		if (!json.isNull("lowPrice")){
			fpv.lowPrice = json.getInt("lowPrice");
		}
		if (!json.isNull("highPrice")){
			fpv.highPrice = json.getInt("highPrice");
		}
		// layoutUrl stays null without a ModelLayout object; optString gives an empty string when
		// it has no source.
		JSONObject modelLayout = json.optJSONObject("ModelLayout");
		if (modelLayout != null){
			fpv.layoutUrl = modelLayout.optString("source");
		}
		return fpv;
	}

	public FloorplanView(){
	}

	/**
	 * @return the layoutUrl
	 */
	public String getLayoutUrl() {
		return layoutUrl;
	}

	/**
	 * @return the beds
	 */
	public Integer getBeds() {
		return beds;
	}

	/**
	 * @param beds the beds to set
	 */
	public void setBeds(Integer beds) {
		this.beds = beds;
	}

	/**
	 * @return the baths
	 */
	public Double getBaths() {
		return baths;
	}

	/**
	 * @param baths the baths to set
	 */
	public void setBaths(Double baths) {
		this.baths = baths;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the sqft
	 */
	public Integer getSqft() {
		return sqft;
	}

	/**
	 * @param sqft the sqft to set
	 */
	public void setSqft(Integer sqft) {
		this.sqft = sqft;
	}

	/**
	 * @return the lowPrice
	 */
	public Integer getLowPrice() {
		return lowPrice;
	}

	/**
	 * @param lowPrice the lowPrice to set
	 */
	public void setLowPrice(Integer lowPrice) {
		this.lowPrice = lowPrice;
	}

	/**
	 * @return the highPrice
	 */
	public Integer getHighPrice() {
		return highPrice;
	}

	/**
	 * @param highPrice the highPrice to set
	 */
	public void setHighPrice(Integer highPrice) {
		this.highPrice = highPrice;
	}

	/**
	 * Null gives "", 0 gives "studio", 1 gives "1 bed", and 3 gives "3 beds".
	 */
	public static String toReadableNumBeds(Integer numBeds) {
		String retval = "";
		if(numBeds == null) return retval;
		StringBuilder str = new StringBuilder();
		if(numBeds == 0){
			str.append("studio");
		}else if(numBeds == 1){
			str.append("1 bed");
		}else{
			str.append(numBeds);
			str.append(" beds");
		}
		retval = str.toString();
		return retval;
	}

	public String getSquareFeetReadable() {
		String sqFt = "";
		if(sqft == null){
			sqFt = "";
		}else{
			sqFt = sqft + " sqft";
		}		
		return sqFt;
	}
	
	/**
	 * Null values choose the text: only highPrice gives "to " plus the amount, only lowPrice gives
	 * "from " plus the amount, and differing values give "low-high". Equal values give a single
	 * amount. Amounts are formatted by StringTool.getPrintableDollarsNoCents.
	 */
	public String getPriceReadable(){
		String retval = "";
		if(lowPrice == null && highPrice == null){
			retval = CALL_FOR_PRICE;
		}else{
			StringBuilder str = new StringBuilder();
			if (lowPrice == null){
				str.append("to ");
				str.append(StringTool.getPrintableDollarsNoCents(Double.valueOf(highPrice.doubleValue())));
				retval = str.toString();
			} else if(highPrice == null){
				str.append("from ");
				str.append(StringTool.getPrintableDollarsNoCents(Double.valueOf(lowPrice.doubleValue())));
				retval = str.toString();
			} else if (!lowPrice.equals(highPrice)){
				str.append(StringTool.getPrintableDollarsNoCents(Double.valueOf(lowPrice.doubleValue())));
				str.append("-");
				str.append(StringTool.getPrintableDollarsNoCents(Double.valueOf(highPrice.doubleValue())));
				retval = str.toString();
			} else {
				retval = StringTool.getPrintableDollarsNoCents(lowPrice.doubleValue());
			}
		}
		return retval;
	}

	public String getBathsReadable() {
		String retVal = "";
		// Double.equals treats NaN as equal to NaN, unlike ==, so a missing bath count from
		// fromJson is caught here. Otherwise 2.5 gives "2.5 ba" and 2.0 gives "2.0 ba".
		if(baths == null || baths.equals(Double.NaN)){
			retVal = "";
		}else{
			retVal = baths + " ba";
		}		
		return retVal;
	}

	public String getBedsReadable() {
		return toReadableNumBeds(this.beds);
	}

	/**
	 * Shows the smallest value, plus "+" when there are more, e.g. {1.0, 2.5} with the unit gives
	 * "1.0+ ba". An empty set gives "".
	 */
	public static String toReadableNumBaths(TreeSet<Double> numBathrooms, boolean showUnitName) {
		String retVal = "";
		if(!numBathrooms.isEmpty()){
			StringBuilder str = new StringBuilder();
			str.append(numBathrooms.first());
			if(numBathrooms.size() > 1){
				str.append("+");
			}
			if(showUnitName){
				str.append(" ba");
			}
			retVal = str.toString();
		}
		return retVal;
	}

	/**
	 * Lowest price plus "+" when the set has several, e.g. {900, 1200} gives the formatted 900
	 * followed by "+".
	 */
	public static String toReadablePriceForHeader(TreeSet<Integer> prices) {
		String retval = "";
		if(prices.isEmpty()){			
			retval = "Call For Price";
		}else{
			StringBuilder str = new StringBuilder();
			str.append(StringTool.getPrintableDollarsNoCents(Double.valueOf(prices.first().doubleValue())));
			if(prices.size() > 1){
				str.append("+");				
			}
			retval = str.toString();
		}
		return retval;
	}

	/**
	 * Gives a lowest-to-highest range, or a single amount when the set has one element.
	 */
	public static String toReadablePrice(TreeSet<Integer> prices) {
		String retval = "";
		if(prices.isEmpty()){			
			retval = "Call For Price";
		}else{
			StringBuilder str = new StringBuilder();
			str.append(StringTool.getPrintableDollarsNoCents(Double.valueOf(prices.first().doubleValue())));
			if(prices.size() > 1){
				str.append("-");
				str.append(StringTool.getPrintableDollarsNoCents(Double.valueOf(prices.last().doubleValue())));
			}
			retval = str.toString();
		}
		return retval;
	}

	/**
	 * Same pattern as toReadableNumBaths, e.g. {650, 800} with the unit gives "650+ Sqft".
	 */
	public static String toReadableSqft(TreeSet<Integer> squareFootages, boolean showUnitName) {
		String retVal = "";
		if(!squareFootages.isEmpty()){
			StringBuilder str = new StringBuilder();
			str.append(squareFootages.first());
			if(squareFootages.size() > 1){
				str.append("+");
			}
			if(showUnitName){
				str.append(" Sqft");
			}
			retVal = str.toString();
		}
		return retVal;
	}

	/**
	 * Android uses this to rebuild instances from a Parcel; each one goes through the private
	 * Parcel constructor.
	 */
	public static Parcelable.Creator<FloorplanView> CREATOR = new Parcelable.Creator<FloorplanView>() {
		public FloorplanView createFromParcel(Parcel in) {
			return new FloorplanView(in);
		}

		public FloorplanView[] newArray(int size) {
			return new FloorplanView[size];
		}
	};

	public int describeContents() {
		return 0;
	}
	
	// Nullable fields are written with writeValue so the read order always matches the write order
	private FloorplanView(Parcel in) {
		beds = (Integer) in.readValue(Integer.class.getClassLoader());
		baths = (Double) in.readValue(Double.class.getClassLoader());
		name = in.readString();
		lowPrice = (Integer) in.readValue(Integer.class.getClassLoader());
		highPrice = (Integer) in.readValue(Integer.class.getClassLoader());
		sqft = (Integer) in.readValue(Integer.class.getClassLoader());
		layoutUrl = in.readString();
	}
	
	/**
	 * writeValue stores a type tag with each value, so a null Integer or Double is read back as
	 * null rather than as 0.
	 */
	public void writeToParcel(Parcel out,int flags) {
		out.writeValue(beds);
		out.writeValue(baths);
		out.writeString(name);
		out.writeValue(lowPrice);
		out.writeValue(highPrice);
		out.writeValue(sqft);
		out.writeString(layoutUrl);
	}
}
