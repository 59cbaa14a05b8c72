package app.model;

/**
 * Describes one tour together with a single camera, panorama, floor and room. Every field is
 * nullable.
 */
public final class CaptureTourInfo {
    @json.JsonName("tour_model_id")
    public String tourModelId;

    @json.JsonName("tour_model_guid")
    public String tourModelGuid;

    @json.JsonName("tour_mode_txt")
    public String tourMode;

    @json.JsonName("tour_wants_floor_plan_ind")
    public Boolean tourWantsFloorPlan;

    @json.JsonName("tour_is_deeplinked_ind")
    public Boolean tourIsDeeplinked;

    @json.JsonName("tour_status_txt")
    public String tourStatus;

    /**
     * The _dtm values are kept as Strings. Nothing here parses them or checks their format or
     * order, such as creation coming before completion.
     */
    @json.JsonName("tour_created_dtm")
    public String tourCreated;

    @json.JsonName("tour_completion_dtm")
    public String tourCompletion;

    @json.JsonName("camera_manufacturer_txt")
    public String cameraManufacturer;

    @json.JsonName("camera_model_txt")
    public String cameraModel;

    @json.JsonName("camera_firmware_version_txt")
    public String cameraFirmwareVersion;

    /**
     * The serial number is included verbatim in toString output.
     */
    @json.JsonName("camera_serial_number_txt")
    public String cameraSerialNumber;

    @json.JsonName("panorama_identifier_txt")
    public String panoramaIdentifier;

    @json.JsonName("panorama_creation_timestamp_dtm")
    public String panoramaCreationTimestamp;

    @json.JsonName("panorama_type_txt")
    public String panoramaType;

    @json.JsonName("panorama_is_calibration_shot_ind")
    public Boolean panoramaCalibrationShot;

    @json.JsonName("panorama_is_straightened_ind")
    public Boolean panoramaStraightened;

    @json.JsonName("panorama_is_hidden_ind")
    public Boolean panoramaHidden;

    /**
     * A Double in degrees, per its key. No range is enforced, so values below 0 or above 360 pass
     * through unchanged.
     */
    @json.JsonName("panorama_start_angle_degrees_nb")
    public Double panoramaStartAngle;

    @json.JsonName("panorama_processing_status_txt")
    public String panoramaProcessingStatus;

    /**
     * The processing and upload attempt counts are unchecked Integers. Negative or null values are
     * kept as given.
     */
    @json.JsonName("panorama_processing_attempt_count")
    public Integer panoramaProcessingAttempts;

    @json.JsonName("panorama_upload_status_txt")
    public String panoramaUploadStatus;

    @json.JsonName("panorama_upload_attempt_count_nb")
    public Integer panoramaUploadAttempts;

    /**
     * Each name flag is separate from its name text. A custom-name flag can be true while the name
     * itself is null.
     */
    @json.JsonName("floor_name_txt")
    public String floorName;

    @json.JsonName("floor_has_custom_name_ind")
    public Boolean floorHasCustomName;

    @json.JsonName("room_name_txt")
    public String roomName;

    /**
     * The favorite and custom flags are independent of each other, so both can be true.
     */
    @json.JsonName("room_is_favorite_name_ind")
    public Boolean roomIsFavoriteName;

    @json.JsonName("room_is_custom_name_ind")
    public Boolean roomIsCustomName;

    /**
     * Prints in declaration order, with every value in single quotes.
     */
    @Override
    public String toString() {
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
