package app.model;

import java.util.List;

/**
 * Every field in this class is deprecated.
 */
public final class CmsAnchor  {

	@l9.c_2("anchor_id")
	@Deprecated
	public String anchorId;
	@l9.c_2("displayed_text")
	@Deprecated
	public String displayedText;
	@l9.c_2("target_url")
	@Deprecated
	public String targetUrl;
	@l9.c_2("target_window")
	@Deprecated
	public String targetWindow;
	@l9.c_2("target_persona")
	@Deprecated
	public List<String> targetPersona = null;
	@l9.c_2("target_brand")
	@Deprecated
	public List<String> targetBrand = null;

	/**
	 * The two lists print first, ahead of declaration order, and without quotes. An unset list
	 * prints as null.
	 */
	@Override
	public String toString() {
		return
				"CmsAnchor{"
				+ "targetPersona=" + targetPersona
				+ ", targetBrand=" + targetBrand
				+ ", anchorId='" + anchorId + '\''
				+ ", displayedText='" + displayedText + '\''
				+ ", targetUrl='" + targetUrl + '\''
				+ ", targetWindow='" + targetWindow + '\''
				+ "}";
	}
}
