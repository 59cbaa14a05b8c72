package app.model;

/**
 * Every count is a boxed Integer, so null marks a count never set, which is separate from zero.
 */
public final class Zhlverifysummarycounts {

  /**
   * toString prints the fields in this same declaration order, so keep the two in step when adding
   * one.
   */
  @l9.c_2("employer_income_cnt")
  public Integer employerIncomeCnt;

  @l9.c_2("checking_account_cnt")
  public Integer checkingAccountCnt;

  @l9.c_2("savings_account_cnt")
  public Integer savingsAccountCnt;

  @l9.c_2("money_market_account_cnt")
  public Integer moneyMarketAccountCnt;

  @l9.c_2("cd_account_cnt")
  public Integer cdAccountCnt;

  @l9.c_2("stock_account_cnt")
  public Integer stockAccountCnt;

  @l9.c_2("stock_options_account_cnt")
  public Integer stockOptionsAccountCnt;

  @l9.c_2("bonds_account_cnt")
  public Integer bondsAccountCnt;

  @l9.c_2("mutual_funds_cnt")
  public Integer mutualFundsCnt;

  @l9.c_2("retirement_account_cnt")
  public Integer retirementAccountCnt;

  /**
   * Task counts and income counts are separate fields; for example, pensionIncomeCnt may be 1
   * while pensionTasksCnt is 2.
   */
  @l9.c_2("w2_tasks_cnt")
  public Integer w2TasksCnt;

  @l9.c_2("paystub_tasks_cnt")
  public Integer paystubTasksCnt;

  @l9.c_2("bank_statement_tasks_cnt")
  public Integer bankStatementTasksCnt;

  @l9.c_2("self_employ_income_cnt")
  public Integer selfEmployIncomeCnt;

  /**
   * Income counts here pair by name with task counts further down; the class keeps no link between
   * them.
   */
  @l9.c_2("social_security_income_cnt")
  public Integer socialSecurityIncomeCnt;

  @l9.c_2("pension_income_cnt")
  public Integer pensionIncomeCnt;

  @l9.c_2("child_support_income_cnt")
  public Integer childSupportIncomeCnt;

  @l9.c_2("alimony_income_cnt")
  public Integer alimonyIncomeCnt;

  /**
   * Other income and other tasks are separate counts with separate keys.
   */
  @l9.c_2("other_income_cnt")
  public Integer otherIncomeCnt;

  @l9.c_2("tax_return_1040_tasks_cnt")
  public Integer taxReturn1040TasksCnt;

  @l9.c_2("k1_tasks_cnt")
  public Integer k1TasksCnt;

  /**
   * The 1120s and 1120 counts are distinct fields with distinct keys; the trailing s matters.
   */
  @l9.c_2("tax_return_1120s_tasks_cnt")
  public Integer taxReturn1120sTasksCnt;

  @l9.c_2("tax_return_1120_tasks_cnt")
  public Integer taxReturn1120TasksCnt;

  @l9.c_2("tax_return_1065_tasks_cnt")
  public Integer taxReturn1065TasksCnt;

  @l9.c_2("social_security_tasks_cnt")
  public Integer socialSecurityTasksCnt;

  @l9.c_2("pension_tasks_cnt")
  public Integer pensionTasksCnt;

  @l9.c_2("alimony_tasks_cnt")
  public Integer alimonyTasksCnt;

  @l9.c_2("child_support_tasks_cnt")
  public Integer childSupportTasksCnt;

  @l9.c_2("other_tasks_cnt")
  public Integer otherTasksCnt;

  @l9.c_2("immigration_tasks_cnt")
  public Integer immigrationTasksCnt;

  @l9.c_2("hoi_tasks_cnt")
  public Integer hoiTasksCnt;

  /**
   * propertyCnt and propertyTaxesCnt are independent; nothing here checks one against the other.
   */
  @l9.c_2("property_cnt")
  public Integer propertyCnt;

  @l9.c_2("property_taxes_cnt")
  public Integer propertyTaxesCnt;

  @l9.c_2("hoa_tasks_cnt")
  public Integer hoaTasksCnt;

  @l9.c_2("gift_cnt")
  public Integer giftCnt;

  /**
   * Nothing here sums the counts or rejects negative values.
   */
  @Override
  public String toString() {
    // Each value is wrapped in quotes, so a null count prints as 'null' and a zero prints as '0'.
    return "Zhlverifysummarycounts{"
        + "employerIncomeCnt='"
        + employerIncomeCnt
        + '\''
        + ", checkingAccountCnt='"
        + checkingAccountCnt
        + '\''
        + ", savingsAccountCnt='"
        + savingsAccountCnt
        + '\''
        + ", moneyMarketAccountCnt='"
        + moneyMarketAccountCnt
        + '\''
        + ", cdAccountCnt='"
        + cdAccountCnt
        + '\''
        + ", stockAccountCnt='"
        + stockAccountCnt
        + '\''
        + ", stockOptionsAccountCnt='"
        + stockOptionsAccountCnt
        + '\''
        + ", bondsAccountCnt='"
        + bondsAccountCnt
        + '\''
        + ", mutualFundsCnt='"
        + mutualFundsCnt
        + '\''
        + ", retirementAccountCnt='"
        + retirementAccountCnt
        + '\''
        + ", w2TasksCnt='"
        + w2TasksCnt
        + '\''
        + ", paystubTasksCnt='"
        + paystubTasksCnt
        + '\''
        + ", bankStatementTasksCnt='"
        + bankStatementTasksCnt
        + '\''
        + ", selfEmployIncomeCnt='"
        + selfEmployIncomeCnt
        + '\''
        + ", socialSecurityIncomeCnt='"
        + socialSecurityIncomeCnt
        + '\''
        + ", pensionIncomeCnt='"
        + pensionIncomeCnt
        + '\''
        + ", childSupportIncomeCnt='"
        + childSupportIncomeCnt
        + '\''
        + ", alimonyIncomeCnt='"
        + alimonyIncomeCnt
        + '\''
        + ", otherIncomeCnt='"
        + otherIncomeCnt
        + '\''
        + ", taxReturn1040TasksCnt='"
        + taxReturn1040TasksCnt
        + '\''
        + ", k1TasksCnt='"
        + k1TasksCnt
        + '\''
        + ", taxReturn1120sTasksCnt='"
        + taxReturn1120sTasksCnt
        + '\''
        + ", taxReturn1120TasksCnt='"
        + taxReturn1120TasksCnt
        + '\''
        + ", taxReturn1065TasksCnt='"
        + taxReturn1065TasksCnt
        + '\''
        + ", socialSecurityTasksCnt='"
        + socialSecurityTasksCnt
        + '\''
        + ", pensionTasksCnt='"
        + pensionTasksCnt
        + '\''
        + ", alimonyTasksCnt='"
        + alimonyTasksCnt
        + '\''
        + ", childSupportTasksCnt='"
        + childSupportTasksCnt
        + '\''
        + ", otherTasksCnt='"
        + otherTasksCnt
        + '\''
        + ", immigrationTasksCnt='"
        + immigrationTasksCnt
        + '\''
        + ", hoiTasksCnt='"
        + hoiTasksCnt
        + '\''
        + ", propertyCnt='"
        + propertyCnt
        + '\''
        + ", propertyTaxesCnt='"
        + propertyTaxesCnt
        + '\''
        + ", hoaTasksCnt='"
        + hoaTasksCnt
        + '\''
        + ", giftCnt='"
        + giftCnt
        + '\''
        + '}';
  }
}
