package app.model;

/**
 * Lead id, loan id and status are all plain Strings, null until set.
 */
public final class Zhlpurchaseverify {

  @l9.c_2("zhl_lead_id")
  public String zhlLeadId;

  @l9.c_2("zhl_loan_id")
  public String zhlLoanId;

  @l9.c_2("zhl_preapproval_status_txt")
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
