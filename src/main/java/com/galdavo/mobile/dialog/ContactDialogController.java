/*
 * Callback through which a contact form reports whether an inquiry submission succeeded.
 */
package com.galdavo.mobile.dialog;

public interface ContactDialogController {
    void onInquirySubmitted(boolean success);
}
