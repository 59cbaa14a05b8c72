/*
 * Gathers the state of one capture tour in a flat Gson record: tour identity and status, the
 * camera used, a single panorama's processing and upload progress, and the floor and room that
 * panorama belongs to. Gson fills the public fields from snake_case keys, and nothing here
 * validates or links them, so any subset may be null. toString prints every field in declaration
 * order, each value in single quotes, for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * The class is final and has only the implicit no-argument constructor, which Gson calls before it
 * sets fields reflectively.
 */
public final class CaptureTourInfo {
    @SerializedName("tour_model_id")
    public String tourModelId;

    @SerializedName("tour_model_guid")
    public String tourModelGuid;

    @SerializedName("tour_mode_txt")
    public String tourMode;

    @SerializedName("tour_wants_floor_plan_ind")
    public Boolean tourWantsFloorPlan;

    @SerializedName("tour_is_deeplinked_ind")
    public Boolean tourIsDeeplinked;

    @SerializedName("tour_status_txt")
    public String tourStatus;

    /**
     * Timestamps stay as raw JSON text and are never parsed or format-checked here, so ordering or
     * comparing them needs parsing first.
     */
    @SerializedName("tour_created_dtm")
    public String tourCreated;

    @SerializedName("tour_completion_dtm")
    public String tourCompletion;

    @SerializedName("camera_manufacturer_txt")
    public String cameraManufacturer;

    @SerializedName("camera_model_txt")
    public String cameraModel;

    @SerializedName("camera_firmware_version_txt")
    public String cameraFirmwareVersion;

    @SerializedName("camera_serial_number_txt")
    public String cameraSerialNumber;

    @SerializedName("panorama_identifier_txt")
    public String panoramaIdentifier;

    @SerializedName("panorama_creation_timestamp_dtm")
    public String panoramaCreationTimestamp;

    @SerializedName("panorama_type_txt")
    public String panoramaType;

    /**
     * The three panorama flags are independent Booleans, and the code enforces no combination
     * among them.
     */
    @SerializedName("panorama_is_calibration_shot_ind")
    public Boolean panoramaCalibrationShot;

    @SerializedName("panorama_is_straightened_ind")
    public Boolean panoramaStraightened;

    @SerializedName("panorama_is_hidden_ind")
    public Boolean panoramaHidden;

    /**
     * The value is in degrees, as the key says; any double passes, with no range check and no
     * normalisation.
     */
    @SerializedName("panorama_start_angle_degrees_nb")
    public Double panoramaStartAngle;

    @SerializedName("panorama_processing_status_txt")
    public String panoramaProcessingStatus;

    /**
     * This key, panorama_processing_attempt_count, has no _nb suffix, while the upload count key
     * does; each annotation string must match the payload key exactly or the field stays null.
     */
    @SerializedName("panorama_processing_attempt_count")
    public Integer panoramaProcessingAttempts;

    @SerializedName("panorama_upload_status_txt")
    public String panoramaUploadStatus;

    @SerializedName("panorama_upload_attempt_count_nb")
    public Integer panoramaUploadAttempts;

    /**
     * Floor and room names come with companion flags for custom or favourite names; the flags and
     * the names are not checked against each other.
     */
    @SerializedName("floor_name_txt")
    public String floorName;

    @SerializedName("floor_has_custom_name_ind")
    public Boolean floorHasCustomName;

    @SerializedName("room_name_txt")
    public String roomName;

    @SerializedName("room_is_favorite_name_ind")
    public Boolean roomIsFavoriteName;

    @SerializedName("room_is_custom_name_ind")
    public Boolean roomIsCustomName;

    @Override
    public String toString() {
        // Output labels follow the JSON keys in camelCase, not the Java names, so tourMode prints
        // as tourModeTxt. A null field prints as 'null' inside quotes, the same as the text null.
        return new StringBuilder()
                .append("CaptureTourInfo{")
                .append("tourModelId='").append(tourModelId).append('\'')
                .append(", tourModelGuid='").append(tourModelGuid).append('\'')
                .append(", tourModeTxt='").append(tourMode).append('\'')
                .append(", tourWantsFloorPlanInd='").append(tourWantsFloorPlan).append('\'')
                .append(", tourIsDeeplinkedInd='").append(tourIsDeeplinked).append('\'')
                .append(", tourStatusTxt='").append(tourStatus).append('\'')
                .append(", tourCreatedDtm='").append(tourCreated).append('\'')
                .append(", tourCompletionDtm='").append(tourCompletion).append('\'')
                .append(", cameraManufacturerTxt='").append(cameraManufacturer).append('\'')
                .append(", cameraModelTxt='").append(cameraModel).append('\'')
                .append(", cameraFirmwareVersionTxt='").append(cameraFirmwareVersion).append('\'')
                .append(", cameraSerialNumberTxt='").append(cameraSerialNumber).append('\'')
                .append(", panoramaIdentifierTxt='").append(panoramaIdentifier).append('\'')
                .append(", panoramaCreationTimestampDtm='").append(panoramaCreationTimestamp).append('\'')
                .append(", panoramaTypeTxt='").append(panoramaType).append('\'')
                .append(", panoramaIsCalibrationShotInd='").append(panoramaCalibrationShot).append('\'')
                .append(", panoramaIsStraightenedInd='").append(panoramaStraightened).append('\'')
                .append(", panoramaIsHiddenInd='").append(panoramaHidden).append('\'')
                .append(", panoramaStartAngleDegreesNb='").append(panoramaStartAngle).append('\'')
                .append(", panoramaProcessingStatusTxt='").append(panoramaProcessingStatus).append('\'')
                .append(", panoramaProcessingAttemptCount='").append(panoramaProcessingAttempts).append('\'')
                .append(", panoramaUploadStatusTxt='").append(panoramaUploadStatus).append('\'')
                .append(", panoramaUploadAttemptCountNb='").append(panoramaUploadAttempts).append('\'')
                .append(", floorNameTxt='").append(floorName).append('\'')
                .append(", floorHasCustomNameInd='").append(floorHasCustomName).append('\'')
                .append(", roomNameTxt='").append(roomName).append('\'')
                .append(", roomIsFavoriteNameInd='").append(roomIsFavoriteName).append('\'')
                .append(", roomIsCustomNameInd='").append(roomIsCustomName).append('\'')
                .append('}')
                .toString();
    }
}
