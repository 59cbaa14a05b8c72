/*
 * Wraps a list of Integer ids under displayed_zpid. The list starts null, so Gson omits it and
 * toString prints displayedZpid=null until it is set.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HiddenHomes {
    @SerializedName("displayed_zpid")
    public List<Integer> displayedZpid = null;

    @Override
    public String toString() {
        return "HiddenHomes{" +
                "displayedZpid=" + displayedZpid +
                '}';
    }
}
