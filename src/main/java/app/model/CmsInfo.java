package app.model;

import java.util.List;

/**
 * Holds block, form and scroll data. All fields are public and start as null, and nothing here
 * checks them.
 */
public final class CmsInfo  {

	@l9.c_2("taxonomy_target_personas_txt")
	public List<String> taxonomyTargetPersonasTxt = null;
	@l9.c_2("taxonomy_target_brands_txt")
	public List<String> taxonomyTargetBrandsTxt = null;
	@l9.c_2("taxonomy_categories_txt")
	public List<String> taxonomyCategoriesTxt = null;
	@l9.c_2("taxonomy_tags_txt")
	public List<String> taxonomyTagsTxt = null;
	@l9.c_2("agent_type_txt")
	public String agentTypeTxt;
	@l9.c_2("block_id")
	public String blockId;
	@l9.c_2("block_type_cd")
	public String blockTypeCd;
	@l9.c_2("block_displayed_txt")
	public String blockDisplayedTxt;
	@l9.c_2("block_target_url")
	public String blockTargetUrl;
	@l9.c_2("block_target_window_txt")
	public String blockTargetWindowTxt;
	/**
	 * The slide number is a Double, so slide 3 prints as 3.0.
	 */
	@l9.c_2("block_slide_nb")
	public Double blockSlideNb;
	@l9.c_2("block_media_host_txt")
	public String blockMediaHostTxt;
	@l9.c_2("block_media_url")
	public String blockMediaUrl;
	/**
	 * These apex_ fields are deprecated. Each one has a form_ field below with the same suffix,
	 * and toString prints both sets.
	 */
	@l9.c_2("apex_business_line_txt")
	@Deprecated
	public String apexBusinessLineTxt;
	@l9.c_2("apex_warm_lead_source_txt")
	@Deprecated
	public String apexWarmLeadSourceTxt;
	@l9.c_2("apex_form_is_valid_ind")
	@Deprecated
	public Boolean apexFormIsValidInd;
	/**
	 * A null list means the value was not set, which is different from an empty list with no
	 * invalid fields.
	 */
	@l9.c_2("apex_invalid_fields_txt")
	@Deprecated
	public List<String> apexInvalidFieldsTxt = null;
	@l9.c_2("apex_submit_success_ind")
	@Deprecated
	public Boolean apexSubmitSuccessInd;
	@l9.c_2("apex_server_response_message_txt")
	@Deprecated
	public String apexServerResponseMessageTxt;
	@l9.c_2("apex_sms_txt")
	@Deprecated
	public String apexSmsTxt;
	@l9.c_2("apex_submit_label_txt")
	@Deprecated
	public String apexSubmitLabelTxt;
	@l9.c_2("apex_mobile_submit_label_txt")
	@Deprecated
	public String apexMobileSubmitLabelTxt;
	@l9.c_2("apex_mobile_url")
	@Deprecated
	public String apexMobileUrl;
	@l9.c_2("form_business_line_txt")
	public String formBusinessLineTxt;
	@l9.c_2("form_warm_lead_source_txt")
	public String formWarmLeadSourceTxt;
	@l9.c_2("form_is_valid_ind")
	public Boolean formIsValidInd;
	/**
	 * A null list here means not set, while an empty list means no invalid fields were reported.
	 */
	@l9.c_2("form_invalid_fields_txt")
	public List<String> formInvalidFieldsTxt = null;
	@l9.c_2("form_submit_success_ind")
	public Boolean formSubmitSuccessInd;
	@l9.c_2("form_server_response_message_txt")
	public String formServerResponseMessageTxt;
	@l9.c_2("form_sms_txt")
	public String formSmsTxt;
	@l9.c_2("form_submit_label_txt")
	public String formSubmitLabelTxt;
	@l9.c_2("form_mobile_submit_label_txt")
	public String formMobileSubmitLabelTxt;
	@l9.c_2("form_mobile_url")
	public String formMobileUrl;
	/**
	 * The three scroll-depth values are stored separately. Nothing here computes one from the
	 * others or checks that they agree.
	 */
	@l9.c_2("content_location_scroll_depth_percentage_nb")
	public Double contentLocationScrollDepthPercentageNb;
	@l9.c_2("content_location_scroll_depth_pixels_nb")
	public Double contentLocationScrollDepthPixelsNb;
	@l9.c_2("content_location_scroll_depth_page_height_nb")
	public Double contentLocationScrollDepthPageHeightNb;

	/**
	 * Lists print unquoted. Every other value, numbers included, is wrapped in single quotes.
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
