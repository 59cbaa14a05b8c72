package app.model;

public final class DownPaymentAssistance {

  /**
   * Program count and program id sit side by side; nothing here checks that they agree.
   */
  @l9.c_2("dpa_program_cnt")
  public Integer dpaProgramCnt;

  @l9.c_2("dpa_program_id")
  public String dpaProgramId;

  @l9.c_2("household_size_nb")
  public Integer householdSizeNb;

  @l9.c_2("homeownership_status_txt")
  public String homeownershipStatusTxt;

  /**
   * Income is an Integer, so values above Integer.MAX_VALUE cannot be held.
   */
  @l9.c_2("household_income_nb")
  public Integer householdIncomeNb;

  @l9.c_2("military_status_txt")
  public String militaryStatusTxt;

  @l9.c_2("profession_txt")
  public String professionTxt;

  /**
   * Typed Boolean despite the _txt suffix; toString prints 'true', 'false' or 'null'.
   */
  @l9.c_2("disability_status_txt")
  public Boolean disabilityStatusTxt;

  @Override
  public String toString() {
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
