/*
 * Inflates onboarding_content with no parent and resolves every view by id in the constructor. It
 * builds a nested holder for each section, so callers reach controls through paths such as
 * priceSection.priceSlider.seekbar. Each section holder searches only under its own section root,
 * and PriceSlider searches only under the slider view. None of the lookups is checked, so a
 * missing id leaves its field null, and a missing section root makes that holder's constructor
 * throw NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.galdavo.mobile.R;
import com.galdavo.mobile.widgets.BedsWidget;

/**
 * View binding of layout onboarding_content (OnboardingContentFragment): the listing-count summary, the next and skip
 * buttons, and the location, price and bedrooms sections, each a header row ("layout") with its label and, for price
 * and bedrooms, the control that expands under it.
 */
public final class OnboardingContentBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView summaryText;
    public final Button nextButton;
    public final View skipButton;
    public final LocationSection locationSection;
    public final PriceSection priceSection;
    public final BedroomsSection bedroomsSection;

    private OnboardingContentBinding(RelativeLayout rootView) {
        this.rootView = rootView;
        summaryText = rootView.findViewById(R.id.onboarding_summary_text);
        nextButton = rootView.findViewById(R.id.onboarding_next_button);
        skipButton = rootView.findViewById(R.id.onboarding_skip_button);
        locationSection = new LocationSection(rootView.findViewById(R.id.onboarding_location_section));
        priceSection = new PriceSection(rootView.findViewById(R.id.onboarding_price_section));
        bedroomsSection = new BedroomsSection(rootView.findViewById(R.id.onboarding_bedrooms_section));
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static OnboardingContentBinding inflate(LayoutInflater inflater) {
        // The cast assumes the layout's root is a RelativeLayout. The null parent means the root's
        // layout params from the XML are not applied.
        return new OnboardingContentBinding((RelativeLayout) inflater.inflate(R.layout.onboarding_content, null, false));
    }

    public static final class LocationSection {
        public final View root;
        public final View layout;
        public final TextView locationLabel;

        LocationSection(View root) {
            this.root = root;
            // The header and label are searched from the section root, so if other sections reuse
            // these ids, the lookups cannot pick up their views.
            layout = root.findViewById(R.id.onboarding_location_header);
            locationLabel = root.findViewById(R.id.onboarding_location_label);
        }
    }

    public static final class PriceSection {
        public final View root;
        public final View layout;
        public final TextView priceLabel;
        public final PriceSlider priceSlider;

        PriceSection(View root) {
            this.root = root;
            layout = root.findViewById(R.id.onboarding_price_header);
            priceLabel = root.findViewById(R.id.onboarding_price_label);
            // The slider gets its own holder, so the seekbar is searched under the slider view
            // rather than the whole section.
            priceSlider = new PriceSlider(root.findViewById(R.id.onboarding_price_slider));
        }
    }

    public static final class PriceSlider {
        public final View root;
        public final CrystalRangeSeekbar seekbar;

        PriceSlider(View root) {
            this.root = root;
            seekbar = root.findViewById(R.id.onboarding_price_seekbar);
        }
    }

    public static final class BedroomsSection {
        public final View root;
        public final View layout;
        public final TextView bedroomsLabel;
        public final BedsWidget bedsWidget;

        BedroomsSection(View root) {
            this.root = root;
            layout = root.findViewById(R.id.onboarding_bedrooms_header);
            bedroomsLabel = root.findViewById(R.id.onboarding_bedrooms_label);
            // Unlike the price control, the BedsWidget is reached directly, with no holder of its
            // own.
            bedsWidget = root.findViewById(R.id.onboarding_beds_widget);
        }
    }
}
