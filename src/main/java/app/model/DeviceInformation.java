/*
 * Collects client device, OS, screen, network and locale details for Gson output. Fields are
 * private and have no getters, so values go in through setters and come out only through Gson's
 * reflective field access or through toString. Lombok generates a setter for each field marked
 * @Setter; advertisingId alone has a hand-written one.
 */
package app.model;

import lombok.Setter;
import com.google.gson.annotations.SerializedName;

public final class DeviceInformation {

  @SerializedName("device_nm")
  @Setter
  private String deviceNm;

  @SerializedName("device_manufacturer_nm")
  @Setter
  private String deviceManufacturerNm;

  @SerializedName("device_model_nm")
  @Setter
  private String deviceModelNm;

  @SerializedName("os_nm")
  @Setter
  private String osNm;

  /**
   * Kept as text, so a version such as 14.1.2, which is not a number, fits.
   */
  @SerializedName("os_version_id")
  @Setter
  private String osVersionId;

  @SerializedName("advertising_id")
  private String advertisingId;

  /**
   * Screen height, width and density are strings, so no unit or numeric check is applied and
   * callers choose the format.
   */
  @SerializedName("screen_height_txt")
  @Setter
  private String screenHeightTxt;

  @SerializedName("screen_width_txt")
  @Setter
  private String screenWidthTxt;

  @SerializedName("screen_density_txt")
  @Setter
  private String screenDensityTxt;

  /**
   * The wifi, bluetooth and cellular flags are independent Booleans; nothing keeps them
   * consistent, so several may be true or all may be null.
   */
  @SerializedName("wifi_ind")
  @Setter
  private Boolean wifiInd;

  @SerializedName("carrier_txt")
  @Setter
  private String carrierTxt;

  @SerializedName("bluetooth_ind")
  @Setter
  private Boolean bluetoothInd;

  @SerializedName("cellular_ind")
  @Setter
  private Boolean cellularInd;

  @SerializedName("language_cd")
  @Setter
  private String languageCd;

  @SerializedName("encoding_cd")
  @Setter
  private String encodingCd;

  @SerializedName("full_user_agent_txt")
  @Setter
  private String fullUserAgentTxt;

  @SerializedName("device_timezone_cd")
  @Setter
  private String deviceTimezoneCd;

  /**
   * Works like the Lombok setters: a plain assignment with no validation, and null is accepted.
   */
  public void setAdvertisingId(String advertisingId) {
    this.advertisingId = advertisingId;
  }

  @Override
  public String toString() {
    // Every field, advertisingId included, is written into the string, so logging this object also
    // logs the advertising id.
    return "DeviceInformation{"
        + "deviceNm='"
        + deviceNm
        + '\''
        + ", deviceManufacturerNm='"
        + deviceManufacturerNm
        + '\''
        + ", deviceModelNm='"
        + deviceModelNm
        + '\''
        + ", osNm='"
        + osNm
        + '\''
        + ", osVersionId='"
        + osVersionId
        + '\''
        + ", advertisingId='"
        + advertisingId
        + '\''
        + ", screenHeightTxt='"
        + screenHeightTxt
        + '\''
        + ", screenWidthTxt='"
        + screenWidthTxt
        + '\''
        + ", screenDensityTxt='"
        + screenDensityTxt
        + '\''
        + ", wifiInd='"
        + wifiInd
        + '\''
        + ", carrierTxt='"
        + carrierTxt
        + '\''
        + ", bluetoothInd='"
        + bluetoothInd
        + '\''
        + ", cellularInd='"
        + cellularInd
        + '\''
        + ", languageCd='"
        + languageCd
        + '\''
        + ", encodingCd='"
        + encodingCd
        + '\''
        + ", fullUserAgentTxt='"
        + fullUserAgentTxt
        + '\''
        + ", deviceTimezoneCd='"
        + deviceTimezoneCd
        + '\''
        + '}';
  }
}
