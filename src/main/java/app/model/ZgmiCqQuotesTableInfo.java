/*
 * Gson-mapped pair of text fields, a loan program and a sort choice, each omitted from the JSON
 * while null; toString quotes both.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class ZgmiCqQuotesTableInfo {

    @SerializedName("loan_program_txt")
    public String loanProgramTxt;

    @SerializedName("sort_by_txt")
    public String sortByTxt;

    @Override
    public String toString() {
        return "ZgmiCQQuotesTableInfo{" +
                "loanProgramTxt='" + loanProgramTxt + '\'' +
                ", sortByTxt='" + sortByTxt + '\'' +
                '}';
    }
}
