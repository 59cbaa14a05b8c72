/*
 * Holds application and SDK identity strings that Gson maps to and from the snake_case JSON keys
 * named in each @SerializedName annotation. All fields are private and there are no getters, so
 * values go in through the setters or Gson reflection and come out through Gson or toString. Every
 * field stays null until set, and Gson leaves null fields out unless serializeNulls is enabled.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ApplicationInformation {
  /**
   * Application name.
   */
  @SerializedName("app_nm")
  private String appNm;

  /**
   * Application version id.
   */
  @SerializedName("app_version_id")
  private String appVersionId;

  /**
   * Application name space.
   */
  @SerializedName("app_ns")
  private String appNs;

  /**
   * Build number for the current app version.
   */
  @SerializedName("app_bld")
  private String appBld;

  /**
   * SDK name.
   */
  @SerializedName("sdk_nm")
  private String sdkNm;

  /**
   * SDK version id.
   */
  @SerializedName("sdk_version_id")
  private String sdkVersionId;

  /**
   * Each setter stores its argument as given, with no trimming or null check.
   */
  public void setAppBld(String appBld) {
    this.appBld = appBld;
  }

  public void setAppNm(String appNm) {
    this.appNm = appNm;
  }

  public void setAppNs(String appNs) {
    this.appNs = appNs;
  }

  public void setAppVersionId(String appVersionId) {
    this.appVersionId = appVersionId;
  }

  public void setSdkNm(String sdkNm) {
    this.sdkNm = sdkNm;
  }

  public void setSdkVersionId(String sdkVersionId) {
    this.sdkVersionId = sdkVersionId;
  }

  @Override
  public String toString() {
    // An unset field prints as appBld='null', so it looks the same as the literal string "null".
    return "ApplicationInformation{appNm='" + appNm + "', appVersionId='"
        + appVersionId + "', appNs='" + appNs + "', appBld='"
        + appBld + "', sdkNm='" + sdkNm + "', sdkVersionId='"
        + sdkVersionId + "'}";
  }
}
