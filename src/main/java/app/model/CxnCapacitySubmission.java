/*
 * Holds the before and after numbers of a capacity change as Gson-mapped Integer fields. A null in
 * either field means its JSON key was absent, so any difference needs a null check first.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A CXN capacity submission.
 */
@SuppressWarnings("unused")
public final class CxnCapacitySubmission {

    @SerializedName("previous_value_nb")
    public Integer previousValueNb;

    @SerializedName("new_value_nb")
    public Integer newValueNb;

    @Override
    public String toString() {
        return "CxnCapacitySubmission{" +
	        "previousValueNb='" + previousValueNb + '\'' +
                ", newValueNb='" + newValueNb + '\'' +
                '}';
    }
}
