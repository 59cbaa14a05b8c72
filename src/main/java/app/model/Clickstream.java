/*
 * Holds one clickstream event as a tree of section objects that Gson maps to and from JSON through
 * the snake_case keys in @SerializedName. Each section field starts as an empty instance, so
 * producers can assign nested values such as clickstreamTrigger.triggerTypeNm without creating the
 * section first. Gson writes an untouched section as an empty object {} because all of its own
 * fields are null. A few scalar fields are private and set only through setters, and Gson still
 * reads and writes them by reflection. toString prints a short log summary drawn from the envelope
 * and trigger sections.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has no explicit constructor, so Gson can call the implicit no-argument one when
 * parsing. The field initializers run first and JSON keys then overwrite them. A section absent
 * from the input therefore stays an empty instance, but a section given as JSON null becomes a
 * Java null.
 */
public class Clickstream {
    /**
     * Read by toString for its four template and type identifiers; when this is null, toString
     * falls back to the short form.
     */
    @SerializedName("envelope")
    public Envelope envelope = new Envelope();
    /**
     * Read by toString for its first four name fields only; triggerReferenceUrl, inputSelectorNm
     * and referralUrl on ClickstreamTrigger never appear in the summary.
     */
    @SerializedName("clickstream_trigger")
    public ClickstreamTrigger clickstreamTrigger = new ClickstreamTrigger();
    @SerializedName("user_session_enrichment")
    public UserSessionEnrichment userSessionEnrichment = new UserSessionEnrichment();
    @SerializedName("device_info")
    public DeviceInformation deviceInfo = new DeviceInformation();
    @SerializedName("app_info")
    public ApplicationInformation appInfo = new ApplicationInformation();
    @SerializedName("semantic")
    public Semantic semantic = new Semantic();
    @SerializedName("user_info")
    public UserInformation userInfo = new UserInformation();
    @SerializedName("exposure")
    public Exposure exposure = new Exposure();
    @SerializedName("property_info")
    public PropertyInformation propertyInfo = new PropertyInformation();
    @SerializedName("auth_form")
    public AuthenticationForm authForm = new AuthenticationForm();
    @SerializedName("zgmi_form")
    public ZgmiForm zgmiForm = new ZgmiForm();
    @SerializedName("zhl_form")
    public ZhlForm zhlForm = new ZhlForm();
    @SerializedName("omp")
    public Omp omp = new Omp();
    @SerializedName("photo_detail")
    public PhotoDetails photoDetail = new PhotoDetails();
    @SerializedName("search_filter")
    public SearchFilter searchFilter = new SearchFilter();
    @SerializedName("search_map")
    public SearchMap searchMap = new SearchMap();
    @SerializedName("search_result")
    public SearchResult searchResult = new SearchResult();
    @SerializedName("home_page_search")
    public HomePageSearch homePageSearch = new HomePageSearch();
    @SerializedName("saved_search")
    public SavedSearch savedSearch = new SavedSearch();
    @SerializedName("down_payment_assistance")
    public DownPaymentAssistance downPaymentAssistance = new DownPaymentAssistance();
    @SerializedName("saved_home")
    public SavedHome savedHome = new SavedHome();
    @SerializedName("contact_request_form")
    public  ContactRequestForm contactRequestForm = new ContactRequestForm();
    @SerializedName("home_page")
    public HomePage homePage = new HomePage();
    @SerializedName("forgot_password")
    public ForgotPassword forgotPassword = new ForgotPassword();
    @SerializedName("rental_application")
    public RentalApplication rentalApplication = new RentalApplication();
    /**
     * RentalApplicationTerm keeps its list null from the start, so this key is written as {} until
     * a caller sets the list or interactionButtonTxt.
     */
    @SerializedName("rental_application_term")
    public RentalApplicationTerm rentalApplicationTerm = new RentalApplicationTerm();
    @SerializedName("content_page")
    public ContentPage contentPage = new ContentPage();
    @SerializedName("property_tag")
    public PropertyTags propertyTag = new PropertyTags();
    @SerializedName("calc_block")
    public Calculator calcBlock = new Calculator();
    @SerializedName("general_notification")
    public GeneralNotification generalNotification = new GeneralNotification();
    @SerializedName("compare_home")
    public CompareHome compareHome = new CompareHome();
    @SerializedName("your_home")
    public YourHome yourHome = new YourHome();
    @SerializedName("unsubscribe_feedback")
    public  UnsubscribeFeedback unsubscribeFeedback = new UnsubscribeFeedback();
    @SerializedName("email_unsubscribe")
    public EmailUnsubscribe emailUnsubscribe = new EmailUnsubscribe();
    @SerializedName("share_home")
    public ShareHome shareHome = new ShareHome();
    @SerializedName("home_recommendations")
    public HomeRecommendations homeRecommendations = new HomeRecommendations();
    @SerializedName("community_info")
    public Community communityInfo = new Community();
    @SerializedName("cms_anchor")
    public CmsAnchor cmsAnchor = new CmsAnchor();
    @SerializedName("zrm_user_info")
    public ZrmUserInfo zrmUserInfo = new ZrmUserInfo();
    @SerializedName("zrm_listing_info")
    public ZrmListingInfo zrmListingInfo = new ZrmListingInfo();
    @SerializedName("zrm_lease_info")
    public ZrmLeaseInfo zrmLeaseInfo = new ZrmLeaseInfo();
    @SerializedName("optimizely_info")
    public OptimizelyInfo optimizelyInfo = new OptimizelyInfo();
    @SerializedName("building_info")
    public BuildingInfo buildingInfo = new BuildingInfo();
    @SerializedName("rmx_media_details")
    public RmxMediaDetails rmxMediaDetails = new RmxMediaDetails();
    @SerializedName("zhl_purchase_funnel")
    public ZhlPurchaseFunnel zhlPurchaseFunnel = new ZhlPurchaseFunnel();
    @SerializedName("zhl_refi_funnel")
    public ZhlRefiFunnel zhlRefiFunnel = new ZhlRefiFunnel();
    @SerializedName("abad_info")
    public AbadInfo abadInfo = new AbadInfo();
    @SerializedName("zhl_resources_info")
    public ZhlResourcesPageInfo zhlResourcesInfo = new ZhlResourcesPageInfo();
    @SerializedName("zgmi_cq_funnel")
    public ZgmiCQFunnel zgmiCqFunnel = new ZgmiCQFunnel();
    @SerializedName("zgmi_connect_funnel")
    public ZgmiConnectFunnel zgmiConnectFunnel = new ZgmiConnectFunnel();
    @SerializedName("zgmi_lender_info")
    public ZgmiLenderInfo zgmiLenderInfo = new ZgmiLenderInfo();
    /**
     * ZgmiCqQuotesTableInfo holds only a loan program and a sort choice, both as text.
     */
    @SerializedName("zgmi_cq_quotes_table_info")
    public ZgmiCqQuotesTableInfo zgmiCqQuotesTableInfo = new ZgmiCqQuotesTableInfo();
    @Deprecated
    @SerializedName("zgmi_calculator")
    public ZgmiCalculator zgmiCalculator = new ZgmiCalculator();
    /**
     * Kept under its own key, independent of zgmi_calculator; nothing in this class copies values
     * between the two.
     */
    @SerializedName("financing_calculator")
    public FinancingCalculator financingCalculator = new FinancingCalculator();
    @SerializedName("zgmi_rate_trends")
    public ZgmiRateTrends zgmiRateTrends = new ZgmiRateTrends();
    /**
     * Same rule as zgmiCalculator: the annotation does not stop Gson from reading or writing
     * zgmi_financing_cta.
     */
    @Deprecated
    @SerializedName("zgmi_financing_cta")
    public ZgmiFinancingCta zgmiFinancingCta = new ZgmiFinancingCta();
    @SerializedName("financing_cta")
    public FinancingCTA financingCta = new FinancingCTA();
    @SerializedName("zgmi_abc_info")
    public ZgmiEligibility zgmiAbcInfo = new ZgmiEligibility();
    @SerializedName("seo_content")
    public SeoContent seoContent = new SeoContent();
    @SerializedName("cms_info")
    public CmsInfo cmsInfo = new CmsInfo();
    @SerializedName("renter_profile")
    public RenterProfile renterProfile = new RenterProfile();
    /**
     * Unlike the sections, this field is private and has no initializer. It stays null unless
     * setState or parsed JSON supplies a value, and while null, Gson's default settings leave the
     * key out of the output.
     */
    @SerializedName("state")
    private String state;
    @SerializedName("agent_past_sales_info")
    public AgentPastSalesInfo agentPastSalesInfo = new AgentPastSalesInfo();
    @SerializedName("miso_upsell")
    public MisoUpsell misoUpsell = new MisoUpsell();
    @SerializedName("miso_questionnaire")
    public PropertyQuestionnaire misoQuestionnaire = new PropertyQuestionnaire();
    @SerializedName("miso_dashboard")
    public MisoDashboard misoDashboard = new MisoDashboard();
    @SerializedName("premier_agent_contact")
    public PremierAgentContactInfo premierAgentContact = new PremierAgentContactInfo();
    @SerializedName("illuminate_journey")
    public IlluminateJourney illuminateJourney = new IlluminateJourney();
    @SerializedName("review_info")
    public ReviewInfo reviewInfo = new ReviewInfo();
    /**
     * HiddenHomes keeps displayedZpid null until set, so this section serializes as {} rather than
     * with an empty list.
     */
    @SerializedName("hidden_home")
    public HiddenHomes hiddenHome = new HiddenHomes();
    @SerializedName("zrm_rp_info")
    public ZrmRPInfo zrmRpInfo = new ZrmRPInfo();
    @SerializedName("rmx_pme_3d_home_dashboard")
    public RmxPME3DHomeDashboard rmxPme3dHomeDashboard = new RmxPME3DHomeDashboard();
    @SerializedName("illuminate_home_loans")
    public IlluminateHomeLoans illuminateHomeLoans = new IlluminateHomeLoans();
    @SerializedName("capture_tour_info")
    public CaptureTourInfo captureTourInfo = new CaptureTourInfo();
    @SerializedName("mst_info")
    public MediaSolutionTechnologyInfo mstInfo = new MediaSolutionTechnologyInfo();
    @SerializedName("module_recommendation")
    public ModuleRecommendation moduleRecommendation = new ModuleRecommendation();
    @SerializedName("form_interaction_info")
    public FormInteractionInfo formInteractionInfo = new FormInteractionInfo();
    @SerializedName("illuminate_your_team")
    public IlluminateYourTeam illuminateYourTeam = new IlluminateYourTeam();
    @SerializedName("top_navigation")
    public TopNavigation topNavigation = new TopNavigation();
    @SerializedName("generic_collection")
    public GenericCollection genericCollection = new GenericCollection();
    @SerializedName("srp_footer_info")
    public SrpFooterInfo srpFooterInfo = new SrpFooterInfo();
    @SerializedName("nba_content_selection")
    public NbaContentSelection nbaContentSelection = new NbaContentSelection();
    @SerializedName("zhl_purchase_funnel_results")
    public PurchaseFunnelResults zhlPurchaseFunnelResults = new PurchaseFunnelResults();
    @SerializedName("chat_bot")
    public ChatBot chatBot = new ChatBot();
    @SerializedName("user_triage_tiles_info")
    public UserTriageTilesInfo userTriageTilesInfo = new UserTriageTilesInfo();
    @SerializedName("ri_entry_points_info")
    public RiEntryPointsInfo riEntryPointsInfo = new RiEntryPointsInfo();
    @SerializedName("feedback_info")
    public FeedbackInfo feedbackInfo = new FeedbackInfo();
    /**
     * HdpMortgageRowDetails uses boxed Double and Boolean fields, so unset values are left out of
     * the JSON instead of appearing as 0.0 or false.
     */
    @SerializedName("hdp_mortgage_row_details")
    public HdpMortgageRowDetails hdpMortgageRowDetails = new HdpMortgageRowDetails();
    @SerializedName("personalized_payment_modal_details")
    public PersonalizedPaymentModalDetails personalizedPaymentModalDetails = new PersonalizedPaymentModalDetails();
    @SerializedName("zhl_discovery")
    public ZhlDiscovery zhlDiscovery = new ZhlDiscovery();
    @SerializedName("zillow_assistant_info")
    public AssistantInfo assistantInfo = new AssistantInfo();
    /**
     * HdpInfo pairs a variant name with variantDwellTs, a Long that stays null, and unwritten,
     * until set.
     */
    @SerializedName("hdp_info")
    public HdpInfo hdpInfo =new HdpInfo();
    /**
     * RentalSearchProfile stores incomeNb as a boxed Integer and the timeframe as a text code.
     */
    @SerializedName("rental_search_profile")
    public RentalSearchProfile rentalSearchProfile = new RentalSearchProfile();
    @SerializedName("agent_finder_info")
    public AgentFinderInfo agentFinderInfo = new AgentFinderInfo();
    @SerializedName("professional_profile_info")
    public ProfessionalProfileInfo professionalProfileInfo  = new ProfessionalProfileInfo();
    /**
     * RentalsImpression carries only providerListingId as a string.
     */
    @SerializedName("rentals_impression")
    public RentalsImpression rentalsImpression = new RentalsImpression();
    @SerializedName("rmx_tour_list")
    public RmxTourList rmxTourList = new RmxTourList();
    @SerializedName("owned_upsell")
    public OwnedUpsell ownedUpsell = new OwnedUpsell();
    @SerializedName("capture_image_autoenhance")
    public CaptureImageAutoenhance captureImageAutoenhance = new CaptureImageAutoenhance();
    @SerializedName("agent_contact")
    public AgentContact agentContact = new AgentContact();
    @SerializedName("zhl_verify_summary_counts")
    public Zhlverifysummarycounts zhlVerifySummaryCounts = new Zhlverifysummarycounts();
    @SerializedName("zhl_purchase_verify")
    public Zhlpurchaseverify zhlPurchaseVerify = new Zhlpurchaseverify();
    @SerializedName("demo_listing")
    public Demolisting demoListing = new Demolisting();
    @SerializedName("property_card_submit_info")
    public PropertyCardSubmitInfo propertyCardSubmitInfo = new PropertyCardSubmitInfo();
    @SerializedName("buying_power")
    public BuyingPower buyingPower = new BuyingPower();
    @SerializedName("zim_messaging")
    public MessagingInfo zimMessaging = new MessagingInfo();
    @SerializedName("csat_survey")
    public CstSurvey csatSurvey = new CstSurvey();
    @SerializedName("cxn_target_submission")
    public CxnTargetSubmission cxnTargetSubmission = new CxnTargetSubmission();
    @SerializedName("cxn_planning_submit_alignment")
    public PlanningSubmitAlignment cxnPlanningSubmitAlignment = new PlanningSubmitAlignment();
    @SerializedName("cxn_capacity_submission")
    public CxnCapacitySubmission cxnCapacitySubmission = new CxnCapacitySubmission();
    @SerializedName("cxn_planning_submit_status")
    public CxnPlanningSubmitStatus cxnPlanningSubmitStatus = new CxnPlanningSubmitStatus();
    @SerializedName("buyer_agreement")
    public BuyerAgreement buyerAgreement = new BuyerAgreement();
    @SerializedName("capture_upcoming_tours")
    public CaptureUpcomingTours captureUpcomingTours = new CaptureUpcomingTours();


    /**
     * Catch-all for string pairs that have no section of their own. Gson writes the map as a
     * nested JSON object, so {"a":"1"} stays under uncategorized. It starts empty rather than
     * null, so callers can put into it directly, and a repeated key keeps only its last value.
     */
    @SerializedName("uncategorized")
    public Map<String, String> uncategorized = new HashMap<>();

    /**
     * Set only through setClientTs and never read back by a getter. It reaches other code only
     * through Gson output and toString, which prints it first.
     */
    @SerializedName("client_ts")
    private String clientTs;

    /**
     * Write-only from Java: setLegacyData assigns it and Gson serializes it, but no accessor in
     * this class reads it back.
     */
    @SerializedName("legacy_data")
    private String legacyData;

    /**
     * Paired with legacyData; it is also write-only from Java, and neither branch of toString
     * prints it.
     */
    @SerializedName("legacy_ns")
    private String legacyNs;


    /**
     * Stores the value as given, with no parsing or format check; passing null removes the key
     * from Gson output.
     */
    public void setClientTs(String clientTs) {
        this.clientTs = clientTs;
    }

    /**
     * The only scalar field with a getter; it returns null until setState runs or JSON supplies
     * state.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setLegacyData(String legacyData) {
        this.legacyData = legacyData;
    }

    public void setLegacyNs(String legacyNs) {
        this.legacyNs = legacyNs;
    }

    /**
     * Builds a log summary rather than the full event; no other section, uncategorized entry or
     * legacy field appears in it.
     */
    @Override
    public String toString() {
        // Guards the dereferences below, because either section can be null after parsing an
        // explicit JSON null or after a caller assigns null. This branch then prints only clientTs
        // and state, e.g. Clickstream {clientTs=null, state=null}.
        if (null == envelope || null == clickstreamTrigger) {
            return "Clickstream {" +
                "clientTs=" + clientTs +
                ", state=" + state +
                "}";
        }

        // Spreads the summary over three lines with embedded newline characters: clientTs and
        // state, then the envelope ids, then the trigger names. For example, clientTs=123 and
        // state=ok begin with Clickstream{clientTs=123,state=ok; nested null values print as the
        // word null.
        return "Clickstream{" +  "clientTs=" + clientTs +
                ",state=" + state + ",\n" +
                "envelope.eventTemplateId=" + envelope.eventTemplateId +
                ",envelope.eventTemplateVersionId=" + envelope.eventTemplateVersionId +
                ",envelope.eventTypeId=" + envelope.eventTypeId +
                ",envelope.eventTypeVersionId=" + envelope.eventTypeVersionId + ",\n" +
                "clickstreamTrigger.triggerLocationNm=" + clickstreamTrigger.triggerLocationNm +
                ",clickstreamTrigger.triggerTypeNm=" + clickstreamTrigger.triggerTypeNm +
                ",clickstreamTrigger.triggerObjectNm=" + clickstreamTrigger.triggerObjectNm +
                ",clickstreamTrigger.triggerSourceNm=" + clickstreamTrigger.triggerSourceNm +
                "}";
    }

}
