package app.model;

public final class ZgmiFinancingCta  {

	@l9.c_2("language_on_cta_txt")
	@Deprecated
	public String languageOnCtaTxt;
	@l9.c_2("cta_destination_txt")
	@Deprecated
	public String ctaDestinationTxt;

	@Override
	public String toString() {
		// The printed label reads ZgmiFinancingCTA, which differs in case from the class name.
		return
				"ZgmiFinancingCTA{"
				+ "languageOnCtaTxt='" + languageOnCtaTxt + '\''
				+ ", ctaDestinationTxt='" + ctaDestinationTxt + '\''
				+ "}";
	}
}
