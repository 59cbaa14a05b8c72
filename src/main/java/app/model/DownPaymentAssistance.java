/*
 * Captures a down payment assistance lookup for Gson: a program count and id, plus household
 * answers on size, income, homeownership, military, profession and disability status.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class DownPaymentAssistance {

  /**
   * Count and id are separate keys; nothing here ties the id to the count, so either may be set
   * alone.
   */
  @SerializedName("dpa_program_cnt")
  public Integer dpaProgramCnt;

  @SerializedName("dpa_program_id")
  public String dpaProgramId;

  @SerializedName("household_size_nb")
  public Integer householdSizeNb;

  @SerializedName("homeownership_status_txt")
  public String homeownershipStatusTxt;

  /**
   * Whole-number Integer, so Gson fails to parse an amount with cents, such as 52000.5.
   */
  @SerializedName("household_income_nb")
  public Integer householdIncomeNb;

  @SerializedName("military_status_txt")
  public String militaryStatusTxt;

  @SerializedName("profession_txt")
  public String professionTxt;

  /**
   * Typed Boolean, so this key holds true, false or null rather than free text.
   */
  @SerializedName("disability_status_txt")
  public Boolean disabilityStatusTxt;

  @Override
  public String toString() {
    // Every field is printed, so logged output includes the household income and status answers.
    return "DownPaymentAssistance{"
        + "dpaProgramCnt='"
        + dpaProgramCnt
        + '\''
        + ", dpaProgramId='"
        + dpaProgramId
        + '\''
        + ", householdSizeNb='"
        + householdSizeNb
        + '\''
        + ", homeownershipStatusTxt='"
        + homeownershipStatusTxt
        + '\''
        + ", householdIncomeNb='"
        + householdIncomeNb
        + '\''
        + ", militaryStatusTxt='"
        + militaryStatusTxt
        + '\''
        + ", professionTxt='"
        + professionTxt
        + '\''
        + ", disabilityStatusTxt='"
        + disabilityStatusTxt
        + '\''
        + '}';
  }
}
