package app.model;

public final class IlluminateHomeLoans  {

	/**
	 * The flag is boxed, so an unknown answer (null) stays distinct from false.
	 */
	@l9.c_2("has_loan_ind")
	public Boolean hasLoanInd;
	@l9.c_2("selected_resource_txt")
	public String selectedResourceTxt;

	@Override
	public String toString() {
		return
				"IlluminateHomeLoans{"
				+ "hasLoanInd='" + hasLoanInd + '\''
				+ ", selectedResourceTxt='" + selectedResourceTxt + '\''
				+ "}";
	}
}
