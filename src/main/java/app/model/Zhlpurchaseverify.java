/*
 * Carries a lead id, a loan id and a preapproval status, all strings bound to JSON keys by Gson.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Zhlpurchaseverify {

  /**
   * Ids are strings, so values keep their exact text, leading zeros included, and a JSON number is
   * read as its text.
   */
  @SerializedName("zhl_lead_id")
  public String zhlLeadId;

  @SerializedName("zhl_loan_id")
  public String zhlLoanId;

  @SerializedName("zhl_preapproval_status_txt")
  public String zhlPreapprovalStatusTxt;

  @Override
  public String toString() {
    return "Zhlpurchaseverify{"
        + "zhlLeadId='"
        + zhlLeadId
        + '\''
        + ", zhlLoanId='"
        + zhlLoanId
        + '\''
        + ", zhlPreapprovalStatusTxt='"
        + zhlPreapprovalStatusTxt
        + '\''
        + '}';
  }
}
