/*
 * Carries one anchor's text, link target, window and persona and brand lists, bound by Gson to the
 * snake_case JSON keys in the annotations; all six fields are marked deprecated, so any use of
 * them draws a compiler warning.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class CmsAnchor  {

	@SerializedName("anchor_id")
	@Deprecated
	public String anchorId;
	@SerializedName("displayed_text")
	@Deprecated
	public String displayedText;
	@SerializedName("target_url")
	@Deprecated
	public String targetUrl;
	@SerializedName("target_window")
	@Deprecated
	public String targetWindow;
	@SerializedName("target_persona")
	@Deprecated
	public List<String> targetPersona = null;
	@SerializedName("target_brand")
	@Deprecated
	public List<String> targetBrand = null;

	@Override
	public String toString() {
		// Prints the two lists first and unquoted, then the strings in quotes, so an absent string
		// shows as 'null' and an absent list as null.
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
