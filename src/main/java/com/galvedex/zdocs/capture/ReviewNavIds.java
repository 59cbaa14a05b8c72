package com.galvedex.zdocs.capture;

/**
 * Resource ids by name (navigation graphs, view ids). Each field is the id that aapt gives the resource in
 * {@code com.galdavo.mobile.R}; the resources themselves are under src/main/res.
 */
public final class ReviewNavIds {

    private ReviewNavIds() {
    }

    public static final int reviewAction = com.galdavo.mobile.R.id.reviewAction;
    public static final int reviewGraph = com.galdavo.mobile.R.xml.review_graph;
}
