/*
 * Displays a full-screen, swipeable gallery of floor plan images with a title, a caption and an "n
 * of total" counter; tapping an image fades the toolbar and caption area out or back in.
 * newInstance serialises the plans to JSON in the arguments. onCreate parses them back as Model
 * objects, clamps the starting index, and builds the pager adapter and animations. onCreateView
 * wires the views, listeners and starting page. onAttach has to run before onCreate, because the
 * context it stores feeds the adapter and the animations.
 */
package com.galdavo.mobile.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdavo.mobile.api.data.Model;
import com.galdavo.mobile.api.data.floorplans.FloorPlan;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.dialog.base.BaseDialogFragment;
import com.galdavo.mobile.ui.listing.photos.BasePagerAdapter;
import com.galdavo.mobile.ui.listing.photos.PhotoPagerAdapter;
import com.galdavo.mobile.util.PixelDensityTool;
import com.galdavo.mobile.util.ui.EdgeToEdgeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.res.LayoutIds;
import res.StyleIds;
import app.res.ViewIds;
import app.resources4.AnimRes;

public class FloorPlansPhotoDialog extends BaseDialogFragment {
    private static final String TAG = FloorPlansPhotoDialog.class.getSimpleName();
    private static final String ARG_KEY_SELECTED_FLOORPLAN = "selectedFloorPlan";
    private static final String ARG_KEY_FLOORPLANS = "floorPlanModels";
    private static final String ARG_KEY_TITLE = "title";
    private String title;
    /**
     * True while the overlays are faded out; the pager click listener toggles on this flag.
     */
    private boolean uiHidden = false;
    /**
     * Size of floorPlanModels, used both as the total in the counter and as the modulus for the
     * page index.
     */
    private int imageCount;
    private ArrayList<Model> floorPlanModels = new ArrayList<>();
    private PhotoPagerAdapter photoPagerAdapter;
    private int imageIndex;
    private ImageView closeButton;
    private CustomFontTextView titleTextView;
    private RelativeLayout bottomTextContainer;
    private CustomFontTextView captionTextView;
    private CustomFontTextView imageIndexTextView;
    private ViewPager photoPager;
    private BasePagerAdapter.PageChangeTracker photoPageCounter;
    private Animation slowFadeOut;
    private Animation quickFadeIn;
    private Context context;
    private Toolbar toolbar;

    public static FloorPlansPhotoDialog newInstance(int selectedImage, List<FloorPlan> floorPlanList, String title) {
        FloorPlansPhotoDialog floorPlanImageDialogFragment = new FloorPlansPhotoDialog();

        Bundle args = new Bundle();
        args.putInt(ARG_KEY_SELECTED_FLOORPLAN, selectedImage);
        // The list is stored as one Gson JSON string; onCreate reads it back as List<Model>, so
        // only fields that Model declares are restored.
        String json = new Gson().toJson(floorPlanList);
        args.putString(ARG_KEY_FLOORPLANS, json);
        args.putString(ARG_KEY_TITLE, title);
        floorPlanImageDialogFragment.setArguments(args);

        return floorPlanImageDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the application context rather than the activity, so the adapter and animations
        // built from it do not hold on to the activity.
        this.context = activity.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageIndex = getArguments().getInt(ARG_KEY_SELECTED_FLOORPLAN, 0);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the full generic type List<Model>, which
        // erasure would otherwise lose, so Gson can build the right element type.
        Type type = new TypeToken<List<Model>>() {
        }.getType();
        floorPlanModels = gson.fromJson(getArguments().getString(ARG_KEY_FLOORPLANS), type);
        title = getArguments().getString(ARG_KEY_TITLE);

        // A selection past the end falls back to the first page; for example, index 5 with three
        // plans opens at index 0.
        if (imageIndex >= floorPlanModels.size()) {
            imageIndex = 0;
        }

        photoPagerAdapter = new PhotoPagerAdapter(context, floorPlanModels);
        imageCount = floorPlanModels.size();

        slowFadeOut = AnimationUtils.loadAnimation(context, AnimRes.slow_fade_out);
        quickFadeIn = AnimationUtils.loadAnimation(context, AnimRes.quick_fade_in);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The full_screen_dialog style lets the dialog cover the screen, and the title feature is
        // removed before any content is set.
        Dialog nd = new Dialog(getActivity(), StyleIds.full_screen_dialog);
        nd.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (nd.getWindow() != null) {
            // Lets content draw behind the system bars; EdgeToEdgeUtils then applies the insets to
            // the inflated view.
            WindowCompat.setDecorFitsSystemWindows(nd.getWindow(), false);
        }
        return nd;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.floor_plans_photo_dialog, container, false);

        toolbar = view.findViewById(ViewIds.toolbar);

        closeButton = view.findViewById(ViewIds.close_button);
        // dismissAllowingStateLoss still closes the dialog after the host has saved its state,
        // where a plain dismiss would throw.
        closeButton.setOnClickListener(v -> FloorPlansPhotoDialog.this.dismissAllowingStateLoss());
        titleTextView = view.findViewById(ViewIds.title_text);
        bottomTextContainer = view.findViewById(ViewIds.bottom_text_container);
        captionTextView = view.findViewById(ViewIds.caption_text);
        imageIndexTextView = view.findViewById(ViewIds.image_index_text);
        photoPager = view.findViewById(ViewIds.photo_pager);

        titleTextView.setText(title);

        photoPageCounter = new BasePagerAdapter.PageChangeTracker() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // getPageSelected is read after super records the position; the modulus keeps the
                // index inside the list, so with 3 plans page 4 gives index 1 and the counter
                // reads "2 of 3".
                final int index = getPageSelected() % imageCount;
                imageIndexTextView.setText((index + 1) + " of " + imageCount);
                captionTextView.setText(floorPlanModels.get(index).getName());
            }
        };

        photoPagerAdapter.setClickListener(v -> {
            if (uiHidden) {
                showUI();
            } else {
                hideUI();
            }
        });
        photoPager.setAdapter(photoPagerAdapter);
        photoPager.setPageMargin(PixelDensityTool.adjustForScreenDensity(context, 10));
        photoPager.setOnPageChangeListener(photoPageCounter);
        // setCurrentItem notifies the listener only when the page actually changes, so for index 0
        // no callback fires; the direct call fills the caption and counter for the first page in
        // every case.
        photoPager.setCurrentItem(imageIndex);
        photoPageCounter.onPageSelected(imageIndex);

        // Starts with the overlays visible and uiHidden false, so the first tap hides them.
        showUI();

        EdgeToEdgeUtils.INSTANCE.setupWindowInsets(view);

        return view;
    }

    private void hideUI() {
        // Visibility is not changed here; the close button is made unclickable so it cannot
        // dismiss the dialog while it is faded out.
        toolbar.startAnimation(slowFadeOut);
        closeButton.setClickable(false);

        // One Animation instance drives both views, so they fade together.
        bottomTextContainer.startAnimation(slowFadeOut);
        uiHidden = true;
    }

    private void showUI() {
        uiHidden = false;
        toolbar.startAnimation(quickFadeIn);
        closeButton.setClickable(true);

        bottomTextContainer.startAnimation(quickFadeIn);
    }
}
