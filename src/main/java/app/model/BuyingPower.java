/*
 * Describes the state of a buying-power module as public fields bound to snake_case JSON keys
 * through Gson's @SerializedName: its button, its input field, its tooltip and any error. Callers
 * assign fields directly, and nothing ties the error text fields to isErrorInd, so each is set
 * independently. Boxed Boolean indicators have three states: true, false and unset (null).
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills instances through the implicit no-argument constructor, and no field is validated.
 */
public final class BuyingPower {
  /**
   * config indicator.
   */
  @SerializedName("config_ind")
  public Boolean configInd;

  /**
   * state of module.
   */
  @SerializedName("module_state_txt")
  public String moduleStateTxt;

  /**
   * button text.
   */
  @SerializedName("button_txt")
  public String buttonTxt;

  /**
   * button destination.
   */
  @SerializedName("button_destination_txt")
  public String buttonDestinationTxt;

  /**
   * button helper text.
   */
  @SerializedName("button_helper_txt")
  public String buttonHelperTxt;

  /**
   * error indicator.
   */
  @SerializedName("is_error_ind")
  public Boolean isErrorInd;

  /**
   * field with error.
   */
  @SerializedName("field_with_error_txt")
  public String fieldWithErrorTxt;

  /**
   * error text.
   */
  @SerializedName("error_txt")
  public String errorTxt;

  /**
   * location input type.
   */
  @SerializedName("location_input_type_txt")
  public String locationInputTypeTxt;

  /**
   * input entered indicatory.
   */
  @SerializedName("input_entered_ind")
  public Boolean inputEnteredInd;

  /**
   * input field name.
   */
  @SerializedName("input_field_nm")
  public String inputFieldNm;

  /**
   * input field text.
   */
  @SerializedName("input_field_txt")
  public String inputFieldTxt;

  /**
   * tooltip name.
   */
  @SerializedName("tooltip_nm_txt")
  public String tooltipNmTxt;

  /**
   * error name text.
   */
  @SerializedName("error_nm_txt")
  public String errorNmTxt;

  /**
   * button name text.
   */
  @SerializedName("button_nm_txt")
  public String buttonNmTxt;

  /**
   * boolean is zhl rate indicator.
   */
  @SerializedName("is_zhl_rate_ind")
  public Boolean isZhlRateInd;

  @Override
  public String toString() {
    // The printed label is spelled Buyingpower, which differs in case from the class name. Every
    // value is quoted, so nulls appear as 'null'.
    return "Buyingpower{" + "configInd='" + configInd + '\''
        + ", moduleStateTxt='" + moduleStateTxt + '\''
        + ", buttonTxt='" + buttonTxt + '\''
        + ", buttonDestinationTxt='" + buttonDestinationTxt + '\''
        + ", buttonHelperTxt='" + buttonHelperTxt + '\''
        + ", isErrorInd='" + isErrorInd + '\''
        + ", fieldWithErrorTxt='" + fieldWithErrorTxt + '\''
        + ", errorTxt='" + errorTxt + '\''
        + ", locationInputTypeTxt='" + locationInputTypeTxt + '\''
        + ", inputEnteredInd='" + inputEnteredInd + '\''
        + ", inputFieldNm='" + inputFieldNm + '\''
        + ", inputFieldTxt='" + inputFieldTxt + '\''
        + ", tooltipNmTxt='" + tooltipNmTxt + '\''
        + ", errorNmTxt='" + errorNmTxt + '\''
        + ", buttonNmTxt='" + buttonNmTxt + '\''
        + ", isZhlRateInd='" + isZhlRateInd + '\'' + '}';
  }
}
