package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.galdavo.mobile.LocalApi;
import com.galdavo.mobile.OpenedScreens;
import com.galdavo.mobile.activity.FullViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;

/**
 * Listing details: opened from its host with a listing alias, the page loads that listing and shows it
 * with its floor plans and their prices; the favorite button saves it; a listing the server cannot give closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FullViewTest {
    private LocalApi api;

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        api = new LocalApi().answer("/listing/byAliasV2", "{\"success\":true,\"data\":{\"geo\":{\"lat\":47.6,\"lon\":-122.3},\"listings\":[{"
                + "\"aliasEncoded\":\"elm1\",\"name\":\"Elm Court\",\"active\":true,\"hasTotalMonthlyPrice\":false,"
                + "\"costsAndFeesDisplayInfo\":{},\"totalMonthlyPriceDisplayInfo\":{},"
                + "\"floorplans\":[{\"modelId\":\"m1\",\"name\":\"The Birch\",\"beds\":\"1\",\"baths\":\"1\",\"low\":\"1200\",\"high\":\"1200\"},"
                + "{\"modelId\":\"m2\",\"name\":\"The Cedar\",\"beds\":\"2\",\"baths\":\"1\",\"low\":\"1200\",\"high\":\"1500\"}],"
                + "\"address\":{\"street\":\"12 Elm St\",\"city\":\"Seattle\",\"state\":\"WA\",\"zip\":\"98101\"}}]}}");
    }

    @After
    public void tearDown() {
        api.close();
    }

    private FullViewActivity open(String alias) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullViewActivity.class)
                .putExtra("listingAlias", alias);
        FullViewActivity activity = screens.open(Robolectric.buildActivity(FullViewActivity.class, intent).create().start().resume().visible());
        View progress = activity.findViewById(ViewIds.full_view_progress);
        LocalApi.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        return activity;
    }

    @Test
    public void listingOpenedByAliasIsLoadedAndShown() throws Exception {
        FullViewActivity activity = open("elm1");
        assertTrue(api.await("/listing/byAliasV2").contains("alias=elm1"));
        assertEquals("Elm Court", ((TextView) activity.findViewById(ViewIds.full_view_listing_name)).getText().toString());
        assertEquals("12 Elm St \nSeattle, WA 98101",
                ((TextView) activity.findViewById(ViewIds.full_view_listing_address)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.full_view_contact_button).getVisibility());
        // the floor plans show under the details
        assertTrue(((ViewGroup) activity.findViewById(ViewIds.full_view_floor_plans_container)).getChildCount() > 0);
    }

    @Test
    public void floorPlansShowTheirPrices() throws Exception {
        FullViewActivity activity = open("elm1");
        List<String> texts = new ArrayList<>();
        LocalApi.waitFor(() -> {
            texts.clear();
            collectTexts(activity.findViewById(ViewIds.full_view_floor_plans_container), texts);
            return texts.contains("The Cedar");
        });
        // a single price, then a range (low to high) marked "+"
        assertEquals(texts.toString(), "$1,200", texts.get(texts.indexOf("The Birch") + 2));
        assertEquals(texts.toString(), "$1,200+", texts.get(texts.indexOf("The Cedar") + 2));
    }

    /** The texts that the Compose content under view shows, in order. */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            collectTexts(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), texts);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static void collectTexts(SemanticsNode node, List<String> texts) {
        List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (text != null) for (AnnotatedString t : text) texts.add(t.getText());
        for (SemanticsNode child : node.getChildren()) collectTexts(child, texts);
    }

    @Test
    public void favoriteButtonSavesTheListing() throws Exception {
        TextView favorite = open("elm1").findViewById(ViewIds.full_view_favorite_button);
        assertEquals("Save", favorite.getText().toString());
        favorite.performClick();
        String favoriteRequest = api.await("/user/item/create");
        assertEquals("Saved", favorite.getText().toString());
        assertTrue(favoriteRequest, favoriteRequest.contains("elm1"));
    }

    @Test
    public void listingThatCannotBeLoadedClosesThePage() throws Exception {
        api.answer("/listing/byAliasV2", "{\"success\":false}");
        assertTrue(open("gone").isFinishing());
    }
}
