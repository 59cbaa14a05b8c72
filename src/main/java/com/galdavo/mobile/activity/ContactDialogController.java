/*
 * Declares what an inquiry contact dialog needs from its owner: requirements, button text, a BAL,
 * and show and submitted callbacks.
 */
package com.galdavo.mobile.activity;

import com.galdavo.mobile.api.data.BAL;
import com.galdavo.mobile.listing.InquiryRequirements;

public interface ContactDialogController {

    InquiryRequirements getInquiryRequirements();

    void showContactDialog();

    String getInquiryButtonText();

    BAL getBAL();

    void onInquirySubmitted();

}
