/*
 * Gson-mapped pair of a variant name and a Long dwell value; toString quotes both, so 1500 prints
 * as '1500'.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class HdpInfo {

    @SerializedName("variant_dwell_ts")
    public Long variantDwellTs;

    @SerializedName("variant_nm")
    public String variantNm;


    @Override
    public String toString() {
        return "HdpInfo{" +
                "variantDwellTs='" + variantDwellTs + '\'' +
                ", variantNm='" + variantNm + '\'' +
                '}';
    }
}
