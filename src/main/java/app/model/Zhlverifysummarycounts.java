/*
 * Holds per-category counts for a verification summary, each a boxed Integer bound to its
 * snake_case JSON key by Gson. The counts cover income sources, account types, document tasks,
 * property items and gifts. None is derived from another and no totals are computed here. toString
 * prints every count in declaration order.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Zhlverifysummarycounts {

  /**
   * Counts are boxed, so an absent key leaves null, not 0; code that sums them must handle null,
   * because adding 2 to a null count unboxes the null and throws NullPointerException.
   */
  @SerializedName("employer_income_cnt")
  public Integer employerIncomeCnt;

  /**
   * The account counts, from checking through retirement, are separate keys; no total across
   * account types is stored, so readers compute it themselves.
   */
  @SerializedName("checking_account_cnt")
  public Integer checkingAccountCnt;

  @SerializedName("savings_account_cnt")
  public Integer savingsAccountCnt;

  @SerializedName("money_market_account_cnt")
  public Integer moneyMarketAccountCnt;

  @SerializedName("cd_account_cnt")
  public Integer cdAccountCnt;

  @SerializedName("stock_account_cnt")
  public Integer stockAccountCnt;

  @SerializedName("stock_options_account_cnt")
  public Integer stockOptionsAccountCnt;

  @SerializedName("bonds_account_cnt")
  public Integer bondsAccountCnt;

  @SerializedName("mutual_funds_cnt")
  public Integer mutualFundsCnt;

  @SerializedName("retirement_account_cnt")
  public Integer retirementAccountCnt;

  /**
   * Keys ending in _tasks_cnt count tasks and are kept apart from the _income_cnt keys; the two
   * families are not reconciled here.
   */
  @SerializedName("w2_tasks_cnt")
  public Integer w2TasksCnt;

  @SerializedName("paystub_tasks_cnt")
  public Integer paystubTasksCnt;

  @SerializedName("bank_statement_tasks_cnt")
  public Integer bankStatementTasksCnt;

  /**
   * Income counts by source, each independent of its matching _tasks_cnt field, so a source may
   * have income counted and no tasks, or the reverse.
   */
  @SerializedName("self_employ_income_cnt")
  public Integer selfEmployIncomeCnt;

  @SerializedName("social_security_income_cnt")
  public Integer socialSecurityIncomeCnt;

  @SerializedName("pension_income_cnt")
  public Integer pensionIncomeCnt;

  @SerializedName("child_support_income_cnt")
  public Integer childSupportIncomeCnt;

  @SerializedName("alimony_income_cnt")
  public Integer alimonyIncomeCnt;

  @SerializedName("other_income_cnt")
  public Integer otherIncomeCnt;

  @SerializedName("tax_return_1040_tasks_cnt")
  public Integer taxReturn1040TasksCnt;

  @SerializedName("k1_tasks_cnt")
  public Integer k1TasksCnt;

  @SerializedName("tax_return_1120s_tasks_cnt")
  public Integer taxReturn1120sTasksCnt;

  @SerializedName("tax_return_1120_tasks_cnt")
  public Integer taxReturn1120TasksCnt;

  @SerializedName("tax_return_1065_tasks_cnt")
  public Integer taxReturn1065TasksCnt;

  /**
   * socialSecurityTasksCnt and socialSecurityIncomeCnt use different keys, and a value set on the
   * wrong one is reported under the wrong category with no error.
   */
  @SerializedName("social_security_tasks_cnt")
  public Integer socialSecurityTasksCnt;

  @SerializedName("pension_tasks_cnt")
  public Integer pensionTasksCnt;

  @SerializedName("alimony_tasks_cnt")
  public Integer alimonyTasksCnt;

  @SerializedName("child_support_tasks_cnt")
  public Integer childSupportTasksCnt;

  @SerializedName("other_tasks_cnt")
  public Integer otherTasksCnt;

  @SerializedName("immigration_tasks_cnt")
  public Integer immigrationTasksCnt;

  @SerializedName("hoi_tasks_cnt")
  public Integer hoiTasksCnt;

  /**
   * propertyCnt and propertyTaxesCnt lack the _tasks suffix that hoaTasksCnt has; the key strings,
   * not any grouping in code, decide the JSON names.
   */
  @SerializedName("property_cnt")
  public Integer propertyCnt;

  @SerializedName("property_taxes_cnt")
  public Integer propertyTaxesCnt;

  @SerializedName("hoa_tasks_cnt")
  public Integer hoaTasksCnt;

  /**
   * Last count declared, so toString ends with it.
   */
  @SerializedName("gift_cnt")
  public Integer giftCnt;

  @Override
  public String toString() {
    // No range check: negative counts are accepted and printed as given. Each value is quoted, so
    // 3 appears as '3' and a missing count as 'null'.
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
