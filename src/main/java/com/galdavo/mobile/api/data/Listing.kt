/*
 * Represents one listing parsed from API JSON and derives the display values that screens read
 * from it. The companion's fromJson builds the instance: scalar fields come from org.json opt/get
 * calls, nested objects are mapped with Gson, pricing entries are bucketed by bed count, and the
 * floorplans value is wrapped so Gson can map it. The getters then compute addresses, restriction
 * text, price, floor plan filtering, school district picks and a share URL from those fields. Two
 * caches, floorPlanModelsByBedCount and schoolsTreeMap, are built on first read from floorplans
 * and areas and never rebuilt, so they must be read only after those fields are set. The
 * userItemTypes list is read by isFavorite, isHidden and wasContactedByCurrentUser, and changed by
 * setFavorite and setHidden.
 */
package com.galdavo.mobile.api.data

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galdavo.mobile.api.data.floorplans.FloorPlan
import com.galdavo.mobile.api.data.floorplans.FloorPlans
import com.galdavo.mobile.enums.AreaType
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.BooleanTool
import com.galdavo.mobile.util.StringTool
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.TreeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Listing {
    @JvmField var floorplans: FloorPlans? = null
    /**
     * Reads pass the stored value through StringTool.removeHTML and fall back to "", so this
     * getter never returns null even when nothing was stored.
     */
    var name: String? = null
        get() = StringTool.removeHTML(field) ?: ""
    private var keyword: String? = null
    private var searchKeyword: String? = null
    @JvmField var propertyType: PropertyType? = null
    @JvmField var listingType: ListingType? = null

    var title: String? = null
        get() = StringTool.removeHTML(field) ?: ""
    /**
     * Set only by fromJson, from "waitlisted", and false when that key is absent.
     */
    var isWaitlisted: Boolean = false
        private set
    var rentalApplicationStatus: String? = null
        private set
    @JvmField var address: Address? = null
    private var created: Long? = null
    private var updated: Long? = null
    private var photoCount: Int? = null
    @JvmField var active: Boolean? = null
    @JvmField var aliasEncoded: String? = null
    /**
     * Copied from the top-level "maloneLotIdEncoded" key; lotIdEncoded further down reads a
     * separate value from the malone object.
     */
    var maloneLotIdEncoded: String? = null
        private set

    /**
     * Only printableAddress reads this, appending it after the street as "#" plus the unit.
     */
    private var unit: String? = null
    /**
     * The most specific area that contains this listing.
     */
    @JvmField var mostSpecificArea: Area? = null
    /**
     * Areas associated with this listing (e.g. city, county, etc).
     */
    @JvmField var areas: MutableList<Area>? = ArrayList()
    /**
     * Relative path that galdaVoListingURL appends to its base, and that isForSaleListing searches
     * for "for-sale".
     */
    var uriMalone: String? = null
        private set
    private var uriBuilding: String? = null
    @JvmField var geo: Geo? = null
    /**
     * Flag indicating if the listing is a paid listing that has not been demoted.
     */
    private var isPaidAndNotDemoted: Boolean = false
    /**
     * fromJson takes this and isBonusListingCustomer from the "details" object when one exists,
     * and otherwise from the top level.
     */
    var isClaimedFreeListing: Boolean = false
        private set
    var isBonusListingCustomer: Boolean = false
        private set
    /**
     * Marker strings for the current user: "favorite", "hidden" and "inquiry" are the ones read
     * here. fromJson replaces this list only when a "userItemTypes" array is present; otherwise
     * the empty list stays.
     */
    private var userItemTypes: MutableList<String>? = ArrayList()
    var legalDisclaimer: String? = null
        private set


    /**
     * Filled with optDouble, which yields NaN rather than null when the key is missing.
     */
    private var priority: Double? = null
    private var userItemHistory: UserItemHistory? = null
    private var photoUrl: String? = null
    private var listingPhotos: MutableList<ImageInfo>? = ArrayList()
    /**
     * fromJson drops null entries before storing, so the elements are non-null once parsed.
     */
    var listingVideos: MutableList<ListingVideo>? = ArrayList()
    /**
     * Stays null unless the JSON has this key; fromJson checks with has() first because getInt
     * throws on a missing key.
     */
    var featuredPropertyProductId: Int? = null
        private set
    @JvmField var malone: Malone? = null
    @JvmField var listingDetails: ListingDetails? = null
    var contactRequirements: ContactRequirements? = null
        private set
    private var amenities: Amenities? = null
    private var listingHistory: ListingHistory? = null
    private var popularity: Popularity? = null
    /**
     * Maps an area id to a percentage string such as "12%", which getPriceComparisonForArea
     * parses. The getter creates an empty map on first read, so it never returns null.
     */
    var pricingStatsMap: HashMap<String, String?>? = null
        private set
        get() {
            if (field == null) {
                field = HashMap()
            }
            return field
        }
    private var listedBy: ListedBy? = null
    /**
     * Keyed by each pricing entry's bedsLow as an Int, so iteration runs from fewest to most
     * bedrooms. It stays null until fromJson parses a non-summary entry that has bedsLow.
     */
    var pricingSummaryTreeMap: TreeMap<Int, PricingSummary>? = null
        private set
    /**
     * Holds the pricing entry stored under the "summary" key. The per-bedroom entries go into
     * pricingSummaryTreeMap.
     */
    private var pricingSummary: PricingSummary? = null

    /** FloorPlanModels sorted by integer cast of number of beds from low to high beds on object.  */
    private var floorPlanModelsByBedCount: TreeMap<Int, MutableList<FloorPlan>?>? = null
        get() {
            if (field == null) {
                field = TreeMap()
                val floorPlans = floorplans?.floorplans
                if (floorPlans != null) {
                    for (floorPlan in floorPlans) {
                        val numberOfBeds = floorPlan.numberOfBedsIntegerValue
                        // Starts a bucket the first time a bed count is seen, so every present key
                        // has a non-null list.
                        if (field?.get(numberOfBeds) == null) {
                            field!![numberOfBeds] = ArrayList()
                        }
                        field?.get(numberOfBeds)?.add(floorPlan)
                    }
                }
            }
            return field
        }

    private var companyProfile: CompanyProfile? = null
    /**
     * Filled only by setSchools, which appends, so calling it twice keeps both sets.
     */
    private val schools: MutableList<School> = ArrayList()
    /**
     * This and the other three pet flags stay null when the JSON has no "pets" object. When that
     * object exists but lacks a flag, optBoolean makes the flag false.
     */
    private var smallDogs: Boolean? = null
    private var largeDogs: Boolean? = null
    private var dogs: Boolean? = null
    private var cats: Boolean? = null
    var hasTotalMonthlyPrice: Boolean? = null

    @JvmField var costsAndFeesDisplayInfo: CostsAndFeesDisplayInfo? = null
    var totalMonthlyPriceDisplayInfo: TotalMonthlyPriceDisplayInfo? = null

    /**
     * Mapping of areaType (e.g. SCHOOL_DISTRICT_ELEMENTARY) to the list of areas of that type.
     */
    private var schoolsTreeMap: TreeMap<AreaType, MutableList<Area>?>? = null

    /**
     * Yields 0 when popularity, its summary or the count is missing.
     */
    val numberOfContacts: Int
        get() = popularity?.summary?.numberOfContacts ?: 0

    /**
     * Null when uriMalone is empty. Otherwise uriMalone is concatenated directly onto the fixed
     * base with no separator added.
     */
    val galdaVoListingURL: String?
        get() = if (StringTool.isEmpty(uriMalone)) null else "https://listings.example" + uriMalone

    /**
     * The listing's photos, then the matching floor plans' images, in a new list. Per floor plan,
     * layouts come before photos, and an image with an empty caption is given the floor plan's name.
     */
    fun getListingPhotosPlusMatchingFloorPlans(listingFilter: MobileListingFilter?): MutableList<ImageInfo> {
        // Copies listingPhotos, so adding floor plan images below leaves that field unchanged. A
        // null photo list starts the result empty.
        val listingPhotosAndMatchingFloorPlanPhotos = ArrayList(listingPhotos ?: emptyList())

        // With a null filter this is every floor plan in stored order. With a filter it is only
        // the matching plans, sorted.
        val floorPlans = getFloorPlansMatchingFilterWithFloorPlanImages(listingFilter)
        if (floorPlans != null) {
            for (floorplan in floorPlans) {

                // add floor plan layout images
                val layouts = floorplan.layouts
                if (layouts != null) {
                    for (imageInfo in layouts) {
                        // Writes the floor plan name into the shared ImageInfo object itself, so
                        // the caption persists on that floor plan's image too.
                        if (StringTool.isEmpty(imageInfo.caption)) imageInfo.caption = floorplan.name
                        listingPhotosAndMatchingFloorPlanPhotos.add(imageInfo)
                    }
                }

                // add floor plan photos
                val photos = floorplan.photos
                if (photos != null) {
                    for (imageInfo in photos) {
                        if (StringTool.isEmpty(imageInfo.caption)) imageInfo.caption = floorplan.name
                        listingPhotosAndMatchingFloorPlanPhotos.add(imageInfo)
                    }
                }
            }
        }

        return listingPhotosAndMatchingFloorPlanPhotos
    }

    /**
     * Floor plans within the filter's bed, bath, size and price ranges, sorted.
     * Without a filter all floor plans are returned.
     */
    fun getFloorPlansMatchingFilter(filter: MobileListingFilter?): List<FloorPlan>? {
        // Without a filter the stored list is returned as is, unsorted and possibly null.
        if (filter == null) {
            return floorplans?.floorplans
        }
        val matchingFloorPlans = ArrayList<FloorPlan>()
        val floorPlans = floorplans?.floorplans
        if (floorPlans != null) {
            for (floorPlan in floorPlans) {
                // The minimum bed bound is always applied; every other bound is skipped when the
                // filter leaves it null.
                if (filter.minBedsInteger > floorPlan.numberOfBedsIntegerValue) {
                    continue
                }
                if (filter.maxBedsInteger != null && filter.maxBedsInteger!! < floorPlan.numberOfBedsIntegerValue) {
                    continue
                }
                // The bath and size checks also pass a plan whose own value is null, so plans with
                // missing data are kept.
                if (filter.minBaths != null && floorPlan.numberOfBathsDoubleValue != null
                    && filter.minBaths!! > floorPlan.numberOfBathsDoubleValue!!) {
                    continue
                }
                if (filter.maxBaths != null && floorPlan.numberOfBathsDoubleValue != null
                    && filter.maxBaths!! < floorPlan.numberOfBathsDoubleValue!!) {
                    continue
                }
                if (filter.minSqft != null && floorPlan.sqFtDoubleValue != null
                    && filter.minSqft!! > floorPlan.sqFtDoubleValue!!) {
                    continue
                }
                if (filter.maxSqft != null && floorPlan.sqFtDoubleValue != null
                    && filter.maxSqft!! < floorPlan.sqFtDoubleValue!!) {
                    continue
                }
                // Price is an overlap test: a plan is excluded only when its whole range lies
                // outside the filter. With a filter of 1000–1500, a plan of 1400–1800 is kept and
                // a plan of 1600–1800 is dropped.
                if (filter.lowPrice != null && floorPlan.highPriceDoubleValue != null
                    && filter.lowPrice!! > floorPlan.highPriceDoubleValue!!) {
                    continue
                }
                if (filter.highPrice != null && floorPlan.lowPriceDoubleValue != null
                    && filter.highPrice!! < floorPlan.lowPriceDoubleValue!!) {
                    continue
                }
                matchingFloorPlans.add(floorPlan)
            }
        }
        // Sorts by FloorPlan's own compareTo.
        matchingFloorPlans.sort()
        return matchingFloorPlans
    }

    /**
     * Applies the same bounds and sort as getFloorPlansMatchingFilter.
     * getListingPhotosPlusMatchingFloorPlans uses it to choose which floor plan images to append.
     */
    fun getFloorPlansMatchingFilterWithFloorPlanImages(filter: MobileListingFilter?): List<FloorPlan>? {
        if (filter == null) {
            return floorplans?.floorplans
        }
        val matchingFloorPlans = ArrayList<FloorPlan>()
        val floorPlans = floorplans?.floorplans
        if (floorPlans != null) {
            for (floorPlan in floorPlans) {
                if (filter.minBedsInteger > floorPlan.numberOfBedsIntegerValue) {
                    continue
                }
                if (filter.maxBedsInteger != null && filter.maxBedsInteger!! < floorPlan.numberOfBedsIntegerValue) {
                    continue
                }
                if (filter.minBaths != null && floorPlan.numberOfBathsDoubleValue != null
                    && filter.minBaths!! > floorPlan.numberOfBathsDoubleValue!!) {
                    continue
                }
                if (filter.maxBaths != null && floorPlan.numberOfBathsDoubleValue != null
                    && filter.maxBaths!! < floorPlan.numberOfBathsDoubleValue!!) {
                    continue
                }
                if (filter.minSqft != null && floorPlan.sqFtDoubleValue != null
                    && filter.minSqft!! > floorPlan.sqFtDoubleValue!!) {
                    continue
                }
                if (filter.maxSqft != null && floorPlan.sqFtDoubleValue != null
                    && filter.maxSqft!! < floorPlan.sqFtDoubleValue!!) {
                    continue
                }
                if (filter.lowPrice != null && floorPlan.highPriceDoubleValue != null
                    && filter.lowPrice!! > floorPlan.highPriceDoubleValue!!) {
                    continue
                }
                if (filter.highPrice != null && floorPlan.lowPriceDoubleValue != null
                    && filter.highPrice!! < floorPlan.lowPriceDoubleValue!!) {
                    continue
                }
                matchingFloorPlans.add(floorPlan)
            }
        }
        matchingFloorPlans.sort()
        return matchingFloorPlans
    }

    /**
     * Non-null because the backing getter always builds the map before returning it.
     */
    val floorPlansByBedCount: TreeMap<Int, MutableList<FloorPlan>?>
        get() = floorPlanModelsByBedCount!!

    /**
     * Checks for the "favorite" marker, which setFavorite adds and removes; false when the list is
     * null.
     */
    val isFavorite: Boolean
        get() = if (userItemTypes == null) false else userItemTypes!!.contains("favorite") // TODO constants

    /**
     * @return - Flag indicating if the listing is hidden.
     */
    val isHidden: Boolean
        get() = if (userItemTypes == null) false else userItemTypes!!.contains("hidden") // TODO constants

    /**
     * The relative "ago" text of the last update, or null when history or lastUpdated is missing.
     */
    private val dateUpdated: String?
        get() = if (listingHistory == null || listingHistory!!.lastUpdated == null) {
            null
        } else listingHistory!!.lastUpdated!!.agoText

    /**
     * @return - Truncated date string, displaying only the first section, in the form:
     * '1 hour, 31 minutes ago' will display '1 hour ago'
     */
    val truncatedDateUpdated: String?
        get() {
            val dateUpdated = dateUpdated ?: return null
            // Splits on commas, dropping trailing empty pieces. "2 days, 4 hours ago" gives ["2
            // days", " 4 hours ago"], which returns "2 days ago". Text with no comma, such as "3
            // days ago", comes back unchanged.
            val segments = dateUpdated.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (segments.size > 1) {
                return segments[0] + " " + "ago" // TODO i18n
            }
            return segments[0]
        }

    val modelAmenities: List<String>?
        get() = if (amenities == null) null else amenities!!.modelAmenities

    val highlightedAmenities: List<HighlightedAmenity>?
        get() = if (amenities == null) null else amenities!!.highlightedAmenities
    /**
     * Gets total number of times this listing has been contacted, using the field
     * 'numberOfTimesContactedFormatted' that should only be used for display purposes.
     *
     * @return Comma separated string showing total number of times this listing has been contacted.
     */
    val numberOfContactsFormatted: String?
        get() = if (popularity == null || popularity!!.summary == null) null else popularity!!.summary!!.numberOfTimesContactedFormatted
    /**
     * Gets total number of times this listing has been viewed, using the field
     * 'numberOfTimesViewsFormatted' that should only be used for display purposes.
     *
     * @return Comma separated string showing total number of times this listing has been viewed.
     */
    val numberOfViewsFormatted: String?
        get() = if (popularity == null || popularity!!.summary == null) null else popularity!!.summary!!.numberOfTimesViewsFormatted

    /**
     * A null active flag counts as inactive.
     */
    val isActive: Boolean
        get() = BooleanTool.isTrue(active)

    /**
     * Substring test anywhere in uriMalone; false when uriMalone is null.
     */
    val isForSaleListing: Boolean
        get() = if (uriMalone == null) false else uriMalone!!.contains("for-sale") // TODO constants

    /**
     * Compares with == true, so a null rental flag counts as false.
     */
    val isRentalListing: Boolean
        get() = if (listingDetails == null) false else listingDetails!!.rental == true

    /**
     * True only for RENTAL listings whose propertyType varName matches, ignoring case, the text of
     * LARGE, GARDEN or MEDIUM. A null propertyType gives a null name, which equals none of them.
     */
    val isMultiFamily: Boolean
        get() {
            if (listingType === ListingType.RENTAL) {
                val propertyTypeName = propertyType?.varName
                return (propertyTypeName.equals(PropertyType.LARGE.toString(), ignoreCase = true)
                        || propertyTypeName.equals(PropertyType.GARDEN.toString(), ignoreCase = true)
                        || propertyTypeName.equals(PropertyType.MEDIUM.toString(), ignoreCase = true))
            }
            return false
        }

    val isIncomeRestricted: Boolean
        get() = if (contactRequirements == null) false else contactRequirements!!.restricted == true

    /**
     * Depends only on popularity.lastContacted having non-empty ago text.
     * wasContactedByCurrentUser instead reads the "inquiry" marker.
     */
    fun hasBeenContacted(): Boolean {
        if (popularity != null) {
            var agoText: String? = null
            if (popularity!!.lastContacted != null) {
                agoText = popularity!!.lastContacted!!.agoText
                if (!StringTool.isEmpty(agoText)) {
                    return true
                }
            }
        }
        return false
    }
    val zillowUrl: String?
        get() = if (listingDetails == null) null else listingDetails!!.zillowUrl
    val propertyWebsite: String?
        get() {
            if (listingDetails != null) {
                return listingDetails!!.webSite
            }
            return null
        }
    val propertyWebsiteDomain: String?
        get() = if (listingDetails == null) null else listingDetails!!.webSiteOriginalDomain
    val isSeniorHousing: Boolean
        get() = listingDetails != null && listingDetails!!.isSeniorHousing == true
    val isStudentHousing: Boolean
        get() = listingDetails != null && listingDetails!!.isStudentHousing == true
    val isMilitaryHousing: Boolean
        get() = listingDetails != null && listingDetails!!.isMilitaryHousing == true

    /**
     * Joins the labels that apply with "," and no space, in this fixed order. An empty string
     * means none apply. For example, senior housing plus income restriction gives "senior
     * housing,income restricted".
     */
    val restrictionsFormattedString: String?
        get() {
            val restrictions = ArrayList<String>()
            if (isSeniorHousing) {
                restrictions.add("senior housing") // TODO Place strings in resources
            }
            if (isMilitaryHousing) {
                restrictions.add("military housing")
            }
            if (isStudentHousing) {
                restrictions.add("student")
            }
            if (listingType === ListingType.CORPORATE) {
                restrictions.add("corporate rental")
            }
            if (isIncomeRestricted) {
                restrictions.add("income restricted")
            }
            return TextUtils.join(",", restrictions)
        }

    /**
     * Builds up to two lines. Street and unit go on the first line only when the street is not
     * hidden, and the newline is added only if that line has text. Example: "12 Oak St", unit "4",
     * "Springfield", "IL", "62701" gives "12 Oak St #4\nSpringfield, IL 62701". With the street
     * hidden, only "Springfield, IL 62701" remains.
     */
    val printableAddress: String
        get() {
            val stringBuilder = StringBuilder()
            if (!isStreetHidden && !StringTool.isEmpty(street)) {
                stringBuilder.append(street).append(" ")
            }
            if (!isStreetHidden && !StringTool.isEmpty(unit)) {
                stringBuilder.append("#").append(unit)
            }
            if (stringBuilder.length > 0) {
                stringBuilder.append("\n")
            }
            if (!StringTool.isEmpty(city)) {
                stringBuilder.append(city)
            }
            if (!StringTool.isEmpty(state)) {
                stringBuilder.append(", ").append(state)
            }
            if (!StringTool.isEmpty(zip)) {
                stringBuilder.append(" ").append(zip)
            }
            return stringBuilder.toString()
        }

    /**
     * Single line that includes the street even when hideStreet is set and never includes the
     * unit, unlike printableAddress.
     */
    val navigableAddress: String
        get() {
            val stringBuilder = StringBuilder()
            if (!StringTool.isEmpty(street)) {
                stringBuilder.append(street).append(" ")
            }
            if (!StringTool.isEmpty(city)) {
                stringBuilder.append(city)
            }
            if (!StringTool.isEmpty(state)) {
                stringBuilder.append(", ").append(state)
            }
            if (!StringTool.isEmpty(zip)) {
                stringBuilder.append(" ").append(zip)
            }
            return stringBuilder.toString()
        }

    val lon: Double?
        get() = if (geo == null) null else geo!!.lon
    val lat: Double?
        get() = if (geo == null) null else geo!!.lat
    /**
     * Uses only the first floor plan in stored order. Both bounds give their midpoint, so 1200 and
     * 1600 give 1400. One bound alone is returned as is, and neither gives null.
     */
    val price: Double?
        get() {
            val lowPrice = floorplans?.floorplans?.firstOrNull()?.lowPriceDoubleValue
            val highPrice = floorplans?.floorplans?.firstOrNull()?.highPriceDoubleValue
            if (lowPrice == null && highPrice == null) return null
            else if (highPrice == null) return lowPrice
            else if (lowPrice == null) return highPrice
            else return (lowPrice + highPrice) / 2
        }
    /**
     * First area, in list order, whose type text matches the NEIGHBORHOOD value ignoring case.
     * Null when areas is null or nothing matches.
     */
    val neighborhood: String?
        get() = if (areas != null) {
            areas!!.firstOrNull {
                it.type.equals(AreaType.NEIGHBORHOOD.value, ignoreCase = true)
            }?.name
        } else {
            null
        }
    val county: String?
        get() = if (areas != null) {
            areas!!.firstOrNull {
                it.type.equals(AreaType.COUNTY.value, ignoreCase = true)
            }?.name
        } else {
            null
        }
    val city: String?
        get() = if (address == null) null else address!!.city
    val state: String?
        get() = if (address == null) null else address!!.state

    /** Finds the id of the first area with the given type.  */
    private fun getAreaId(areaType: String?): String? {
        if (areas != null) {
            for (area in areas!!) {
                if (area.type.equals(areaType, ignoreCase = true)) {
                    return area.id
                }
            }
        }
        return null
    }

    val neighborhoodId: String?
        get() = if (areas != null) {
            areas!!.firstOrNull {
                it.type.equals(AreaType.NEIGHBORHOOD.value, ignoreCase = true)
            }?.id
        } else {
            null
        }

    val zip: String?
        get() = if (address == null) null else address!!.zip
    val street: String?
        get() = if (address == null) null else address!!.street
    /**
     * False when there is no address; otherwise true only when hideStreet is true.
     */
    val isStreetHidden: Boolean
        get() = if (address == null) false else BooleanTool.isTrue(address!!.hideStreet)

    /**
     * Read from the nested malone object, not from maloneLotIdEncoded.
     */
    val lotIdEncoded: String?
        get() = if (malone == null) null else malone!!.lotIdEncoded

    /**
     * Keeps only areas whose areaType is in AreaType.SCHOOL_RELATED, bucketed by type in list
     * order. The map is built once and cached in schoolsTreeMap.
     */
    private fun buildSchoolsTreeMap(): TreeMap<AreaType, MutableList<Area>?> {
        if (schoolsTreeMap == null) {
            schoolsTreeMap = TreeMap()
            if (areas != null) {
                for (area in areas!!) {
                    if (!AreaType.SCHOOL_RELATED.contains(area.areaType)) {
                        continue
                    }
                    if (schoolsTreeMap!![area.areaType] == null) {
                        schoolsTreeMap!![area.areaType] = ArrayList()
                    }
                    schoolsTreeMap!![area.areaType]!!.add(area)
                }
            }
        }
        return schoolsTreeMap!!
    }

    /**
     * Same format as the second line of printableAddress: "City, ST 12345", skipping any empty
     * part.
     */
    val cityStateZip: String
        get() {
            val stringBuilder = StringBuilder()
            if (!StringTool.isEmpty(city)) {
                stringBuilder.append(city)
            }
            if (!StringTool.isEmpty(state)) {
                stringBuilder.append(", ").append(state)
            }
            if (!StringTool.isEmpty(zip)) {
                stringBuilder.append(" ").append(zip)
            }
            return stringBuilder.toString()
        }
    val leaseTerms: String?
        get() = if (listingDetails == null) null else listingDetails!!.leaseTerms


    /**
     * A null active flag reads as "off-market".
     */
    val status: String
        get() = if (active == true) "online" else "off-market"

    val contactName: String?
        get() = if (listedBy == null) null else listedBy!!.contactName
    val contactPhone: String?
        get() = if (listedBy == null) null else listedBy!!.contactPhone
    val memberSince: String?
        get() = if (listedBy == null || listedBy!!.memberSince == null) {
            null
        } else listedBy!!.memberSince!!.formattedMonthYear // can't default to null within FormattedDate

    /**
     * The top school district area for each school district type, used to decide which
     * school districts are displayed.
     */
    val areaSchoolDistrictsToDisplay: List<Area>
        get() {
            val schools = ArrayList<Area>()
            // Builds the cache on first use, so the non-null assertions below hold.
            if (schoolsTreeMap == null) {
                buildSchoolsTreeMap()
            }

            // May contain multiple results for each of the types
            for (areaType in AreaType.SCHOOL_DISTRICTS) {
                if (schoolsTreeMap!![areaType] != null && schoolsTreeMap!![areaType]!!.isNotEmpty()) {
                    // Just use the top result for each type.
                    schools.add(schoolsTreeMap!![areaType]!![0])
                }
            }
            return schools

        }
    /**
     * Rebuilds galdaVoListingURL with its own tracking tags. The fragment is split off, then the
     * query; each parameter is decoded, any existing utm_source, utm_medium or utm_campaign is
     * dropped, and the three fixed share values are appended. Everything is re-encoded and the
     * fragment reattached. "/a?x=1&utm_source=web#top" becomes
     * "/a?x=1&utm_source=android_app_share&utm_medium=referral&utm_campaign=tellafriend#top".
     */
    val galdaVoShareListingURL: String?
        get() {
            val listingUrl = galdaVoListingURL ?: return null

            val removeParams = setOf(UTM_SOURCE, UTM_MEDIUM, UTM_CAMPAIGN)

            // The fragment is removed first so that a '?' inside it is not taken as the start of
            // the query.
            val hashIndex = listingUrl.indexOf('#')
            val urlWithoutHash = if (hashIndex >= 0) listingUrl.substring(0, hashIndex) else listingUrl
            val hashPart = if (hashIndex >= 0) listingUrl.substring(hashIndex) else ""

            val queryIndex = urlWithoutHash.indexOf('?')
            val basePath = if (queryIndex >= 0) urlWithoutHash.substring(0, queryIndex) else urlWithoutHash
            val queryString = if (queryIndex >= 0) urlWithoutHash.substring(queryIndex + 1) else ""

            val params = mutableListOf<Pair<String, String?>>()
            if (queryString.isNotBlank()) {
                // Original parameter order is kept, and empty pieces from "&&" are skipped.
                queryString.split("&").forEach { part ->
                    if (part.isBlank()) return@forEach
                    val equalsIndex = part.indexOf('=')
                    val rawKey = if (equalsIndex >= 0) part.substring(0, equalsIndex) else part
                    val rawValue = if (equalsIndex >= 0) part.substring(equalsIndex + 1) else null
                    val key = decodeQueryComponent(rawKey)
                    // Keys are compared after decoding, so an encoded spelling of a tracking key
                    // is removed as well.
                    if (key in removeParams) return@forEach
                    val value = rawValue?.let { decodeQueryComponent(it) }
                    params.add(key to value)
                }
            }

            params.add(UTM_SOURCE to UTM_SOURCE_ANDROID_APP_SHARE)
            params.add(UTM_MEDIUM to UTM_MEDIUM_REFERRAL)
            params.add(UTM_CAMPAIGN to UTM_CAMPAIGN_TELLAFRIEND)

            // A part with no '=' keeps its null value and is written back as a bare key. "x=" has
            // an empty, non-null value, so it stays "x=". Decoding then encoding normalizes
            // values: "a%20b" comes back as "a+b".
            val sanitizedQuery = params.joinToString("&") { (key, value) ->
                if (value == null) {
                    encodeQueryComponent(key)
                } else {
                    "${encodeQueryComponent(key)}=${encodeQueryComponent(value)}"
                }
            }

            return "$basePath?$sanitizedQuery$hashPart"
        }

    /**
     * For an inactive listing, returns the last-update date in slash form; for an active one,
     * returns null.
     */
    val expiredDate: String?
        get() = if (!active!!) {
            listingHistory?.lastUpdated?.formattedMonthDayYearWithSlashes
        } else null
    val lastPrice: String?
        get() = listingHistory?.lastPrice
    val contactTimes: String?
        get() = if (listingDetails == null) null else listingDetails!!.contactTimes
    val company: String?
        get() = if (listedBy == null) null else listedBy!!.companyName
    val companyPhone: String?
        get() = if (listedBy == null) null else listedBy!!.companyPhoneNumber
    val agentLicenseType: String?
        get() = if (listedBy == null) null else listedBy!!.agentLicenseType
    val description: String?
        get() = if (listingDetails == null) null else listingDetails!!.fullDescription
    val specialOffers: List<SpecialOffer>?
        get() = if (listingDetails == null) null else listingDetails!!.specialOffers
    val responseTime: String?
        get() = if (listedBy == null) null else listedBy!!.responseTimeFormatted

    val responseRate: String?
        get() = if (listedBy == null) null else listedBy!!.responseRateFormatted

    val isPPC: Boolean
        get() = listingDetails != null && BooleanTool.isTrue(listingDetails!!.webSiteIsPayPerClick)
    /**
     * @return - Flag indicating if the listing is from a trusted source
     */
    val isTrusted: Boolean
        get() = if (listingDetails == null) false else BooleanTool.isTrue(listingDetails!!.trusted)
    val isBrokerExclusiveListing: Boolean
        get() = listingDetails != null && listingDetails!!.isBrokerExclusiveListing == true
    val isFurnished: Boolean
        get() = listingDetails != null && listingDetails!!.isFurnished == true
    val propertyAmenities: List<String>?
        get() = if (amenities == null) null else amenities!!.propertyAmenities
    val propertyWebsiteDomainFormatted: String?
        get() = if (!StringTool.isEmpty(propertyWebsiteDomain)) "Visit " + propertyWebsiteDomain else null
    val petPolicy: List<PetPolicy>? // for display
        get() = if (amenities == null) null else amenities!!.petPolicies

    /**
     * Looks up the area id for the type, reads that area's percentage string, removes "%" and
     * parses an Int. For p > 0 the result is price − price/(1 + p/100): 25% on 1250 gives 250. For
     * p < 0 it is price·(p/100 − 1) + price: −20% on 1000 gives −200. Zero gives 0. Null comes
     * back when the area, its stats entry or the price is missing.
     */
    fun getPriceComparisonForArea(areaType: String?): Long? {
        var percentage: Int? = null
        var priceComparison = 0.0
        val areaId = getAreaId(areaType)
        if (areaId != null) {
            if (pricingStatsMap != null && pricingStatsMap!![areaId] != null && price != null) {
                var percentageString = pricingStatsMap!![areaId]
                percentageString = percentageString!!.replace("%", "")
                // toInt throws NumberFormatException if the text left after removing "%" is not a
                // whole number.
                percentage = percentageString.toInt()
                val comparison = percentage / 100.0
                // The price is truncated to a whole number before the calculation.
                val thisListingPrice = price!!.toLong()
                if (comparison > 0) {
                    priceComparison = thisListingPrice - thisListingPrice / (1 + comparison)
                }
                if (comparison < 0) {
                    priceComparison = thisListingPrice * (comparison - 1) + thisListingPrice
                }
                return priceComparison.toLong()
            }
        }
        return null
    }

    @Throws(JSONException::class)
    fun getSchools(type: AreaType): List<School> {
        val searchStr = type.value

        val result = ArrayList<School>()

        val size = schools.size
        for (i in 0..<size) {
            val school = schools[i]
            if (school.schoolType != null && school.schoolType!!.value != null && school.schoolType!!.value.equals(searchStr, ignoreCase = true)) {
                result.add(school)
            }
        }

        return result
    }

    fun getAddress(): Address? {
        return address
    }

    fun getAliasEncoded(): String? {
        return aliasEncoded
    }

    fun getFloorplans(): FloorPlans? {
        return floorplans
    }

    fun getListingDetails(): ListingDetails? {
        return listingDetails
    }

    fun getListingType(): ListingType? {
        return listingType
    }

    fun getPropertyType(): PropertyType? {
        return propertyType
    }

    // Setters

    fun setAddress(address: Address?) {
        this.address = address
    }

    /**
     * Does nothing when the list is null. Adding first checks for the marker, so it is never
     * duplicated; removing drops one occurrence.
     */
    fun setFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            if (userItemTypes != null && !userItemTypes!!.contains("favorite")) {
                userItemTypes!!.add("favorite") // TODO constants
            }
        } else {
            if (userItemTypes != null) {
                userItemTypes!!.remove("favorite")
            }
        }
    }

    /**
     * Same rules as setFavorite, applied to the "hidden" marker that isHidden reads.
     */
    fun setHidden(isHidden: Boolean) {
        if (isHidden) {
            if (userItemTypes != null && !userItemTypes!!.contains("hidden")) { // TODO constants
                userItemTypes!!.add("hidden")
            }
        } else {
            if (userItemTypes != null) {
                userItemTypes!!.remove("hidden")
            }
        }
    }

    /**
     * @param schools - JSON array of schools to add.
     */
    fun setSchools(schools: JSONArray?) {
        if (schools != null) {
            val gson = Gson()
            val size = schools.length()
            for (i in 0..<size) {
                this.schools.add(gson.fromJson(schools.optJSONObject(i).toString(), School::class.java))
            }
        }
    }

    /**
     * Reads the "inquiry" marker from the user's item types, not the popularity data that
     * hasBeenContacted uses.
     */
    fun wasContactedByCurrentUser(): Boolean {
        return userItemTypes != null && userItemTypes!!.contains("inquiry") // TODO constants
    }

    /*
   *************************
  * Static Factory Method *
  ***********************
   */
    companion object {
        /**
         * galdaVoShareListingURL strips these tracking keys from the listing URL and then re-adds
         * them with the fixed values below.
         */
        private const val UTM_SOURCE = "utm_source"
        private const val UTM_MEDIUM = "utm_medium"
        private const val UTM_CAMPAIGN = "utm_campaign"
        private const val UTM_SOURCE_ANDROID_APP_SHARE = "android_app_share"
        private const val UTM_MEDIUM_REFERRAL = "referral"
        private const val UTM_CAMPAIGN_TELLAFRIEND = "tellafriend"

        /**
         * Creates a {@link Listing} from the passed in {@link JSONObject}.
         *
         * @param listingJson - Listing JsonObject from API.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(listingJson: JSONObject): Listing {
            // One Gson instance serves every nested mapping below. org.json's opt calls supply
            // defaults for missing keys: optString "", optBoolean false, optInt and optLong 0.
            val gson = Gson()
            val listing = Listing()
            listing.keyword = listingJson.optString("keyword")
            listing.searchKeyword = listingJson.optString("searchKeyword")
            listing.propertyType = PropertyType.fromName(listingJson.optString("propertyType"))
            listing.listingType = ListingType.fromName(listingJson.optString("listingType"))
            listing.aliasEncoded = listingJson.optString("aliasEncoded")
            listing.name = listingJson.optString("name")
            listing.title = listingJson.optString("title")
            listing.isWaitlisted = listingJson.optBoolean("waitlisted", false)
            listing.rentalApplicationStatus = listingJson.optString("rentalApplicationStatus")
            if (listingJson.optJSONObject("address") != null) {
                // Nested objects are turned back into JSON text and handed to Gson for mapping
                // into the model class.
                listing.address = gson.fromJson(listingJson.optJSONObject("address")?.toString(), Address::class.java)
            }
            listing.created = listingJson.optLong("created")
            listing.updated = listingJson.optLong("updated")
            listing.photoCount = listingJson.optInt("photoCount")
            listing.uriMalone = listingJson.optString("uriMalone")
            listing.uriBuilding = listingJson.optString("uriBuilding")
            listing.active = listingJson.optBoolean("active")
            listing.priority = listingJson.optDouble("priority")
            listing.isPaidAndNotDemoted = listingJson.optBoolean("isPaidAndNotDemoted", false)
            // The "details" object feeds the two customer flags here and is mapped in full into
            // listingDetails further down.
            val detailsObject = listingJson.optJSONObject("details")
            if (detailsObject != null) {
                listing.isClaimedFreeListing = detailsObject.optBoolean("isClaimedFreeListing", false)
                listing.isBonusListingCustomer = detailsObject.optBoolean("isBonusListingCustomer", false)
            } else {
                listing.isClaimedFreeListing = listingJson.optBoolean("isClaimedFreeListing", false)
                listing.isBonusListingCustomer = listingJson.optBoolean("isBonusListingCustomer", false)
            }
            listing.legalDisclaimer = listingJson.optString("legalDisclaimer")
            if (listingJson.has("featuredPropertyProductId")) {
                listing.featuredPropertyProductId = listingJson.getInt("featuredPropertyProductId")
            }
            if (listingJson.optJSONObject("pricing") != null) {
                val pricingObject = listingJson.optJSONObject("pricing")

                // Each pricing key is either "summary", matched ignoring case, or a per-bedroom
                // entry. The per-bedroom entries are keyed by their own bedsLow, not by the JSON
                // key name. Entries without bedsLow are dropped, and two entries with the same
                // bedsLow leave only the later one.
                for (bedroomNum in pricingObject!!.keys()) {
                    val pricingSummary = gson.fromJson(pricingObject.getJSONObject(bedroomNum).toString(), PricingSummary::class.java)
                    if (bedroomNum.equals("summary", ignoreCase = true)) {
                        listing.pricingSummary = pricingSummary
                    } else {
                        pricingSummary.bedsLow?.let { data ->
                            val roomNumber = data.toInt()
                            if (listing.pricingSummaryTreeMap == null) {
                                listing.pricingSummaryTreeMap = TreeMap<Int, PricingSummary>()
                            }

                            listing.pricingSummaryTreeMap?.put(roomNumber, pricingSummary)
                        }
                    }
                }
            }
            // TypeToken keeps the generic element type so Gson produces a list of strings.
            if (listingJson.optJSONArray("userItemTypes") != null) {
                listing.userItemTypes = gson.fromJson(
                    listingJson.optJSONArray("userItemTypes")?.toString(),
                    object : TypeToken<List<String>>() {}.type
                )
            }
            if (listingJson.optJSONObject("userItems") != null) {
                listing.userItemHistory = gson.fromJson(listingJson.optJSONObject("userItems")?.toString(), UserItemHistory::class.java)
            }
            listing.photoUrl = listingJson.optString("photoUrl")
            if (listingJson.optJSONArray("listingPhotos") != null) {
                listing.listingPhotos = gson.fromJson(
                    listingJson.optJSONArray("listingPhotos")?.toString(),
                    object : TypeToken<List<ImageInfo>>() {}.type
                )
            }
            // The element type is declared nullable so null array entries can be parsed and then
            // dropped by filterNotNull.
            if (listingJson.optJSONArray("listingVideos") != null) {
                val listingVideos: List<ListingVideo>? = gson.fromJson(
                    listingJson.optJSONArray("listingVideos")?.toString(),
                    object : TypeToken<List<ListingVideo?>?>() {}.type
                )
                listing.listingVideos = listingVideos?.filterNotNull()?.toMutableList()
            }
            listing.maloneLotIdEncoded = listingJson.optString("maloneLotIdEncoded")
            listing.unit = listingJson.optString("unit")
            if (listingJson.optJSONObject("malone") != null) {
                listing.malone = gson.fromJson(listingJson.optJSONObject("malone")?.toString(), Malone::class.java)
            }
            if (listingJson.optJSONObject("details") != null) {
                listing.listingDetails = gson.fromJson(listingJson.optJSONObject("details")?.toString(), ListingDetails::class.java)
            }
            if (listingJson.optJSONObject("contact") != null) {
                // ContactRequirements is built by its own fromJson rather than through Gson.
                listing.contactRequirements = ContactRequirements.fromJson(listingJson.getJSONObject("contact"))
            }
            if (listingJson.optJSONObject("amenities") != null) {
                listing.amenities = gson.fromJson(listingJson.getJSONObject("amenities").toString(), Amenities::class.java)
            }
            if (listingJson.optJSONObject("history") != null) {
                listing.listingHistory = gson.fromJson(listingJson.optJSONObject("history")?.toString(), ListingHistory::class.java)
            }
            if (listingJson.optJSONObject("popularity") != null) {
                listing.popularity = gson.fromJson(listingJson.optJSONObject("popularity")?.toString(), Popularity::class.java)
            }
            if (listingJson.optJSONObject("pricingStats") != null) {
                // Replaces the empty map the getter would create. Each value is read with
                // getString and stored as text for getPriceComparisonForArea.
                listing.pricingStatsMap = HashMap()
                val pricingObject = listingJson.optJSONObject("pricingStats")
                for (key in pricingObject!!.keys()) {
                    val value = key?.let { pricingObject.getString(it) }
                    key?.let { listing.pricingStatsMap?.put(it, value) }
                }
            }
            if (listingJson.optJSONObject("companyProfile") != null) {
                listing.companyProfile = gson.fromJson(listingJson.optJSONObject("companyProfile")?.toString(), CompanyProfile::class.java)
            }
            if (listingJson.optJSONObject("listedBy") != null) {
                listing.listedBy = gson.fromJson(listingJson.optJSONObject("listedBy")?.toString(), ListedBy::class.java)
            }
            if (listingJson.optJSONObject("pets") != null) {
                // A flag missing inside "pets" becomes false; the flags stay null only when there
                // is no "pets" object at all.
                listing.cats = listingJson.getJSONObject("pets").optBoolean("cats")
                listing.smallDogs = listingJson.getJSONObject("pets").optBoolean("smallDogs")
                listing.largeDogs = listingJson.getJSONObject("pets").optBoolean("largeDogs")
                listing.dogs = listingJson.getJSONObject("pets").optBoolean("dogs")
            }

            if (listingJson.getJSONObject("costsAndFeesDisplayInfo") != null)
                listing.costsAndFeesDisplayInfo = gson.fromJson(listingJson.getJSONObject("costsAndFeesDisplayInfo").toString(), CostsAndFeesDisplayInfo::class.java)
            listing.hasTotalMonthlyPrice = listingJson.getBoolean("hasTotalMonthlyPrice")
            if (listingJson.getJSONObject("totalMonthlyPriceDisplayInfo") != null)
                listing.totalMonthlyPriceDisplayInfo = gson.fromJson(listingJson.getJSONObject("totalMonthlyPriceDisplayInfo").toString(), TotalMonthlyPriceDisplayInfo::class.java)

            // A JSON null is skipped, leaving floorplans null. Otherwise the value is wrapped
            // under a top-level "floorplans" key so the JSON matches the FloorPlans wrapper, whose
            // floorplans list the rest of the class reads.
            if (listingJson.has("floorplans") && !listingJson.isNull("floorplans")) {
                val floorplansObject = listingJson.get("floorplans")
                val floorplansJsonWithTopLevel = JSONObject()
                floorplansJsonWithTopLevel.put("floorplans", floorplansObject)
                listing.floorplans = gson.fromJson(floorplansJsonWithTopLevel.toString(), FloorPlans::class.java)
            }

            return listing
        }

        /*
    *******************
   * Private Methods *
   *****************
    */

        // Note: URLEncoder.encode uses form encoding (+ for spaces) and is a good fit for query strings.
        private fun decodeQueryComponent(value: String): String {
            return try {
                URLDecoder.decode(value, StandardCharsets.UTF_8.name())
            } catch (e: IllegalArgumentException) {
                value
            }
        }

        /**
         * Encodes '=' and '&' inside keys and values as %3D and %26, so they cannot break up the
         * rebuilt query string.
         */
        private fun encodeQueryComponent(value: String): String {
            return URLEncoder.encode(value, StandardCharsets.UTF_8.name())
        }
    }
}
