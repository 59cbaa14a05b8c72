package app.model;

import app.json.JsonKey;

/**
 * Holder for one contact request form event. Every field is public and nullable, and null means
 * the value was not set.
 */
@SuppressWarnings("unused")
public final class ContactRequestForm {

    @JsonKey("form_id")
    public String formId;

    @JsonKey("appointment_hash_txt")
    public String appointmentHash;

    @JsonKey("variant_txt")
    public String variant;

    @JsonKey("title_txt")
    public String title;

    @JsonKey("tour_type_txt")
    public String tourType;

    @JsonKey("tour_status_txt")
    public String tourStatus;

    /**
     * This is a boxed Boolean, so it has three states: true, false, or null when absent.
     */
    @JsonKey("tour_notes_ind")
    public Boolean tourNotes;

    @JsonKey("displayed_button_txt")
    public String displayedButton;

    @JsonKey("displayed_field_txt")
    public String displayedField;

    @JsonKey("finance_ind")
    public Boolean finance;

    @JsonKey("agent_transfer_ind")
    public Boolean agentTransfer;

    @JsonKey("my_agent_relationship_id")
    public String myAgentRelationshipId;

    @JsonKey("pa_lead_id")
    public String paLeadId;

    @JsonKey("tour_feedback_submitted_ind")
    public Boolean tourFeedbackSubmitted;

    @JsonKey("tour_feedback_question_txt")
    public String tourFeedbackQuestion;

    /**
     * The field name is shorter than its key. The key names the checkbox state that was shown
     * first.
     */
    @JsonKey("financing_checkbox_is_initially_checked")
    public Boolean financingCheckbox;

    @JsonKey("version_nb")
    public String versionNb;

    @Override
    public String toString() {
	// Labels use camel-cased keys, not field names, and the order differs from declaration. A null
	// value prints as 'null' in quotes, the same as the string "null".
	return "ContactRequestForm{" +
		"titleTxt='" + title + '\'' +
		", formId='" + formId + '\'' +
		", variantTxt='" + variant + '\'' +
		", tourTypeTxt='" + tourType + '\'' +
		", appointmentHashTxt='" + appointmentHash + '\'' +
		", tourStatusTxt='" + tourStatus + '\'' +
		", tourNotesInd='" + tourNotes + '\'' +
		", versionNb='" + versionNb + '\'' +
		", displayedButtonTxt='" + displayedButton + '\'' +
		", displayedFieldTxt='" + displayedField + '\'' +
		", financeInd='" + finance + '\'' +
		", agentTransferInd='" + agentTransfer + '\'' +
		", myAgentRelationshipId='" + myAgentRelationshipId + '\'' +
		", paLeadId='" + paLeadId + '\'' +
		", tourFeedbackSubmittedInd='" + tourFeedbackSubmitted + '\'' +
		", tourFeedbackQuestionTxt='" + tourFeedbackQuestion + '\'' +
		", financingCheckboxIsInitiallyChecked='" + financingCheckbox + '\'' +
		'}';
    }

}
