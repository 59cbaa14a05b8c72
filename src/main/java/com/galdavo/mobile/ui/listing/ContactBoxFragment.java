/*
 * Builds and submits the contact form for one listing, showing only the fields that the parent's
 * InquiryRequirements ask for and, optionally, a list of agents the user can pick. Arguments
 * packed by newInstance are read back in onCreate. onCreateView inflates the layout, fills the
 * shared viewHolder, inqReqs and originalBackgrounds, and wires the buttons; onResume then refills
 * the contact fields from the new-user service, so onCreateView must already have run. The send
 * button runs validateInquiry and, only if every check passes, sendInquiry. sendInquiry saves
 * preferences, submits a DTO and hands the result to InquiryApiCallback, which swaps in the
 * post-inquiry view on success.
 */
package com.galdavo.mobile.ui.listing;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.galdavo.mobile.R;
import com.galdavo.mobile.activity.ContactDialogController;
import com.galdavo.mobile.api.data.Agent;
import com.galdavo.mobile.api.data.BAL;
import com.galdavo.mobile.api.web.GaldaVoApiRequestHandler;
import com.galdavo.mobile.api.web.search.SubmitInquiryApiRequestHandler;
import com.galdavo.mobile.listing.InquiryRequirements;
import com.galdavo.mobile.services.GaldaVoServiceProvider;
import com.galdavo.mobile.services.GaldaVoServices;
import com.galdavo.mobile.services.user.GaldaVoNewUserService;
import com.galdavo.mobile.util.FiksuTool;
import com.galdavo.mobile.util.StringTool;
import com.galdavo.mobile.util.async.SimpleAsyncTask;
import com.galdavo.mobile.util.ui.view.AttentiveLinearLayout;
import com.galdavo.mobile.util.ui.view.image.HPNetworkImageView;
import com.galdavo.mobile.util.ui.view.text.CustomFontButton;
import com.galdavo.mobile.util.ui.view.text.CustomFontCheckbox;
import com.galdavo.mobile.util.ui.view.text.CustomFontTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This fragment is the inquiry form for one listing. Its activity must be a GaldaVoServiceProvider
 * and its parent fragment a ContactDialogController, because both are cast without checks.
 */
public class ContactBoxFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes each value, and onCreate, which reads it
     * back under the same key.
     */
    private static final String ARG_KEY_HINT = "hint";
    private static final String ARG_KEY_LISTING_ALIAS = "listingAlias";
    private static final String ARG_KEY_LISTER_NAME = "listerName";
    private static final String ARG_KEY_LISTER_PHONE = "listerPhone";
    private static final String ARG_KEY_LISTING_TRUSTED = "listingTrusted";
    /**
     * Used both as the message field's hint and as the message text sent when the user leaves that
     * field empty.
     */
    private String hint;
    private String listingAlias;
    private String listerName;
    private String listerPhoneNumber;
    private boolean listingTrusted;
    /**
     * The name field, or the email field when the name row is hidden; null until onCreateView
     * runs.
     */
    private View firstTextInput;
    /**
     * Taken from the parent controller in onCreateView; every show, hide and validate decision in
     * this class reads it.
     */
    private InquiryRequirements inqReqs;
    private ContactBoxViewHolder viewHolder;
    /**
     * Background each validated field had before any red tint, so a field that later passes can
     * get its own drawable back instead of a blank one.
     */
    private Map<View, Drawable> originalBackgrounds = new HashMap<View, Drawable>();
    /**
     * Created on the first tap of the move-date field and reused afterwards, so it reopens on the
     * last date picked.
     */
    private DatePickerDialog datePickerDialog;
    private CustomFontTextView contactTitle;

    /**
     * Stores the values in the arguments bundle rather than in fields, so onCreate can read them
     * back even if the system re-creates the fragment.
     */
    public static ContactBoxFragment newInstance(String hint, String listingAlias, String listerName, String listerPhoneNumber,
            boolean listingTrusted) {
        ContactBoxFragment fragment = new ContactBoxFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_HINT, hint);
        args.putString(ARG_KEY_LISTING_ALIAS, listingAlias);
        args.putString(ARG_KEY_LISTER_NAME, listerName);
        args.putString(ARG_KEY_LISTER_PHONE, listerPhoneNumber);
        args.putBoolean(ARG_KEY_LISTING_TRUSTED, listingTrusted);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hint = getArguments().getString(ARG_KEY_HINT);
        this.listingAlias = getArguments().getString(ARG_KEY_LISTING_ALIAS);
        this.listerName = getArguments().getString(ARG_KEY_LISTER_NAME);
        this.listerPhoneNumber = getArguments().getString(ARG_KEY_LISTER_PHONE);
        this.listingTrusted = getArguments().getBoolean(ARG_KEY_LISTING_TRUSTED);
    }

    /**
     * Callers get null if they ask before onCreateView has assigned it.
     */
    public View getFirstTextInput() {
        return firstTextInput;
    }

    /**
     * The title text view. It is set to "Contact:" when no lister name is known, and to the BAL form title
     * when a BAL with a form title is shown.
     */
    public View getContactTitleView() {
        return contactTitle;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity is cast without a check; an activity that is not a GaldaVoServiceProvider
        // throws ClassCastException here.
        GaldaVoNewUserService newUser = ((GaldaVoServiceProvider) getActivity()).getServices().newUser;
        // Runs on every resume, so text typed into name, email, phone or message is replaced by
        // the stored values each time the fragment comes back. Phone is filled even when its row
        // is hidden.
        viewHolder.contactName.setText(newUser.getContactName());
        viewHolder.contactEmail.setText(newUser.getContactEmail());
        viewHolder.contactPhone.setText(newUser.getContactPhone());
        viewHolder.message.setText(newUser.getDefaultInquiryMessage());
        viewHolder.message.setHint(hint);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final so the lister call button's click handler can reach the navigation service.
        final GaldaVoServices services = ((GaldaVoServiceProvider) getActivity()).getServices();
        ContactDialogController controller = (ContactDialogController) getParentFragment();

        AttentiveLinearLayout v = (AttentiveLinearLayout) inflater.inflate(R.layout.contact_fragment, container, false);
        contactTitle = (CustomFontTextView) v.findViewById(R.id.contact_dialog_title);
        RelativeLayout listerContainer = (RelativeLayout) v.findViewById(R.id.lister_container);
        TextView listerNameView = (TextView) v.findViewById(R.id.lister);
        Button listerCallButton = (Button) v.findViewById(R.id.lister_call_button);
        // Must be set before the activate methods and the visibility checks below, all of which
        // read it.
        inqReqs = controller.getInquiryRequirements();
        // Created before the activate methods run, because each of them stores its view in this
        // holder.
        viewHolder = new ContactBoxViewHolder();
        viewHolder.contactNameContainer = (LinearLayout) v.findViewById(R.id.contact_dialog_name_container);
        viewHolder.contactName = (TextView) v.findViewById(R.id.contact_dialog_name);
        viewHolder.contactEmail = (TextView) v.findViewById(R.id.contact_dialog_email);
        viewHolder.contactPhoneContainer = (LinearLayout) v.findViewById(R.id.contact_dialog_phone_container);
        viewHolder.contactPhone = (TextView) v.findViewById(R.id.contact_dialog_phone);
        viewHolder.message = (TextView) v.findViewById(R.id.contact_dialog_message);
        viewHolder.cc = (CheckBox) v.findViewById(R.id.contact_dialog_cc_checkbox);

        // Each optional field is looked up, prefilled and given a saved background only when
        // required; otherwise its holder entry stays null, which sendInquiry and saveState test
        // for.
        if (inqReqs.getRequiresNumBeds()) {
            activateNumBedsUI(v, services);
        }
        if (inqReqs.getRequiresMoveDate()) {
            activateMoveDateUI(v, services);
        }
        if (inqReqs.getRequiresZipCode()) {
            activateZipCodeUI(v, services);
        }
        if (inqReqs.getRequiresBAL()) {
            // In BAL mode the single-lister row gives way to the agent list built by
            // activateBALUI.
            listerContainer.setVisibility(View.GONE);
            activateBALUI((ViewGroup) v.findViewById(R.id.contact_dialog_compose_container), services, inflater);
        }

        if (!inqReqs.getRequiresPhone()) {
            // Hidden phone rows are skipped by validateInquiry, because that check also depends on
            // getRequiresPhone.
            viewHolder.contactPhoneContainer.setVisibility(View.GONE);
        }

        firstTextInput = viewHolder.contactName;
        // If configured, the name field is hidden for BAL inquiries.
        if ((inqReqs.getRequiresBAL() && services.registry.isIgnoreNameRequirementForBAL()) || (!inqReqs.getRequiresName() && !inqReqs.getRequiresFirstAndLastName())) {
            // For example, with BAL required and the registry flag set, the name row is hidden
            // even if getRequiresName is true; without BAL, it is hidden only when neither name
            // requirement is set. Focus then starts at email.
            viewHolder.contactNameContainer.setVisibility(View.GONE);
            firstTextInput = viewHolder.contactEmail;
        }

        // This runs after activateBALUI, so when the lister name is empty the "Contact:" text
        // replaces any BAL form title set there, and the phone number is shown in place of a name.
        if (listerName != null && !listerName.isEmpty()) {
            listerNameView.setText(listerName);
        } else {
            contactTitle.setText("Contact:");
            listerNameView.setText(listerPhoneNumber);
        }

        listerCallButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dials the number passed in through the arguments, then logs the lead with the
                // analytics tracker and the Fiksu helper.
                services.nav.dialPhoneNumber(listerPhoneNumber, null);
                EasyTracker.getTracker().sendEvent("Lead", "Phone", listingAlias, 0L);
                // Trusted listings are reported as "paid" and others as "unpaid".
                EasyTracker.getTracker().sendEvent("LeadClass", "Phone", listingTrusted == true ? "paid" : "unpaid",
                        0L);
                FiksuTool.registerInquiryEvent(getActivity(), false);
            }
        });

        RelativeLayout sendButton = (RelativeLayout) v.findViewById(R.id.contact_dialog_send_button);
        CustomFontTextView sendButtonText = (CustomFontTextView) v.findViewById(R.id.contact_dialog_send_button_text);
        // The button label comes from the parent controller, so the same form can read differently
        // per caller.
        sendButtonText.setText(controller.getInquiryButtonText());
        // strip out the send button icon for non-trusted listings
        if (listingTrusted == false) {
            // Passing 0 for all four sides removes every compound drawable from the label, not
            // just one icon.
            sendButtonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        sendButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // sendInquiry is reached only when every check passes; a failed check leaves the
                // form in place with the bad fields tinted.
                boolean readyToSend = validateInquiry();
                if (readyToSend == true) {
                    sendInquiry();
                }
            }
        });

        viewHolder.cc = (CheckBox) v.findViewById(R.id.contact_dialog_cc_checkbox);

        // Captured after all views exist and before any validation tint; the optional fields add
        // their own entries in their activate methods.
        originalBackgrounds.put(viewHolder.contactName, viewHolder.contactName.getBackground());
        originalBackgrounds.put(viewHolder.contactEmail, viewHolder.contactEmail.getBackground());
        originalBackgrounds.put(viewHolder.contactPhone, viewHolder.contactPhone.getBackground());
        originalBackgrounds.put(viewHolder.message, viewHolder.message.getBackground());

        // Measures the view with no width or height limit, so it carries a measured size before it
        // is attached to a parent.
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v;
    }

    /**
     * Runs every check without stopping at the first failure, so one tap tints every bad field red
     * and restores every good one. Returns true only if all required fields pass.
     */
    private boolean validateInquiry() {
        boolean passesAllChecks = true;
        // Check to make sure at least one agent is selected (if necessary)
        if (inqReqs.getRequiresBAL()) {
            // Scans until the first checked box; the order of the boxes does not matter.
            boolean atLeastOneChecked = false;
            for (CheckBox checkbox : viewHolder.balCheckboxes) {
                if (checkbox.isChecked()) {
                    atLeastOneChecked = true;
                    break;
                }
            }
            // When no BAL was available, balCheckboxes stays empty, so this check always fails and
            // the toast is shown.
            if (!atLeastOneChecked) {
                passesAllChecks = false;
                Toast.makeText(getActivity(), "Please select at least one agent to contact", Toast.LENGTH_LONG).show();
            }
        }

        // Check email
        if (inqReqs.getRequiresEmail()) {
            // Uses StringTool.isValidEmailAddress; any value it rejects turns the field red.
            if (!StringTool.isValidEmailAddress(viewHolder.contactEmail.getText().toString())) {
                passesAllChecks = false;
                viewHolder.contactEmail.setBackgroundResource(R.color.translucent_red);
            } else {
                // Restores the drawable captured in onCreateView, which clears a red tint left by
                // an earlier failed attempt.
                viewHolder.contactEmail.setBackgroundDrawable(originalBackgrounds.get(viewHolder.contactEmail));
            }
        }

        // Check name
        if (inqReqs.getRequiresName() || inqReqs.getRequiresFirstAndLastName()) {
            // Empty text fails, and so does the literal four-letter text "null".
            if (StringTool.isEmpty(viewHolder.contactName.getText()) ||
                    "null".equals(viewHolder.contactName.getText().toString())) {
                passesAllChecks = false;
                viewHolder.contactName.setBackgroundResource(R.color.translucent_red);
            } else {
                viewHolder.contactName.setBackgroundDrawable(originalBackgrounds.get(viewHolder.contactName));
            }
        }

        // Check message
        if (inqReqs.getRequiresMessage()) {
            // Passes when either the typed text or the hint is non-empty, matching sendInquiry,
            // which sends the hint when nothing was typed.
            if (StringTool.isEmpty(viewHolder.message.getText()) && StringTool.isEmpty(viewHolder.message.getHint())) {
                passesAllChecks = false;
                viewHolder.message.setBackgroundResource(R.color.translucent_red);
            } else {
                viewHolder.message.setBackgroundDrawable(originalBackgrounds.get(viewHolder.message));
            }
        }

        // moveDate, numBeds and zipCode are non-null here because onCreateView ran the matching
        // activate method under the same requirement flag.
        if (inqReqs.getRequiresMoveDate()) {
            if (StringTool.isEmpty(viewHolder.moveDate.getText())) {
                passesAllChecks = false;
                viewHolder.moveDate.setBackgroundResource(R.color.translucent_red);
            } else {
                viewHolder.moveDate.setBackgroundDrawable(originalBackgrounds.get(viewHolder.moveDate));
            }
        }

        if (inqReqs.getRequiresNumBeds()) {
            if (StringTool.isEmpty(viewHolder.numBeds.getText())) {
                passesAllChecks = false;
                viewHolder.numBeds.setBackgroundResource(R.color.translucent_red);
            } else {
                viewHolder.numBeds.setBackgroundDrawable(originalBackgrounds.get(viewHolder.numBeds));
            }
        }

        if (inqReqs.getRequiresPhone()) {
            // Any non-empty text passes; the phone number's format is not checked.
            if (StringTool.isEmpty(viewHolder.contactPhone.getText())) {
                passesAllChecks = false;
                viewHolder.contactPhone.setBackgroundResource(R.color.translucent_red);
            } else {
                viewHolder.contactPhone.setBackgroundDrawable(originalBackgrounds.get(viewHolder.contactPhone));
            }
        }

        if (inqReqs.getRequiresZipCode()) {
            if (StringTool.isEmpty(viewHolder.zipCode.getText())) {
                passesAllChecks = false;
                viewHolder.zipCode.setBackgroundResource(R.color.translucent_red);
            } else {
                viewHolder.zipCode.setBackgroundDrawable(originalBackgrounds.get(viewHolder.zipCode));
            }
        }
        return passesAllChecks;
    }

    /**
     * Adds the agent list to the compose container and records one checkbox per agent. The
     * tracking pixel is requested only when a BAL exists.
     */
    private void activateBALUI(ViewGroup v, final GaldaVoServices services, LayoutInflater inflater) {
        // Uses the same unchecked cast to the parent controller as onCreateView.
        ContactDialogController ctl = (ContactDialogController) getParentFragment();
        BAL bal = ctl.getBAL();

        if (bal != null) {
            // Inserting the Space at index 2 needs at least two children already in the container;
            // once balGroup goes in at index 0, the Space moves to index 3.
            v.addView(new Space(getActivity()), 2);
            ViewGroup balGroup = (ViewGroup) inflater.inflate(R.layout.bal, v, false);
            v.addView(balGroup, 0);
            boolean shouldCheckFirstBox = true;
            // Replaces the holder's default list; validateInquiry and sendInquiry both read these
            // boxes.
            viewHolder.balCheckboxes = new ArrayList<CheckBox>();

            if (!StringTool.isEmpty(bal.getFormTitle())) {
                contactTitle.setText(bal.getFormTitle());
            }

            for (Agent agent : bal.getAgents()) {
                // One agent titled "Listing", compared without regard to case, is enough to stop
                // the first box from being pre-checked.
                if ("Listing".equalsIgnoreCase(agent.getTitle())) {
                    shouldCheckFirstBox = false;
                }
                // Each agent row goes in just before balGroup's last child, so rows keep list
                // order; with children [header, footer], agents A then B give [header, A, B,
                // footer].
                ViewGroup agentView = (ViewGroup) inflater.inflate(R.layout.agent, balGroup, false);
                populateAgentView(agentView, agent, services);
                final CustomFontCheckbox checkbox = (CustomFontCheckbox) agentView.findViewById(R.id.agent_checkbox);
                // A tap anywhere on the row toggles the box, which still works when the box itself
                // is hidden.
                agentView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkbox.toggle();
                    }
                });
                viewHolder.balCheckboxes.add(checkbox);
                // With a single agent there is nothing to choose, so the box is hidden; it can
                // still be pre-checked below.
                if (bal.getAgents().size() == 1) {
                    // hide checkbox
                    checkbox.setVisibility(View.GONE);
                }
                // Insert before the last child of the BAL group.
                balGroup.addView(agentView, balGroup.getChildCount() - 1);
            }
            // For example, agents titled "Buyer" and "Seller" get the first box checked; add one
            // titled "listing" and none are checked.
            if (viewHolder.balCheckboxes.size() > 0 && shouldCheckFirstBox) {
                viewHolder.balCheckboxes.get(0).setChecked(true);
            }
            pullTrackingPixelAsync(services, bal);
        } else {
            // With no BAL only a toast appears, and balCheckboxes stays empty.
            Toast.makeText(getActivity(), "BAL Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fire-and-forget: the request runs off the main thread, and nothing reads its result or
     * reports a failure.
     */
    private void pullTrackingPixelAsync(final GaldaVoServices services, BAL bal) {
        SimpleAsyncTask<BAL, Void> task = new SimpleAsyncTask<BAL, Void>() {

            @Override
            protected Void innerDoInBackground(BAL param) {
                services.api.pullBALTrackingPixel(param);
                return null;
            }
        };
        task.execute(bal);
    }

    private void activateZipCodeUI(ViewGroup v, GaldaVoServices services) {
        viewHolder.zipCode = (TextView) v.findViewById(R.id.contact_dialog_zip);
        // Prefilled from the stored preference; saveState and sendInquiry write the edited value
        // back.
        viewHolder.zipCode.setText(StringTool.nullSafe(services.newUser.getZipCodePref()));
        // Captured here because this view only exists in the holder when zip code is required.
        originalBackgrounds.put(viewHolder.zipCode, viewHolder.zipCode.getBackground());
    }

    private void activateMoveDateUI(ViewGroup v, GaldaVoServices services) {
        viewHolder.moveDate = (TextView) v.findViewById(R.id.contact_dialog_move_date);
        viewHolder.moveDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on today's date the first time; the listener writes the picked date into
                // the field.
                if (datePickerDialog == null) {
                    Calendar cal = Calendar.getInstance();
                    datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, hence the +1; monthOfYear 0,
                            // dayOfMonth 9 and year Y give "1/9/Y", with no zero padding.
                            viewHolder.moveDate.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                        }
                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                }
                datePickerDialog.setTitle("Select move-in date");
                datePickerDialog.show();
            }
        });

        // The stored preference may use any format; the field shows it as it is until a new date
        // is picked.
        viewHolder.moveDate.setText(StringTool.nullSafe(services.newUser.getMoveDatePref()));
        originalBackgrounds.put(viewHolder.moveDate, viewHolder.moveDate.getBackground());
    }

    private void activateNumBedsUI(ViewGroup v, GaldaVoServices services) {
        viewHolder.numBeds = (TextView) v.findViewById(R.id.contact_dialog_beds);
        Integer savedPref = services.newUser.getNumBedsPref();
        // A negative stored count means none was saved, so -1 leaves the field blank while 2 shows
        // "2".
        viewHolder.numBeds.setText((savedPref < 0) ? "" : savedPref.toString());
        originalBackgrounds.put(viewHolder.numBeds, viewHolder.numBeds.getBackground());
    }

    /**
     * Fills one agent row and hides each part the agent has no data for.
     */
    private void populateAgentView(ViewGroup agentView, final Agent agent, final GaldaVoServices services) {
        if (!StringTool.isEmpty(agent.getName())) {
            CustomFontTextView agentName = (CustomFontTextView) agentView.findViewById(R.id.agent_name);
            // HTML is stripped from the name before display; the brokerage below gets the same
            // treatment.
            agentName.setText(StringTool.removeHTML(agent.getName()));
        }

        // The rating bar and count appear only with at least one review, so "(0)" never shows.
        if (agent.getNumReviews() > 0) {
            RatingBar ratingBar = (RatingBar) agentView.findViewById(R.id.agent_rating_bar);
            ratingBar.setRating(agent.getRating());
            CustomFontTextView numReviews = (CustomFontTextView) agentView.findViewById(R.id.agent_num_reviews);
            numReviews.setText("(" + agent.getNumReviews() + ")");
        } else {
            agentView.findViewById(R.id.agent_rating_bar).setVisibility(View.GONE);
            agentView.findViewById(R.id.agent_num_reviews).setVisibility(View.GONE);
        }

        // Brokerage wins over the agent's title whenever it is non-empty.
        if (StringTool.isEmpty(agent.getBrokerage())) {
            CustomFontTextView agentTitle = (CustomFontTextView) agentView.findViewById(R.id.agent_title);
            agentTitle.setText(agent.getHumanReadableTitle());
        } else {
            CustomFontTextView agentTitle = (CustomFontTextView) agentView.findViewById(R.id.agent_title);
            agentTitle.setText(StringTool.removeHTML(agent.getBrokerage()));
        }

        if (!StringTool.isEmpty(agent.getPhone())) {
            CustomFontButton callButton = (CustomFontButton) agentView.findViewById(R.id.agent_call_button);
            callButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    EasyTracker.getTracker().sendEvent("Lead", "Phone", listingAlias, 0L);
                    EasyTracker.getTracker().sendEvent("LeadClass", "Phone", "paid", 0L);
                    // Unlike the lister button, agent calls are always logged as "paid" and passed
                    // true for Fiksu.
                    FiksuTool.registerInquiryEvent(getActivity(), true);
                    services.nav.dialPhoneNumber(agent.getPhone(), null);
                }
            });
        } else {
            agentView.findViewById(R.id.agent_call_button).setVisibility(View.GONE);
        }

        CustomFontCheckbox checkbox = (CustomFontCheckbox) agentView.findViewById(R.id.agent_checkbox);
        // sendInquiry casts this tag to String and adds it to the recipient ids when the box is
        // checked.
        checkbox.setTag(agent.getRecipientId());

        HPNetworkImageView imageView = (HPNetworkImageView) agentView.findViewById(R.id.agent_image);
        // Without a photo URL the image view is removed from the layout rather than showing the
        // transparent placeholder.
        if (!StringTool.isEmpty(agent.getPhotoUrl())) {
            imageView.setCircularImageView(true);
            imageView.setPlaceholderImageResource(R.drawable.transparent_drawable);
            imageView.setImageUrl(agent.getPhotoUrl(), GaldaVoServices.getImageLoader());
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Saves preferences, builds the DTO from the form, submits it, then stores the contact fields.
     * The stored values are written right after the call is made, not on success, so they persist
     * even if submission fails.
     */
    private void sendInquiry() {
        GaldaVoServices services = ((GaldaVoServiceProvider) getActivity()).getServices();
        // Runs before the DTO is built; it saves only the optional fields that were activated.
        saveState(services);

        SubmitInquiryApiRequestHandler.SubmitInquiryApiDTO dto = new SubmitInquiryApiRequestHandler.SubmitInquiryApiDTO();
        dto.alias = listingAlias;
        dto.name = viewHolder.contactName.getText().toString();
        dto.email = viewHolder.contactEmail.getText().toString();
        dto.phone = viewHolder.contactPhone.getText().toString();
        // The cc box is sent whether or not any other requirement applies.
        dto.cc = viewHolder.cc.isChecked();

        if (viewHolder.numBeds != null) {
            // Extracts an integer from the free text of the beds field.
            dto.beds = StringTool.extractInteger(viewHolder.numBeds.getText().toString());
        }
        if (viewHolder.zipCode != null) {
            dto.zipCode = viewHolder.zipCode.getText().toString();
        }
        if (viewHolder.moveDate != null) {
            dto.moveDate = viewHolder.moveDate.getText().toString();
        }
        // Mirrors validateInquiry: an empty message is replaced by the hint.
        if (StringTool.isEmpty(viewHolder.message.getText())) {
            dto.message = viewHolder.message.getHint().toString();
        } else {
            dto.message = viewHolder.message.getText().toString();
        }

        // Only checked boxes contribute recipient ids, in list order; with no BAL the list is
        // empty and adds nothing.
        if (viewHolder.balCheckboxes != null) {
            for (CheckBox checkbox : viewHolder.balCheckboxes) {
                if (checkbox.isChecked()) {
                    dto.recipientIds.add((String) checkbox.getTag());
                }
            }
        }
        // Creating the callback shows the progress dialog, so it appears before the request
        // starts.
        InquiryApiCallback callback = new InquiryApiCallback();
        services.api.submitInquiry(dto, callback);

        GaldaVoNewUserService newUser = ((GaldaVoServiceProvider) getActivity()).getServices().newUser;
        if (inqReqs.getRequiresEmail()) {
            newUser.setContactEmail(dto.email);
        }
        if (inqReqs.getRequiresPhone()) {
            newUser.setContactPhone(dto.phone);
        }
        if (inqReqs.getRequiresName() || inqReqs.getRequiresFirstAndLastName()) {
            newUser.setContactName(dto.name);
        }
        // Stores a default message only when the user typed one, so the hint is never saved as
        // their default.
        if (inqReqs.getRequiresMessage() && !StringTool.isEmpty(viewHolder.message.getText())) {
            newUser.setDefaultInquiryMessage(dto.message);
        }
        // These repeat what saveState already stored, for fields that are required.
        if (inqReqs.getRequiresMoveDate()) {
            newUser.setMoveDatePref(dto.moveDate);
        }
        if (inqReqs.getRequiresNumBeds()) {
            newUser.setNumBedsPref(dto.beds);
        }
        if (inqReqs.getRequiresZipCode()) {
            newUser.setZipCodePref(dto.zipCode);
        }
    }

    private void onInquriySubmitted() {
        // The response can arrive after the view is destroyed; in that case there is nothing to
        // swap.
        if (getView() == null) {
            return;
        }
        // Replaces the form with the post-inquiry container inside the same fragment.
        getView().findViewById(R.id.contact_dialog_compose_container).setVisibility(View.GONE);
        getView().findViewById(R.id.contact_dialog_post_inquiry_container).setVisibility(View.VISIBLE);
    }

    /**
     * Writes back only the optional fields whose views were created; a null holder entry means
     * that field was never shown.
     */
    private void saveState(GaldaVoServices services) {
        if (viewHolder.numBeds != null) {
            Integer numBeds = StringTool.extractInteger(StringTool.nullSafe(viewHolder.numBeds.getText()));
            services.newUser.setNumBedsPref(numBeds);
        }

        if (viewHolder.moveDate != null) {
            String moveDate = StringTool.nullSafe(viewHolder.moveDate.getText());
            services.newUser.setMoveDatePref(moveDate);
        }

        if (viewHolder.zipCode != null) {
            String zipCode = StringTool.nullSafe(viewHolder.zipCode.getText());
            services.newUser.setZipCodePref(zipCode);
        }
    }

    /**
     * Optional entries stay null unless their activate method ran; balCheckboxes starts as an
     * empty list so the loops in validateInquiry and sendInquiry work when no BAL is shown.
     */
    private class ContactBoxViewHolder {

        LinearLayout contactNameContainer;
        LinearLayout contactPhoneContainer;
        List<CheckBox> balCheckboxes = new ArrayList<CheckBox>();
        TextView contactName;
        TextView contactEmail;
        TextView message;
        CheckBox cc;
        TextView moveDate;
        TextView zipCode;
        TextView contactPhone;
        TextView numBeds;
    }

    /**
     * Ends the submit flow: it shows a progress dialog from construction until a response arrives,
     * then updates this fragment and its parent.
     */
    private class InquiryApiCallback implements GaldaVoApiRequestHandler.ApiCallback<Long> {

        private ProgressDialog dialog;
        ContactDialogController parentFragment;

        public InquiryApiCallback() {
            // ProgressDialog.show displays the dialog at once, so the callback must be constructed
            // on the UI thread while the fragment is attached.
            this.dialog = ProgressDialog.show(getActivity(), null, "Submitting Inquiry...");
            // The parent is captured now, so handleSuccess still reaches it if getParentFragment
            // changes later.
            this.parentFragment = (ContactDialogController) getParentFragment();
        }

        @Override
        public void handleSuccess(Long result) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            onInquriySubmitted();
            // Tells the parent controller after this fragment has swapped in its own post-inquiry
            // view.
            this.parentFragment.onInquirySubmitted();
        }

        @Override
        public void handleErrors(Map<String, String> errors) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            // The toast uses the dialog's context; the form stays as it was, so the user can tap
            // send again.
            Toast.makeText(this.dialog.getContext(), "Oh no... something went wrong with the inquriy! Please try again...", Toast.LENGTH_LONG).show();
        }
    }
}
