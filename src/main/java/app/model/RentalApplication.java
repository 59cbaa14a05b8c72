/*
 * Tracks a rental application's progress: six Boolean flags for the personal, household,
 * residence, identity, income and screening sections, plus a status code, a contact name, the
 * interaction's button and category, and whether this is a first visit. Gson fills the fields by
 * key and leaves absent ones null. toString lists them in declaration order.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class RentalApplication {
    /**
     * The section flags are independent, and nothing derives applicationStatus from them, so the
     * status may disagree with which sections are marked.
     */
    @SerializedName("personal_info_ind")
    public Boolean personalInfo;

    @SerializedName("household_info_ind")
    public Boolean householdInfo;

    @SerializedName("residence_history_ind")
    public Boolean residenceHistory;

    @SerializedName("identity_verification_ind")
    public Boolean identityVerification;

    @SerializedName("income_history_ind")
    public Boolean incomeHistory;

    @SerializedName("screening_report_ind")
    public Boolean screeningReport;

    @SerializedName("application_status_cd")
    public String applicationStatus;

    @SerializedName("contact_person_nm")
    public String contactPersonName;

    /**
     * This uses the same key as interactionButton in Calculator, so one JSON fragment with that
     * key binds to either class.
     */
    @SerializedName("interaction_button_txt")
    public String interactionButton;

    @SerializedName("interaction_category_nm")
    public String interactionCategory;

    @SerializedName("first_visit_ind")
    public Boolean firstVisit;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("RentalApplication{")
                .append("personalInfoInd='").append(personalInfo).append('\'')
                .append(", householdInfoInd='").append(householdInfo).append('\'')
                .append(", residenceHistoryInd='").append(residenceHistory).append('\'')
                .append(", identityVerificationInd='").append(identityVerification).append('\'')
                .append(", incomeHistoryInd='").append(incomeHistory).append('\'')
                .append(", screeningReportInd='").append(screeningReport).append('\'')
                .append(", applicationStatusCd='").append(applicationStatus).append('\'')
                .append(", contactPersonNm='").append(contactPersonName).append('\'')
                .append(", interactionButtonTxt='").append(interactionButton).append('\'')
                .append(", interactionCategoryNm='").append(interactionCategory).append('\'')
                .append(", firstVisitInd='").append(firstVisit).append('\'')
                .append('}')
                .toString();
    }
}
