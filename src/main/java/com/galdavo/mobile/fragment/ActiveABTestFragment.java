/*
 * Shows one row for each experiment in ABTestManager's config map and lets the user move each one
 * between two versions. onCreateView inflates the layout and stores the inflater and container,
 * and onViewCreated relies on both, so the lifecycle order matters. For each map entry a row gets
 * a title and two radio buttons, and the entry's current version decides which button starts
 * checked. Clicking either button sends a downgrade or volunteer request through the manager, and
 * the callbacks then adjust that row.
 */
package com.galdavo.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdavo.mobile.api.data.ABTest;
import com.galdavo.mobile.api.web.ApiCallback;
import com.galdavo.mobile.customui.CustomFontRadioButton;
import com.galdavo.mobile.customui.CustomFontTextView;
import com.galdavo.mobile.fragment.base.BaseFragment;

import java.util.Collections;
import java.util.Map;

import res.R;

import abtesting.ABTestManager;

import logging.AppLogger;

public class ActiveABTestFragment extends BaseFragment {
    private static final String TAG = "ActiveABTestFragment";
    /**
     * Set in onCreateView and read in onViewCreated, and null until the view has been created.
     */
    LinearLayout experimentContainer;
    LayoutInflater inflater;
    /**
     * Rows are built from this map only in onViewCreated, so later changes in the manager are not
     * drawn until the view is created again.
     */
    Map<String, ABTest> ABTestConfig;
    View mainView;

    public static ActiveABTestFragment newInstance() {
        return new ActiveABTestFragment();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself. The
        // inflater is stored so that rows can be built later.
        mainView = inflater.inflate(R.layout.fragment_active_ab_test, container, false);
        this.inflater = inflater;
        experimentContainer = (LinearLayout) mainView.findViewById(R.id.experiment_container);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ABTestConfig = ABTestManager.getInstance().getABTestConfig();
        // An empty map leaves the container empty, and a null map would throw here.
        if (ABTestConfig.size() > 0) {
            for (final Map.Entry<String, ABTest> stringABTestEntry : ABTestConfig.entrySet()) {
                final ABTest abTest = stringABTestEntry.getValue();
                AppLogger.debug(TAG, stringABTestEntry.getKey() + " = " + abTest.getVersion());
                // Because the parent is null, the root layout_ attributes in item_ab_test are
                // dropped and addView gives the row the container's default layout params.
                LinearLayout rg = (LinearLayout) inflater.inflate(R.layout.item_ab_test, null);
                TextView textView = (CustomFontTextView) rg.findViewById(R.id.experiment_title);
                final CustomFontRadioButton downgrade = (CustomFontRadioButton) rg.findViewById(R.id.downgrade_button);
                final CustomFontRadioButton volunteer = (CustomFontRadioButton) rg.findViewById(R.id.volunteer_button);
                // The title is jira then name, for example "X-1 Banner" for jira "X-1" and name
                // "Banner". A null value prints as "null".
                textView.setText(String.format("%s %s", abTest.getJira(), abTest.getExperimentName()));
                // Only the exact, case-sensitive version "Experiment" checks volunteer. Any other
                // value checks downgrade, and a null version throws.
                if (abTest.getVersion().equals("Experiment")) {
                    volunteer.setChecked(true);
                } else {
                    downgrade.setChecked(true);
                }
                experimentContainer.addView(rg);

                // The listener captures this entry's abTest and buttons as finals, so each row's
                // clicks act only on its own experiment and its own pair of buttons.
                downgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the manager's tests are refreshed. On error a toast is shown
                        // and the row's buttons are set back to volunteer.
                        ABTestManager.getInstance().downgradeABTest(abTest.getExperimentName(), abTest.getJira(), new ApiCallback<Boolean>() {
                            @Override
                            public void handleErrors(Map<String, String> errorDetailMap) {
                                AppLogger.error(AppLogger.getTag(), "getAllABTests() call - downgrade error:" + Collections.singletonList(errorDetailMap));
                                downgrade.setChecked(false);
                                volunteer.setChecked(true);
                                // The callback can arrive after the fragment has been detached,
                                // when getContext() is null. In that case the toast is skipped,
                                // but the buttons are still reset.
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "error in API response", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void handleSuccess(Boolean success) {
                                AppLogger.debug(AppLogger.getTag(), "getAllABTests() call - downgrade: ");
                                ABTestManager.getInstance().refreshABTests();
                            }
                        });
                    }
                });
                volunteer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same flow as downgrade: refresh on success, or a toast on error with the
                        // row's buttons set back to downgrade.
                        ABTestManager.getInstance().volunteerABTest(abTest.getExperimentName(), abTest.getJira(), new ApiCallback<Boolean>() {
                            @Override
                            public void handleErrors(Map<String, String> errorDetailMap) {
                                AppLogger.error(AppLogger.getTag(), "getAllABTests() call - volunteer error:" + Collections.singletonList(errorDetailMap));
                                volunteer.setChecked(false);
                                downgrade.setChecked(true);
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "error in API response", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void handleSuccess(Boolean success) {
                                AppLogger.debug(AppLogger.getTag(), "getAllABTests() call - volunteer: ");
                                ABTestManager.getInstance().refreshABTests();
                            }
                        });
                    }
                });
            }
        }
    }
}
