/*
 * Turns one listing object from the listing API JSON into an Android Parcelable view model and
 * derives display strings from it. fromJson fills the fields, turning keys that may hold either an
 * array or a single object into one array, and keeps the raw JSON text. Parceling writes only that
 * text, and the receiving side rebuilds the object through fromJson. The price, bed, address and
 * amenity helpers read the parsed floorplans, tags and address fields. The bed-count grouping is
 * built on first use and then cached. StatDTO holds per-area statistics read from the same JSON.
 */
package com.galdavo.mobile.listing;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;

import com.galdavo.mobile.util.NumberTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.enums.ListingType;
import com.galdavo.mobile.util.enums.PropertyType;
import com.galdavo.mobile.work.listing.ListingImageMetadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are normally built by fromJson; the no-arg constructor alone leaves every string field
 * null.
 */
public class ListingView implements Parcelable {

	// listing api parameters
	private String name, street, city, state, zip, previewText,
			defaultInquiryMessage, descriptionText, leaseTermsText,
			contactTimesText, rawJson, lastContactedAgo, inquiryButtonText;
	/**
	 * Null unless the JSON carries an inquiryRequirements object, so callers of
	 * getInquiryRequirements must handle null.
	 */
	private InquiryRequirements inquiryRequirements;
	/**
	 * showFraudWarning only records whether fraudWarning text was present; the text itself is not
	 * kept.
	 */
	private boolean useStreetForHeader, trusted, showFraudWarning, active, hideInactive, paid, favorite, emailProvided;
	/**
	 * Boxed, but fromJson stores the NaN that optDouble returns for a missing coordinate rather
	 * than null.
	 */
	private Double lat, lon;
	private PropertyType propertyType;
	private ListingType listingType;
	/**
	 * Tag values grouped under their type key in JSON order; getPrintableAmenities reads them by
	 * key.
	 */
	private Map<String,List<String>> listingTags;
	private List<FloorplanView> floorplans;
	private List<ListingImageMetadata> imageMetadata;
	private List<StatDTO> stats;
	/**
	 * alias holds the JSON id, which fromJson requires.
	 */
	private String alias, website, canonicalUrl, contactName, contactPhone, dateAvailable, dateUpdated, unit;

	// util
	private TreeMap<Integer,List<FloorplanView>> floorplansByBedCount;
	// not set from json but we need to make sure they're always set
	private boolean addressHidden = false;

	/**
	 * Collections are created here so fromJson can append to them without null checks, and the
	 * list and map getters return non-null values.
	 */
	public ListingView(){
		floorplans = new ArrayList<FloorplanView>();
		imageMetadata = new ArrayList<ListingImageMetadata>();
		listingTags = new HashMap<String,List<String>>();
		stats = new ArrayList<StatDTO>();
		useStreetForHeader = false;
		trusted = false;
		showFraudWarning = false;
		active = true;
		// Evaluates to false, the same default fromJson uses when the key is absent.
		hideInactive = true == false;
		paid = true == false;
		favorite = false;
	}

	/**
	 * Optional keys are read with opt* calls, so a missing key gives an empty string, false, zero
	 * or NaN. A missing id, or a tag entry lacking type or tag, throws JSONException. The raw JSON
	 * text is stored at the end so the object can later be rebuilt from a Parcel.
	 */
	public static ListingView fromJson(JSONObject listingJson) throws JSONException {
		ListingView result = new ListingView();
		result.name = listingJson.optString("name");
		result.street = listingJson.optString("street");
		result.city = listingJson.optString("city");
		result.state = listingJson.optString("state");
		result.zip = listingJson.optString("zip");
		result.lat = listingJson.optDouble("latitude");
		result.lon = listingJson.optDouble("longitude");
		result.previewText = listingJson.optString("previewMessage");
		result.descriptionText = listingJson.optString("description");
		result.leaseTermsText = listingJson.optString("leaseTerms");
		result.contactTimesText = listingJson.optString("contactTimes");
		result.website = listingJson.optString("website");
		result.canonicalUrl = listingJson.optString("canonicalUrl");
		result.defaultInquiryMessage = listingJson.optString("defaultInquiryMessage");
		result.listingType = ListingType.fromName(listingJson.optString("type"));
		result.propertyType = PropertyType.fromName(listingJson.optString("propertyType"));

		// The API may send Model either as an array or as a single object; both become one
		// JSONArray, and an absent key yields an empty one. ListingPhoto and ListingTag below
		// follow the same pattern.
		JSONArray floorplanJsons = listingJson.optJSONArray("Model");

		if(floorplanJsons == null){
			floorplanJsons = new JSONArray();
			JSONObject modelJson = listingJson.optJSONObject("Model");
			if(modelJson != null){
				floorplanJsons.put(modelJson);
			}
		}

		for(int i=0; i<floorplanJsons.length(); i++){
			// getJSONObject throws if an element is not an object, which aborts the whole parse.
			FloorplanView floorplan = FloorplanView.fromJson(floorplanJsons.getJSONObject(i));
			result.floorplans.add(floorplan);
		}

		JSONArray listingImageMetadataJson = listingJson.optJSONArray("ListingPhoto");

		if(listingImageMetadataJson == null){
			listingImageMetadataJson = new JSONArray();
			JSONObject imageJson = listingJson.optJSONObject("ListingPhoto");
			if(imageJson != null){
				listingImageMetadataJson.put(imageJson);
			}
		}

		for(int i=0; i<listingImageMetadataJson.length(); i++){
			JSONObject jsonObj = listingImageMetadataJson.getJSONObject(i);
			// Missing image fields default to 0 for numbers and to an empty string for text.
			ListingImageMetadata listingImageMetadata = new ListingImageMetadata();
			listingImageMetadata.setSourceHeight(jsonObj.optInt("sourceHeight"));
			listingImageMetadata.setSourceWidth(jsonObj.optInt("sourceWidth"));
			listingImageMetadata.setSourceHash(jsonObj.optString("sourceHash"));
			listingImageMetadata.setRank(jsonObj.optInt("rank"));
			listingImageMetadata.setLargeUrl(jsonObj.optString("largeUrl"));
			listingImageMetadata.setNormalUrl(jsonObj.optString("normalUrl"));
			result.imageMetadata.add(listingImageMetadata);
		}

		JSONArray listingTagsJsons = listingJson.optJSONArray("ListingTag");

		if(listingTagsJsons == null){
			listingTagsJsons = new JSONArray();
			JSONObject poiJson = listingJson.optJSONObject("ListingTag");
			if(poiJson != null){
				listingTagsJsons.put(poiJson);
			}
		}

		// Tags are grouped by type, and each type's list is created the first time that type is
		// seen. For example, two PARKING_TYPE entries with tags A and B give {PARKING_TYPE: [A,
		// B]}.
		for(int i=0; i<listingTagsJsons.length(); i++){
			JSONObject tupleJson = listingTagsJsons.getJSONObject(i);
			String type = tupleJson.getString("type");
			if(result.listingTags.get(type)==null){
				result.listingTags.put(type, new ArrayList<String>());
			}
			result.listingTags.get(type).add(tupleJson.getString("tag"));
		}

		// GET LEAD CONTACT INFO
		result.contactName = listingJson.optString("contactName");
		result.contactPhone = listingJson.optString("contactPhone");
		// id is read with getString, so a listing without an id fails to parse.
		result.alias = listingJson.getString("id");

		JSONObject jsonObj = listingJson.optJSONObject("inquiryRequirements");
		if(jsonObj!=null){
			// Each flag defaults to false when absent. listingType must already be parsed at this
			// point, because the BAL override below tests it.
			InquiryRequirements inquiryRequirements = new InquiryRequirements();
			inquiryRequirements.setRequiresBAL(jsonObj.optBoolean("requiresBAL"));
			inquiryRequirements.setRequiresEmail(jsonObj.optBoolean("requiresEmail"));
			inquiryRequirements.setRequiresFirstAndLastName(jsonObj.optBoolean("requiresFirstAndLastName"));
			inquiryRequirements.setRequiresMessage(jsonObj.optBoolean("requiresMessage"));
			inquiryRequirements.setRequiresMoveDate(jsonObj.optBoolean("requiresMoveDate"));
			inquiryRequirements.setRequiresName(jsonObj.optBoolean("requiresName"));
			inquiryRequirements.setRequiresNumBeds(jsonObj.optBoolean("requiresNumBeds"));
			inquiryRequirements.setRequiresPhone(jsonObj.optBoolean("requiresPhone"));
			inquiryRequirements.setRequiresUserEnteredMessage(jsonObj.optBoolean("requiresUserEnteredMessage"));
			inquiryRequirements.setRequiresZipCode(jsonObj.optBoolean("requiresZipCode"));

			// BAL is never required for rental listings
			if(inquiryRequirements.getRequiresBAL() && ListingType.RENTAL_TYPES.contains(result.listingType)){
				inquiryRequirements.setRequiresBAL(false);
			}

			result.inquiryRequirements = inquiryRequirements;
		}

		result.useStreetForHeader = listingJson.optBoolean("useStreetForHeader");
		result.trusted = listingJson.optBoolean("trusted");
		// The fraud warning is shown whenever the fraudWarning string is non-empty, whatever its
		// content.
		result.showFraudWarning = !StringTool.isEmpty(listingJson.optString("fraudWarning"));
		// active defaults to true, while hideInactive and paid default to false, matching the
		// constructor.
		result.active = listingJson.optBoolean("active",true);
		result.hideInactive = listingJson.optBoolean("hideInactive",false);
		result.paid = listingJson.optBoolean("paid",false);
		// Falls back to the value the constructor set, which is false.
		result.favorite = listingJson.optBoolean("favorite", result.favorite);
		// Captured after all reads; writeToParcel sends only this string.
		result.rawJson = listingJson.toString();

		// The stats key is optional; entries that are not objects are skipped, and a missing stat
		// value becomes NaN.
		JSONArray statsJsons = listingJson.optJSONArray("stats");
		if(statsJsons!=null){
			for(int i=0; i<statsJsons.length(); i++){
				JSONObject json = statsJsons.optJSONObject(i);
				if(json!=null){
					result.stats.add(new StatDTO(json.optString("name"), json.optString("type"), json.optDouble("stat")));
				}
			}
		}

		result.lastContactedAgo = listingJson.optString("lastContactedAgo");
		// The fixed label is used only when the key is missing; an explicit empty string is kept
		// as is.
		result.inquiryButtonText = listingJson.optString("inquiryButtonText", "Send Inquiry");
		result.emailProvided = listingJson.optBoolean("hasEmail");

		result.dateAvailable = listingJson.optString("dateAvailable");
		result.dateUpdated = listingJson.optString("dateUpdated");

		return result;
	}

	public String getContactName() {
		return contactName;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public List<ListingImageMetadata> getImageMetadata() {
		return imageMetadata;
	}

	/**
	 * Returns the live list, so changes made by callers show up in getPriceSummary, but in the
	 * bed-count map only if it has not yet been built.
	 */
	public List<FloorplanView> getFloorplans() {
		return floorplans;
	}

	public String getCity() {
		return city;
	}

	public String getAlias() {
		return alias;
	}

	public boolean isAddressHidden() {
		return this.addressHidden;
	}

	public String getName() {
		// HTML is stripped on every call; the stored name keeps its markup.
		return StringTool.removeHTML(name);
	}

	public Double getLat() {
		return lat;
	}

	public Double getLon() {
		return lon;
	}

	public void setPreviewText(String previewText) {
		this.previewText = previewText;
	}

	public Map<String, List<String>> getListingTags() {
		return listingTags;
	}

	public String getPreviewText() {
		return previewText;
	}

	public PropertyType getPropertyType() {
		return propertyType;
	}

	public void setDescriptionText(String descriptionText) {
		this.descriptionText = descriptionText;
	}

	public String getDescriptionText() {
		return descriptionText;
	}

	public void setLeaseTermsText(String leaseTermsText) {
		this.leaseTermsText = leaseTermsText;
	}

	public String getLeaseTermsText() {
		return leaseTermsText;
	}

	public void setContactTimes(String contactTimes) {
		this.contactTimesText = contactTimes;
	}

	public String getContactTimesText() {
		return contactTimesText;
	}

	public InquiryRequirements getInquiryRequirements() {
		return inquiryRequirements;
	}

	public boolean isUseStreetForHeader() {
		return useStreetForHeader;
	}

	public String getStreet() {
		return street;
	}

	public boolean isTrusted() {
		return trusted;
	}

	public void setTrusted(boolean trusted) {
		this.trusted = trusted;
	}

	public boolean shouldShowFraudWarning() {
		return showFraudWarning;
	}

	public boolean isActive() {
		return active;
	}

	public boolean isHideInactive() {
		return hideInactive;
	}

	public boolean isPaid() {
		return paid;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean isFavorite) {
		this.favorite = isFavorite;
	}

	public List<StatDTO> getStats() {
		return stats;
	}

	public String getWebsite() {
		return website;
	}

	public String getCanonicalUrl() {
		return canonicalUrl;
	}

	public String getPreferredListingTitle() {
		// The street is returned as stored, while the name goes through getName's HTML removal.
		return isUseStreetForHeader() ? getStreet() : getName();
	}

	public ListingType getListingType() {
		return listingType;
	}

	public String getZip() {
		return zip;
	}

	public String getLastContactedAgo() {
		return lastContactedAgo;
	}

	public void setLastContactedAgo(String lastContactedAgo) {
		this.lastContactedAgo = lastContactedAgo;
	}

	public boolean isEmailProvided() {
		return emailProvided;
	}

	public boolean hasBeenContacted() {
		// True once lastContactedAgo holds any non-empty text, including a value set later through
		// setLastContactedAgo.
		return !StringTool.isEmpty(lastContactedAgo);
	}

	public String getInquiryButtonText() {
		return inquiryButtonText;
	}

	public String getDefaultInquiryMessage() {
		if(StringTool.isEmpty(defaultInquiryMessage)){
			// The generated fallback embeds the preferred title, so it follows useStreetForHeader.
			return "I'm interested in " + this.getPreferredListingTitle() + ". Please contact me with more information!";
		} else {
			return defaultInquiryMessage;
		}
	}

	/**
	 * Built on the first call and cached; floorplans added to the list afterwards are not
	 * reflected. TreeMap keeps bed counts ascending, and null floorplans or ones with null beds
	 * are left out. For example, floorplans a, b and c with 2, 1 and 2 beds give {1: [b], 2: [a,
	 * c]}.
	 */
	public TreeMap<Integer,List<FloorplanView>> getFloorplansByBedCount(){
		if(this.floorplansByBedCount == null){
			this.floorplansByBedCount = new TreeMap<Integer,List<FloorplanView>>();
			for(FloorplanView model : getFloorplans()){
				if(model!=null && model.getBeds()!=null){
					if(this.floorplansByBedCount.get(model.getBeds())==null){
						this.floorplansByBedCount.put(model.getBeds(), new ArrayList<FloorplanView>());
					}
					this.floorplansByBedCount.get(model.getBeds()).add(model);
				}
			}
		}
		return this.floorplansByBedCount;
	}

	/**
	 * Shows the lowest floorplan price, or "Call" when no floorplan has one. Each floorplan's
	 * price comes from NumberTool.minPreferNonNull over its low and high price, and a null result
	 * skips that floorplan.
	 */
	public Spanned getPriceSummary(boolean showDollarSign){
		// Integer.MAX_VALUE marks that no price has been seen yet, so it doubles as the "no price"
		// test below.
		Integer minPrice = Integer.MAX_VALUE;
		boolean morePrices = false;
		for(FloorplanView model : getFloorplans()){
			Integer modelPrice = NumberTool.minPreferNonNull(model.getLowPrice(), model.getHighPrice());
			if(modelPrice!=null){
				// morePrices becomes true when a second priced floorplan is found, even if its
				// price equals the first. For example, with no price, then 1500, then 1200, it is
				// set on the third floorplan and the result gets a trailing "+".
				if(minPrice != Integer.MAX_VALUE){
					morePrices = true;
				}
				minPrice = NumberTool.min(minPrice, modelPrice);
			}
		}
		if(minPrice==Integer.MAX_VALUE){
			return Html.fromHtml("Call");
		}else{
			StringBuilder sb = new StringBuilder();
			sb.append(StringTool.getPrintableDollarsNoCents(minPrice));
			if(!showDollarSign){
			  // Drops the first character of the formatted amount when the caller asks for no
			  // dollar sign.
			  sb.deleteCharAt(0);
			}
			if(morePrices){ sb.append("+"); }
			return Html.fromHtml(sb.toString());
		}
	}

	public String getBedsSummary(){
		// TreeMap.firstKey and lastKey throw NoSuchElementException on an empty map, so this needs
		// at least one floorplan with a bed count.
		return StringTool.getPrintableBedRange(getFloorplansByBedCount().firstKey(), getFloorplansByBedCount().lastKey());
	}

	public String getNavigableAddress(){
		// Joins the non-empty parts on one line as "street city, state zip", skipping each empty
		// part together with its separator.
		StringBuilder sb = new StringBuilder();
		if(!StringTool.isEmpty(this.street)){
			sb.append(this.street);
			sb.append(" ");
		}
		if(!StringTool.isEmpty(this.city)){
			sb.append(this.city);
		}
		if(!StringTool.isEmpty(this.state)){
			sb.append(", ");
			sb.append(this.state);
		}
		if(!StringTool.isEmpty(this.zip)){
			sb.append(" ");
			sb.append(this.zip);
		}
		return sb.toString();
	}

	public String getPrintableAddress(){
		// Same order as getNavigableAddress, but street and unit each end with a newline, so city,
		// state and zip form the last line.
		StringBuilder sb = new StringBuilder();
		if(!StringTool.isEmpty(this.street)){
			sb.append(this.street);
			sb.append("\n");
		}
		if(!StringTool.isEmpty(this.unit)){
			sb.append(this.unit);
			sb.append("\n");
		}
		if(!StringTool.isEmpty(this.city)){
			sb.append(this.city);
		}
		if(!StringTool.isEmpty(this.state)){
			sb.append(", ");
			sb.append(this.state);
		}
		if(!StringTool.isEmpty(this.zip)){
			sb.append(" ");
			sb.append(this.zip);
		}
		return sb.toString();
	}

	public Set<String> getPrintableAmenities() {
		// LinkedHashSet keeps the order of the blocks below and drops duplicate strings, so an
		// amenity listed under both PROPERTY_AMENITY and MODEL_AMENITY appears once.
		Set<String> tags = new LinkedHashSet<String>();

		// Only amenity tags have HTML removed; the other groups are added as received, with a
		// label prefix.
		if (getListingTags().get("PROPERTY_AMENITY") != null) {
			for (String s : getListingTags().get("PROPERTY_AMENITY")) {
				tags.add(StringTool.removeHTML(s));
			}
		}
		if (getListingTags().get("MODEL_AMENITY") != null) {
			for (String s : getListingTags().get("MODEL_AMENITY")) {
				tags.add(StringTool.removeHTML(s));
			}
		}
		if (getListingTags().get("MODEL_AMENITY_SELECT") != null) {
			tags.addAll(getListingTags().get("MODEL_AMENITY_SELECT")); // these
																		// are
																		// already
																		// formatted
		}
		if (getListingTags().get("RENT_INCLUDES") != null && !getListingTags().get("RENT_INCLUDES").isEmpty()) {
			for (String s : getListingTags().get("RENT_INCLUDES")) {
				tags.add(s + " included in rent");
			}
		}
		if (getListingTags().get("MLS_LISTING_ID") != null && !getListingTags().get("MLS_LISTING_ID").isEmpty()) {
			for (String s : getListingTags().get("MLS_LISTING_ID")) {
				tags.add("MLS Listing ID: " + s);
			}
		}
		if (getListingTags().get("MLS_NAME") != null && !getListingTags().get("MLS_NAME").isEmpty()) {
			for (String s : getListingTags().get("MLS_NAME")) {
				tags.add("MLS Name: " + s);
			}
		}
		// Flag-style tags count only when their first value equals "true", ignoring case; any
		// later values are ignored.
		if (getListingTags().get("DOGS_ALLOWED") != null && !getListingTags().get("DOGS_ALLOWED").isEmpty() && getListingTags().get("DOGS_ALLOWED").get(0).equalsIgnoreCase("true")) {
			tags.add("Dogs Allowed");
		}
		if (getListingTags().get("CATS_ALLOWED") != null && !getListingTags().get("CATS_ALLOWED").isEmpty() && getListingTags().get("CATS_ALLOWED").get(0).equalsIgnoreCase("true")) {
			tags.add("Cats Allowed");
		}
		if (getListingTags().get("YEAR_BUILT") != null && !getListingTags().get("YEAR_BUILT").isEmpty()) {
			// Only the first YEAR_BUILT value is shown; PARKING_SPACES and PARKING_SPACES_COVERED
			// below work the same way.
			tags.add("Year Built: " + getListingTags().get("YEAR_BUILT").get(0));
		}
		if (getListingTags().get("LOT_SIZE") != null && !getListingTags().get("LOT_SIZE").isEmpty()) {
			for (String s : getListingTags().get("LOT_SIZE")) {
				tags.add("Lot Size: " + s);
			}
		}
		if (getListingTags().get("STORIES") != null && !getListingTags().get("STORIES").isEmpty()) {
			for (String s : getListingTags().get("STORIES")) {
				tags.add("Stories: " + s);
			}
		}
		if (getListingTags().get("NO_FEE_OWNER_PAYS_LISTING") != null && !getListingTags().get("NO_FEE_OWNER_PAYS_LISTING").isEmpty() && getListingTags().get("NO_FEE_OWNER_PAYS_LISTING").get(0).equalsIgnoreCase("true")) {
			tags.add("No Fee (Owner Pays Fee)");
		}
		if (getListingTags().get("NO_FEE_LISTING") != null && !getListingTags().get("NO_FEE_LISTING").isEmpty() && getListingTags().get("NO_FEE_LISTING").get(0).equalsIgnoreCase("true")) {
			tags.add("No Fee");
		}
		if (getListingTags().get("BROKER_EXCLUSIVE_LISTING") != null && !getListingTags().get("BROKER_EXCLUSIVE_LISTING").isEmpty() && getListingTags().get("BROKER_EXCLUSIVE_LISTING").get(0).equalsIgnoreCase("true")) {
			tags.add("Broker Exclusive");
		}
		if (getListingTags().get("PARKING_SPACES") != null && !getListingTags().get("PARKING_SPACES").isEmpty()) {
			tags.add("Parking Spaces: " + getListingTags().get("PARKING_SPACES").get(0));
		}
		if (getListingTags().get("PARKING_SPACES_COVERED") != null && !getListingTags().get("PARKING_SPACES_COVERED").isEmpty()) {
			tags.add("Covered Parking Spaces: " + getListingTags().get("PARKING_SPACES_COVERED").get(0));
		}
		if (getListingTags().get("PARKING_TYPE") != null && !getListingTags().get("PARKING_TYPE").isEmpty()) {
			for (String s : getListingTags().get("PARKING_TYPE")) {
				tags.add("Parking Type: " + s);
			}
		}
		if (getListingTags().get("ROOM_TYPE") != null && !getListingTags().get("ROOM_TYPE").isEmpty()) {
			for (String s : getListingTags().get("ROOM_TYPE")) {
				tags.add("Room Type: " + s);
			}
		}
		if (getListingTags().get("ROOM_COUNT") != null && !getListingTags().get("ROOM_COUNT").isEmpty()) {
			for (String s : getListingTags().get("ROOM_COUNT")) {
				tags.add("Room Count: " + s);
			}
		}
		if (getListingTags().get("FLOOR_COVERING") != null && !getListingTags().get("FLOOR_COVERING").isEmpty()) {
			for (String s : getListingTags().get("FLOOR_COVERING")) {
				tags.add("Floor Covering: " + s);
			}
		}
		if (getListingTags().get("HEATING_SYSTEM") != null && !getListingTags().get("HEATING_SYSTEM").isEmpty()) {
			for (String s : getListingTags().get("HEATING_SYSTEM")) {
				tags.add("Heating System: " + s);
			}
		}
		if (getListingTags().get("COOLING_SYSTEM") != null && !getListingTags().get("COOLING_SYSTEM").isEmpty()) {
			for (String s : getListingTags().get("COOLING_SYSTEM")) {
				tags.add("Cooling System: " + s);
			}
		}
		if (getListingTags().get("ROOF_TYPE") != null && !getListingTags().get("ROOF_TYPE").isEmpty()) {
			for (String s : getListingTags().get("ROOF_TYPE")) {
				tags.add("Roof Type: " + s);
			}
		}
		if (getListingTags().get("VIEW_TYPE") != null && !getListingTags().get("VIEW_TYPE").isEmpty()) {
			for (String s : getListingTags().get("VIEW_TYPE")) {
				tags.add("View Type: " + s);
			}
		}
		if (getListingTags().get("EXTERIOR_TYPE") != null && !getListingTags().get("EXTERIOR_TYPE").isEmpty()) {
			for (String s : getListingTags().get("EXTERIOR_TYPE")) {
				tags.add("Exterior Type: " + s);
			}
		}
		if (getListingTags().get("ARCHITECTURE_STYLE") != null && !getListingTags().get("ARCHITECTURE_STYLE").isEmpty()) {
			for (String s : getListingTags().get("ARCHITECTURE_STYLE")) {
				tags.add("Architecture Style: " + s);
			}
		}
		if (getListingTags().get("CONDO_FLOOR_NUM") != null && !getListingTags().get("CONDO_FLOOR_NUM").isEmpty()) {
			for (String s : getListingTags().get("CONDO_FLOOR_NUM")) {
				tags.add("Condo Floor Number: " + s);
			}
		}
		if (getListingTags().get("LAUNDRY") != null && !getListingTags().get("LAUNDRY").isEmpty()) {
			for (String s : getListingTags().get("LAUNDRY")) {
				tags.add("Laundry: " + s);
			}
		}

		return tags;
	}

	public String getDateAvailable() {
		return dateAvailable;
	}

	public String getDateUpdated() {
		return dateUpdated;
	}

	public String getUrlNoPrefixes() {
		// Keeps only the path part of the canonical URL, dropping the scheme and host.
		return Uri.parse(canonicalUrl).getPath();
	}

	public boolean isRentalListing() {
		// Both type checks test listingType for membership in sets defined on ListingType.
		return ListingType.RENTAL_TYPES.contains(listingType);
	}

	public boolean isForSaleListing() {
		return ListingType.FOR_SALE_TYPES.contains(listingType);
	}

	@Override
	public int describeContents() {	return 0; }

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the raw JSON text is written, so changes made through setters after parsing, such
		// as favorite or the contact name, do not reach the copy.
		dest.writeString(this.rawJson);
	}

	public static final Parcelable.Creator<ListingView> CREATOR = new Parcelable.Creator<ListingView>() {
		@Override
		public ListingView createFromParcel(Parcel in) {
			ListingView result = null;
			try {
				// Rebuilds the object from the raw JSON; on a parse failure the stack trace is
				// printed and null is returned.
				JSONObject listingJson = new JSONObject(in.readString());
				result = ListingView.fromJson(listingJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		public ListingView[] newArray(int size) {
			return new ListingView[size];
		}
	};

	/**
	 * One per object entry of the stats array: an area's name, its type and a numeric stat.
	 */
	public static class StatDTO {
		public String areaName;
		public String areaType;
		public Double areaPrice;

		/**
		 * The primitive double is boxed into areaPrice, so a NaN from a missing stat stays NaN
		 * rather than becoming null.
		 */
		public StatDTO(String areaName, String areaType, double areaPrice) {
			this.areaName = areaName;
			this.areaType = areaType;
			this.areaPrice = areaPrice;
		}

		/**
		 * Maps known area types to short labels, ignoring case; any other value, including an
		 * empty string, is returned unchanged.
		 */
		public String getAreaTypeShort() {
			return
				"congressional district".equalsIgnoreCase(this.areaType)? "Cong. Dist." :
				"neighborhood".equalsIgnoreCase(this.areaType)? "Nbrhd" :
				"zip code".equalsIgnoreCase(this.areaType)? "Zip" :
				"primary school".equalsIgnoreCase(this.areaType)? "P School" :
				"middle school".equalsIgnoreCase(this.areaType)? "M School" :
				"high school".equalsIgnoreCase(this.areaType)? "H School" :
				"mixed school".equalsIgnoreCase(this.areaType)? "Mixed Sch" :
				"unified school district".equalsIgnoreCase(this.areaType)? "Uni. SD" : this.areaType;
		}
	}
}
