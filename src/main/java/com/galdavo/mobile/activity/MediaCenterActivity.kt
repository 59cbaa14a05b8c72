/*
 * Shows a listing's photos, videos and tours in a Compose screen, taking its media either from a
 * process-wide cache keyed by a launch token or from Intent extras. On create, readLaunchIntent
 * takes the cached payload for the intent's token, stores it again under a fresh token, and fills
 * any field the payload lacks from parcelable extras. Saved-state values are applied after that,
 * so they win for position and tab. onSaveInstanceState stores the payload again so a recreated
 * activity can find it through the token written back into its intent. The entry is evicted when
 * the activity finishes, and entries also age out after five minutes or when more than twenty are
 * held.
 */
package com.galdavo.mobile.activity

import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.callback.FilterHolder
import com.galdavo.mobile.GaldaVoApplication
import com.galdavo.mobile.api.data.ContactViewModel
import com.galdavo.mobile.api.data.ImageInfo
import com.galdavo.mobile.api.data.Listing
import com.galdavo.mobile.api.data.ListingVideo
import com.galdavo.mobile.api.data.analytics.EventData
import com.galdavo.mobile.api.data.analytics.PageViewEventDataHolder
import com.galdavo.mobile.api.data.floorplans.FloorPlan
import com.galdavo.mobile.composeui.mediacenter.MediaCenterScreen
import com.galdavo.mobile.composeui.mediacenter.MediaCenterTab
import com.galdavo.mobile.constants.GaldaVoGlobalConstants
import com.galdavo.mobile.dialog.FullScreenListingPhotoDialog
import com.galdavo.mobile.enums.AnalyticsEvent
import com.galdavo.mobile.enums.AnalyticsScreen
import com.galdavo.mobile.filter.MobileListingFilter
import com.galdavo.mobile.util.analytics.AnalyticsUtil
import com.galdavo.mobile.util.analytics.HPAnalytics
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import resources.ResourceIds

/**
 * Media Center screen that displays a listing's photos, videos and 3D tours.
 *
 * ## Data Passing
 *
 * Media payloads are kept in a static in-memory store and referenced by a token
 * passed in the Intent extras.
 *
 * If no cached payload is found for the token, the activity reads the missing data
 * from the Intent extras (parcelable lists) instead.
 *
 * @see PendingMediaCenterPayload for the stored payload structure
 */
class MediaCenterActivity : ToolbarActivity(), FilterHolder {

    companion object {
        /**
         * Set through setPendingListing and read once in onCreate, which clears it. Because the
         * reference is weak, it can already be empty if nothing else kept the listing alive before
         * the activity started.
         */
        private var pendingListing: WeakReference<Listing> = WeakReference(null)

        /**
         * In-memory cache for pending media center payloads, keyed by launch token.
         */
        private val pendingPayloads = ConcurrentHashMap<String, PendingMediaCenterPayloadStoreEntry>()

        /**
         * Enforced only inside evictExpired, which runs before store inserts, so the map can
         * briefly hold MAX_ENTRIES + 1 entries right after a store.
         */
        private const val MAX_ENTRIES = 20
        /**
         * 5 * 60 * 1000 = 300000 ms. take still accepts an entry whose age equals this exactly,
         * and evictExpired removes only entries strictly older, so the two checks agree.
         */
        private const val TTL_MS = 5 * 60 * 1000L

        /**
         * Bundle keys for onSaveInstanceState; onCreate reads them back after the intent values,
         * so they override them on recreation.
         */
        private const val STATE_CURRENT_POSITION = "com.galdavo.mobile.key.currentPosition"
        private const val STATE_INITIAL_TAB = "com.galdavo.mobile.key.initialTab"

        /**
         * Removing a token that is absent does nothing, so onDestroy and storeLaunchToken can call
         * this without checking first.
         */
        private fun evict(token: String) {
            pendingPayloads.remove(token)
        }

        /**
         * A valid entry is returned but left in the map; only an expired one is removed here.
         * Callers re-store the payload and evict the old token themselves.
         */
        private fun take(token: String): PendingMediaCenterPayload? {
            val entry = pendingPayloads[token] ?: return null
            return if (System.currentTimeMillis() - entry.createdAtMs <= TTL_MS) {
                entry.payload
            } else {
                pendingPayloads.remove(token)
                null
            }
        }

        private fun evictExpired() {
            val now = System.currentTimeMillis()
            // Age is measured against one captured timestamp, so every entry is judged against the
            // same moment.
            pendingPayloads.entries.removeIf { (now - it.value.createdAtMs > TTL_MS) }

            // Drop the oldest entries when the store grows beyond its bound
            if (pendingPayloads.size > MAX_ENTRIES) {
                // Example: 23 entries remain after the age pass, so overflow is 3 and the three
                // with the smallest createdAtMs are removed.
                val overflow = pendingPayloads.size - MAX_ENTRIES
                pendingPayloads.entries
                    .sortedBy { it.value.createdAtMs }
                    .take(overflow)
                    .forEach { pendingPayloads.remove(it.key) }
            }
        }

        /**
         * Eviction runs before the insert, so the new entry is never dropped by its own call; a
         * random UUID gives each payload its own key.
         */
        fun store(payload: PendingMediaCenterPayload): String {
            evictExpired()
            val token = UUID.randomUUID().toString()
            pendingPayloads[token] = PendingMediaCenterPayloadStoreEntry(payload = payload, createdAtMs = System.currentTimeMillis())
            return token
        }

        fun setPendingListing(listing: Listing) {
            pendingListing = WeakReference(listing)
        }

        /**
         * Pairs a payload with its insertion time, which drives both the age check and the
         * oldest-first overflow order.
         */
        private data class PendingMediaCenterPayloadStoreEntry(
            val payload: PendingMediaCenterPayload,
            val createdAtMs: Long
        )
    }

    /**
     * Media data kept in memory and referenced by a launch token.
     */
    data class PendingMediaCenterPayload(
        val listingPhotos: List<ImageInfo>?,
        val listingVideos: List<ListingVideo>?,
        val floorPlans: List<FloorPlan>?,
        val contactViewModel: ContactViewModel?,
        val listingAlias: String?
    )

    private var listing: Listing? = null

    /** Listing photos to display in the photos tab */
    private var photos: List<ImageInfo>? = null

    /** Videos associated with the listing */
    private var videos: List<ListingVideo>? = null

    /** Contact info containing Zillow 3D tour URLs */
    private var contact: ContactViewModel? = null

    /** Floor plans of the listing */
    private var floorPlans: List<FloorPlan>? = null

    /** Listing alias for analytics tracking */
    private var listingAlias: String? = null

    /** Current position in the media (restored from saved state) */
    private var currentPosition: Int = 0

    /** Selected tab (restored from saved state) */
    private var selectedTab = MediaCenterTab.PHOTOS

    /** Token for retrieving payloads from the in-memory cache */
    private var launchToken: String? = null

    /**
     * Replaced wholesale by updateFilter; getFilter returns whatever was last set.
     */
    private var filter: MobileListingFilter = MobileListingFilter()

    public override fun getFilter(): MobileListingFilter = filter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing right after reading means a later launch cannot pick up this listing again.
        listing = pendingListing.get()
        pendingListing.clear()
        setContentView(LayoutIds.activity_media_center)

        // Read intent extras (used as fallback for rehydration and for scalar values)
        readLaunchIntent()

        // Enable edge-to-edge display
        setupEdgeToEdge()

        val actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        title = getString(StringIds.media_center)

        // Restore state from savedInstanceState if available
        savedInstanceState?.let {
            // Missing keys fall back to 0 and PHOTOS. An ordinal outside the enum also maps to
            // PHOTOS through getOrNull.
            currentPosition = it.getInt(STATE_CURRENT_POSITION, 0)
            // Restore initial tab selection
            selectedTab = MediaCenterTab.entries.getOrNull(
                it.getInt(STATE_INITIAL_TAB, MediaCenterTab.PHOTOS.ordinal)
            ) ?: MediaCenterTab.PHOTOS
        }

        // Set up Compose content
        val composeView = findViewById<ComposeView>(ViewIds.compose_view)
        // MediaCenterContent reads the activity's plain fields, which are not Compose state, so
        // assigning them later does not trigger recomposition.
        composeView.setContent {
            MaterialTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    MediaCenterContent()
                }
            }
        }

        // Handle back button
        onBackPressedDispatcher.addCallback(this) {
            // The photo viewer is added as a back-stack fragment, so when its tag is found,
            // popping closes it. Any other back-stack entry is popped too, and only an empty stack
            // finishes the activity.
            val fm = supportFragmentManager
            if (fm.findFragmentByTag(FullScreenListingPhotoDialog.TAG) != null) {
                fm.popBackStack()
            } else if (fm.backStackEntryCount > 0) {
                fm.popBackStack()
            } else {
                finish()
            }
        }

        trackMediaCenterPageView()
        // The listing event is reported only when an alias came from the payload or the intent.
        listingAlias?.let { reportPhotoViewed(it) }
    }

    /**
     * isFinishing separates a real exit from a configuration change. On recreation the entry must
     * survive because onSaveInstanceState wrote its token into the intent.
     */
    override fun onDestroy() {
        // Clean up stored payload if activity is finishing
        if (isFinishing) {
            launchToken?.let { evict(it) }
            launchToken = null
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CURRENT_POSITION, currentPosition)
        // The tab is saved as an ordinal and rebuilt with getOrNull in onCreate.
        outState.putInt(STATE_INITIAL_TAB, selectedTab.ordinal)

        // Persist the current payload into a fresh cache entry so recreation still recovers rich data
        launchToken = storeLaunchToken(
            currentToken = launchToken,
            payload = buildPendingPayload()
        )
    }

    /**
     * Routes the Up arrow through the same back callback, so it closes an open photo viewer before
     * leaving the screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun updateFilter(mobileListingFilter: MobileListingFilter) {
        filter = mobileListingFilter
    }

    @Composable
    private fun MediaCenterContent() {
        // Photos become an empty list, while videos and tours become null when empty. Tour entries
        // that are null or have a blank url are dropped; for example, [valid, null, blank] gives
        // [valid], and all blank gives null.
        val photosList = photos ?: emptyList()
        val videosList = (videos ?: emptyList()).takeIf { it.isNotEmpty() }
        val zillow3DTours = contact?.zillow3DTourUrls?.filterNotNull()
            ?.filter { it.url.isNotBlank() }
            ?.takeIf { it.isNotEmpty() }
        MediaCenterScreen(
            photos = photosList,
            videos = videosList,
            tours = zillow3DTours,
            initialTab = selectedTab,
            initialPhotoIndex = currentPosition,
            onPhotoClick = { position ->
                openPhotoViewer(position)
            }
        )
    }

    private fun readLaunchIntent() {
        intent.apply {
            // Recover the cached payload if the intent carries a token
            val token = getStringExtra("com.galdavo.mobile.intent.extra.MEDIA_CENTER_LAUNCH_TOKEN")
            // Null for a missing, unknown or expired token, in which case every field below comes
            // from the extras.
            val cachedPayload = token?.let { take(it) }

            // Store the recovered payload under a fresh token
            launchToken = storeLaunchToken(
                currentToken = token,
                payload = cachedPayload
            )

            // Rehydration: anything missing from the cached payload is read from the intent extras
            photos = cachedPayload?.listingPhotos
                ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // On API 33 and above the type-safe overload is used; older releases use the
                    // deprecated one. The same split repeats for each extra.
                    getParcelableArrayListExtra("listingImages", ImageInfo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelableArrayListExtra<ImageInfo>("listingImages")
                }
            contact = cachedPayload?.contactViewModel
                ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelableExtra("contact", ContactViewModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelableExtra<ContactViewModel>("contact")
                }
            floorPlans = cachedPayload?.floorPlans
                ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelableArrayListExtra("com.galdavo.mobile.intent.extra.FLOOR_PLANS", FloorPlan::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelableArrayListExtra<FloorPlan>("com.galdavo.mobile.intent.extra.FLOOR_PLANS")
                }
            videos = cachedPayload?.listingVideos
                ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getParcelableArrayListExtra("com.galdavo.mobile.intent.extra.VIDEOS", ListingVideo::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getParcelableArrayListExtra<ListingVideo>("com.galdavo.mobile.intent.extra.VIDEOS")
                }
            listingAlias = cachedPayload?.listingAlias ?: getStringExtra("listingAlias")

            // Position and tab always come from the intent, never from the payload, with defaults
            // 0 and PHOTOS.
            currentPosition = getIntExtra("position", 0)
            selectedTab = MediaCenterTab.entries.getOrNull(
                getIntExtra("com.galdavo.mobile.intent.extra.INITIAL_TAB", MediaCenterTab.PHOTOS.ordinal)
            ) ?: MediaCenterTab.PHOTOS
        }
    }

    private fun buildPendingPayload(): PendingMediaCenterPayload? {
        // Returning null when nothing is held makes storeLaunchToken keep the current token
        // instead of caching an empty entry.
        if (photos == null && videos == null && floorPlans == null && contact == null && listingAlias == null) {
            return null
        }

        return PendingMediaCenterPayload(
            listingPhotos = photos,
            listingVideos = videos,
            floorPlans = floorPlans,
            contactViewModel = contact,
            listingAlias = listingAlias
        )
    }

    private fun storeLaunchToken(
        currentToken: String?,
        payload: PendingMediaCenterPayload?
    ): String? {
        // With no payload, nothing is stored and the old token, possibly null, is kept.
        if (payload == null) return currentToken

        val nextToken = store(payload)
        // Writing the token into the activity's own intent lets a recreated instance, which
        // receives the same intent, find the new entry. Example: launched with token A, take(A)
        // gives the payload, store returns B, the intent now carries B and A is evicted.
        intent.putExtra("com.galdavo.mobile.intent.extra.MEDIA_CENTER_LAUNCH_TOKEN", nextToken)
        // Evicting the previous token keeps one cache entry per activity instead of one per save.
        if (currentToken != null && currentToken != nextToken) {
            evict(currentToken)
        }
        return nextToken
    }

    private fun openPhotoViewer(photoIndex: Int) {
        val photoList = photos ?: return
        // A null list or an index outside 0 until size returns before any tracking or navigation.
        if (photoIndex < 0 || photoIndex >= photoList.size) return

        // Set pending photo position
        VerticalPhotosActivity.currentPosition = photoIndex

        // Track photo view
        val eventData = EventData.EventDataBuilder()
            .setEventTypeId(AnalyticsEvent.OPEN_PHOTO_PLAYER)
            .build()
        // Builds the analytics labels from string resources, then adds the alias and, when
        // present, the contact's property info.
        val analyticsData = AnalyticsUtil.getAnalyticsData(
            eventData,
            getString(ResourceIds.listing_photos), getString(ResourceIds.page_layer), getString(ResourceIds.listing_details), getString(ResourceIds.media_center)
        )
        analyticsData.listingAlias = listingAlias
        contact?.let { analyticsData.setPropertyInfo(it) }
        HPAnalytics.sendEvent(analyticsData)

        // Show the photo viewer dialog
        val fragment = FullScreenListingPhotoDialog.newInstance(photos, contact, listingAlias)
        // Committing after state is saved would throw, so in that window the tap is dropped
        // without opening the viewer.
        if (!supportFragmentManager.isStateSaved) {
            supportFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(ViewIds.fragment_container, fragment, FullScreenListingPhotoDialog.TAG)
                .addToBackStack(FullScreenListingPhotoDialog.TAG)
                .commit()
        }
    }

    private fun reportPhotoViewed(listingAlias: String) {
        // Nothing is sent when either the application instance or its apiService is null.
        GaldaVoApplication.getInstance()?.apiService?.registerListingEvent(
            GaldaVoGlobalConstants.EventType.mobileListingPhotoViewed,
            listingAlias
        )
    }

    private fun trackMediaCenterPageView() {
        // contact is passed even when null, as on launches without a payload or extra.
        val viewHolder = PageViewEventDataHolder().apply {
            screenName = AnalyticsScreen.MediaCenter.value
            setPropertyInfo(contact)
        }
        HPAnalytics.sendEvent(viewHolder)
    }
}
