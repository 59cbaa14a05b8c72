/*
 * Holds one contact-request form event as a Gson-mapped record, where each public field binds to a
 * snake_case JSON key through @SerializedName and toString renders every field for logging. The
 * class has no logic or validation, so callers read and write the fields directly and any field
 * can be null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class ContactRequestForm {

    @SerializedName("form_id")
    public String formId;

    @SerializedName("appointment_hash_txt")
    public String appointmentHash;

    @SerializedName("variant_txt")
    public String variant;

    @SerializedName("title_txt")
    public String title;

    @SerializedName("tour_type_txt")
    public String tourType;

    @SerializedName("tour_status_txt")
    public String tourStatus;

    /**
     * A Boolean wrapper rather than boolean lets an absent tour_notes_ind stay null, so a missing
     * key can be told apart from false. The same holds for the other Boolean fields here.
     */
    @SerializedName("tour_notes_ind")
    public Boolean tourNotes;

    @SerializedName("displayed_button_txt")
    public String displayedButton;

    @SerializedName("displayed_field_txt")
    public String displayedField;

    @SerializedName("finance_ind")
    public Boolean finance;

    @SerializedName("agent_transfer_ind")
    public Boolean agentTransfer;

    @SerializedName("my_agent_relationship_id")
    public String myAgentRelationshipId;

    @SerializedName("pa_lead_id")
    public String paLeadId;

    @SerializedName("tour_feedback_submitted_ind")
    public Boolean tourFeedbackSubmitted;

    @SerializedName("tour_feedback_question_txt")
    public String tourFeedbackQuestion;

    @SerializedName("financing_checkbox_is_initially_checked")
    public Boolean financingCheckbox;

    /**
     * Kept as a String, so Gson also accepts a JSON number here and stores its literal text, e.g.
     * 3 becomes "3".
     */
    @SerializedName("version_nb")
    public String versionNb;

    /**
     * Labels are camelCase forms of the JSON keys rather than the field names, and title is
     * printed first instead of following declaration order. Every value, Booleans included, is
     * quoted, so an unset field prints as titleTxt='null'.
     */
    @Override
    public String toString() {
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
