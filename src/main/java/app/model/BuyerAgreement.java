package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The status is free text. The Boolean may be null, which is distinct from false.
 */
public final class BuyerAgreement {
  /**
   * Touring agreement status txt.
   */
  @SerializedName("touring_agreement_status")
  public String touringAgreementStatus;

  /**
   * Boolean for whether or not the buyers first and last name is complete.
   */
  @SerializedName("touring_agreement_name_complete")
  public Boolean touringAgreementNameComplete;

  @Override
  public String toString(){
    return "BuyerAgreement{"+"touringAgreementStatus='"+touringAgreementStatus+'\''+", touringAgreementNameComplete='"+touringAgreementNameComplete+'\''+'}';
  }
}
