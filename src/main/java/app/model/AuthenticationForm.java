/*
 * Carries the details of a sign-in or registration form as public fields that Gson reads and
 * writes under the snake_case keys in each @SerializedName. Fields are assigned directly, with no
 * setters or checks, so any of them may stay null. The three indicator fields are boxed Boolean,
 * so absent is distinct from false, and Gson skips null fields unless configured otherwise.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the implicit no-argument constructor and fills fields by
 * reflection.
 */
public final class AuthenticationForm {
  /**
   * Form title name.
   */
  @SerializedName("title_nm")
  public String titleNm;

  /**
   * title revision number.
   */
  @SerializedName("version_nb")
  public String versionNb;

  /**
   * registration access method.
   */
  @SerializedName("auth_method_cd")
  public String authMethodCd;

  /**
   * registration_reason.
   */
  @SerializedName("registration_reason")
  public String registrationReason;

  /**
   * error_message_text.
   */
  @SerializedName("error_message_txt")
  public String errorMessageTxt;

  /**
   * button text.
   */
  @SerializedName("displayed_button_txt")
  public String displayedButtonTxt;

  /**
   * pro checkbox indication.
   */
  @SerializedName("pro_checkbox_ind")
  public Boolean proCheckboxInd;

  /**
   * free pass indication.
   */
  @SerializedName("free_pass_ind")
  public Boolean freePassInd;

  /**
   * form type.
   */
  @SerializedName("form_type_rendered_txt")
  public String formTypeRenderedTxt;

  /**
   * is user already signed in indication.
   */
  @SerializedName("is_already_signed_in_ind")
  public Boolean isAlreadySignedInInd;

  /**
   * session login state.
   */
  @SerializedName("session_login_state_cd")
  public String sessionLoginStateCd;

  /**
   * IDP code.
   */
  @SerializedName("idp_cd")
  public String idpCd;

  /**
   * authorization type code.
   */
  @SerializedName("auth_type_cd")
  public String authTypeCd;

  /**
   * entry point name.
   */
  @SerializedName("entry_point_nm")
  public String entryPointNm;

  @Override
  public String toString() {
    // Every value, Booleans included, is wrapped in single quotes, so an unset indicator prints as
    // proCheckboxInd='null' rather than false.
    return "AuthenticationForm{" + "titleNm='" + titleNm
        + '\'' + ", versionNb='" + versionNb
        + '\'' + ", authMethodCd='" + authMethodCd
        + '\'' + ", registrationReason='" + registrationReason
        + '\'' + ", errorMessageTxt='" + errorMessageTxt
        + '\'' + ", displayedButtonTxt='" + displayedButtonTxt
        + '\'' + ", proCheckboxInd='" + proCheckboxInd
        + '\'' + ", freePassInd='" + freePassInd
        + '\'' + ", formTypeRenderedTxt='" + formTypeRenderedTxt
        + '\'' + ", isAlreadySignedInInd='" + isAlreadySignedInInd
        + '\'' + ", sessionLoginStateCd='" + sessionLoginStateCd
        + '\'' + ", idpCd='" + idpCd
        + '\'' + ", authTypeCd='" + authTypeCd
        + '\'' + ", entryPointNm='" + entryPointNm
        + '\'' + '}';
  }
}
