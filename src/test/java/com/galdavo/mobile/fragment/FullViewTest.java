/*
 * Opens the listing details activity under Robolectric with a listing alias. Most tests use a
 * local API answering the alias lookup with one listing and two floor plans. Some tests set the
 * galdavo.apiHost system property to StubServer's host before opening and use its listings
 * instead. open drives the lifecycle, registers the activity with the OpenedScreens rule, and
 * waits for the progress view to leave VISIBLE. Compose content is read through its semantics
 * tree: collectNodes walks every host view, described and withText find nodes, and clickFrom
 * invokes a node's click action. Rotation tests recreate through the saved controller.
 */
package com.galdavo.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.res.ViewIds;
import stubserver.StubServer;

/**
 * Listing details: opened from its host with a listing alias, the page loads that listing and shows it
 * with its floor plans and their prices; a floor plan's image opens the photo viewer, whose bars a tap on the photo hides
 * and the next shows; all of a tab's floor plans are reached by a swipe on a small screen; the favorite button saves it;
 * a listing the server cannot give closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FullViewTest {
    private LocalApi api;
    /**
     * Kept so tests can recreate the activity and reach the new instance through controller.get().
     */
    private ActivityController<FullViewActivity> controller;

    @Rule
    public final OpenedScreens screens = new OpenedScreens();

    @Before
    public void setUp() throws Exception {
        // The Birch has equal low and high prices and The Cedar has a range, so together they
        // cover both price formats checked below.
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
        controller = Robolectric.buildActivity(FullViewActivity.class, intent);
        // The activity must be created, started, resumed and made visible before the rule takes
        // it, so its views are laid out.
        FullViewActivity activity = screens.open(controller.create().start().resume().visible());
        View progress = activity.findViewById(ViewIds.full_view_progress);
        // Loading is done once the progress view stops being VISIBLE; it may end up GONE or
        // INVISIBLE.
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
        // The list is cleared on each attempt so texts from earlier, partly laid-out passes do not
        // pile up.
        LocalApi.waitFor(() -> {
            texts.clear();
            collectTexts(activity.findViewById(ViewIds.full_view_floor_plans_container), texts);
            return texts.contains("The Cedar");
        });
        // a single price, then a range (low to high) marked "+"
        assertEquals(texts.toString(), "$1,200", texts.get(texts.indexOf("The Birch") + 2));
        assertEquals(texts.toString(), "$1,200+", texts.get(texts.indexOf("The Cedar") + 2));
    }

    @Test
    public void floorPlanImageOpensTheViewerWhoseBarsATapHidesAndShows() throws Exception {
        // The property is set before open, so the page's load happens after the host has changed.
        System.setProperty("galdavo.apiHost", StubServer.start().get("galdavo.apiHost")); // the stand-in's data
        View plans = open("mrw02").findViewById(ViewIds.full_view_floor_plans_container);
        // The lambda can only assign into an array element, since a local it captures must be
        // effectively final.
        SemanticsNode[] image = new SemanticsNode[1];
        LocalApi.waitFor(() -> (image[0] = described(plans, "One bedroom")) != null);
        assertTrue(image[0].getBoundsInRoot().getWidth() > 0 && image[0].getBoundsInRoot().getHeight() > 0);
        // Invokes the node's semantic click action, not a touch at its bounds.
        clickFrom(image[0]);
        // Runs the main looper's posted work, so the dialog exists before getLatestDialog.
        ShadowLooper.idleMainLooper();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertEquals("One bedroom", ((TextView) viewer.findViewById(ViewIds.caption_text)).getText().toString());
        // The photo view's id comes from listingres.R; the bars array holds the top toolbar and
        // the bottom caption container.
        View photo = viewer.findViewById(listingres.R.id.full_screen_image), bars[] = {viewer.findViewById(ViewIds.toolbar), viewer.findViewById(ViewIds.bottom_text_container)};
        assertTrue(photo.isShown() && photo.getWidth() > 0 && photo.getHeight() > 0);
        View pager = viewer.findViewById(ViewIds.photo_pager); // the bars stand over the photo, at its top and its bottom
        // The toolbar's top matches the pager's top and the caption container's bottom matches the
        // pager's bottom. The bars do not overlap each other.
        assertTrue(bars[0].getTop() == pager.getTop() && bars[1].getBottom() == pager.getBottom() && bars[1].getTop() > bars[0].getBottom());
        photo.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // past the 500 ms fade-out
        // A sum of 0 with zero tolerance means both bars are drawn fully transparent.
        assertEquals(0f, drawnAlpha(bars[0]) + drawnAlpha(bars[1]), 0f);
        photo.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // A sum of exactly 2 means both bars are back to full opacity.
        assertEquals(2f, drawnAlpha(bars[0]) + drawnAlpha(bars[1]), 0f);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void allFloorPlansOpenedFromTheirPreviewScrollToTheLastOnASmallScreen() throws Exception {
        System.setProperty("galdavo.apiHost", StubServer.start().get("galdavo.apiHost")); // the stand-in's four plans
        FullViewActivity activity = open("mrw09");
        // Reads from fragmentContainer, where the full list of floor plans opens.
        View plans = activity.findViewById(ViewIds.full_view_floor_plans_container), all = activity.findViewById(ViewIds.fragmentContainer);
        SemanticsNode[] found = new SemanticsNode[1];
        LocalApi.waitFor(() -> (found[0] = withText(plans, "View more floor plans")) != null);
        clickFrom(found[0]);
        LocalApi.waitFor(() -> described(all, "Penthouse") != null);
        // a finger's swipe up the list, from its bottom to its top
        int[] at = new int[2];
        all.getLocationInWindow(at);
        // Window coordinates, 10 px in from the container's bottom and top. For a container at
        // y=100 that is 800 px tall, the finger goes from 890 up to 110.
        float x = at[0] + all.getWidth() / 2f, from = at[1] + all.getHeight() - 10f, to = at[1] + 10f;
        long t = SystemClock.uptimeMillis();
        all.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Ten moves 30 ms apart, each covering a tenth of the distance; the up event follows at
        // 330 ms.
        for (int i = 1; i <= 10; i++) all.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        all.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x, to, 0));
        // A second of looper time lets the scroll settle before reading bounds.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SemanticsNode last = described(all, "Penthouse"); // the last plan's image shows whole
        // The visible height in the root equals the laid-out height only when nothing clips the
        // image.
        assertTrue(last.getLayoutInfo().getHeight() > 0 && last.getBoundsInRoot().getHeight() == last.getLayoutInfo().getHeight());
    }

    @Test
    public void allFloorPlansStayShownWhenTheScreenTurns() throws Exception {
        System.setProperty("galdavo.apiHost", StubServer.start().get("galdavo.apiHost")); // the stand-in's four plans
        View plans = open("mrw09").findViewById(ViewIds.full_view_floor_plans_container);
        SemanticsNode[] found = new SemanticsNode[1];
        LocalApi.waitFor(() -> (found[0] = withText(plans, "View more floor plans")) != null);
        clickFrom(found[0]);
        LocalApi.waitFor(() -> described(controller.get().findViewById(ViewIds.fragmentContainer), "Penthouse") != null);
        // Recreating the activity replaces it the way a rotation does; views from the old instance
        // are no longer on screen.
        controller.recreate();
        // Looked up on the new instance returned by controller.get().
        View all = controller.get().findViewById(ViewIds.fragmentContainer);
        LocalApi.waitFor(() -> described(all, "Penthouse") != null);
        assertTrue(described(all, "Penthouse") != null);
    }

    @Test
    public void turningTheScreenKeepsTheShownListingWithoutLoadingItAgain() throws Exception {
        open("elm1");
        controller.recreate();
        View progress = controller.get().findViewById(ViewIds.full_view_progress);
        LocalApi.waitFor(() -> progress.getVisibility() != View.VISIBLE);
        assertEquals("Elm Court", ((TextView) controller.get().findViewById(ViewIds.full_view_listing_name)).getText().toString());
        // Across both instances only one alias request is recorded, so the shown listing survived
        // recreation without a second load.
        assertEquals(1, api.requests.stream().filter(r -> r.contains("/listing/byAliasV2")).count());
    }

    /** The alpha a view is drawn at: its animation's, which stays past the end only when it fills after, times its own. */
    private static float drawnAlpha(View view) {
        Transformation drawn = new Transformation();
        // A new Transformation has alpha 1, so a view with no animation yields just its own alpha.
        if (view.getAnimation() != null) view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), drawn);
        return drawn.getAlpha() * view.getAlpha();
    }

    /** The node of the Compose content under view with that content description, or null. */
    private static SemanticsNode described(View view, String description) {
        return firstNode(view, node -> {
            // The property is absent on most nodes; the fallback turns that into null.
            List<String> own = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
            // List.contains needs an element equal to the description, not one containing it.
            return own != null && own.contains(description);
        });
    }

    /** The node of the Compose content under view that shows that text, or null. */
    private static SemanticsNode withText(View view, String text) {
        return firstNode(view, node -> {
            List<AnnotatedString> own = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            return own != null && own.stream().anyMatch(t -> t.getText().equals(text));
        });
    }

    /** The first node of the Compose content under view that matches, or null. */
    private static SemanticsNode firstNode(View view, Predicate<SemanticsNode> matches) {
        List<SemanticsNode> nodes = new ArrayList<>();
        collectNodes(view, nodes);
        // Nodes are in depth-first pre-order, so the match nearest the root in that order wins.
        return nodes.stream().filter(matches).findFirst().orElse(null);
    }

    /** Clicks the nearest clickable node from node up, as a tap on it does. */
    private static void clickFrom(SemanticsNode node) {
        while (!node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) node = node.getParent();
        // The loop climbs parents to the first node that has an OnClick action, then runs it
        // directly without touch events.
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
    }

    /** The texts that the Compose content under view shows, in order. */
    private static void collectTexts(View view, List<String> texts) {
        List<SemanticsNode> nodes = new ArrayList<>();
        collectNodes(view, nodes);
        for (SemanticsNode node : nodes) {
            List<AnnotatedString> text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            // A node may carry several text entries, and each is added in turn.
            if (text != null) for (AnnotatedString t : text) texts.add(t.getText());
        }
    }

    /** The semantics nodes of the Compose content under view, laid out, in order. */
    private static void collectNodes(View view, List<SemanticsNode> nodes) {
        // Compose host views implement ViewRootForTest. Measuring and laying out first keeps the
        // bounds and the node tree current before they are read.
        if (view instanceof ViewRootForTest) {
            ((ViewRootForTest) view).measureAndLayoutForTest();
            // The unmerged tree keeps each node separate, so an image's description is not merged
            // into its parent card.
            collectNodes(((ViewRootForTest) view).getSemanticsOwner().getUnmergedRootSemanticsNode(), nodes);
        } else if (view instanceof ViewGroup) {
            // Other view groups are searched child by child; plain views add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectNodes(((ViewGroup) view).getChildAt(i), nodes);
        }
    }

    private static void collectNodes(SemanticsNode node, List<SemanticsNode> nodes) {
        // The parent is added before its children, which gives the pre-order firstNode relies on.
        nodes.add(node);
        for (SemanticsNode child : node.getChildren()) collectNodes(child, nodes);
    }

    @Test
    public void favoriteButtonSavesTheListing() throws Exception {
        TextView favorite = open("elm1").findViewById(ViewIds.full_view_favorite_button);
        assertEquals("Save", favorite.getText().toString());
        favorite.performClick();
        // The await comes before reading the label, so the answer to the save has had time to
        // arrive.
        String favoriteRequest = api.await("/user/item/create");
        assertEquals("Saved", favorite.getText().toString());
        assertTrue(favoriteRequest, favoriteRequest.contains("elm1"));
    }

    @Test
    public void listingThatCannotBeLoadedClosesThePage() throws Exception {
        api.answer("/listing/byAliasV2", "{\"success\":false}");
        // open returns after loading stops; a failed load must leave the activity finishing.
        assertTrue(open("gone").isFinishing());
    }

    @Test
    public void listingWithoutFloorPlansOrMapPointIsShown() throws Exception {
        // This answer has no geo object and an empty floorplans array.
        api.answer("/listing/byAliasV2", "{\"success\":true,\"data\":{\"listings\":[{"
                + "\"aliasEncoded\":\"oak1\",\"name\":\"Oak House\",\"active\":true,\"hasTotalMonthlyPrice\":false,"
                + "\"costsAndFeesDisplayInfo\":{},\"totalMonthlyPriceDisplayInfo\":{},\"floorplans\":[],"
                + "\"address\":{\"street\":\"3 Oak St\",\"city\":\"Seattle\",\"state\":\"WA\",\"zip\":\"98101\"}}]}}");
        FullViewActivity activity = open("oak1");
        assertEquals("Oak House", ((TextView) activity.findViewById(ViewIds.full_view_listing_name)).getText().toString());
    }
}
