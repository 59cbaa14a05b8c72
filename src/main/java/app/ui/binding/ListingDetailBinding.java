/*
 * Binds the listing-detail screen, a RelativeLayout whose required sections are each found by ID
 * under the root. Most sections are wrapped at once in their own binding class, while the two
 * ComposeViews, the scroll view and two layouts are kept as plain views. bind walks the sections
 * in one fixed order and stops at the first problem: an absent section makes the final throw name
 * its ID, and any exception from a nested bind passes straight through. inflate inflates
 * LayoutIds.listingDetail, can add it to a parent, and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.galdavo.mobile.util.ui.view.scroll.VerticalOnlyScrollView;

import app.res.LayoutIds;
import app.res.ViewIds;
import app.ui.section.AgentSectionBinding;
import app.ui.section.LocationSectionBinding;

public final class ListingDetailBinding {
    /**
     * The outer RelativeLayout, taken by casting the view passed to bind; getRootLayout and
     * getRoot both return it. contentLayout shares its type but comes from a lookup by ID, so the
     * two must not be confused when editing the constructor.
     */
    private final RelativeLayout rootView;

    /**
     * Built by ItemRowBinding.bind from the view found under ViewIds.contactSection. Like the
     * other section bindings, it is created inside bind right after its section is found.
     */
    public final ItemRowBinding contactSection;
    /**
     * Plain RelativeLayout found under ViewIds.contentLayout, kept without a wrapper binding.
     */
    public final RelativeLayout contentLayout;
    public final PanelFrameBinding mapSection;
    public final ShimmerListBinding neighborhoodSection;
    /**
     * Raw ComposeView found under ViewIds.composeHeader; unlike composeBody, no wrapper binding is
     * made for it.
     */
    public final ComposeView composeHeader;
    public final PriceHistoryBinding priceHistorySection;
    /**
     * Typed as VerticalOnlyScrollView because bind casts to that class; a view of an unrelated
     * class under ViewIds.scrollView fails with ClassCastException.
     */
    public final VerticalOnlyScrollView scrollView;
    /**
     * Wraps a LinearLayout section, so the ComposeView it carries is reached as
     * composeBody.composeView, one level deeper than composeHeader and composeFooter.
     */
    public final ComposeHostBinding composeBody;
    public final ContainerFrameBinding reviewsSection;
    public final HeaderInfoBinding photoSection;
    public final StatsPanelBinding footerSection;
    /**
     * The section is found under ViewIds.recyclerListSection; the RecyclerView itself is
     * recyclerList.recyclerList, found inside that section under ViewIds.recyclerList.
     */
    public final RecyclerListBinding recyclerList;
    /**
     * locationSection and agentSection use binding classes imported from app.ui.section, the only
     * section bindings here that come from outside this package.
     */
    public final LocationSectionBinding locationSection;
    public final MultiRowBinding loanSection;
    public final FactsSectionBinding factsSection;
    /**
     * Gives access to the two LinearLayout sections and two CustomFontTextViews that
     * PairLabelBinding.bind requires inside this section.
     */
    public final PairLabelBinding pairSection;
    public final DetailCardBinding navigationSection;
    /**
     * Comes from the first lookup in bind. A layout without this section, or without any of the
     * six children GalleryGridBinding requires inside it, fails before any other section is
     * checked.
     */
    public final GalleryGridBinding headerSection;
    public final FlexTagsBinding similarSection;
    public final HeaderBinding transitSection;
    /**
     * Plain LinearLayout found under ViewIds.listingContainer, kept without a wrapper binding, so
     * bind checks none of its children.
     */
    public final LinearLayout listingContainer;
    public final AgentSectionBinding agentSection;
    public final ComposeContainerBinding scheduleSection;
    public final ActionButtonBinding tourSection;
    public final ImageRowBinding bannerSection;
    public final ComposeView composeFooter;
    /**
     * EmptyRootBinding requires no children, so this only holds the section view typed as a
     * LinearLayout.
     */
    public final EmptyRootBinding shareSection;
    public final GridCardBinding insuranceSection;
    /**
     * Holds the three CustomFontTextViews that ThreeLabelBinding.bind finds inside the price
     * section, with the section itself as container.
     */
    public final ThreeLabelBinding priceSection;
    public final ContactBarBinding schoolsSection;
    /**
     * Wraps the section found under ViewIds.emptyState; its labelText is the one child that
     * section must contain.
     */
    public final EmptyTextBinding emptyState;
    public final ImageCardBinding amenitiesSection;
    public final MessageBinding detailsSection;

    /**
     * Parameters follow the lookup order in bind, not the field order above. composeHeader and
     * composeFooter are both ComposeView, and rootView and contentLayout are both RelativeLayout.
     * Swapping either pair in the call from bind would still compile and silently bind the wrong
     * view.
     */
    private ListingDetailBinding(
            RelativeLayout rootView,
            GalleryGridBinding headerSection,
            ThreeLabelBinding priceSection,
            HeaderInfoBinding photoSection,
            PanelFrameBinding mapSection,
            MessageBinding detailsSection,
            ImageCardBinding amenitiesSection,
            ComposeView composeHeader,
            ItemRowBinding contactSection,
            ContainerFrameBinding reviewsSection,
            LinearLayout listingContainer,
            RelativeLayout contentLayout,
            AgentSectionBinding agentSection,
            ComposeContainerBinding scheduleSection,
            ActionButtonBinding tourSection,
            LocationSectionBinding locationSection,
            VerticalOnlyScrollView scrollView,
            FactsSectionBinding factsSection,
            FlexTagsBinding similarSection,
            StatsPanelBinding footerSection,
            ImageRowBinding bannerSection,
            ComposeView composeFooter,
            MultiRowBinding loanSection,
            GridCardBinding insuranceSection,
            ShimmerListBinding neighborhoodSection,
            EmptyTextBinding emptyState,
            ComposeHostBinding composeBody,
            ContactBarBinding schoolsSection,
            HeaderBinding transitSection,
            RecyclerListBinding recyclerList,
            PairLabelBinding pairSection,
            PriceHistoryBinding priceHistorySection,
            DetailCardBinding navigationSection,
            EmptyRootBinding shareSection) {
        this.rootView = rootView;
        this.headerSection = headerSection;
        this.priceSection = priceSection;
        this.photoSection = photoSection;
        this.mapSection = mapSection;
        this.detailsSection = detailsSection;
        this.amenitiesSection = amenitiesSection;
        this.composeHeader = composeHeader;
        this.contactSection = contactSection;
        this.reviewsSection = reviewsSection;
        this.listingContainer = listingContainer;
        this.contentLayout = contentLayout;
        this.agentSection = agentSection;
        this.scheduleSection = scheduleSection;
        this.tourSection = tourSection;
        this.locationSection = locationSection;
        this.scrollView = scrollView;
        this.factsSection = factsSection;
        this.similarSection = similarSection;
        this.footerSection = footerSection;
        this.bannerSection = bannerSection;
        this.composeFooter = composeFooter;
        this.loanSection = loanSection;
        this.insuranceSection = insuranceSection;
        this.neighborhoodSection = neighborhoodSection;
        this.emptyState = emptyState;
        this.composeBody = composeBody;
        this.schoolsSection = schoolsSection;
        this.transitSection = transitSection;
        this.recyclerList = recyclerList;
        this.pairSection = pairSection;
        this.priceHistorySection = priceHistorySection;
        this.navigationSection = navigationSection;
        this.shareSection = shareSection;
    }

    /**
     * Either returns a binding with every section filled or throws; it never returns a partial
     * result. Section bindings are built as the walk goes, so when a later section is absent, the
     * bindings already made for earlier ones are dropped with the exception.
     */
    public static ListingDetailBinding bind(View rootView) {
        // One id variable is overwritten before every top-level lookup. Whichever lookup returns
        // null leaves its own ID in id. Control then falls past all the closing braces to the
        // single throw at the end, which names that ID.
        int id = ViewIds.headerSection;
        // The section comes back as a plain View because GalleryGridBinding.bind does its own
        // lookups and casting on it.
        View headerSection = ViewBindings.findChildViewById(rootView, id);
        if (headerSection != null) {
            // The nested binding is built right away, before the next section is looked up. If
            // GalleryGridBinding.bind throws, for example because gridTop is absent inside this
            // section, its own exception naming ViewIds.gridTop leaves this method directly. The
            // outer throw, which would name ViewIds.headerSection, is never reached.
            GalleryGridBinding headerSectionBinding = GalleryGridBinding.bind(headerSection);
            id = ViewIds.priceSection;
            View priceSection = ViewBindings.findChildViewById(rootView, id);
            if (priceSection != null) {
                // ThreeLabelBinding.bind needs firstLabel, secondLabel and thirdLabel inside the
                // section and, once all three are found, casts the section to LinearLayout. Either
                // failure escapes from inside that call rather than from the throw at the end of
                // this method.
                ThreeLabelBinding priceSectionBinding = ThreeLabelBinding.bind(priceSection);
                id = ViewIds.photoSection;
                View photoSection = ViewBindings.findChildViewById(rootView, id);
                if (photoSection != null) {
                    HeaderInfoBinding photoSectionBinding = HeaderInfoBinding.bind(photoSection);
                    id = ViewIds.mapSection;
                    View mapSection = ViewBindings.findChildViewById(rootView, id);
                    if (mapSection != null) {
                        PanelFrameBinding mapSectionBinding = PanelFrameBinding.bind(mapSection);
                        id = ViewIds.detailsSection;
                        View detailsSection = ViewBindings.findChildViewById(rootView, id);
                        if (detailsSection != null) {
                            MessageBinding detailsSectionBinding = MessageBinding.bind(detailsSection);
                            id = ViewIds.amenitiesSection;
                            View amenitiesSection = ViewBindings.findChildViewById(rootView, id);
                            if (amenitiesSection != null) {
                                ImageCardBinding amenitiesSectionBinding = ImageCardBinding.bind(amenitiesSection);
                                id = ViewIds.composeHeader;
                                // Unlike most sections, this one is kept as a raw view. Only the
                                // cast to ComposeView checks its type, and a view of another class
                                // under this ID throws ClassCastException here.
                                ComposeView composeHeader = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                if (composeHeader != null) {
                                    id = ViewIds.contactSection;
                                    View contactSection = ViewBindings.findChildViewById(rootView, id);
                                    if (contactSection != null) {
                                        ItemRowBinding contactSectionBinding = ItemRowBinding.bind(contactSection);
                                        id = ViewIds.reviewsSection;
                                        View reviewsSection = ViewBindings.findChildViewById(rootView, id);
                                        if (reviewsSection != null) {
                                            ContainerFrameBinding reviewsSectionBinding = ContainerFrameBinding.bind(reviewsSection);
                                            id = ViewIds.listingContainer;
                                            // listingContainer and contentLayout are cast directly
                                            // to LinearLayout and RelativeLayout with no nested
                                            // binding, so their contents are not checked at all.
                                            LinearLayout listingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (listingContainer != null) {
                                                id = ViewIds.contentLayout;
                                                // contentLayout is looked up by ID, not taken from
                                                // the argument, even though it shares the root's
                                                // type.
                                                RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (contentLayout != null) {
                                                    id = ViewIds.agentSection;
                                                    View agentSection = ViewBindings.findChildViewById(rootView, id);
                                                    if (agentSection != null) {
                                                        AgentSectionBinding agentSectionBinding = AgentSectionBinding.bind(agentSection);
                                                        id = ViewIds.scheduleSection;
                                                        View scheduleSection = ViewBindings.findChildViewById(rootView, id);
                                                        if (scheduleSection != null) {
                                                            ComposeContainerBinding scheduleSectionBinding = ComposeContainerBinding.bind(scheduleSection);
                                                            id = ViewIds.tourSection;
                                                            View tourSection = ViewBindings.findChildViewById(rootView, id);
                                                            if (tourSection != null) {
                                                                ActionButtonBinding tourSectionBinding = ActionButtonBinding.bind(tourSection);
                                                                id = ViewIds.locationSection;
                                                                View locationSection = ViewBindings.findChildViewById(rootView, id);
                                                                if (locationSection != null) {
                                                                    // LocationSectionBinding.bind comes from
                                                                    // app.ui.section; as with every nested call,
                                                                    // anything it throws leaves bind directly.
                                                                    LocationSectionBinding locationSectionBinding = LocationSectionBinding.bind(locationSection);
                                                                    id = ViewIds.scrollView;
                                                                    // The cast requires the view under
                                                                    // ViewIds.scrollView to be a VerticalOnlyScrollView.
                                                                    // A null result passes the cast and is caught by the
                                                                    // check below, the same pattern every cast in this
                                                                    // method relies on.
                                                                    VerticalOnlyScrollView scrollView = (VerticalOnlyScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (scrollView != null) {
                                                                        id = ViewIds.factsSection;
                                                                        View factsSection = ViewBindings.findChildViewById(rootView, id);
                                                                        if (factsSection != null) {
                                                                            FactsSectionBinding factsSectionBinding = FactsSectionBinding.bind(factsSection);
                                                                            id = ViewIds.similarSection;
                                                                            View similarSection = ViewBindings.findChildViewById(rootView, id);
                                                                            if (similarSection != null) {
                                                                                FlexTagsBinding similarSectionBinding = FlexTagsBinding.bind(similarSection);
                                                                                id = ViewIds.footerSection;
                                                                                View footerSection = ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerSection != null) {
                                                                                    StatsPanelBinding footerSectionBinding = StatsPanelBinding.bind(footerSection);
                                                                                    id = ViewIds.bannerSection;
                                                                                    View bannerSection = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (bannerSection != null) {
                                                                                        ImageRowBinding bannerSectionBinding = ImageRowBinding.bind(bannerSection);
                                                                                        id = ViewIds.composeFooter;
                                                                                        // Second raw ComposeView, the same type as
                                                                                        // composeHeader. The two are told apart only by
                                                                                        // their IDs and their positions in the constructor
                                                                                        // call.
                                                                                        ComposeView composeFooter = (ComposeView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (composeFooter != null) {
                                                                                            id = ViewIds.loanSection;
                                                                                            View loanSection = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (loanSection != null) {
                                                                                                MultiRowBinding loanSectionBinding = MultiRowBinding.bind(loanSection);
                                                                                                id = ViewIds.insuranceSection;
                                                                                                View insuranceSection = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (insuranceSection != null) {
                                                                                                    GridCardBinding insuranceSectionBinding = GridCardBinding.bind(insuranceSection);
                                                                                                    id = ViewIds.neighborhoodSection;
                                                                                                    View neighborhoodSection = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (neighborhoodSection != null) {
                                                                                                        ShimmerListBinding neighborhoodSectionBinding = ShimmerListBinding.bind(neighborhoodSection);
                                                                                                        id = ViewIds.emptyState;
                                                                                                        View emptyState = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (emptyState != null) {
                                                                                                            // EmptyTextBinding.bind casts the section to
                                                                                                            // LinearLayout before it looks for
                                                                                                            // ViewIds.labelText. A section of the wrong type
                                                                                                            // therefore fails with ClassCastException even if
                                                                                                            // the label exists.
                                                                                                            EmptyTextBinding emptyStateBinding = EmptyTextBinding.bind(emptyState);
                                                                                                            id = ViewIds.composeBody;
                                                                                                            // Looked up as a plain View, not a ComposeView: the
                                                                                                            // section is a layout that contains the ComposeView,
                                                                                                            // which is why it goes through ComposeHostBinding.
                                                                                                            View composeBody = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (composeBody != null) {
                                                                                                                // ComposeHostBinding.bind looks for
                                                                                                                // ViewIds.composeView inside this section and only
                                                                                                                // then casts the section to LinearLayout. An absent
                                                                                                                // ComposeView throws from inside that call, with the
                                                                                                                // inner ID in the message.
                                                                                                                ComposeHostBinding composeBodyBinding = ComposeHostBinding.bind(composeBody);
                                                                                                                id = ViewIds.schoolsSection;
                                                                                                                View schoolsSection = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (schoolsSection != null) {
                                                                                                                    ContactBarBinding schoolsSectionBinding = ContactBarBinding.bind(schoolsSection);
                                                                                                                    id = ViewIds.transitSection;
                                                                                                                    View transitSection = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (transitSection != null) {
                                                                                                                        HeaderBinding transitSectionBinding = HeaderBinding.bind(transitSection);
                                                                                                                        // The lookup ID here is ViewIds.recyclerListSection,
                                                                                                                        // while RecyclerListBinding.bind then searches the
                                                                                                                        // section for ViewIds.recyclerList. If the section
                                                                                                                        // is present but the list is not, the message names
                                                                                                                        // the inner ID.
                                                                                                                        id = ViewIds.recyclerListSection;
                                                                                                                        View recyclerList = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (recyclerList != null) {
                                                                                                                            RecyclerListBinding recyclerListBinding = RecyclerListBinding.bind(recyclerList);
                                                                                                                            id = ViewIds.pairSection;
                                                                                                                            View pairSection = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (pairSection != null) {
                                                                                                                                // PairLabelBinding.bind checks leftSection,
                                                                                                                                // centerSection, captionText and footerText inside
                                                                                                                                // this section in that order, so its exception
                                                                                                                                // reports the first one absent.
                                                                                                                                PairLabelBinding pairSectionBinding = PairLabelBinding.bind(pairSection);
                                                                                                                                id = ViewIds.priceHistorySection;
                                                                                                                                View priceHistorySection = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (priceHistorySection != null) {
                                                                                                                                    PriceHistoryBinding priceHistorySectionBinding = PriceHistoryBinding.bind(priceHistorySection);
                                                                                                                                    id = ViewIds.navigationSection;
                                                                                                                                    View navigationSection = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (navigationSection != null) {
                                                                                                                                        DetailCardBinding navigationSectionBinding = DetailCardBinding.bind(navigationSection);
                                                                                                                                        id = ViewIds.shareSection;
                                                                                                                                        View shareSection = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (shareSection != null) {
                                                                                                                                            // The null check above already rules out the null
                                                                                                                                            // case that EmptyRootBinding.bind guards against,
                                                                                                                                            // leaving only its LinearLayout cast as a way to
                                                                                                                                            // fail.
                                                                                                                                            EmptyRootBinding shareSectionBinding = EmptyRootBinding.bind(shareSection);
                                                                                                                                            // Reached only after every section has been found
                                                                                                                                            // and bound. The argument order must match the
                                                                                                                                            // constructor parameters one for one. The cast of
                                                                                                                                            // rootView to RelativeLayout happens here, last, so
                                                                                                                                            // a root of the wrong type is reported only after
                                                                                                                                            // all sections resolve.
                                                                                                                                            return new ListingDetailBinding(
                                                                                                                                                    (RelativeLayout) rootView,
                                                                                                                                                    headerSectionBinding,
                                                                                                                                                    priceSectionBinding,
                                                                                                                                                    photoSectionBinding,
                                                                                                                                                    mapSectionBinding,
                                                                                                                                                    detailsSectionBinding,
                                                                                                                                                    amenitiesSectionBinding,
                                                                                                                                                    composeHeader,
                                                                                                                                                    contactSectionBinding,
                                                                                                                                                    reviewsSectionBinding,
                                                                                                                                                    listingContainer,
                                                                                                                                                    contentLayout,
                                                                                                                                                    agentSectionBinding,
                                                                                                                                                    scheduleSectionBinding,
                                                                                                                                                    tourSectionBinding,
                                                                                                                                                    locationSectionBinding,
                                                                                                                                                    scrollView,
                                                                                                                                                    factsSectionBinding,
                                                                                                                                                    similarSectionBinding,
                                                                                                                                                    footerSectionBinding,
                                                                                                                                                    bannerSectionBinding,
                                                                                                                                                    composeFooter,
                                                                                                                                                    loanSectionBinding,
                                                                                                                                                    insuranceSectionBinding,
                                                                                                                                                    neighborhoodSectionBinding,
                                                                                                                                                    emptyStateBinding,
                                                                                                                                                    composeBodyBinding,
                                                                                                                                                    schoolsSectionBinding,
                                                                                                                                                    transitSectionBinding,
                                                                                                                                                    recyclerListBinding,
                                                                                                                                                    pairSectionBinding,
                                                                                                                                                    priceHistorySectionBinding,
                                                                                                                                                    navigationSectionBinding,
                                                                                                                                                    shareSectionBinding);
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the top-level lookups returned null. For example, if every
        // section up to reviewsSection is found but ViewIds.listingContainer yields null, id still
        // holds that ID and the message ends with its resource name.
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Unlike ListScreenBinding, no parent-free overload exists here. Callers that do not want the
     * view attached pass attachToParent as false, and may then pass a null parent.
     */
    public static ListingDetailBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false makes the call return the new root itself rather than the parent,
        // which is what bind needs. The parent is still passed so the inflater can use it when
        // building the root's layout parameters.
        View view = inflater.inflate(LayoutIds.listingDetail, parent, false);
        if (attachToParent) {
            // Adding the view by hand gives the same end state as letting the inflater attach it.
            // A true flag with a null parent throws NullPointerException at addView.
            parent.addView(view);
        }
        // The view is attached before it is bound, so if bind throws, the parent keeps a view for
        // which no binding was returned.
        return bind(view);
    }

    /**
     * Typed access to the root; getRoot returns the same object widened to View.
     */
    public RelativeLayout getRootLayout() {
        return rootView;
    }

    /**
     * Public view accessor.
     */
    public View getRoot() {
        return getRootLayout();
    }
}
