/*
 * Holds a flat set of taxonomy, block, form and scroll-depth values that Gson binds to the
 * snake_case JSON keys named in each annotation. Every field is a reference or boxed type, so a
 * key missing from the JSON leaves its field null rather than zero or false. No method reads or
 * checks the values, and toString is the only behaviour.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class CmsInfo  {

	/**
	 * The four taxonomy lists start as null, not empty, so callers must null-check before
	 * iterating; with Gson's default settings a null list is also left out when the object is
	 * written back to JSON.
	 */
	@SerializedName("taxonomy_target_personas_txt")
	public List<String> taxonomyTargetPersonasTxt = null;
	@SerializedName("taxonomy_target_brands_txt")
	public List<String> taxonomyTargetBrandsTxt = null;
	@SerializedName("taxonomy_categories_txt")
	public List<String> taxonomyCategoriesTxt = null;
	@SerializedName("taxonomy_tags_txt")
	public List<String> taxonomyTagsTxt = null;
	@SerializedName("agent_type_txt")
	public String agentTypeTxt;
	@SerializedName("block_id")
	public String blockId;
	@SerializedName("block_type_cd")
	public String blockTypeCd;
	@SerializedName("block_displayed_txt")
	public String blockDisplayedTxt;
	@SerializedName("block_target_url")
	public String blockTargetUrl;
	@SerializedName("block_target_window_txt")
	public String blockTargetWindowTxt;
	/**
	 * Held as a Double, so a JSON 3 is read as 3.0 and toString prints it as blockSlideNb='3.0'.
	 */
	@SerializedName("block_slide_nb")
	public Double blockSlideNb;
	@SerializedName("block_media_host_txt")
	public String blockMediaHostTxt;
	@SerializedName("block_media_url")
	public String blockMediaUrl;
	/**
	 * The deprecated apex_ block and the form_ block below use nearly the same key suffixes and
	 * the same types field by field; each key is read on its own, so JSON carrying only apex_ keys
	 * leaves every form_ field null, and nothing here copies one block into the other.
	 */
	@SerializedName("apex_business_line_txt")
	@Deprecated
	public String apexBusinessLineTxt;
	@SerializedName("apex_warm_lead_source_txt")
	@Deprecated
	public String apexWarmLeadSourceTxt;
	/**
	 * When the JSON holds a string here, Gson reads it with Boolean.parseBoolean, so "true" gives
	 * true and any other text gives false; a JSON null leaves the field null.
	 */
	@SerializedName("apex_form_is_valid_ind")
	@Deprecated
	public Boolean apexFormIsValidInd;
	@SerializedName("apex_invalid_fields_txt")
	@Deprecated
	public List<String> apexInvalidFieldsTxt = null;
	@SerializedName("apex_submit_success_ind")
	@Deprecated
	public Boolean apexSubmitSuccessInd;
	@SerializedName("apex_server_response_message_txt")
	@Deprecated
	public String apexServerResponseMessageTxt;
	@SerializedName("apex_sms_txt")
	@Deprecated
	public String apexSmsTxt;
	@SerializedName("apex_submit_label_txt")
	@Deprecated
	public String apexSubmitLabelTxt;
	@SerializedName("apex_mobile_submit_label_txt")
	@Deprecated
	public String apexMobileSubmitLabelTxt;
	@SerializedName("apex_mobile_url")
	@Deprecated
	public String apexMobileUrl;
	@SerializedName("form_business_line_txt")
	public String formBusinessLineTxt;
	@SerializedName("form_warm_lead_source_txt")
	public String formWarmLeadSourceTxt;
	@SerializedName("form_is_valid_ind")
	public Boolean formIsValidInd;
	@SerializedName("form_invalid_fields_txt")
	public List<String> formInvalidFieldsTxt = null;
	@SerializedName("form_submit_success_ind")
	public Boolean formSubmitSuccessInd;
	@SerializedName("form_server_response_message_txt")
	public String formServerResponseMessageTxt;
	@SerializedName("form_sms_txt")
	public String formSmsTxt;
	@SerializedName("form_submit_label_txt")
	public String formSubmitLabelTxt;
	@SerializedName("form_mobile_submit_label_txt")
	public String formMobileSubmitLabelTxt;
	@SerializedName("form_mobile_url")
	public String formMobileUrl;
	/**
	 * The three scroll-depth values are read independently; no code here derives the percentage
	 * from the pixels and page height or checks that the three agree.
	 */
	@SerializedName("content_location_scroll_depth_percentage_nb")
	public Double contentLocationScrollDepthPercentageNb;
	@SerializedName("content_location_scroll_depth_pixels_nb")
	public Double contentLocationScrollDepthPixelsNb;
	@SerializedName("content_location_scroll_depth_page_height_nb")
	public Double contentLocationScrollDepthPageHeightNb;

	/**
	 * Boxed Boolean and Double fields are printed inside quotes like strings, e.g.
	 * formIsValidInd='true', while lists print unquoted as [a, b]; a null field prints as null or
	 * 'null'.
	 */
	@Override
	public String toString() {
		return "CmsInfo{" +
				"taxonomyTargetPersonasTxt=" + taxonomyTargetPersonasTxt +
				", taxonomyTargetBrandsTxt=" + taxonomyTargetBrandsTxt +
				", taxonomyCategoriesTxt=" + taxonomyCategoriesTxt +
				", taxonomyTagsTxt=" + taxonomyTagsTxt +
				", agentTypeTxt='" + agentTypeTxt + '\'' +
				", blockId='" + blockId + '\'' +
				", blockTypeCd='" + blockTypeCd + '\'' +
				", blockDisplayedTxt='" + blockDisplayedTxt + '\'' +
				", blockTargetUrl='" + blockTargetUrl + '\'' +
				", blockTargetWindowTxt='" + blockTargetWindowTxt + '\'' +
				", blockSlideNb='" + blockSlideNb + '\'' +
				", blockMediaHostTxt='" + blockMediaHostTxt + '\'' +
				", blockMediaUrl='" + blockMediaUrl + '\'' +
				", apexBusinessLineTxt='" + apexBusinessLineTxt + '\'' +
				", apexWarmLeadSourceTxt='" + apexWarmLeadSourceTxt + '\'' +
				", apexFormIsValidInd='" + apexFormIsValidInd + '\'' +
				", apexInvalidFieldsTxt=" + apexInvalidFieldsTxt +
				", apexSubmitSuccessInd='" + apexSubmitSuccessInd + '\'' +
				", apexServerResponseMessageTxt='" + apexServerResponseMessageTxt + '\'' +
				", apexSmsTxt='" + apexSmsTxt + '\'' +
				", apexSubmitLabelTxt='" + apexSubmitLabelTxt + '\'' +
				", apexMobileSubmitLabelTxt='" + apexMobileSubmitLabelTxt + '\'' +
				", apexMobileUrl='" + apexMobileUrl + '\'' +
				", formBusinessLineTxt='" + formBusinessLineTxt + '\'' +
				", formWarmLeadSourceTxt='" + formWarmLeadSourceTxt + '\'' +
				", formIsValidInd='" + formIsValidInd + '\'' +
				", formInvalidFieldsTxt=" + formInvalidFieldsTxt +
				", formSubmitSuccessInd='" + formSubmitSuccessInd + '\'' +
				", formServerResponseMessageTxt='" + formServerResponseMessageTxt + '\'' +
				", formSmsTxt='" + formSmsTxt + '\'' +
				", formSubmitLabelTxt='" + formSubmitLabelTxt + '\'' +
				", formMobileSubmitLabelTxt='" + formMobileSubmitLabelTxt + '\'' +
				", formMobileUrl='" + formMobileUrl + '\'' +
				", contentLocationScrollDepthPercentageNb='" + contentLocationScrollDepthPercentageNb + '\'' +
				", contentLocationScrollDepthPixelsNb='" + contentLocationScrollDepthPixelsNb + '\'' +
				", contentLocationScrollDepthPageHeightNb='" + contentLocationScrollDepthPageHeightNb + '\'' +
				'}';
	}
}
