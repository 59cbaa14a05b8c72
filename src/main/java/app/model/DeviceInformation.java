package app.model;

import lombok.Setter;

/**
 * Fields are private and no getters are declared; toString is the only reader here.
 */
public final class DeviceInformation {

  @l9.c_2("device_nm")
  @Setter
  private String deviceNm;

  @l9.c_2("device_manufacturer_nm")
  @Setter
  private String deviceManufacturerNm;

  @l9.c_2("device_model_nm")
  @Setter
  private String deviceModelNm;

  @l9.c_2("os_nm")
  @Setter
  private String osNm;

  @l9.c_2("os_version_id")
  @Setter
  private String osVersionId;

  @l9.c_2("advertising_id")
  private String advertisingId;

  /**
   * Screen height, width and density are kept as text, not numbers.
   */
  @l9.c_2("screen_height_txt")
  @Setter
  private String screenHeightTxt;

  @l9.c_2("screen_width_txt")
  @Setter
  private String screenWidthTxt;

  @l9.c_2("screen_density_txt")
  @Setter
  private String screenDensityTxt;

  @l9.c_2("wifi_ind")
  @Setter
  private Boolean wifiInd;

  @l9.c_2("carrier_txt")
  @Setter
  private String carrierTxt;

  @l9.c_2("bluetooth_ind")
  @Setter
  private Boolean bluetoothInd;

  @l9.c_2("cellular_ind")
  @Setter
  private Boolean cellularInd;

  @l9.c_2("language_cd")
  @Setter
  private String languageCd;

  @l9.c_2("encoding_cd")
  @Setter
  private String encodingCd;

  @l9.c_2("full_user_agent_txt")
  @Setter
  private String fullUserAgentTxt;

  @l9.c_2("device_timezone_cd")
  @Setter
  private String deviceTimezoneCd;

  /**
   * Plain assignment with no checks; a null is stored as given.
   */
  public void setAdvertisingId(String advertisingId) {
    this.advertisingId = advertisingId;
  }

  @Override
  public String toString() {
    // Prints every field, the advertising id included, so log lines carry it.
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
