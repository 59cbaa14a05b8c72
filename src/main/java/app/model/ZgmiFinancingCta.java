/*
 * Holds two deprecated strings for call-to-action language and destination, so any use draws a
 * compiler warning.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiFinancingCta  {

	@SerializedName("language_on_cta_txt")
	@Deprecated
	public String languageOnCtaTxt;
	@SerializedName("cta_destination_txt")
	@Deprecated
	public String ctaDestinationTxt;

	/**
	 * The printed label is ZgmiFinancingCTA with CTA in capitals, so log searches must use that
	 * spelling.
	 */
	@Override
	public String toString() {
		return
				"ZgmiFinancingCTA{"
				+ "languageOnCtaTxt='" + languageOnCtaTxt + '\''
				+ ", ctaDestinationTxt='" + ctaDestinationTxt + '\''
				+ "}";
	}
}
