package app.model;

import json.JsonName;

/**
 * contactId is Integer, while transactionId is text. The current and target statuses are separate,
 * and nothing checks that they differ.
 */
public final class PremierAgentContactInfo {
    /**
     * Contact id.
     */
    @JsonName("contact_id")
    public Integer contactId;

    /**
     * Current contact status of the contact.
     */
    @JsonName("current_contact_status_txt")
    public String currentContactStatusTxt;

    /**
     * Intended status of the contact.
     */
    @JsonName("target_contact_status_txt")
    public String targetContactStatusTxt;

    /**
     * Unique transaction ID.
     */
    @JsonName("transaction_id")
    public String transactionId;

    @Override
    public String toString(){
        return "PremierAgentContactInfo{"+"contactId='"+contactId+'\''+", currentContactStatusTxt='"+currentContactStatusTxt+'\''+", targetContactStatusTxt='"+targetContactStatusTxt+'\''+", transactionId='"+transactionId+'\''+'}';
    }
}
