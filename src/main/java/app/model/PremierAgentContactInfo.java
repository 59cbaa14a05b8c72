/*
 * Carries a contact id, the contact's current and target status texts, and a transaction id, bound
 * to snake_case JSON keys by Gson's @SerializedName. contactId is a boxed Integer, so Gson writes
 * it as a number and it may be left null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class PremierAgentContactInfo {
    /**
     * Contact id.
     */
    @SerializedName("contact_id")
    public Integer contactId;

    /**
     * Current contact status of the contact.
     */
    @SerializedName("current_contact_status_txt")
    public String currentContactStatusTxt;

    /**
     * Intended status of the contact.
     */
    @SerializedName("target_contact_status_txt")
    public String targetContactStatusTxt;

    /**
     * Unique transaction ID.
     */
    @SerializedName("transaction_id")
    public String transactionId;

    @Override
    public String toString(){
        // Even the numeric contactId prints inside single quotes.
        return "PremierAgentContactInfo{"+"contactId='"+contactId+'\''+", currentContactStatusTxt='"+currentContactStatusTxt+'\''+", targetContactStatusTxt='"+targetContactStatusTxt+'\''+", transactionId='"+transactionId+'\''+'}';
    }
}
