/*
 * Inflates activity_commute_details with no parent and looks up each child view by id once, in the
 * constructor. The views are exposed as public fields, and inflate is the only way to obtain an
 * instance. Nothing here checks the lookups, so a field whose id is absent from the layout stays
 * null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.galdavo.mobile.R;

/** View binding of layout activity_commute_details: search box, place list, time-of-day buttons, mode rows and error state. */
public final class ActivityCommuteDetailsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText searchField;
    public final View currentLocationButton;
    public final ListView placesList;
    public final View searchResultsFooter;
    public final View searchOverlay;
    public final View noRouteOverlay;
    public final RadioGroup commuteTimeGroup;
    public final RadioButton nowButton;
    public final RadioButton rushHourButton;
    public final RadioButton offTimeButton;
    public final LinearLayout commuteModesContainer;
    public final ShimmerFrameLayout loadingView;
    public final View errorContainer;
    public final TextView errorMessageTop;
    public final TextView errorMessageBottom;
    public final View retryButton;

    /**
     * The constructor is private, so inflate is the only way to build one. Each lookup searches
     * the tree under root, including root itself.
     */
    private ActivityCommuteDetailsBinding(LinearLayout root) {
        rootView = root;
        // Each findViewById is a tree search. Doing them all once here means later field reads
        // cost nothing.
        searchField = root.findViewById(R.id.search_field);
        currentLocationButton = root.findViewById(R.id.current_location_button);
        placesList = root.findViewById(R.id.places_list);
        searchResultsFooter = root.findViewById(R.id.search_results_footer);
        searchOverlay = root.findViewById(R.id.search_overlay);
        noRouteOverlay = root.findViewById(R.id.no_route_overlay);
        commuteTimeGroup = root.findViewById(R.id.commute_time_group);
        nowButton = root.findViewById(R.id.now_button);
        rushHourButton = root.findViewById(R.id.rush_hour_button);
        offTimeButton = root.findViewById(R.id.off_time_button);
        commuteModesContainer = root.findViewById(R.id.commute_modes_container);
        loadingView = root.findViewById(R.id.loading_view);
        errorContainer = root.findViewById(R.id.error_container);
        errorMessageTop = root.findViewById(R.id.error_message_top);
        errorMessageBottom = root.findViewById(R.id.error_message_bottom);
        retryButton = root.findViewById(R.id.retry_button);
    }

    @Override
    public LinearLayout getRoot() { return rootView; }

    public static ActivityCommuteDetailsBinding inflate(LayoutInflater inflater) {
        // Passing a null parent means the root's layout_* attributes from the XML are not applied.
        // The cast assumes the layout's root is a LinearLayout; if it is not, this throws
        // ClassCastException.
        return new ActivityCommuteDetailsBinding((LinearLayout) inflater.inflate(R.layout.activity_commute_details, null, false));
    }
}
