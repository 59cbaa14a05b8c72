/*
 * Holds one listing's summary as Gson parses it from JSON, plus flags and values the client sets
 * itself, and turns its models into display strings. Every bed and price string starts from
 * generateBedInfo, which flattens the models into "beds,low,high" text rows. The detailed and
 * simple calculators parse those rows back, track the lowest and highest values, and fill private
 * cache fields that their getters read. Each cache is filled on first read and never cleared here,
 * so models must be in place before any of those getters runs. Favorite, hidden and viewed flags
 * prefer a locally set value over the server's userItemTypes.
 */
package com.galdavo.mobile.api.data

import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.util.StringTool
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat

class ListingPreview {
    @SerializedName("uriMalone")
    var uriMalone: String? = null
    @SerializedName("activated")
    var activated: Long? = null
    @SerializedName("updated")
    var updated: Long? = null
    @SerializedName("aliasEncoded")
    var aliasEncoded: String? = null
    @SerializedName("address")
    var address: Address? = null
    @SerializedName("companyName")
    var companyName: String? = null
    @SerializedName("companyPhoneNumber")
    var companyPhoneNumber: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("priority")
    var priority: Double? = null
    @SerializedName("models")
    var models: List<Model>? = null
    /**
     * The JVM setter is named setListingType while the Kotlin name stays listingTypeRaw, which
     * leaves listingType free for the parsed enum getter further down.
     */
    @SerializedName("listingType")
    @set:JvmName("setListingType")
    var listingTypeRaw: String? = null
    /**
     * Same arrangement as listingTypeRaw: the JVM setter is setPropertyType and the propertyType
     * getter parses this raw value.
     */
    @SerializedName("propertyType")
    @set:JvmName("setPropertyType")
    var propertyTypeRaw: String? = null
    @SerializedName("searchKeyword")
    var searchKeyword: String? = null
    @SerializedName("specialOfferLabel")
    var specialOfferLabel: String? = null
    @SerializedName("modelSummary")
    var modelSummary: ModelSummary? = null
    @SerializedName("userItemTypes")
    var userItemTypes: List<String>? = null
    @SerializedName("trusted")
    var trusted: Boolean? = null

    @SerializedName("zillow3dTourUrls")
    var zillow3dTourUrls: List<Zillow3DTourUrl>? = null

    /**
     * Private and read only by hasZillow3dTourUrls, where it is one of four sources that can make
     * the answer true.
     */
    @SerializedName("hasZillow3dTourUrls")
    private var hasZillow3dTourUrlsValue: Boolean = false

    @SerializedName("isBrokerExclusiveListing")
    var isBrokerExclusiveListing: Boolean = false

    @SerializedName("hasSpecialOffers")
    var isHasSpecialOffers: Boolean = false
    
    @SerializedName("hasTotalMonthlyPrice")
    var hasTotalMonthlyPrice: Boolean = false

    @SerializedName("priceDropCount")
    var priceDropCount: Int = 0

    @SerializedName("newUnitCount")
    var newUnitCount: Int = 0

    @SerializedName("totalMonthlyPriceDisplayInfo")
    var totalMonthlyPriceDisplayInfo: TotalMonthlyPriceDisplayInfo? = null

    @SerializedName("medPhotoUrls")
    var medPhotoUrls: List<String>? = null

    @SerializedName("medPhotoUrl")
    var medPhotoUrl: String? = null

    @SerializedName("details")
    var listingDetail: ListingDetails? = null

    @SerializedName(value = "listedBy")
    var listedBy: ListedBy? = null

    /**
     * Backs parentBuilding, and quad, lat, lon and lotIdEncoded read through it, so all of those
     * are null until it is set.
     */
    var parent: Building? = null
    @SerializedName("title")
    var title: String? = null
    /**
     * Local overrides for the user flags. Null means no override, so isHidden, isFavorite and
     * isViewed fall back to userItemTypes.
     */
    private var hidden: Boolean? = null
    private var favorite: Boolean? = null
    private var viewed: Boolean? = null
    var commuteMode: CommuteModeType? = null
    var commuteTime: String? = null
    var galleryIndex: Int = 0
    var readablePricing: String? = null
    var pricePerBed: Double? = null
    /**
     * Only written, through setSameQuadListings, in the code here.
     */
    private var sameQuadListings: ArrayList<ListingPreview>? = null
    var isImpression: Boolean = false

    /**
     * Placeholder shown when a row's bed count did not parse, which the calculators mark with -1.
     */
    private val formattedBeds: String = "-- bed"
    var formattedBaths: String = "-- bath"
    get() {
        // Recomputed on every read and stored in the backing field, so a read with null or empty
        // models returns whatever was stored last, starting with the placeholder.
        models?.let {
            if (!it.isNullOrEmpty()) {
                if (it[0].baths != null) {
                    field = it[0].getFormattedBaths()
                } else {
                    // Fallback when the first model has no baths: use the summary's minimum,
                    // pluralized above 1, so minBaths 2 gives "2 baths". If minBaths is also null,
                    // the field keeps its previous value.
                    modelSummary?.minBaths?.let { minBaths ->
                        val bath = if (minBaths.toDouble() > 1) " baths" else " bath"
                        field = "${minBaths}$bath"
                    }
                }
            }
        }
        return field
    }
    private set

    var formattedSqft: String = "-- sqft"
    get() {
        models?.let {
            if (!it.isNullOrEmpty()) {
                if (it[0].sqft != null) {
                    field = it[0].getFormattedSqFt()
                } else {
                    // The summary minimum is rounded to a whole number with the default locale's
                    // grouping, so 1234.6 gives "1,235 sqft" in a comma-grouping locale.
                    modelSummary?.minSqft?.let { minSqft ->
                        val decimalFormat = DecimalFormat().apply {
                            maximumFractionDigits = 0
                        }
                        field = "${decimalFormat.format(minSqft)} sqft"
                    } ?: run {
                        // Unlike the baths getter, a missing minSqft resets the field to the
                        // placeholder instead of keeping the last value.
                        field = "-- sqft"
                    }
                }
            }
        }
        return field
    }
    private set

    fun setSameQuadListings(listings: List<ListingPreview>) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach this
        // field.
        sameQuadListings = ArrayList(listings)
    }

    /**
     *  build a pretty string for beds
     *
     *  based on the different cases this can show different values
     *  some listings can have a beds lists such as 1 to 3 where this represents the range of ranges
     */
    private fun buildBedsString(minBeds: Int, maxBeds: Int): String {
        val sb = StringBuilder()

        // -1 is the marker the calculators set when a row's bed count did not parse.
        if (minBeds == -1) {
            sb.append(formattedBeds)
        } else if (minBeds == 0) {
            sb.append("Studio")
        } else {
            sb.append(minBeds)
                .append(" ")
                .append(if (minBeds > 1) "beds" else "bed")
        }

        // The range part is added only when the two ends differ. (0, 2) gives "Studio to 2 beds",
        // (2, 2) gives "2 beds" and (-1, 3) gives "-- bed to 3 beds".
        if (minBeds != maxBeds) {
            sb.append(" to ")
            if (maxBeds == 0) {
                sb.append("Studio")
            } else {
                sb.append(maxBeds)
                    .append(" ")
                    .append(if (maxBeds > 1) "beds" else "bed")
            }
        }

        return sb.toString()
    }

    /**
     *  determines list for detailed bed and price information
     *
     *  details refer to -> lowBedPrice - highBedPrice beds to beds
     *  if there is only 1 bed price and multiple beds
     *  then its detailed info will be lowBedPrice and 1 bed to beds
     *
     */
    private var detailedBedsValue: String? = null
    /**
     * Filled lazily by the unfiltered detailed calculator, which fills detailedPricingValue in the
     * same pass. That calculator always assigns a string, so the "Call" default here only
     * satisfies the non-null type.
     */
    val detailedBeds: String
    get() {
        if (detailedBedsValue == null) {
            calculateDetailedPricingAndBeds()
        }
        return detailedBedsValue ?: "Call"
    }

    private var detailedPricingValue: String? = null
    val detailedPrice: String
    get() {
        if (detailedPricingValue == null) {
            calculateDetailedPricingAndBeds()
        }
        return detailedPricingValue ?: "Call"
    }

    private var detailedBedsBasedOnFilterBeds: String? = null
    /**
     * Shares its pass with getDetailedPrice. Whichever of the two runs first computes both cached
     * strings with its own bounds, and neither one recomputes afterwards.
     */
    fun getDetailedBeds(filterMinBeds: String, filterMaxBeds: String) : String {
        if (detailedBedsBasedOnFilterBeds == null) {
            calculateDetailedPricingAndBeds(filterMinBeds, filterMaxBeds)
        }
        return detailedBedsBasedOnFilterBeds ?: "Call"
    }

    private var detailedPricingBasedOnFilterBeds: String? = null
    fun getDetailedPrice(filterMinBeds: String, filterMaxBeds: String) : String {
        if (detailedPricingBasedOnFilterBeds == null) {
            calculateDetailedPricingAndBeds(filterMinBeds, filterMaxBeds)
        }
        return detailedPricingBasedOnFilterBeds ?: "Call"
    }

    private fun calculateDetailedPricingAndBeds() {
        // The bounds start at opposite extremes so that the first parsed value replaces them. If
        // no value ever does, the checks after the loop see the untouched starting values and
        // produce "Call".
        var lowBeds : Int = Int.MAX_VALUE
        var highBeds : Int = Int.MIN_VALUE
        var lowPrice: Double = Double.MAX_VALUE
        var highPrice: Double = Double.MIN_VALUE

        // generateBedInfo writes every row with two commas, which gives the three parts indexed
        // below.
        generateBedInfo().forEach {
            //array keys [beds, lowPrice, highPrice]
            val bedInfo = it.split(",")
            //extract the beds and prices
            val numBeds = StringTool.extractInteger(bedInfo[0])
            val parsedLowPrice = StringTool.extractDouble(bedInfo[1])
            val parseHighPrice = StringTool.extractDouble(bedInfo[2])

            // Both parsed prices feed both ends, so a row's high price can also become the overall
            // low and its low price the overall high.
            if (parsedLowPrice != null && parsedLowPrice < lowPrice)
                lowPrice = parsedLowPrice
            if (parseHighPrice != null && parseHighPrice < lowPrice)
                lowPrice = parseHighPrice

            if (parsedLowPrice != null && parsedLowPrice > highPrice)
                highPrice = parsedLowPrice
            if (parseHighPrice != null && parseHighPrice > highPrice)
                highPrice = parseHighPrice

            // A row whose beds did not parse pins lowBeds at -1, which buildBedsString prints as
            // the placeholder, and it leaves highBeds alone. If every row fails to parse, highBeds
            // never moves and the beds string becomes "Call".
            if (numBeds == null) {
                lowBeds = -1
            } else if (numBeds < lowBeds) {
                lowBeds  = numBeds
            }
            if (numBeds != null && numBeds > highBeds) {
                highBeds = numBeds
            }
        }

        //construct the detailed string information
        detailedPricingValue = if (lowPrice == Double.MAX_VALUE || highPrice == Double.MIN_VALUE) {
            "Call"
        } else {
            val lowest = StringTool.getPrintableDollarsNoCents(lowPrice)
            val highest = StringTool.getPrintableDollarsNoCents(highPrice)

            if (lowest == highest) {
                lowest
            } else {
                "$lowest-$highest"
            }
        }

        //build up the bed string
        detailedBedsValue = if (lowBeds == Int.MAX_VALUE || highBeds == Int.MIN_VALUE) {
            "Call"
        } else {
            buildBedsString(lowBeds, highBeds)
        }
    }


    /**
     * Runs the same scan as the unfiltered version, but only rows whose bed count lies within the
     * bounds are counted. A non-numeric bound becomes 0 for the minimum or Int.MAX_VALUE for the
     * maximum, so an empty string leaves that side open. Bounds "1" and "2" with rows of 0, 1 and
     * 3 beds keep only the 1-bed row.
     */
    private fun calculateDetailedPricingAndBeds(minBedFromFilter: String, maxBedFromFilter: String) {
        var lowBeds : Int = Int.MAX_VALUE
        var highBeds : Int = Int.MIN_VALUE
        var lowPrice: Double = Double.MAX_VALUE
        var highPrice: Double = Double.MIN_VALUE

        generateBedInfo().forEach {
            //array keys [beds, lowPrice, highPrice]
            val bedInfo = it.split(",")
            //extract the beds and prices
            val numBeds = StringTool.extractInteger(bedInfo[0])
            val parsedLowPrice = StringTool.extractDouble(bedInfo[1])
            val parseHighPrice = StringTool.extractDouble(bedInfo[2])

            //if we dont find any information set it
            if (numBeds == null) {
                // Unparsed rows never count toward price. With the default minimum of 0, no
                // in-range count is below -1, so once this is set the low end stays the
                // placeholder.
                lowBeds = -1
                return@forEach
            }

            //filter out anything that doesn't belong
            if (numBeds >= (minBedFromFilter.toIntOrNull() ?: 0) && numBeds <= (maxBedFromFilter.toIntOrNull() ?: Int.MAX_VALUE) ) {
                if (parsedLowPrice != null && parsedLowPrice < lowPrice)
                    lowPrice = parsedLowPrice
                if (parseHighPrice != null && parseHighPrice < lowPrice)
                    lowPrice = parseHighPrice

                if (parsedLowPrice != null && parsedLowPrice > highPrice)
                    highPrice = parsedLowPrice
                if (parseHighPrice != null && parseHighPrice > highPrice)
                    highPrice = parseHighPrice

                if (numBeds < lowBeds) {
                    lowBeds  = numBeds
                }
                if (numBeds > highBeds) {
                    highBeds = numBeds
                }
            }

        }

        //construct the detailed string information
        detailedPricingBasedOnFilterBeds = if (lowPrice == Double.MAX_VALUE || highPrice == Double.MIN_VALUE) {
            "Call"
        } else {
            val lowest = StringTool.getPrintableDollarsNoCents(lowPrice)
            val highest = StringTool.getPrintableDollarsNoCents(highPrice)

            if (lowest == highest) {
                lowest
            } else {
                "$lowest-$highest"
            }
        }

        //build up the bed string
        detailedBedsBasedOnFilterBeds = if (lowBeds == Int.MAX_VALUE || highBeds == Int.MIN_VALUE) {
            "Call"
        } else {
            buildBedsString(lowBeds, highBeds)
        }
    }

    /**
     *  determines list for simple bed and price information
     *
     *  simple refer to -> beds only and lowPrice(+) only
     *  ie 3 beds and $1000+
     *
     */
    private var simplePricingValue: String? = null
    /**
     * Filled by the unfiltered simple calculator together with simpleBeds. Both are computed in
     * one pass and then kept.
     */
    val simplePricing: String
    get() {
        if (simplePricingValue == null) {
            calculateSimplePricingAndBeds()
        }
        return simplePricingValue ?: "Call"
    }

    private var simplePricingBasedOffFilterMinBeds: String? = null
    /**
     * Shares its cache with getSimpleBeds: the first call's bound decides both strings.
     */
    fun getSimplePricing(minBedFromFilter: String): String {
        if (simplePricingBasedOffFilterMinBeds == null) {
            calculateSimplePricingAndBeds(minBedFromFilter)
        }
        return simplePricingBasedOffFilterMinBeds ?: "Call"
    }

    private var simpleBedsValue: String? = null
    val simpleBeds: String
    get() {
        if (simpleBedsValue == null) {
            calculateSimplePricingAndBeds()
        }
        return simpleBedsValue ?: "Call"
    }

    private var simpleBedsBasedOffFilterMinBeds: String? = null
    fun getSimpleBeds(minBedFromFilter: String) : String {
        if (simpleBedsBasedOffFilterMinBeds == null) {
            calculateSimplePricingAndBeds(minBedFromFilter)
        }
        return simpleBedsBasedOffFilterMinBeds ?: "Call"
    }

    /**
     * Keeps only rows at or above the minimum bound and tracks only the lowest price and bed
     * count. count records how many rows passed, and that decides the trailing "+" on both
     * strings.
     */
    private fun calculateSimplePricingAndBeds(minBedFromFilter: String) {
        var lowBeds : Int = Int.MAX_VALUE
        var lowPrice: Double = Double.MAX_VALUE
        var count = 0
        val bedData = generateBedInfo()
        bedData.forEach {
            //array keys [beds, lowPrice, highPrice]
            val bedInfo = it.split(",")
            //extract the beds and prices
            val numBeds = StringTool.extractInteger(bedInfo[0])
            val parsedLowPrice = StringTool.extractDouble(bedInfo[1])
            val parseHighPrice = StringTool.extractDouble(bedInfo[2])

            //if we dont find any information set it
            if (numBeds == null) {
                lowBeds = -1
                return@forEach
            }

            // A non-numeric bound becomes 0, so every parsed row passes.
            if (numBeds < (minBedFromFilter.toIntOrNull() ?: 0)) {
                return@forEach
            }

            //set our lowest price
            count = count.inc()
            if (parsedLowPrice != null && parsedLowPrice < lowPrice)
                lowPrice = parsedLowPrice
            if (parseHighPrice != null && parseHighPrice < lowPrice)
                lowPrice = parseHighPrice

            if (numBeds < lowBeds) {
                lowBeds  = numBeds
            }
        }

        //construct the price string
        simplePricingBasedOffFilterMinBeds = if (lowPrice == Double.MAX_VALUE) {
            "Call"
        } else {
            var calculatedPrice = StringTool.getPrintableDollarsNoCents(lowPrice)

            //checks if there's more than 1 pricing option
            if (count > 1) {
                calculatedPrice += "+"
            }
            calculatedPrice
        }
        //build up the bed string
        simpleBedsBasedOffFilterMinBeds = when (lowBeds) {
            -1 -> formattedBeds
            0 -> {
                if (count > 1)
                    "Studio+"
                else
                    "Studio"
            }
            Int.MAX_VALUE -> "Call"
            else -> {
                if (count > 1)
                    "$lowBeds+ beds"
                else if (lowBeds == 1)
                    "$lowBeds bed"
                else
                    "$lowBeds beds"
            }
        }
    }

    /**
     * No bound applies here: every row counts toward the lowest price, even a row whose beds did
     * not parse. The "+" depends on the total number of rows, not on how many had prices.
     */
    private fun calculateSimplePricingAndBeds() {
        var lowBeds : Int = Int.MAX_VALUE
        var lowPrice: Double = Double.MAX_VALUE

        val bedData = generateBedInfo()
        bedData.forEach {
            //array keys [beds, lowPrice, highPrice]
            val bedInfo = it.split(",")
            //extract the beds and prices
            val numBeds = StringTool.extractInteger(bedInfo[0])
            val parsedLowPrice = StringTool.extractDouble(bedInfo[1])
            val parseHighPrice = StringTool.extractDouble(bedInfo[2])

            if (parsedLowPrice != null && parsedLowPrice < lowPrice)
                lowPrice = parsedLowPrice
            if (parseHighPrice != null && parseHighPrice < lowPrice)
                lowPrice = parseHighPrice

            if (numBeds == null) {
                lowBeds = -1
            } else if (numBeds < lowBeds) {
                lowBeds  = numBeds
            }
        }

        //construct the price string
        simplePricingValue = if (lowPrice == Double.MAX_VALUE) {
            "Call"
        } else {
            var calculatedPrice = StringTool.getPrintableDollarsNoCents(lowPrice)

            //checks if there's more than 1 pricing option
            if (bedData.size > 1) {
                calculatedPrice += "+"
            }

            calculatedPrice
        }
        //build up the bed string
        simpleBedsValue = when (lowBeds) {
            -1 -> formattedBeds
            0 -> "Studio"
            1 -> "1 bed"
            Int.MAX_VALUE -> "Call"
            else -> {
                "$lowBeds beds"
            }
        }

        //if there is more than one model append the "+" to show theres more
        if (bedData.size > 1) {
            simpleBedsValue += "+"
        }
    }

    /**
     *  generate the search beds info,
     *  if search beds info is not present
     *  uses the models' own beds and prices
     */
    private fun generateBedInfo() : ArrayList<String> {
        // Rows come from the models' search fields first. The loop stops at the first model that
        // has none of the three, so later models are dropped even if they carry search data.
        val bedInfo = ArrayList<String>()

        models?.let {
            for (model in it) {
                //stop at the first model without any search data
                if (model.searchNumBeds == null && model.searchLowPrice == null && model.searchHighPrice == null) {
                    break
                }
                // A null field is written as the text "null" in the row, and the callers leave its
                // parsing to StringTool's extractors.
                bedInfo.add("${model.searchNumBeds},${model.searchLowPrice},${model.searchHighPrice}")
            }

            // Only when the first model has no search data does the code fall back to every
            // model's own beds and prices. An empty bed string is written as "0".
            if (bedInfo.isEmpty()) {
                it.forEach { model ->
                    //if no searchnumbeds found check if there's any beds
                    val checkIfThereIsBedInfo = if (StringTool.isEmpty(model.beds)) "0" else model.beds
                    bedInfo.add("$checkIfThereIsBedInfo,${model.lowPrice},${model.highPrice}")
                }
            }
        } ?: run {
            //no model information, because sometimes models is null
            val model = Model()
            bedInfo.add("${model.beds},${model.lowPrice},${model.highPrice}")
        }
        return bedInfo
    }

    // -- LISTING DETAIL PREVIEW POINTERS
    val propertyType: PropertyType
        get() {
            // Parsed from the raw string on every read, so nothing is cached and changes to
            // propertyTypeRaw show at once.
            return PropertyType.fromName(this.propertyTypeRaw)
        }

    val listingType: ListingType
        get() {
            return ListingType.fromName(this.listingTypeRaw)
        }

    fun hasZillow3dTourUrls(): Boolean {
        // True if any one source has tours: this object's own list, any model, a non-empty list in
        // listingDetail, or the server flag.
        return hasZillow3dTourUrlsInDetails() || is3dToursExistsInModel() ||
                listingDetail?.zillow3dTourUrls.isNullOrEmpty() == false || hasZillow3dTourUrlsValue
    }
    fun hasZillow3dTourUrlsInDetails(): Boolean {
        // Checks this object's own list, not listingDetail. A non-null empty list counts as true.
        return zillow3dTourUrls != null
    }
    fun is3dToursExistsInModel(): Boolean {
        // Returns on the first model that reports tours. A null models list gives false.
        models?.let {
            for (model in it) {
                if (model.hasZillow3dTourUrls())  {
                    return true
                }
            }
        }
        return false
    }

    var isFavorite: Boolean
        get() {
        // A value set here wins over userItemTypes. The setter takes a non-null Boolean, so once
        // set, the server value is no longer read.
        if (favorite != null) {
            return favorite!!
        }
        return userItemTypes?.contains("favorite") ?: false
    }
        set(favorite) {
        this.favorite = favorite
    }

    var isHidden: Boolean
        get() {
        // Works like isFavorite, using the "hidden" entry of userItemTypes.
        if (hidden != null) {
            return hidden!!
        }
        return userItemTypes?.contains("hidden") ?: false
    }
        set(hidden) {
        this.hidden = hidden
    }

    var isViewed: Boolean
        get() {
        // Works like isFavorite, using the "viewed" entry of userItemTypes.
        if (viewed != null) {
            return viewed!!
        }
        return userItemTypes?.contains("viewed") ?: false
    }
        set(viewed) {
        this.viewed = viewed
    }

    val cityStateZip: String get() {
        // Missing parts are dropped, not left blank. A city and zip with no state give "city,
        // zip", and no parts give "".
        val parts = listOfNotNull(
            address?.city,
            address?.state,
            address?.zip
        )
        return if (parts.isEmpty()) "" else parts.joinToString(", ")
    }

    val isMultiFamily: Boolean get() {
        val listingType = listingTypeRaw
        val propertyType = propertyTypeRaw

        // The comparisons ignore case, so "RENTAL" with "Garden" counts. A null raw value on
        // either side gives false.
        return listingType != null && propertyType != null &&
                listingType.equals("rental", true) &&
                (
                        propertyType.equals("large", true) ||
                                propertyType.equals("garden", true) ||
                                propertyType.equals("medium", true)
                        )
    }

    val brokerInfoMultiLine: String get() {
        val formattedMessagingBroker = StringBuilder()

        // Values that StringTool.isEmpty rejects are skipped. The newline goes in only when both
        // name and phone are present, so a phone alone gives just the number.
        if (!StringTool.isEmpty(companyName))
            formattedMessagingBroker.append(companyName)

        if (!StringTool.isEmpty(companyPhoneNumber)) {
            if (formattedMessagingBroker.isNotEmpty())
                formattedMessagingBroker.append("\n")

            formattedMessagingBroker.append(companyPhoneNumber)
        }

        return formattedMessagingBroker.toString()
    }

    val brokerInfoSingleLine: String get() {
        val formattedMessagingBroker = StringBuilder()

        if (!StringTool.isEmpty(companyName))
            formattedMessagingBroker.append(companyName)

        // Same rules as the multi-line form with ", " as the separator: name and phone give "name,
        // phone", and either one alone stands without a separator.
        if (!StringTool.isEmpty(companyPhoneNumber)) {
            if (formattedMessagingBroker.isNotEmpty())
                formattedMessagingBroker.append(", ")

            formattedMessagingBroker.append(companyPhoneNumber)
        }

        return formattedMessagingBroker.toString()
    }

    // -- POST-CONTACT CARD LINES (SimilarPropertyCardItem) ------------------------------------

    /** The street, or city/state/zip when the street is missing. */
    fun streetAddressOrDefault(): String = street?.takeIf { it.isNotBlank() } ?: cityStateZip

    /** The beds line, then the first model's availability when it has one: "2 beds · Available: May 1". */
    fun bedsAndAvailability(): String {
        // A null or empty models list, or a null result from the formatter, leaves only
        // simpleBeds.
        val availability = models?.firstOrNull()?.getFormattedAvailabilityDate(false)
        // Reading simpleBeds can run the unfiltered simple calculation and fill its cache.
        return if (availability == null) simpleBeds else "$simpleBeds · $availability"
    }

    /** Title for a listing without a name: its property type, e.g. "Condo" or "Apartment building". */
    fun fallbackTitle(): String = propertyType.displayName.replaceFirstChar { it.uppercase() }

    /** Property type and listing type, e.g. "apartment building · Rental". */
    fun buildingDescription(): String = "${propertyType.displayName} · ${listingType.getName()}"

    // -- DELEGATES ---------------------------------------------------------------------------

    val street: String? get() {
        return address?.street
    }

    val city: String? get() {
        return address?.city
    }

    val state: String? get() {
        return address?.state
    }

    val zip: String? get() {
        return address?.zip
    }

    val quad: String? get() {
        // Null while parent or its geo is unset. lat and lon below behave the same way.
        return parent?.geo?.quad
    }

    val lotIdEncoded: String? get() {
        return parent?.lotIdEncoded
    }

    var parentBuilding: Building?
        get() = parent
        set(parent) {
            // Writes the same parent field that the geo delegates read, so setting it here changes
            // quad, lat, lon and lotIdEncoded.
            this.parent = parent
        }

    var alias: String?
        get() = aliasEncoded
        set(alias) {
            // Writes aliasEncoded directly, so alias and aliasEncoded always hold the same value.
            aliasEncoded = alias
        }

    val lat: Double? get() {
        return parent?.geo?.lat
    }

    val lon: Double? get() {
        return parent?.geo?.lon
    }

}
