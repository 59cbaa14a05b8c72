/*
 * Holds every setting of a listing search and converts it between four forms: a
 * key=value&key=value request string, a parameter map built from that string, an Android Parcel,
 * and display text for the filter screens. The string constructor parses a saved request string
 * back into fields. It reads pricingFrequency first, because the rental or sale mode decides which
 * later keys are accepted. toRequestString writes the reverse, and parameterMap and
 * convertToFilter split its output again. writeToParcel and the private Parcel constructor must
 * keep the same field order, while the summary getters and counters compare the lists against the
 * rental or sale defaults picked by pricingFrequency.
 */
package com.galdavo.mobile.filter

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.Area
import com.galdavo.mobile.api.data.Filter
import com.galdavo.mobile.api.data.area.Coordinates
import com.galdavo.mobile.enums.AmenityFilter
import com.galdavo.mobile.enums.Bath
import com.galdavo.mobile.enums.Bed
import com.galdavo.mobile.enums.CommuteModeType
import com.galdavo.mobile.enums.CommuteTime
import com.galdavo.mobile.enums.CommuteTimeOfDay
import com.galdavo.mobile.enums.LaundryFilter
import com.galdavo.mobile.enums.ListingFreshness
import com.galdavo.mobile.enums.ListingType
import com.galdavo.mobile.enums.PricingFrequency
import com.galdavo.mobile.enums.PropertyType
import com.galdavo.mobile.enums.Sort
import com.galdavo.mobile.util.BooleanTool
import com.galdavo.mobile.util.CollectionTool
import com.galdavo.mobile.util.StringTool
import logging.Logger
import java.text.NumberFormat
import java.text.ParseException
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Listing search filter. Has defaults, for example all bedrooms, the rental property and listing
 * types and a bounding box around the USA.
 */
class MobileListingFilter : Parcelable {
    /**
     * The four bounds start as the default box. hasDefaultBoundingBox compares against these exact
     * literals, and toRequestString writes the same literals when any bound is null, so changing
     * one default means changing all three places.
     */
    var minLat: Double? = 25.82
    var maxLat: Double? = 49.38
    var minLon: Double? = -124.39
    var maxLon: Double? = -66.94
    /**
     * Center point of the search, writable only inside the class: the string constructor,
     * setBoundingBox and setBoundingBoxBasedOnArea set it. toRequestString sends it, together with
     * a radius, only when the bounding box is incomplete.
     */
    var lat: Double? = null
        private set
    var lon: Double? = null
        private set
    /**
     * Sent as zoom only together with lat and lon. It is read back from the zoom key only when the
     * saved string had no full bounding box.
     */
    private var suggestedZoom: Int? = null
    private var radius: Double? = null
    /**
     * Price bounds. Every text and request path truncates them with toInt, so 1499.99 becomes
     * 1499. A lowPrice of 0.0 with no highPrice is not counted as a price filter by the summaries.
     */
    var lowPrice: Double? = null
    var highPrice: Double? = null
    /**
     * Public field without accessors, holding the selected Bed values. toRequestString and the
     * min/max getters sort it in place by Bed.value, and toRequestString also refills it with all
     * bedrooms when it is empty, so reading those values changes this list.
     */
    @JvmField
    var beds: MutableList<Bed?> = ArrayList<Bed?>(Bed.ALL_BEDROOMS)
    var baths: Bath? = Bath.ANY
    /**
     * Nullable, but only true counts anywhere. The summaries test == true, and the parcel writes
     * null as 0, which reads back as false.
     */
    var cats: Boolean? = false
    var dogs: Boolean? = false
    /**
     * MONTHLY means a rental search and ONCE a sale search. isRental, the default lists chosen by
     * resetFilter, and the keys toRequestString emits all depend on it. Change it through
     * setRental or setForSale so the type lists follow.
     */
    var pricingFrequency: PricingFrequency? = PricingFrequency.MONTHLY
        private set
    /**
     * Both type lists start as copies of the rental defaults, so edits never touch the shared
     * default lists. setRental, setForSale and resetFilter replace them with fresh copies rather
     * than editing them.
     */
    var listingTypes: MutableList<ListingType> = ArrayList<ListingType>(ListingType.RENTAL_LISTING_TYPES)
        private set
    var propertyTypes: MutableList<PropertyType?> = ArrayList<PropertyType?>(PropertyType.RENTAL_PROPERTY_TYPES)
        private set
    /**
     * ALL means no age limit. Any other value is sent as maxCreated and counted as one filter.
     */
    var listingFreshness: ListingFreshness? = ListingFreshness.ALL
    var sort: Sort? = Sort.RECOMMENDED
    var minSqft: Double? = null
    var maxSqft: Double? = null
    /**
     * Stored trimmed by setKeywords and by the string constructor. The constructor leaves it null
     * when the trimmed text is empty.
     */
    private var keywords: String? = null
    /**
     * Three-state flags: null means no choice, true means only these listings, false means exclude
     * them. Null is never sent. A set value counts as one filter whether it is true or false, and
     * changedFilters lists true under Only show and false under Exclude.
     */
    var incomeRestricted: Boolean? = null
    var seniorHousing: Boolean? = null
    var militaryHousing: Boolean? = null
    var studentHousing: Boolean? = null
    var openHouse: Boolean? = null
    /**
     * requiresPhotos is sent as minPhotos=1 or minPhotos=0. requiresPrice is sent inverted as
     * includeVaguePricing. Both keys are written on every request.
     */
    private var requiresPhotos: Boolean = false
    private var requiresPrice: Boolean = false
    var isListedByOwner: Boolean = false
    private var onlyPromos: Boolean = false
    private var acceptsApplications: Boolean = false

    /**
     * Sent under the key areas. areaName and areaSecondaryName are also written to the request
     * string, but parameterMap drops them, so they reach saved strings but not the Filter built by
     * convertToFilter.
     */
    var areaId: String? = null
    var areaName: String? = null
    var areaSecondaryName: String? = null
    /**
     * Not part of the request string. It is carried only by copy and the Parcel.
     */
    var relatedArea: Area? = null

    /**
     * addAmenityFilter and addLaundryFilter keep these lists free of duplicates. Each entry counts
     * as its own filter in numberOfFilterChanges and filterSummary.
     */
    var amenities: MutableList<AmenityFilter> = ArrayList()
        private set
    var laundry: MutableList<LaundryFilter> = ArrayList()
        private set
    var isFurnished: Boolean = false
    private var acceptsSection8: Boolean = false

    /**
     * The three commute settings start non-null and are written to the request whenever set. The
     * commute filter counts as set only when commuteTime is not ANY, and isCommuteFilterSet also
     * needs both coordinates.
     */
    var commuteTimeMode: CommuteTimeOfDay? = CommuteTimeOfDay.NOW
    var commuteTime: CommuteTime? = CommuteTime.ANY
    var commuteMode: CommuteModeType? = CommuteModeType.DRIVING
    var commuteLats: Double? = null
    var commuteLons: Double? = null

    /**
     * Date strings are passed through as given, with no parsing. The summaries count or show the
     * availability range only when both start and end are set. hideUnknownAvailabilityDate is a
     * three-state flag that is sent only when not null.
     */
    private var startOfAvailabilityDate: String? = null
    var endOfAvailabilityDate: String? = null
    private var hideUnknownAvailabilityDate: Boolean? = null

    /**
     * Create MobileListingFilter from saved Filter String in the format pricingFrequency=FFFF
     * etc.
     *
     * @param filterString String in the format pricingFrequency=MONTHLY&amp;value= etc
     */
    constructor(filterString: String) {
        // A US number format reads the numeric values, so grouping commas are accepted: 1,500
        // parses to 1500.0. parse reads from the start of the text and may stop before its end.
        val nf = NumberFormat.getNumberInstance(Locale.US)
        // Each pair is stored under its key, so a key that appears twice keeps its last value.
        val map = HashMap<String, String>()
        // Splits on & and drops trailing empty pieces. Empty pieces in between are skipped in the
        // loop.
        val filterStrings: Array<String> =
            filterString.split("&".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
        for (s in filterStrings) {
            if (StringTool.isEmpty(s)) {
                continue
            }
            // Only pairs that split into exactly two parts are kept. So a=1 is kept, while a= (one
            // part once trailing empties are dropped) and a=b=c (three parts) are discarded, as
            // are values spelled null in any letter case.
            val keyVal: Array<String> =
                s.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            if (keyVal.size == 2 && !StringTool.isEmpty(keyVal[1])
                && !keyVal[1].equals("null", ignoreCase = true)
            ) {
                map.put(keyVal[0], keyVal[1])
            }
        }

        // pricingFrequency is read before the rest because isRental and the ONCE and MONTHLY
        // checks below decide two things: whether propertyTypes may keep LAND, and whether
        // studentHousing, hasOpenHouse and isAcceptingRentalApplications are read at all. Without
        // the key, the MONTHLY default stays and the string is parsed as a rental.
        val pricingFrequencyMapValue = map["pricingFrequency"]

        if (pricingFrequencyMapValue != null) {
            this.pricingFrequency =
                PricingFrequency.Companion.fromString(pricingFrequencyMapValue)
        }

        if (map["minLat"] != null && map["minLon"] != null
            && map["maxLat"] != null && map["maxLon"] != null
        ) {
            this.maxLat = map["maxLat"]?.toDouble()
            this.minLat = map["minLat"]?.toDouble()
            this.maxLon = map["maxLon"]?.toDouble()
            this.minLon = map["minLon"]?.toDouble()
            this.lat = null
            this.lon = null
        } else if ((map["lat"] != null) && (map["lon"] != null)) {
            this.maxLat = null
            this.minLat = null
            this.maxLon = null
            this.minLon = null
            this.lat = map["lat"]?.toDouble() ?: 0.0
            this.lon = map["lon"]?.toDouble() ?: 0.0
            val suggestedZoomStr = map["zoom"]

            if (suggestedZoomStr != null) {
                try {
                    // Example: zoom=12 gives 12, and 12.7 is truncated to 12 by toInt. A
                    // ParseException is only logged, and the zoom stays null.
                    this.suggestedZoom = nf.parse(suggestedZoomStr)?.toInt() ?: 0
                } catch (e: ParseException) {
                    Logger.d(TAG, e.toString())
                }
            }
        }

        // Each numeric field keeps its previous value, null, when parsing fails. The exception is
        // only logged.
        if (map["lowPrice"] != null) {
            try {
                val lowPriceStr = map["lowPrice"]
                this.lowPrice = if (lowPriceStr != null) nf.parse(lowPriceStr)?.toDouble() ?: 0.0 else 0.0
            } catch (e: ParseException) {
                Logger.d(TAG, e.toString())
            }
        }
        if (map["highPrice"] != null) {
            try {
                val highPriceStr = map["highPrice"]
                this.highPrice = if (highPriceStr != null) nf.parse(highPriceStr)?.toDouble() ?: 0.0 else 0.0
            } catch (e: ParseException) {
                Logger.d(TAG, e.toString())
            }
        }
        // The bedroom list is rebuilt by testing, for each Bed in ALL_BEDROOMS order, whether its
        // requestValue occurs anywhere in the saved text. The match is by substring, not by
        // splitting on commas.
        if (map["bedrooms"] != null) {
            val bedroomsStr = map["bedrooms"]
            this.beds.clear()
            for (currentBed in Bed.ALL_BEDROOMS) {
                if ((bedroomsStr != null)
                    && bedroomsStr.contains(currentBed.requestValue)
                ) {
                    this.beds.add(currentBed)
                }
            }
        }

        // Sorted ascending by Bed.value so the first entry is the lowest and the last the highest.
        // The bed range texts and the min/max getters depend on that order.
        if (this.beds.size > 1) {
            this.beds.sortWith(compareBy<Bed?> { it?.value })
        }

        // Only the smallest listed bathroom count is used: the values are parsed, sorted ascending
        // and the first one is taken. For 2,1.5 the list becomes 1.5, 2 and fromMinBath(1.5) picks
        // the Bath. If nothing parses, baths keeps its default.
        if (map["bathrooms"] != null) {
            val bathroomsStr = map["bathrooms"]
            val bathrooms =
                if (bathroomsStr != null) bathroomsStr.split(","
                    .toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() else null

            val bathroomsInt = ArrayList<Double>()
            if (bathrooms != null) {
                for (bathroom in bathrooms) {
                    try {
                        bathroomsInt.add(bathroom.toDouble())
                    } catch (e: java.lang.NumberFormatException) {
                        // skip values that aren't numbers
                    }
                }
            }

            bathroomsInt.sortWith(Comparator.naturalOrder())
            if (!bathroomsInt.isEmpty()) {
                this.baths = Bath.Companion.fromMinBath(bathroomsInt[0])
            }
        }

        // cats and dogs are set by substring. pets=cats,dogs sets both, and pets=dogs sets dogs to
        // true and cats to false.
        if (map["pets"] != null) {
            val petsStr = map["pets"]
            this.cats = petsStr?.contains("cats")
            this.dogs = petsStr?.contains("dogs")
        }

        if (map["minSqft"] != null) {
            try {
                val minSqftStr = map["minSqft"]
                this.minSqft = if (minSqftStr != null) nf.parse(minSqftStr)?.toDouble() ?: 0.0 else 0.0
            } catch (e: ParseException) {
                Logger.d(TAG, e.toString())
            }
        }
        if (map["maxSqft"] != null) {
            try {
                val maxSqftStr = map["maxSqft"]
                this.maxSqft = if (maxSqftStr != null) nf.parse(maxSqftStr)?.toDouble() ?: 0.0 else 0.0
            } catch (e: ParseException) {
                Logger.d(TAG, e.toString())
            }
        }
        // maxCreated and orderBy are mapped back through the enums' own lookup methods. What an
        // unknown value becomes depends on those methods.
        if (map["maxCreated"] != null) {
            this.listingFreshness =
                ListingFreshness.Companion.fromRequestValue(map["maxCreated"])
        }
        if (map["keywords"] != null) {
            if (!StringTool.isEmpty(map["keywords"]?.trim { it <= ' ' })) {
                this.keywords = map["keywords"]?.trim { it <= ' ' }
            }
        }
        if (map["orderBy"] != null) {
            this.sort = Sort.getSortValueBasedOnOrderBy(map["orderBy"])
        }
        // The property type list is replaced by every PropertyType whose varName appears in the
        // text. LAND is skipped in rental mode, which is why pricingFrequency had to be read
        // first.
        if (map["propertyTypes"] != null) {
            val propertyTypeStr = map["propertyTypes"]
            this.propertyTypes.clear()
            for (type in PropertyType.entries) {
                if ((propertyTypeStr != null)
                    && propertyTypeStr.contains(type.varName)
                ) {
                    if (this.isRental && type == PropertyType.LAND
                    ) {
                        continue
                    }
                    this.propertyTypes.add(type)
                }
            }
        }
        // Listing types are split on commas, blanks are removed, and each name is looked up.
        // UNKNOWN results are dropped and addListingType keeps out duplicates. A value with no
        // usable names leaves an empty list.
        if (map["listingTypes"] != null) {
            val listingTypesString = map["listingTypes"]
            this.listingTypes.clear()
            if (listingTypesString != null) {
                val listingTypeStrings = listingTypesString.split(",".toRegex())
                    .filter { str -> !str.isBlank() }

                for (listingTypeString in listingTypeStrings) {
                    val listingType = ListingType.fromName(listingTypeString)
                    if (listingType != ListingType.UNKNOWN) {
                        this.addListingType(listingType)
                    }
                }
            }

            // When LAND is a property type, the LAND listing type is removed here. toRequestString
            // adds it back for sale searches that include SALE, so it is never stored twice.
            if (this.propertyTypes.contains(PropertyType.LAND)) {
                this.listingTypes.remove(ListingType.LAND)
            }
        }
        // Boolean.valueOf is true only for true in any letter case. Any other text gives false, so
        // an unreadable value becomes an explicit exclude rather than null.
        if (map["incomeRestricted"] != null) {
            this.incomeRestricted = java.lang.Boolean.valueOf(map["incomeRestricted"])
        }
        if (map["seniorHousing"] != null) {
            this.seniorHousing = java.lang.Boolean.valueOf(map["seniorHousing"])
        }
        if (map["militaryHousing"] != null) {
            this.militaryHousing = java.lang.Boolean.valueOf(map["militaryHousing"])
        }
        // studentHousing is read only for rentals, hasOpenHouse only for sales, and
        // isAcceptingRentalApplications only for MONTHLY. This matches the keys toRequestString
        // emits in each mode.
        if (isRental && map["studentHousing"] != null) {
            this.studentHousing = java.lang.Boolean.valueOf(map["studentHousing"])
        }
        if (pricingFrequency == PricingFrequency.ONCE) {
            if (map["hasOpenHouse"] != null) {
                this.openHouse = java.lang.Boolean.valueOf(map["hasOpenHouse"])
            }
        }
        // minPhotos must be an integer: 1 or more sets requiresPhotos, 0 clears it. toInt throws
        // on text such as 1.0.
        if (map["minPhotos"] != null) {
            this.requiresPhotos = (map["minPhotos"]?.toInt() ?: 0) >= 1
        }
        // includeVaguePricing=false means a price is required, the inverse of the stored flag.
        if (map["includeVaguePricing"] != null) {
            this.requiresPrice = !java.lang.Boolean.valueOf(map["includeVaguePricing"])
        }
        if (map["isListedByOwner"] != null) {
            this.isListedByOwner = java.lang.Boolean.valueOf(map["isListedByOwner"])
        }
        if (map["acceptsSection8"] != null) {
            this.acceptsSection8 = java.lang.Boolean.valueOf(map["acceptsSection8"])
        }
        if (map["hasSpecialOffers"] != null) {
            this.onlyPromos = java.lang.Boolean.valueOf(map["hasSpecialOffers"])
        }
        if (map["furnished"] != null) {
            this.isFurnished = java.lang.Boolean.valueOf(map["furnished"])
        }
        if (pricingFrequency == PricingFrequency.MONTHLY
            && map["isAcceptingRentalApplications"] != null
        ) {
            this.acceptsApplications =
                java.lang.Boolean.valueOf(map["isAcceptingRentalApplications"])
        }
        // The areas key fills areaId, matching what toRequestString writes.
        if (map["areas"] != null) {
            this.areaId = map["areas"]
        }
        if (map["areaName"] != null) {
            this.areaName = map["areaName"]
        }
        if (map["areaSecondaryName"] != null) {
            this.areaSecondaryName = map["areaSecondaryName"]
        }

        // Amenities and laundry are rebuilt by checking every enum entry's requestValue against
        // the text. The result therefore follows the enum declaration order, not the saved order.
        if (map["amenities"] != null) {
            val amenitiesStr = map["amenities"]
            this.amenities.clear()
            for (amenityFilter in AmenityFilter.entries) {
                if (amenitiesStr != null && amenitiesStr.contains(amenityFilter.requestValue)) {
                    this.addAmenityFilter(amenityFilter)
                }
            }
        }
        if (map["laundry"] != null) {
            val laundryStr = map["laundry"]
            this.laundry.clear()
            for (laundryFilter in LaundryFilter.entries) {
                if (laundryStr != null && laundryStr.contains(laundryFilter.requestValue)) {
                    this.addLaundryFilter(laundryFilter)
                }
            }
        }

        // The !! cannot fail here, because the same key was just checked and the map isn't changed
        // between the two reads.
        if (map["commuteTimeMode"] != null) {
            this.commuteTimeMode =
                CommuteTimeOfDay.Companion.fromString(map["commuteTimeMode"]!!)
        }
        if (map["commuteTime"] != null) {
            this.commuteTime = CommuteTime.Companion.fromString(map["commuteTime"]!!)
        }
        if (map["commuteMode"] != null) {
            this.commuteMode = CommuteModeType.Companion.fromString(map["commuteMode"])
        }
        if (map["commuteLats"] != null) {
            this.commuteLats = map["commuteLats"]?.toDouble()
        }
        if (map["commuteLons"] != null) {
            this.commuteLons = map["commuteLons"]?.toDouble()
        }
        if (map["startOfAvailabilityDate"] != null) {
            this.startOfAvailabilityDate = map["startOfAvailabilityDate"]
        }
        if (map["endOfAvailabilityDate"] != null) {
            this.endOfAvailabilityDate = map["endOfAvailabilityDate"]
        }
        if (map["hideUnknownAvailabilityDate"] != null) {
            this.hideUnknownAvailabilityDate =
                java.lang.Boolean.valueOf(map["hideUnknownAvailabilityDate"])
        }
    }

    /**
     * Leaves every field at its declared default: rental mode, all bedrooms, any bath and the
     * default box.
     */
    constructor() {
    }

    /**
     * Creates an `MobileListingFilter` with values restored from the given parcel.
     *
     * @param in Parcel from which the values are to be read.
     */
    private constructor(`in`: Parcel) {
        // Reads fields in exactly the order writeToParcel writes them. A change on one side must
        // be made on the other, or every later field is misread. Null Doubles were written as 0.0,
        // so 0.0 turns back into null here; a real 0.0, such as a zero lowPrice, also comes back
        // as null.
        this.minLat = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.maxLat = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.minLon = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.maxLon = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.lat = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.lon = `in`.readDouble().takeIf { d -> d != 0.0 }
        // The same 0 marker applies to the zoom, so a zoom of 0 comes back as null.
        this.suggestedZoom = `in`.readInt().takeIf { i -> i != 0 }
        this.radius = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.lowPrice = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.highPrice = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.beds = ArrayList()
        // From API 33 the typed readList overload is used, and older releases use the
        // class-loader-only form. Both append into the fresh list created just above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readList(this.beds, Bed::class.java.getClassLoader(), Bed::class.java)
        } else {
            `in`.readList(this.beds, Bed::class.java.getClassLoader())
        }
        // Enums travel by name and come back through valueOf. valueOf throws
        // IllegalArgumentException for a name the enum no longer has, so renaming a constant makes
        // parcels written with the old name unreadable.
        this.baths = `in`.readString()?.let { b -> Bath.valueOf(b) }
        // Written as bytes, so a null cats or dogs comes back as false.
        this.cats = (`in`.readByte()).toInt() != 0
        this.dogs = (`in`.readByte()).toInt() != 0
        this.pricingFrequency = `in`.readString()
            ?.let { p -> PricingFrequency.valueOf(p) }
        // Enum lists are written as lists of their names and mapped back here with valueOf,
        // keeping the written order.
        this.listingTypes = ArrayList()
        val listingTypeStrings: MutableList<String> = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readList(
                listingTypeStrings,
                String::class.java.getClassLoader(),
                String::class.java
            )
        } else {
            `in`.readList(listingTypeStrings, String::class.java.getClassLoader())
        }
        this.listingTypes.addAll(listingTypeStrings.map { t -> ListingType.valueOf(t) })
        this.propertyTypes = ArrayList()
        val propertyTypeStrings: MutableList<String> = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readList(
                propertyTypeStrings,
                String::class.java.getClassLoader(),
                String::class.java
            )
        } else {
            `in`.readList(propertyTypeStrings, String::class.java.getClassLoader())
        }
        this.propertyTypes.addAll(propertyTypeStrings.map { t -> PropertyType.valueOf(t) })
        this.listingFreshness = `in`.readString()?.let(ListingFreshness::valueOf)
        this.sort = `in`.readString()?.let(Sort::valueOf)
        this.minSqft = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.maxSqft = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.keywords = `in`.readString()
        // These five flags and hideUnknownAvailabilityDate use writeValue and readValue. Unlike
        // the byte flags, that keeps null apart from false.
        val classLoader = Boolean::class.javaPrimitiveType!!.getClassLoader()
        this.incomeRestricted = `in`.readValue(classLoader) as Boolean?
        this.seniorHousing = `in`.readValue(classLoader) as Boolean?
        this.militaryHousing = `in`.readValue(classLoader) as Boolean?
        this.studentHousing = `in`.readValue(classLoader) as Boolean?
        this.openHouse = `in`.readValue(classLoader) as Boolean?
        this.requiresPhotos = (`in`.readByte()).toInt() != 0
        this.requiresPrice = (`in`.readByte()).toInt() != 0
        this.isListedByOwner = (`in`.readByte()).toInt() != 0
        this.onlyPromos = (`in`.readByte()).toInt() != 0
        this.acceptsApplications = (`in`.readByte()).toInt() != 0
        this.areaId = `in`.readString()
        this.areaName = `in`.readString()
        this.areaSecondaryName = `in`.readString()
        // relatedArea is itself Parcelable and may be null; the same API 33 split chooses the
        // readParcelable overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.relatedArea =
                `in`.readParcelable(Area::class.java.getClassLoader(), Area::class.java)
        } else {
            this.relatedArea = `in`.readParcelable<Area>(Area::class.java.getClassLoader())
        }

        this.isFurnished = (`in`.readByte()).toInt() != 0
        this.acceptsSection8 = (`in`.readByte()).toInt() != 0

        this.amenities = ArrayList()
        val amenityFilterStrings: MutableList<String> = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readList(
                amenityFilterStrings,
                String::class.java.getClassLoader(),
                String::class.java
            )
        } else {
            `in`.readList(amenityFilterStrings, String::class.java.getClassLoader())
        }
        this.amenities.addAll(amenityFilterStrings.map { t -> AmenityFilter.valueOf(t) })

        this.laundry = ArrayList()
        val laundryFilterStrings: MutableList<String> = ArrayList<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            `in`.readList(
                laundryFilterStrings,
                String::class.java.getClassLoader(),
                String::class.java
            )
        } else {
            `in`.readList(laundryFilterStrings, String::class.java.getClassLoader())
        }
        this.laundry.addAll(laundryFilterStrings.map { t -> LaundryFilter.valueOf(t) })

        this.commuteTimeMode =
            `in`.readString()?.let { v -> CommuteTimeOfDay.valueOf(v) }
        this.commuteTime =
            `in`.readString()?.let { t -> CommuteTime.valueOf(t) }
        this.commuteMode =
            `in`.readString()?.let { m -> CommuteModeType.valueOf(m) }
        this.commuteLats = `in`.readDouble().takeIf { d -> d != 0.0 }
        this.commuteLons = `in`.readDouble().takeIf { d -> d != 0.0 }

        this.startOfAvailabilityDate = `in`.readString()
        this.endOfAvailabilityDate = `in`.readString()
        this.hideUnknownAvailabilityDate = `in`.readValue(classLoader) as Boolean?
    }

    /**
     * Returns the label of the selected baths.
     *
     * @return The label of the selected baths, if not set returns "any"
     */
    private fun getBathsRange(): String {
        // Returns the Bath label, or any when baths is null or ANY. filterSummary and
        // selectedFilters treat any as not set.
        if (this.baths != null && this.baths != Bath.ANY) {
            return baths!!.label
        }
        return "any"
    }

    /**
     * Price text for changedFilters and filterSummary. Low 1500 alone gives $1500+, high 2500
     * alone gives Up to $2500, and both give $1500 - $2500. Values are truncated by toInt.
     */
    private fun getPriceRange(): String {
        if (this.lowPrice == null && this.highPrice == null) {
            return "any"
        }
        if (this.lowPrice != null && this.highPrice == null) {
            return "$" + this.lowPrice!!.toInt() + "+"
        } else if (this.lowPrice == null && this.highPrice != null) {
            return "Up to $" + this.highPrice!!.toInt()
        } else {
            return "$" + this.lowPrice!!.toInt() + " - $" + this.highPrice!!.toInt()
        }
    }

    /**
     * Same cases as getPriceRange in the shorter form used by selectedFilters: > $1500, < $2500,
     * or $1500 - $2500.
     */
    private fun getSelectedPrice(): String {
        if (this.lowPrice == null && this.highPrice == null) {
            return "any"
        }
        if (this.lowPrice != null && this.highPrice == null) {
            return "> $" + this.lowPrice!!.toInt()
        } else if (this.lowPrice == null && this.highPrice != null) {
            return "< $" + this.highPrice!!.toInt()
        } else {
            return "$" + this.lowPrice!!.toInt() + " - $" + this.highPrice!!.toInt()
        }
    }

    /**
     * Square footage text for selectedFilters, such as More than 800 sqft, Less than 1200 sqft or
     * 800 - 1200 sqft.
     */
    private fun getSelectedSquareFeet(): String {
        if (this.minSqft == null && this.maxSqft == null) {
            return "any"
        }
        if (this.minSqft != null && this.maxSqft == null) {
            return "More than " + this.minSqft!!.toInt() + " sqft"
        } else if (this.minSqft == null && this.maxSqft != null) {
            return "Less than " + this.maxSqft!!.toInt() + " sqft"
        } else {
            return minSqft!!.toInt().toString() + " - " + maxSqft!!.toInt() + " sqft"
        }
    }

    /**
     * The changedFilters form of the same range: 800 sqft+, Up to 1200 sqft, or 800 - 1200 sqft.
     */
    private fun getSqFtRange(): String {
        if (this.minSqft == null && this.maxSqft == null) {
            return "any"
        }
        if (this.minSqft != null && this.maxSqft == null) {
            return minSqft!!.toInt().toString() + " sqft+"
        } else if (this.minSqft == null && this.maxSqft != null) {
            return "Up to " + this.maxSqft!!.toInt() + " sqft"
        } else {
            return minSqft!!.toInt().toString() + " - " + maxSqft!!.toInt() + " sqft"
        }
    }

    fun acceptsApplications(): Boolean {
        return this.acceptsApplications
    }

    fun setAcceptsApplications(acceptsApplications: Boolean) {
        this.acceptsApplications = acceptsApplications
    }

    /**
     * Adds only when absent, so the list keeps insertion order without duplicates.
     */
    fun addAmenityFilter(amenityFilter: AmenityFilter) {
        if (!this.amenities.contains(amenityFilter)) {
            this.amenities.add(amenityFilter)
        }
    }

    /**
     * Adds a bed to the list of beds if it isn't in it yet.
     * @param bed To be   added
     */
    fun addBed(bed: Bed?) {
        // Does not sort. The list is sorted later by toRequestString and the min/max getters, and
        // until then the bed range texts read it in insertion order.
        if (!this.beds.contains(bed)) {
            this.beds.add(bed)
        }
    }

    fun addLaundryFilter(laundryFilter: LaundryFilter) {
        if (!this.laundry.contains(laundryFilter)) {
            this.laundry.add(laundryFilter)
        }
    }

    fun addListingType(listingType: ListingType) {
        if (!this.listingTypes.contains(listingType)) {
            this.listingTypes.add(listingType)
        }
    }

    fun addListingTypeList(listingTypesToAdd: List<ListingType>) {
        for (listingType in listingTypesToAdd) {
            addListingType(listingType)
        }
    }

    /**
     * Adds a property type to the list of property type, like
     * `PropertyType.CONDO`.
     * @param propertyType To be   added
     */
    fun addPropertyType(propertyType: PropertyType?) {
        // Accepts null and stores it if not already present. toRequestString skips null entries
        // when writing propertyTypes.
        if (!this.propertyTypes.contains(propertyType)) {
            this.propertyTypes.add(propertyType)
        }
    }

    /**
     * Add a list of property types to the filter.
     *
     * @param propertyTypesToAdd List of property types to add to filter.  May not be null.
     */
    fun addPropertyTypeList(propertyTypesToAdd: List<PropertyType>) {
        for (type in propertyTypesToAdd) {
            addPropertyType(type)
        }
    }

    /**
     * Built from parameterMap, so it carries everything toRequestString emits except the two area
     * name keys. Calling it runs toRequestString, which fills and sorts beds.
     */
    fun convertToFilter(): Filter {
        return Filter(this.parameterMap)
    }

    /**
     * Create a copy so it isn't the same object
     */
    fun copy(): MobileListingFilter {
        // Copies field by field into a new default instance. The lists get new ArrayLists, so
        // edits to one copy's lists don't reach the other, while relatedArea and enum values are
        // the same references. A new field also has to be added here, to the Parcel pair and to
        // resetFilter.
        val filter = MobileListingFilter()
        filter.minLat = this.minLat
        filter.maxLat = this.maxLat
        filter.minLon = this.minLon
        filter.maxLon = this.maxLon
        filter.lat = this.lat
        filter.lon = this.lon
        filter.suggestedZoom = this.suggestedZoom
        filter.radius = this.radius
        filter.lowPrice = this.lowPrice
        filter.highPrice = this.highPrice
        filter.beds = ArrayList<Bed?>(this.beds)
        filter.baths = this.baths
        filter.cats = this.cats
        filter.dogs = this.dogs
        filter.pricingFrequency = this.pricingFrequency
        filter.listingTypes = ArrayList<ListingType>(this.listingTypes)
        filter.propertyTypes = ArrayList<PropertyType?>(this.propertyTypes)
        filter.listingFreshness = this.listingFreshness
        filter.sort = this.sort
        filter.minSqft = this.minSqft
        filter.maxSqft = this.maxSqft
        filter.keywords = this.keywords
        filter.incomeRestricted = this.incomeRestricted
        filter.seniorHousing = this.seniorHousing
        filter.militaryHousing = this.militaryHousing
        filter.studentHousing = this.studentHousing
        filter.openHouse = this.openHouse
        filter.requiresPhotos = this.requiresPhotos
        filter.requiresPrice = this.requiresPrice
        filter.isListedByOwner = this.isListedByOwner
        filter.onlyPromos = this.onlyPromos
        filter.acceptsApplications = this.acceptsApplications

        filter.areaId = this.areaId
        filter.areaName = this.areaName
        filter.areaSecondaryName = this.areaSecondaryName
        filter.relatedArea = this.relatedArea

        filter.amenities = ArrayList<AmenityFilter>(this.amenities)
        filter.laundry = ArrayList<LaundryFilter>(this.laundry)
        filter.isFurnished = this.isFurnished
        filter.acceptsSection8 = this.acceptsSection8

        filter.commuteTimeMode = this.commuteTimeMode
        filter.commuteTime = this.commuteTime
        filter.commuteMode = this.commuteMode
        filter.commuteLats = this.commuteLats
        filter.commuteLons = this.commuteLons

        filter.startOfAvailabilityDate = this.startOfAvailabilityDate
        filter.endOfAvailabilityDate = this.endOfAvailabilityDate
        filter.hideUnknownAvailabilityDate = this.hideUnknownAvailabilityDate

        return filter
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the labels of the selected beds joined by ", ", or "any" when no beds or all beds
     * are selected.
     */
    fun getBedsRange(): String {
        // No selection and the full set both read as any. Otherwise labels are joined in current
        // list order with a comma and space, and the trailing separator is cut by shortening the
        // text by two characters.
        if (this.beds.isEmpty() || this.beds.containsAll(Bed.ALL_BEDROOMS)) {
            return "any"
        }

        // One bed gives its label alone; the !! assumes the list holds no null entry.
        if (this.beds.size == 1) {
            return beds[0]!!.label
        }

        val bedsRange = StringBuilder()
        for (bed in this.beds) {
            bedsRange.append(bed?.label)
            bedsRange.append(", ")
        }

        if (bedsRange.length > 2) {
            bedsRange.setLength(bedsRange.length - 2)
        }
        return bedsRange.toString()
    }

    /**
     * Retrieve the filter values that have changed from their defaults. ie:  only show rentals,
     * only 1 bed, having a creation date other than all, etc.
     *
     * @return A map of the friendly name of the filter and the values that have changed. I.E.
     * (Location, Chicago) (Price, $1500 - $2500), etc.
     */
    val changedFilters: MutableMap<String, String?>
        get() {
            // LinkedHashMap keeps the insertion order below, which is the display order. Location
            // and Search type are always present, Location even when areaName is null.
            val filterMap: MutableMap<String, String?> = LinkedHashMap<String, String?>()
            filterMap.put("Location", areaName)
            filterMap.put("Search type", if (this.isRental) "For rent" else "For sale")

            // Price counts when lowPrice is set and not 0.0, or when highPrice is set at all. Low
            // 0 with high 2000 is counted; low 0 with no high is not.
            if ((lowPrice != null && lowPrice != 0.0) || (highPrice != null)) {
                filterMap.put("Price", getPriceRange())
            }

            // Beds and baths appear only when they differ from the all-bedrooms and ANY defaults.
            if (beds.isNotEmpty() && !beds.containsAll(Bed.ALL_BEDROOMS)) {
                filterMap.put("Beds", getBedsRange())
            }

            if (baths != null && baths != Bath.ANY) {
                filterMap.put("Baths", getBathsRange())
            }

            val petList = ArrayList<String>()
            if (dogs == true) {
                petList.add("Dogs")
            }
            if (cats == true) {
                petList.add("Cats")
            }
            if (!petList.isEmpty()) {
                filterMap.put("Pets", android.text.TextUtils.join(", ", petList))
            }

            // Furnished is listed after the amenity labels, under the same Amenities entry.
            val amenityList = ArrayList<String>()
            for (filter in amenities) {
                amenityList.add(filter.label)
            }
            if (isFurnished) {
                amenityList.add("Furnished")
            }
            if (!amenityList.isEmpty()) {
                filterMap.put("Amenities", android.text.TextUtils.join(", ", amenityList))
            }

            val laundryList = ArrayList<String>()
            for (filter in laundry) {
                laundryList.add(filter.label)
            }
            if (!laundryList.isEmpty()) {
                filterMap.put("Laundry", android.text.TextUtils.join(", ", laundryList))
            }


            // Property types are summarized only when they differ from the mode's defaults. For
            // rentals, Apartment appears when all apartment values are present, followed by at
            // most one of condo, duplex, house or townhouse, tried in that order. For sales at
            // most one label is picked, tried in the order house, condo, townhouse, duplex,
            // multi-family, land.
            val propertyList = ArrayList<String>()
            if (this.isRental) {
                if (!propertyTypes.containsAll(PropertyType.RENTAL_PROPERTY_TYPES)) {
                    if (propertyTypes.containsAll(PropertyType.APARTMENT_VALUES)) {
                        propertyList.add("Apartment")
                    }
                    if (propertyTypes.contains(PropertyType.CONDO)) {
                        propertyList.add(PropertyType.CONDO.analyticName)
                    } else if (propertyTypes.contains(PropertyType.DIVIDED)) {
                        propertyList.add("Duplex")
                    } else if (propertyTypes.contains(PropertyType.HOUSE)) {
                        propertyList.add(PropertyType.HOUSE.analyticName)
                    } else if (propertyTypes.contains(PropertyType.TOWNHOUSE)) {
                        propertyList.add(PropertyType.TOWNHOUSE.analyticName)
                    }
                }
            } else {
                if (!propertyTypes.containsAll(PropertyType.SALE_PROPERTY_TYPES)) {
                    if (propertyTypes.contains(PropertyType.HOUSE)) {
                        propertyList.add(PropertyType.HOUSE.analyticName)
                    } else if (propertyTypes.contains(PropertyType.CONDO)) {
                        propertyList.add(PropertyType.CONDO.analyticName)
                    } else if (propertyTypes.contains(PropertyType.TOWNHOUSE)) {
                        propertyList.add(PropertyType.TOWNHOUSE.analyticName)
                    } else if (propertyTypes.contains(PropertyType.DIVIDED)) {
                        propertyList.add("Duplex")
                    } else if (propertyTypes.containsAll(PropertyType.APARTMENT_VALUES)) {
                        propertyList.add("Multi-Family")
                    } else if (propertyTypes.contains(PropertyType.LAND)) {
                        propertyList.add(PropertyType.LAND.analyticName)
                    }
                }
            }


            if (!propertyList.isEmpty()) {
                filterMap.put("Property type", android.text.TextUtils.join(", ", propertyList))
            }

            if ((minSqft != null && minSqft != 0.0) || (maxSqft != null)) {
                filterMap.put("Sqft", getSqFtRange())
            }


            if (listingFreshness != ListingFreshness.ALL) {
                filterMap.put("Created within", listingFreshness?.label)
            }

            // Only show gets at most one restricted housing label: the first true flag in the
            // order income, senior, student, military. Every selected listing type name is added
            // too when the mode's base type, RENTAL or SALE, is not selected.
            val restrictedList = ArrayList<String>()
            if (BooleanTool.isTrue(incomeRestricted)) {
                restrictedList.add("Income restricted")
            } else if (BooleanTool.isTrue(seniorHousing)) {
                restrictedList.add("Senior housing")
            } else if (BooleanTool.isTrue(studentHousing)) {
                restrictedList.add("Student housing")
            } else if (BooleanTool.isTrue(militaryHousing)) {
                restrictedList.add("Military housing")
            }

            if (isRental && !listingTypes.contains(ListingType.RENTAL)) {
                for (listingType in listingTypes) {
                    restrictedList.add(listingType.getName())
                }
            } else if (!isRental && !listingTypes.contains(ListingType.SALE)) {
                for (listingType in listingTypes) {
                    restrictedList.add(listingType.getName())
                }
            }

            if (!restrictedList.isEmpty()) {
                filterMap.put("Only show", android.text.TextUtils.join(", ", restrictedList))
            }

            // Exclude lists each restricted flag that is false. When the base type is selected, it
            // also lists every default type of the mode that is missing from listingTypes.
            val excludeList = ArrayList<String>()
            if (BooleanTool.isFalse(incomeRestricted)) {
                excludeList.add("Income restricted")
            }
            if (BooleanTool.isFalse(seniorHousing)) {
                excludeList.add("Senior housing")
            }
            if (BooleanTool.isFalse(studentHousing)) {
                excludeList.add("Student housing")
            }
            if (BooleanTool.isFalse(militaryHousing)) {
                excludeList.add("Military housing")
            }

            if (isRental && this.listingTypes.contains(ListingType.RENTAL)) {
                for (listingType in ListingType.RENTAL_LISTING_TYPES) {
                    if (!this.listingTypes.contains(listingType)) {
                        excludeList.add(listingType.getName())
                    }
                }
            } else if (!isRental && this.listingTypes.contains(ListingType.SALE)) {
                for (listingType in ListingType.SALE_LISTING_TYPES) {
                    if (!this.listingTypes.contains(listingType)) {
                        excludeList.add(listingType.getName())
                    }
                }
            }

            if (!excludeList.isEmpty()) {
                filterMap.put("Exclude", android.text.TextUtils.join(", ", excludeList))
            }


            if (!StringTool.isEmpty(keywords)) {
                filterMap.put("Keywords", keywords)
            }

            val additionalOptions = ArrayList<String>()
            if (this.requiresPhotos) {
                additionalOptions.add("Photos required")
            }
            if (this.requiresPrice) {
                additionalOptions.add("Price required")
            }
            if (this.isListedByOwner) {
                additionalOptions.add("For rent by owner")
            }
            if (this.onlyPromos) {
                additionalOptions.add("Properties with offers")
            }
            if (this.acceptsApplications) {
                additionalOptions.add("Accepts online applications")
            }
            if (acceptsSection8) {
                additionalOptions.add("Accepts section 8")
            }
            if (BooleanTool.isTrue(openHouse)) {
                additionalOptions.add("Open houses")
            }
            if (!additionalOptions.isEmpty()) {
                filterMap.put(
                    "Additional options",
                    android.text.TextUtils.join(", ", additionalOptions)
                )
            }


            // The availability entries use the raw field names as keys instead of display labels.
            if (startOfAvailabilityDate != null) {
                filterMap.put("startOfAvailabilityDate", startOfAvailabilityDate)
            }
            if (endOfAvailabilityDate != null) {
                filterMap.put("endOfAvailabilityDate", endOfAvailabilityDate)
            }
            if (hideUnknownAvailabilityDate != null) {
                filterMap.put(
                    "hideUnknownAvailabilityDate",
                    hideUnknownAvailabilityDate.toString()
                )
            }


            return filterMap
        }

    val filterSummary: String
        /**
         * Returns the filter summary, which usually can be seen in the search buttons: the search
         * type, the price, beds and baths, followed by the number of other filters set.
         *
         * @return FilterSummary that will be displayed in the first button.
         */
        get() {
            // Price, beds and baths appear as text; every other filter only adds to the counter.
            // For a rental with low 1000, high 2000 and two other filters the result is For rent /
            // $1000 - $2000 / +2 filters.
            val locationSummary = if (this.isRental) "For rent" else "For sale"

            val sb = StringBuilder()


            if (!getPriceRange().isEmpty() && getPriceRange() != "any") {
                sb.append(" / " + getPriceRange())
            }


            // Counts the filters that are not shown as text. Apart from leaving out price, beds
            // and baths, it counts the same things as numberOfFilterChanges.
            var listingTypePropertyTypeCount = 0

            if (!getBedsRange().isEmpty() && getBedsRange() != "any") {
                sb.append(" / " + getBedsRange())
                // The bd suffix follows every bed range except one whose first entry is STUDIO.
                // This reads beds[0] in the list's current order.
                if (beds.get(0) != Bed.STUDIO) {
                    sb.append(" bd")
                }
            }

            if (!getBathsRange().isEmpty() && getBathsRange() != "any") {
                sb.append(" / " + getBathsRange() + " ba")
            }
            if (dogs == true || cats == true) {
                listingTypePropertyTypeCount++
            }

            if (commuteTime != null && commuteTime != CommuteTime.ANY) {
                listingTypePropertyTypeCount++
            }

            if (this.isRental) {
                if (!this.listingTypes.containsAll(ListingType.RENTAL_LISTING_TYPES)) {
                    listingTypePropertyTypeCount++
                }
                // Listing types count as changed when any default type is missing. Property types
                // are compared with the defaults through CollectionTool.containSameElements.
                if (!CollectionTool.containSameElements(
                        this.propertyTypes,
                        PropertyType.RENTAL_PROPERTY_TYPES
                    )
                ) {
                    listingTypePropertyTypeCount++
                }
            } else {
                if (!this.listingTypes.containsAll(ListingType.SALE_LISTING_TYPES)) {
                    listingTypePropertyTypeCount++
                }
                if (!CollectionTool.containSameElements(
                        this.propertyTypes,
                        PropertyType.SALE_PROPERTY_TYPES
                    )
                ) {
                    listingTypePropertyTypeCount++
                }
            }

            if ((minSqft != null && minSqft != 0.0) || (maxSqft != null)) {
                listingTypePropertyTypeCount++
            }
            if (this.requiresPhotos) {
                listingTypePropertyTypeCount++
            }
            if (this.requiresPrice) {
                listingTypePropertyTypeCount++
            }
            if (this.isListedByOwner) {
                listingTypePropertyTypeCount++
            }
            if (this.onlyPromos) {
                listingTypePropertyTypeCount++
            }
            if (this.acceptsApplications) {
                listingTypePropertyTypeCount++
            }
            if (listingFreshness != ListingFreshness.ALL) {
                listingTypePropertyTypeCount++
            }
            if (!StringTool.isEmpty(keywords)) {
                listingTypePropertyTypeCount++
            }
            if (incomeRestricted != null) {
                listingTypePropertyTypeCount++
            }
            if (seniorHousing != null) {
                listingTypePropertyTypeCount++
            }
            if (militaryHousing != null) {
                listingTypePropertyTypeCount++
            }
            if (studentHousing != null) {
                listingTypePropertyTypeCount++
            }

            if (openHouse != null) {
                listingTypePropertyTypeCount++
            }
            if (isFurnished) {
                listingTypePropertyTypeCount++
            }
            if (acceptsSection8) {
                listingTypePropertyTypeCount++
            }

            // Each amenity and laundry choice adds one, so three amenities add three.
            listingTypePropertyTypeCount += this.amenities.size + this.laundry.size

            if (this.startOfAvailabilityDate != null && this.endOfAvailabilityDate != null) {
                listingTypePropertyTypeCount++
            }

            // One filter gives / +1 filter and more give / +N filters; zero adds nothing.
            if (listingTypePropertyTypeCount == 1) {
                sb.append(" / +" + listingTypePropertyTypeCount + " filter")
            } else if (listingTypePropertyTypeCount > 1) {
                sb.append(" / +" + listingTypePropertyTypeCount + " filters")
            }

            // With nothing selected the result is For rent / No filters selected, or the For sale
            // form.
            if (sb.isEmpty()) {
                sb.append(" / No filters selected")
            }

            return locationSummary + sb
        }

    val filterSummaryWithExcludingExtraFilters: String
        /**
         * The price, beds and baths part of [filterSummary], without the search type and the
         * count of other filters.
         */
        get() {
            // Builds only the price, beds and baths parts. Prices go through
            // StringTool.getPrintableDollarsNoCents instead of toInt text, and a high price alone
            // reads under followed by the amount.
            val sb = StringBuilder()
            if (this.lowPrice == null && this.highPrice == null) {
                // no price set
            } else if (this.lowPrice == null) {
                sb.append(
                    " / under " + StringTool.getPrintableDollarsNoCents(
                        highPrice
                    )
                )
            } else if (this.highPrice == null) {
                sb.append(
                    " / " + StringTool.getPrintableDollarsNoCents(lowPrice) + "+"
                )
            } else {
                sb.append(
                    " / " + StringTool.getPrintableDollarsNoCents(lowPrice) + "-"
                            + StringTool.getPrintableDollarsNoCents(highPrice)
                )
            }

            // The bed range expects beds sorted ascending. One bed shows its label, several show
            // first-last, or first+ when the last is EIGHT_PLUS. Entries in between are not
            // checked, so a list of 1 and 3 reads the same as 1, 2 and 3.
            if (!beds.isEmpty() && !beds.containsAll(Bed.ALL_BEDROOMS)) {
                sb.append(" / ")
                if (beds.size == 1) {
                    //Add single bedroom
                    sb.append(beds.get(0)!!.label)
                } else {
                    //Add range of bedroom eg: 1-3, 2+
                    if (beds.get(beds.size - 1) == Bed.EIGHT_PLUS) {
                        //has eight plus
                        sb.append(beds.get(0)!!.label + "+")
                    } else {
                        //doesn't contain eight plus
                        sb.append(
                            beds.get(0)!!
                                .label + "-" + beds.get(beds.size - 1)!!.label
                        )
                    }
                }
                if (beds.get(0) != Bed.STUDIO) {
                    sb.append(" bd")
                }
            }

            if (this.baths != null && this.baths != Bath.ANY) {
                sb.append(" / " + this.baths!!.label + " ba")
            }

            // When nothing is set, the text is just No filters selected, with no leading slash.
            if (sb.isEmpty()) {
                sb.append("No filters selected")
            }


            return sb.toString()
        }

    /**
     * Delegates to the selected Bath. It is null only when baths is null; ANY returns whatever
     * Bath.ANY defines.
     */
    val maxBaths: Double?
        /**
         * Returns the maxBaths of the selected baths.
         * @return Bath.getMaxBaths() result, null if no baths are selected yet
         */
        get() = if (this.baths
        == null
    ) null else baths!!.maxBaths

    /**
     * Sorts beds in place so the last entry is the highest, and returns null for an empty list.
     * The sort changes the order that other code later reads from beds.
     */
    val maxBedsInteger: Int?
        /**
         * This method returns the maxbeds in integer based on the beds list, If there is no bed in it,
         * it sends null.
         *
         * @return Maximum value of bed in the beds array.
         */
        get() {
            if (this.beds.isEmpty()) {
                return null
            } else if (this.beds.size > 1) {
                // Sort to make sure first item has lowest bed value
                this.beds.sortWith(compareBy<Bed?> { it?.value })
            }

            return this.beds.get(this.beds.size - 1)!!.value
        }

    /**
     * Same as maxBedsInteger, but returns the request value of the highest bed.
     */
    val maxBedsString: String?
        /**
         * This method returns the requestString of a maxbed in minmax server request, based on the beds
         * list, If there is no bed in it, it returns null.
         *
         * @return Maximum value of the beds in a string, null if there is no bed input.
         */
        get() {
            if (this.beds.isEmpty()) {
                return null
            } else if (this.beds.size > 1) {
                this.beds.sortWith(compareBy<Bed?> { it?.value })
            }

            return this.beds.get(this.beds.size - 1)!!.requestValue
        }

    /**
     * Delegates to the selected Bath, returning null only when baths is null.
     */
    val minBaths: Double?
        /**
         * Return the minBaths if they are set.
         * @return minBaths if set, or null if not yet set
         */
        get() = if (this.baths
        == null
    ) null else baths!!.minBaths

    /**
     * An empty list gives STUDIO's value rather than null, unlike the max getters. Otherwise the
     * lowest value is returned after an in-place sort.
     */
    val minBedsInteger: Int
        /**
         * This method returns the minbeds in integer based on the beds list, If there is no bed in it,
         * it sends Bed.STUDIO .
         *
         * @return Minimum value of bed in the beds array. If beds array is empty, returns Bed.STUDIO
         */
        get() {
            if (this.beds.isEmpty()) {
                return Bed.STUDIO.value
            } else if (this.beds.size > 1) {
                // Sort to make sure first item has lowest bed value
                this.beds.sortWith(compareBy<Bed?> { it?.value })
            }

            return this.beds.get(0)!!.value
        }

    /**
     * Request value of the lowest bed, or STUDIO's when the list is empty. It sorts beds in place
     * like the other bed getters.
     */
    val minBedsString: String
        /**
         * This method returns the requestString of a minbed in minmax server request, based on the beds
         * list, If there is no bed in it, it returns the request value of Bed.STUDIO.
         *
         * @return Minimum value of the beds in a string,
         */
        get() {
            if (this.beds.isEmpty()) {
                return Bed.STUDIO.requestValue
            } else if (this.beds.size > 1) {
                this.beds.sortWith(compareBy<Bed?> { it?.value })
            }

            return this.beds.get(0)!!.requestValue
        }

    val numberOfFilterChanges: Int
        /**
         * Returns the total number of filters applied, ie, only rentals, only apartments, etc.
         *
         * @return Number of filter applied in integer format.
         */
        get() {
            // Counts one per changed category, one per amenity and laundry item, and one for a
            // complete availability range. Dogs and cats together count once, so dogs, cats and
            // two amenities give 1 + 2 = 3.
            var numberOfFilters = 0
            if ((lowPrice != null && lowPrice != 0.0) || (highPrice != null)) {
                numberOfFilters += 1
            }
            if (beds.isNotEmpty() && !beds.containsAll(Bed.ALL_BEDROOMS)) {
                numberOfFilters += 1
            }

            if (baths != null && baths != Bath.ANY) {
                numberOfFilters += 1
            }

            if (dogs == true || cats == true) {
                numberOfFilters += 1
            }

            if (this.isRental) {
                if (!this.listingTypes.containsAll(ListingType.RENTAL_LISTING_TYPES)) {
                    numberOfFilters += 1
                }
                if (!CollectionTool.containSameElements(
                        this.propertyTypes,
                        PropertyType.RENTAL_PROPERTY_TYPES
                    )
                ) {
                    numberOfFilters += 1
                }
            } else {
                if (!this.listingTypes.containsAll(ListingType.SALE_LISTING_TYPES)) {
                    numberOfFilters += 1
                }
                if (!CollectionTool.containSameElements(
                        this.propertyTypes,
                        PropertyType.SALE_PROPERTY_TYPES
                    )
                ) {
                    numberOfFilters += 1
                }
            }

            if ((minSqft != null && minSqft != 0.0) || (maxSqft != null)) {
                numberOfFilters += 1
            }
            if (this.requiresPhotos) {
                numberOfFilters += 1
            }
            if (this.requiresPrice) {
                numberOfFilters += 1
            }
            if (this.isListedByOwner) {
                numberOfFilters += 1
            }
            if (this.onlyPromos) {
                numberOfFilters += 1
            }
            if (this.acceptsApplications) {
                numberOfFilters += 1
            }
            if (listingFreshness != ListingFreshness.ALL) {
                numberOfFilters += 1
            }
            if (!StringTool.isEmpty(keywords)) {
                numberOfFilters += 1
            }

            if (incomeRestricted != null) {
                numberOfFilters += 1
            }

            if (seniorHousing != null) {
                numberOfFilters += 1
            }

            if (militaryHousing != null) {
                numberOfFilters += 1
            }

            if (studentHousing != null) {
                numberOfFilters += 1
            }

            if (openHouse != null) {
                numberOfFilters += 1
            }

            if (isFurnished) {
                numberOfFilters += 1
            }

            if (acceptsSection8) {
                numberOfFilters += 1
            }


            if (commuteTime != null && commuteTime != CommuteTime.ANY) {
                numberOfFilters += 1
            }

            numberOfFilters += this.amenities.size + this.laundry.size

            if (this.startOfAvailabilityDate != null && this.endOfAvailabilityDate != null) {
                numberOfFilters++
            }

            return numberOfFilters
        }

    val parameterMap: MutableMap<String, String>
        /**
         * Turn the current filter into a Map so that the key and values can be parsed manually.
         * The area name values are left out.
         */
        get() {
            // Built by splitting toRequestString again, so it follows the same key order and fills
            // and sorts beds the same way. Pairs that don't split into exactly two parts, such as
            // an empty listingTypes=, are dropped, as are the two area name keys.
            val str = toRequestString()
            val arr: Array<String> =
                str.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val map: MutableMap<String, String> =
                LinkedHashMap<String, String>()

            for (s in arr) {
                val kv: Array<String> =
                    s.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (kv.size == 2 && kv[0] != "areaName" && kv[0] != "areaSecondaryName") {
                    map.put(kv[0], kv[1])
                }
            }

            return map
        }

    val propertyTypeValues: String?
        /**
         * Get a comma separated list of the property types
         *
         * @return a string of the property types of the filter, without land, ie:
         * `large, medium, condo`, or null if none is set
         */
        get() {
            // Types are emitted in a fixed order regardless of list order and joined with a comma
            // and space. LAND is never included, so a list holding only LAND returns null.
            val list = ArrayList<String?>()

            val types = this.propertyTypes

            if (types.contains(PropertyType.LARGE)) {
                list.add(PropertyType.LARGE.varName)
            }
            if (types.contains(PropertyType.MEDIUM)) {
                list.add(PropertyType.MEDIUM.varName)
            }
            if (types.contains(PropertyType.GARDEN)) {
                list.add(PropertyType.GARDEN.varName)
            }
            if (types.contains(PropertyType.CONDO)) {
                list.add(PropertyType.CONDO.varName)
            }
            if (types.contains(PropertyType.DIVIDED)) {
                list.add(PropertyType.DIVIDED.varName)
            }
            if (types.contains(PropertyType.HOUSE)) {
                list.add(PropertyType.HOUSE.varName)
            }
            if (types.contains(PropertyType.TOWNHOUSE)) {
                list.add(PropertyType.TOWNHOUSE.varName)
            }
            if (!list.isEmpty()) {
                return android.text.TextUtils.join(", ", list)
            }

            return null
        }

    val selectedFilters: String
        /**
         * Get all filters that differ from their defaults as a comma separated string, eg:
         * `> $1000, 1+ beds, Dogs`
         *
         * @return Selected filters as a string.
         */
        get() {
            // Each part is followed by a comma and space, and the finished text is cut at its last
            // comma.
            val selectedFilters = StringBuilder()

            if (!getSelectedPrice().isEmpty()
                && (getSelectedPrice() != "any")
            ) {
                selectedFilters.append(getSelectedPrice())
                selectedFilters.append(", ")
            }

            val galdavoApplicationRef =
                GaldaVoApplication.getInstance()
            // This reads shared preferences, so GaldaVoApplication.getInstance() must already be
            // available. Exact mode is on only when the stored string is "true".
            val appPrefs = galdavoApplicationRef.getSharedPreferences("galdavoPrefsFile", Context.MODE_PRIVATE)
            // In exact mode the text is the Studio label or the first character of getBedsRange(),
            // followed by bed or beds. Otherwise it is that first character plus a plus sign,
            // giving 2+ beds when the range text starts with 2. Only that one character of the
            // range is used.
            if (!getBedsRange().isEmpty() && getBedsRange() != "any") {
                if (appPrefs.getString("useExactNoOfBeds", null) == "true") {
                    if (beds.get(0) == Bed.STUDIO) {
                        selectedFilters.append(Bed.STUDIO.label)
                    } else {
                        selectedFilters.append(getBedsRange().get(0))
                    }
                    if (beds.get(0) == Bed.ONE) {
                        selectedFilters.append(" bed")
                    } else if (beds.get(0) != Bed.STUDIO) {
                        selectedFilters.append(" beds")
                    }
                } else {
                    selectedFilters.append(getBedsRange().get(0).toString() + "+")
                    if (beds.get(0) != Bed.STUDIO) {
                        selectedFilters.append(" beds")
                    }
                }
                selectedFilters.append(", ")
            }

            if (!getBathsRange().isEmpty()
                && (getBathsRange() != "any")
            ) {
                selectedFilters.append(getBathsRange() + " baths")
                selectedFilters.append(", ")
            }

            if (commuteTime != null && commuteTime != CommuteTime.ANY) {
                selectedFilters.append("Commute friendly")
                selectedFilters.append(", ")
            }

            if (dogs == true) {
                selectedFilters.append("Dogs")
                selectedFilters.append(", ")
            }
            if (cats == true) {
                selectedFilters.append("Cats")
                selectedFilters.append(", ")
            }
            if (startOfAvailabilityDate != null && endOfAvailabilityDate != null) {
                selectedFilters.append(
                    "Available " + startOfAvailabilityDate + " to " + endOfAvailabilityDate
                )
                selectedFilters.append(", ")
            }

            // Laundry shows at most the first two labels, even when more are selected.
            if (laundry.size > 1) {
                selectedFilters.append("Laundry")
                selectedFilters.append(" \u2022 ") //Add a bullet
                selectedFilters.append(laundry.get(0).label)
                selectedFilters.append(", ")
                selectedFilters.append(laundry.get(1).label)
                selectedFilters.append(", ")
            } else if (!laundry.isEmpty()) {
                selectedFilters.append("Laundry")
                selectedFilters.append(" \u2022 ") //Add a bullet
                selectedFilters.append(laundry.get(0).label)
                selectedFilters.append(", ")
            }

            // One amenity shows its label; several show a count such as Amenities • 3 selected.
            if (amenities.size == 1) {
                selectedFilters.append(amenities.get(0).label)
                selectedFilters.append(", ")
            } else if (amenities.size > 1) {
                selectedFilters.append("Amenities")
                selectedFilters.append(" \u2022 ") //Add a bullet
                selectedFilters.append(amenities.size.toString() + " selected")
                selectedFilters.append(", ")
            }

            if (isFurnished) {
                selectedFilters.append("Furnished")
                selectedFilters.append(", ")
            }

            // Property types are summarized whenever their count differs from the rental default's
            // size, in both modes. Exactly GARDEN, LARGE and MEDIUM reads Apartment, and one type
            // shows its varName with a capital first letter. Otherwise a count is shown in which
            // the three apartment types count as one: GARDEN, LARGE, MEDIUM and CONDO give 2
            // selected.
            if (propertyTypes.size != PropertyType.RENTAL_PROPERTY_TYPES.size) {
                if (propertyTypes.size == 3 && propertyTypes.contains(PropertyType.GARDEN)
                    && propertyTypes.contains(PropertyType.LARGE) && propertyTypes.contains(
                        PropertyType.MEDIUM
                    )
                ) {
                    selectedFilters.append("Apartment")
                    selectedFilters.append(", ")
                } else if (propertyTypes.size == 1) {
                    selectedFilters.append(
                        StringTool.capitalizeFirstLetter(
                            propertyTypes.get(
                                0
                            )?.varName
                        )
                    )
                    selectedFilters.append(", ")
                } else if (propertyTypes.size > 1) {
                    selectedFilters.append("Property types")
                    selectedFilters.append(" \u2022 ") //Add a bullet
                    // the three apartment types count as one
                    if (propertyTypes.contains(PropertyType.GARDEN)
                        && (propertyTypes.contains(PropertyType.LARGE)
                                && propertyTypes.contains(PropertyType.MEDIUM))
                    ) {
                        selectedFilters.append((propertyTypes.size - 2).toString() + " selected")
                    } else {
                        selectedFilters.append(propertyTypes.size.toString() + " selected")
                    }

                    selectedFilters.append(", ")
                }
            }

            if (!getSelectedSquareFeet().isEmpty() && (getSelectedSquareFeet() != "any")
            ) {
                selectedFilters.append(getSelectedSquareFeet())
                selectedFilters.append(", ")
            }

            // ONE_HOUR and ONE_DAY have fixed texts and SEVEN_DAYS and THIRTY_DAYS use the enum
            // label. Any other value that isn't ALL adds only the separator.
            if (listingFreshness != ListingFreshness.ALL) {
                when (listingFreshness) {
                    ListingFreshness.ONE_HOUR -> {
                        selectedFilters.append("Created within Last hour")
                    }

                    ListingFreshness.ONE_DAY -> {
                        selectedFilters.append("Created within 24 hours")
                    }

                    ListingFreshness.SEVEN_DAYS, ListingFreshness.THIRTY_DAYS -> {
                        selectedFilters.append("Created within " + listingFreshness?.label)
                    }

                    else -> {}
                }
                selectedFilters.append(", ")
            }

            // Listing types are compared by count against the rental default. One type gets a
            // fixed label for RENTAL, ROOM, SUBLET and CORPORATE and no label otherwise. Several
            // show Rental types • N.
            if (listingTypes.size != ListingType.RENTAL_LISTING_TYPES.size) {
                if (listingTypes.size == 1) {
                    if (listingTypes.get(0) == ListingType.RENTAL) {
                        selectedFilters.append("Regular rentals")
                    } else if (listingTypes.get(0) == ListingType.ROOM) {
                        selectedFilters.append("Rooms for rent")
                    } else if (listingTypes.get(0) == ListingType.SUBLET) {
                        selectedFilters.append("Sublet rentals")
                    } else if (listingTypes.get(0) == ListingType.CORPORATE) {
                        selectedFilters.append("Corporate rentals")
                    }
                    selectedFilters.append(", ")
                } else if (listingTypes.size > 1) {
                    selectedFilters.append("Rental types")
                    selectedFilters.append(" \u2022 ") //Add a bullet
                    selectedFilters.append(
                        listingTypes.size.toString()
                    )
                    selectedFilters.append(", ")
                }
            }


            // Each restricted flag that is true is listed. When all four are false, a single Hide
            // all restricted housing entry appears; a mix of false and null adds nothing for the
            // false ones.
            if ((incomeRestricted != null) && (incomeRestricted != false)) {
                selectedFilters.append("Income restricted")
                selectedFilters.append(", ")
            }
            if ((seniorHousing != null) && (seniorHousing != false)) {
                selectedFilters.append("Senior housing")
                selectedFilters.append(", ")
            }
            if ((studentHousing != null) && (studentHousing != false)) {
                selectedFilters.append("Student housing")
                selectedFilters.append(", ")
            }
            if ((militaryHousing != null) && (militaryHousing != false)) {
                selectedFilters.append("Military housing")
                selectedFilters.append(", ")
            }

            if ((incomeRestricted == false) && (seniorHousing == false)
                && (studentHousing == false) && (militaryHousing == false)
            ) {
                selectedFilters.append("Hide all restricted housing")
                selectedFilters.append(", ")
            }

            // Keywords without a comma are shown as typed. With commas they are counted instead,
            // so pool, gym gives Keywords • 2.
            if (keywords != null) {
                var noOfComma = 0
                for (s: Char in keywords!!.toCharArray()) {
                    if (s == ',') {
                        noOfComma++
                    }
                }

                if (noOfComma == 0) {
                    selectedFilters.append(keywords)
                } else {
                    selectedFilters.append("Keywords")
                    selectedFilters.append(" \u2022 ") //Add a bullet
                    selectedFilters.append((noOfComma + 1).toString())
                }
                selectedFilters.append(", ")
            }

            if (this.requiresPhotos) {
                selectedFilters.append("Photos required")
                selectedFilters.append(", ")
            }
            if (this.requiresPrice) {
                selectedFilters.append("Price required")
                selectedFilters.append(", ")
            }
            if (this.isListedByOwner) {
                selectedFilters.append("Listed by owner")
                selectedFilters.append(", ")
            }
            if (this.onlyPromos) {
                selectedFilters.append("Has offers")
                selectedFilters.append(", ")
            }
            if (this.acceptsApplications) {
                selectedFilters.append("Accpting zillow applications")
                selectedFilters.append(", ")
            }

            var selectedFiltersStr = selectedFilters.toString()

            // Cutting at the last comma removes the final separator. When nothing was added there
            // is no comma, and the empty text is returned.
            if (selectedFiltersStr.lastIndexOf(",") != -1) {
                selectedFiltersStr = selectedFiltersStr.substring(
                    0,
                    selectedFiltersStr.lastIndexOf(",")
                )
            }

            return selectedFiltersStr
        }

    fun getKeywords(): String? {
        return keywords
    }

    /**
     * True only when all four bounds are set, the same test toRequestString uses to pick the box
     * form.
     */
    fun hasBoundingBox(): Boolean {
        return (maxLat != null) && (minLat != null) && (maxLon != null) && (minLon != null)
    }

    /**
     * Exact Double equality with the default literals, so a box set from a map or an area counts
     * as default only when it matches them exactly.
     */
    fun hasDefaultBoundingBox(): Boolean {
        return minLat == 25.82 && maxLat == 49.38
                && minLon == -124.39 && maxLon == -66.94
    }

    val isAcceptsSection8: Boolean
        get() = this.acceptsSection8

    /**
     * Needs both commute coordinates and a commuteTime other than ANY.
     */
    fun isCommuteFilterSet(): Boolean {
        return (this.commuteLats != null) && this.commuteLons != null
                && this.commuteTime != CommuteTime.ANY
    }

    val isRental: Boolean
        /**
         * @return True if pricingFrequency is set to MONTHLY
         */
        get() {
            // Only MONTHLY is rental; ONCE and null both take the sale branches in the summaries.
            return this.pricingFrequency == PricingFrequency.MONTHLY
        }

    fun onlyPromos(): Boolean {
        return this.onlyPromos
    }

    fun removeAllLaundryFilters() {
        this.laundry.clear()
    }

    fun removeAllPropertyTypes() {
        this.propertyTypes.clear()
    }

    fun removeAmenityFilter(amenityFilter: AmenityFilter) {
        if (this.amenities.contains(amenityFilter)) {
            this.amenities.remove(amenityFilter)
        }
    }

    /**
     * Removes all area related values in the object fields: areaId, areaName, areaSecondaryName,
     * relatedArea
     */
    fun removeAreaValuesFromFilter() {
        this.areaId = null
        this.areaName = null
        this.areaSecondaryName = null
        this.relatedArea = null
    }

    fun removeLaundryFilter(laundryFilter: LaundryFilter) {
        if (this.laundry.contains(laundryFilter)) {
            this.laundry.remove(laundryFilter)
        }
    }

    /**
     * Removes the property type from the list of property type, like
     * `PropertyType.CONDO`.
     * @param propertyType To be   removed
     * */
    fun removePropertyType(propertyType: PropertyType?) {
        if (propertyType != null && this.propertyTypes.contains(propertyType)) {
            this.propertyTypes.remove(propertyType)
        }
    }

    fun requiresPhotos(): Boolean {
        return this.requiresPhotos
    }

    fun requiresPrice(): Boolean {
        return this.requiresPrice
    }

    /**
     * Restores the choice fields to their defaults while keeping the rental or sale mode, the
     * bounding box and center, the area fields, the sort and the commute coordinates. The type
     * lists are reset to the defaults of the current mode, and any value other than ONCE is
     * treated as rental.
     */
    fun resetFilter() {
        lowPrice = null
        highPrice = null

        beds = ArrayList<Bed?>(Bed.ALL_BEDROOMS)
        baths = Bath.ANY
        dogs = false
        cats = false

        if (pricingFrequency == PricingFrequency.ONCE) {
            propertyTypes = ArrayList<PropertyType?>(PropertyType.SALE_PROPERTY_TYPES)
            listingTypes = ArrayList<ListingType>(ListingType.SALE_LISTING_TYPES)
        } else {
            propertyTypes = ArrayList<PropertyType?>(PropertyType.RENTAL_PROPERTY_TYPES)
            listingTypes = ArrayList<ListingType>(ListingType.RENTAL_LISTING_TYPES)
        }


        listingFreshness = ListingFreshness.ALL
        minSqft = null
        maxSqft = null

        keywords = null

        incomeRestricted = null
        seniorHousing = null
        studentHousing = null

        militaryHousing = null
        openHouse = null


        requiresPhotos = false
        requiresPrice = false
        isListedByOwner = false
        onlyPromos = false
        acceptsApplications = false


        amenities = ArrayList()
        laundry = ArrayList()
        isFurnished = false
        acceptsSection8 = false

        commuteTimeMode = CommuteTimeOfDay.NOW
        commuteTime = CommuteTime.ANY
        commuteMode = CommuteModeType.DRIVING

        startOfAvailabilityDate = null
        endOfAvailabilityDate = null
        hideUnknownAvailabilityDate = null
    }

    fun setAcceptsSection8(acceptsSection8: Boolean) {
        this.acceptsSection8 = acceptsSection8
    }

    /**
     * Sets the southwest latitude and longitude, the northeast latitude and longitude and the
     * center.
     */
    fun setBoundingBox(
        southWestLatitude: Double?, northEastLatitude: Double?,
        southWestLongitude: Double?, northEastLongitude: Double?, centerLatitude: Double?,
        centerLongitude: Double?
    ) {
        // Any value may be null. A missing bound makes toRequestString fall back to the center
        // point, or to the default box when the center is missing too.
        this.minLat = southWestLatitude
        this.maxLat = northEastLatitude
        this.minLon = southWestLongitude
        this.maxLon = northEastLongitude
        this.lat = centerLatitude
        this.lon = centerLongitude
    }

    /**
     * Sets the bounding box based on the area's SW and NE coordinate values. Also sets area name,
     * id and the related area.
     */
    fun setBoundingBoxBasedOnArea(area: Area?) {
        // A null area changes nothing. The box and center change only when the area has all four
        // bounds, but the name, id and relatedArea are replaced in every case, so an area without
        // bounds keeps the previous box.
        if (area == null) {
            return
        }
        if (area.minLat != null && area.maxLat != null
            && area.minLon != null && area.maxLon != null
        ) {
            minLat = area.minLat
            maxLat = area.maxLat
            minLon = area.minLon
            maxLon = area.maxLon
            val coordinates: Coordinates? = area.coordinates
            if (coordinates != null && coordinates.lat != null && coordinates.lon != null) {
                lat = coordinates.lat
                lon = coordinates.lon
            } else {
                // use the middle of the bounding box
                val areaMaxLat = area.maxLat
                // Example: minLat 40.0 and maxLat 42.0 give a center latitude of 41.0.
                lat = if (areaMaxLat
                    != null
                ) (areaMaxLat + (area.minLat ?: 0.0)) / 2 else null
                val areaMaxLon = area.maxLon
                lon = if (areaMaxLon
                    != null
                ) (areaMaxLon + (area.minLon ?: 0.0)) / 2 else null
            }
        }
        areaName = area.name
        areaSecondaryName = area.secondaryName
        areaId = area.id
        relatedArea = area
    }

    /**
     * Change filter to "Buy" option.
     */
    fun setForSale() {
        // Replaces both type lists with fresh copies of the sale defaults, dropping any custom
        // selection, then switches the mode.
        this.propertyTypes = ArrayList<PropertyType?>(PropertyType.SALE_PROPERTY_TYPES)
        this.listingTypes = ArrayList<ListingType>(ListingType.SALE_LISTING_TYPES)
        this.pricingFrequency = PricingFrequency.ONCE
    }

    fun setHideUnknownAvailabilityDate(hideUnknownAvailabilityDate: Boolean?) {
        this.hideUnknownAvailabilityDate = hideUnknownAvailabilityDate
    }

    /**
     * Trims whitespace and control characters at both ends, so an all-blank input stores an empty
     * string.
     */
    fun setKeywords(keywords: String) {
        this.keywords = keywords.trim { it <= ' ' }
    }

    fun setOnlyPromos(hasSpecialOffers: Boolean) {
        this.onlyPromos = hasSpecialOffers
    }

    /**
     * Change filter to "Rent" option.
     */
    fun setRental() {
        // Replaces both type lists with fresh copies of the rental defaults, then switches the
        // mode to MONTHLY.
        this.propertyTypes = ArrayList<PropertyType?>(PropertyType.RENTAL_PROPERTY_TYPES)
        this.listingTypes = ArrayList<ListingType>(ListingType.RENTAL_LISTING_TYPES)
        this.pricingFrequency = PricingFrequency.MONTHLY
    }

    fun setRequiresPhotos(requiresPhotos: Boolean) {
        this.requiresPhotos = requiresPhotos
    }

    fun setRequiresPrice(requiresPrice: Boolean) {
        this.requiresPrice = requiresPrice
    }

    fun setStartOfAvailabilityDate(startOfAvailabilityDate: String?) {
        this.startOfAvailabilityDate = startOfAvailabilityDate
    }

    fun setSuggestedZoom(suggestedZoom: Int?) {
        this.suggestedZoom = suggestedZoom
    }

    fun showOurShowOnlyLayout(): Boolean {
        // Checked in order: a true restricted flag in rental mode, or a true open house choice in
        // sale mode, returns true. Otherwise the result is false when the mode's base listing type
        // is selected and true when it is not.
        if (this.isRental && (BooleanTool.isTrue(studentHousing)
                    || BooleanTool.isTrue(seniorHousing) || BooleanTool.isTrue(militaryHousing)
                    || BooleanTool.isTrue(incomeRestricted))
        ) {
            return true
        } else if (!this.isRental && BooleanTool.isTrue(openHouse)) {
            return true
        } else if (this.isRental && this.listingTypes.contains(ListingType.RENTAL)) {
            return false
        } else if (!this.isRental && this.listingTypes.contains(ListingType.SALE)) {
            return false
        }

        return true
    }

    /**
     * Turn the current filter into a String which is translated into &quot;key1=value1&key2=value2&quot;
     *
     * @return a String in the format &quot;key1=value1&key2=value2&quot;
     */
    fun toRequestString(): String {
        val sb = StringBuilder()
        // Every request starts with pricingFrequency, so the !! requires a non-null mode. List
        // values are each written with a trailing comma, which is removed right after the list.
        sb.append("pricingFrequency=" + pricingFrequency!!.varName)

        if (!amenities.isEmpty()) {
            sb.append("&amenities=")
            for (amenityFilter in this.amenities) {
                sb.append(amenityFilter.requestValue + ",")
            }
            if (sb.get(sb.length - 1) == ',') {
                sb.deleteCharAt(sb.length - 1)
            }
        }

        if (!laundry.isEmpty()) {
            sb.append("&laundry=")
            for (laundryFilter in this.laundry) {
                sb.append(laundryFilter.requestValue + ",")
            }
            if (sb.get(sb.length - 1) == ',') {
                sb.deleteCharAt(sb.length - 1)
            }
        }

        // propertyTypes= is written only when at least one non-null type exists.
        var propertyTypesWritten = false
        for (currentProperty in this.propertyTypes) {
            if (currentProperty != null) {
                if (!propertyTypesWritten) {
                    sb.append("&propertyTypes=")
                    propertyTypesWritten = true
                }
                sb.append(currentProperty.varName + ",")
            }
        }
        if (sb.get(sb.length - 1) == ',') {
            sb.deleteCharAt(sb.length - 1)
        }

        // listingTypes= is always written, even when empty. Only types from the current mode's
        // default group are sent, in that group's order, so types outside the group are not sent.
        // With a mode other than ONCE or MONTHLY the value stays empty.
        sb.append("&listingTypes=")

        if (pricingFrequency == PricingFrequency.ONCE) {
            for (listingType in ListingType.SALE_LISTING_TYPES) {
                if (this.listingTypes.contains(listingType)) {
                    sb.append(listingType.varName + ",")
                }
            }
            // Add LAND to the listing types when land is a property type of a sale search
            if ((this.propertyTypes.contains(PropertyType.LAND)) && this.listingTypes.contains(
                    ListingType.SALE
                )
            ) {
                if (!this.listingTypes.contains(ListingType.LAND)) {
                    // avoid adding it twice
                    sb.append(ListingType.LAND.varName + ",")
                }
            }
        } else if (pricingFrequency == PricingFrequency.MONTHLY) {
            for (listingType in ListingType.RENTAL_LISTING_TYPES) {
                if (this.listingTypes.contains(listingType)) {
                    sb.append(listingType.varName + ",")
                }
            }
        }

        if (sb.get(sb.length - 1) == ',') {
            sb.deleteCharAt(sb.length - 1)
        }

        if (lowPrice != null) {
            sb.append("&lowPrice=" + lowPrice!!.toInt())
        }

        if (highPrice != null) {
            sb.append("&highPrice=" + highPrice!!.toInt())
        }

        if (minSqft != null) {
            sb.append("&minSqft=" + minSqft!!.toInt())
        }

        if (maxSqft != null) {
            sb.append("&maxSqft=" + maxSqft!!.toInt())
        }

        if ((listingFreshness != null) && (listingFreshness != ListingFreshness.ALL)) {
            sb.append("&maxCreated=" + listingFreshness!!.requestValue)
        }

        if (beds.isEmpty()) {
            // an empty bed list means all beds
            beds = ArrayList()
            beds.addAll(Bed.ALL_BEDROOMS)
        }

        // Refilling and sorting change the beds field itself, so each call of toRequestString,
        // parameterMap or convertToFilter leaves beds non-empty and ascending.
        if (beds.size > 1) {
            beds.sortWith(compareBy<Bed?> { it?.value })
        }

        var bedsWritten = false
        for (bed in beds) {
            if (bed != null) {
                if (!bedsWritten) {
                    sb.append("&bedrooms=")
                    bedsWritten = true
                }
                sb.append(bed.requestValue + ",")
            }
        }
        if (sb.get(sb.length - 1) == ',') {
            sb.deleteCharAt(sb.length - 1)
        }


        // A null baths is sent as ANY's request value.
        if (baths != null) {
            sb.append("&bathrooms=" + baths?.requestValue)
        } else {
            //Set it as any.
            sb.append("&bathrooms=" + Bath.ANY.requestValue)
        }


        if (((maxLat == null) || (minLat == null) || (maxLon == null) || (minLon == null))
            && (lat != null) && (lon != null)
        ) { // Use lat/lon with a radius when there is no bounding box

            sb.append("&lat=" + lat)

            sb.append("&lon=" + lon)

            // The radius is a fixed 10.0 in this form.
            sb.append("&radius=10.0")

            if (suggestedZoom != null) {
                // Skip zoom when it isn't set
                sb.append("&zoom=" + suggestedZoom)
            }
        } else if ((maxLat == null) || (minLat == null) || (maxLon == null) || (minLon == null)) {
            //Default value when there is no bounding values set
            sb.append("&maxLon=-66.94")
            sb.append("&minLon=-124.39")
            sb.append("&maxLat=49.38")
            sb.append("&minLat=25.82")
        } else { // Use the bounding box
            sb.append("&maxLon=" + maxLon)
            sb.append("&minLon=" + minLon)
            sb.append("&maxLat=" + maxLat)
            sb.append("&minLat=" + minLat)
        }

        if (this.sort != null) {
            // Sort always sends both orderBy and ascending; the string constructor reads back only
            // orderBy.
            sb.append("&orderBy=" + this.sort?.requestVar + "&ascending=" + this.sort?.ascending)
        }

        if (!StringTool.isEmpty(keywords)) {
            // Keywords and the area names are appended as given, without encoding. The string
            // constructor splits on & and =, so these values survive a round trip only when they
            // contain neither character.
            sb.append("&keywords=" + keywords)
        }

        // Pets only apply to rentals
        if (pricingFrequency == PricingFrequency.MONTHLY) {
            // cats is written with a trailing comma and dogs without one. cats alone leaves
            // pets=cats, whose comma the check below removes.
            if (BooleanTool.isTrue(cats) || BooleanTool.isTrue(dogs)) {
                sb.append("&pets=")
                if (BooleanTool.isTrue(cats)) {
                    sb.append("cats,")
                }

                if (BooleanTool.isTrue(dogs)) {
                    sb.append("dogs")
                }
            }
        }

        if (sb.get(sb.length - 1) == ',') {
            sb.deleteCharAt(sb.length - 1)
        }

        // Restricted-housing flags are sent only for rentals and hasOpenHouse only for sales. A
        // value set in the other mode stays in the object but isn't sent.
        if (pricingFrequency == PricingFrequency.MONTHLY) {
            // Restricted housing only applies to rentals
            if (incomeRestricted != null) {
                sb.append("&incomeRestricted=" + incomeRestricted)
            }


            if (seniorHousing != null) {
                sb.append("&seniorHousing=" + seniorHousing)
            }


            if (militaryHousing != null) {
                sb.append("&militaryHousing=" + militaryHousing)
            }


            if (studentHousing != null) {
                sb.append("&studentHousing=" + studentHousing)
            }
        }

        if (pricingFrequency == PricingFrequency.ONCE) {
            if (openHouse != null) {
                // null means no selection, so false is sent too
                sb.append("&hasOpenHouse=" + openHouse)
            }
        }


        if (this.requiresPhotos) {
            sb.append("&minPhotos=1")
        } else {
            sb.append("&minPhotos=0")
        }


        if (this.requiresPrice) {
            sb.append("&includeVaguePricing=false")
        } else {
            sb.append("&includeVaguePricing=true")
        }


        if (this.isListedByOwner) {
            sb.append("&isListedByOwner=true")
        }


        if (this.onlyPromos) {
            sb.append("&hasSpecialOffers=true")
        }


        if (this.acceptsApplications) {
            sb.append("&isAcceptingRentalApplications=true")
        }


        if (areaId != null) {
            sb.append("&areas=" + areaId)
        }

        if (!StringTool.isEmpty(areaName)) {
            sb.append("&areaName=" + areaName)
        }

        if (!StringTool.isEmpty(areaSecondaryName)) {
            sb.append("&areaSecondaryName=" + areaSecondaryName)
        }


        if (isFurnished) {
            sb.append("&furnished=true")
        }


        if (acceptsSection8) {
            sb.append("&acceptsSection8=true")
        }

        if (commuteTimeMode != null) {
            sb.append("&commuteTimeMode=" + commuteTimeMode?.value)
        }

        if (commuteTime != null) {
            sb.append("&commuteTime=" + commuteTime?.value)
        }

        if (commuteMode != null) {
            sb.append("&commuteMode=" + commuteMode?.value)
        }
        if (commuteLats != null) {
            sb.append("&commuteLats=" + commuteLats)
        }

        if (commuteLons != null) {
            sb.append("&commuteLons=" + commuteLons)
        }

        if (startOfAvailabilityDate != null) {
            sb.append("&startOfAvailabilityDate=" + startOfAvailabilityDate)
        }

        if (endOfAvailabilityDate != null) {
            sb.append("&endOfAvailabilityDate=" + endOfAvailabilityDate)
        }

        if (hideUnknownAvailabilityDate != null) {
            sb.append("&hideUnknownAvailabilityDate=" + hideUnknownAvailabilityDate)
        }

        // These four keys are the same in every request, and the string constructor ignores them,
        // as it does radius and ascending.
        sb.append("&includePhotosCollection=true")

        sb.append("&visible=favorite,inquiry,new,note,notified,viewed")

        sb.append("&components=basic,useritem,quality,model,photos")

        sb.append("&trimResponse=true")

        return sb.toString()
    }

    /**
     * Field order must match the Parcel constructor. Null Doubles and a null zoom are written as
     * 0, enums and enum lists by name, and three-state flags with writeValue to keep null apart
     * from false.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(if (minLat != null) minLat!! else 0.0)
        dest.writeDouble(if (maxLat != null) maxLat!! else 0.0)
        dest.writeDouble(if (minLon != null) minLon!! else 0.0)
        dest.writeDouble(if (maxLon != null) maxLon!! else 0.0)
        dest.writeDouble(if (lat != null) lat!! else 0.0)
        dest.writeDouble(if (lon != null) lon!! else 0.0)
        dest.writeInt(if (suggestedZoom != null) suggestedZoom!! else 0)
        dest.writeDouble(if (radius != null) radius!! else 0.0)
        dest.writeDouble(if (lowPrice != null) lowPrice!! else 0.0)
        dest.writeDouble(if (highPrice != null) highPrice!! else 0.0)
        dest.writeList(beds)
        dest.writeString(baths?.name)
        dest.writeByte(if (cats == true) 1.toByte() else 0.toByte())
        dest.writeByte(if (dogs == true) 1.toByte() else 0.toByte())
        dest.writeString(if (pricingFrequency != null) pricingFrequency!!.name else null)
        dest.writeList(this.listingTypes.map { e -> e.name })
        dest.writeList(this.propertyTypes.map { e -> e?.name })
        dest.writeString(if (listingFreshness != null) listingFreshness!!.name else null)
        dest.writeString(if (sort != null) sort!!.name else null)
        dest.writeDouble(if (minSqft != null) minSqft!! else 0.0)
        dest.writeDouble(if (maxSqft != null) maxSqft!! else 0.0)
        dest.writeString(keywords)
        dest.writeValue(incomeRestricted)
        dest.writeValue(seniorHousing)
        dest.writeValue(militaryHousing)
        dest.writeValue(studentHousing)
        dest.writeValue(openHouse)
        dest.writeByte((if (requiresPhotos) 1 else 0).toByte())
        dest.writeByte((if (requiresPrice) 1 else 0).toByte())
        dest.writeByte((if (isListedByOwner) 1 else 0).toByte())
        dest.writeByte((if (onlyPromos) 1 else 0).toByte())
        dest.writeByte((if (acceptsApplications) 1 else 0).toByte())
        dest.writeString(areaId)
        dest.writeString(areaName)
        dest.writeString(areaSecondaryName)
        dest.writeParcelable(relatedArea, flags)
        dest.writeByte((if (isFurnished) 1 else 0).toByte())
        dest.writeByte((if (acceptsSection8) 1 else 0).toByte())
        dest.writeList(this.amenities.map { e -> e.name })
        dest.writeList(this.laundry.map { e -> e.name })
        dest.writeString(commuteTimeMode?.name)
        dest.writeString(commuteTime?.name)
        dest.writeString(commuteMode?.name)
        dest.writeDouble(if (commuteLats != null) commuteLats!! else 0.0)
        dest.writeDouble(if (commuteLons != null) commuteLons!! else 0.0)
        dest.writeString(startOfAvailabilityDate)
        dest.writeString(endOfAvailabilityDate)
        dest.writeValue(hideUnknownAvailabilityDate)
    }

    /**
     * Adds a list of laundry filters one at a time, skipping any already present.
     */
    fun addLaundryFilter(laundryFilterList: List<LaundryFilter>) {
        for (laundryFilter in laundryFilterList) {
            addLaundryFilter(laundryFilter)
        }
    }

    companion object {
        private const val TAG = "MobileListingFilter"

        /**
         * Required by Parcelable: createFromParcel hands the Parcel to the private constructor,
         * and newArray returns an array of nulls.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MobileListingFilter> = object : Parcelable.Creator<MobileListingFilter> {
            override fun createFromParcel(source: Parcel): MobileListingFilter {
                return MobileListingFilter(source)
            }

            override fun newArray(size: Int): Array<MobileListingFilter?> {
                return arrayOfNulls<MobileListingFilter>(size)
            }
        }
    }
}
