/*
 * Carries two image-capture toggle flags read from JSON by Gson, with a toString that echoes both
 * for logging.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class CaptureImageAutoenhance {
    /**
     * A boxed Boolean lets a missing key stay null, distinct from an explicit false, so unboxing
     * it directly can throw NullPointerException.
     */
    @SerializedName("apply_auto_enhance_toggled_ind")
    public Boolean applyAutoEnhanceToggled;

    @SerializedName("upload_unprocessed_images_toggled_ind")
    public Boolean uploadUnprocessedImagesToggled;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("CaptureImageAutoenhance{")
                .append("applyAutoEnhanceToggledInd='").append(applyAutoEnhanceToggled).append('\'')
                .append(", uploadUnprocessedImagesToggledInd='").append(uploadUnprocessedImagesToggled).append('\'')
                .append('}')
                .toString();
    }
}
