/*
 * Wraps an untyped items list. With a default Gson instance, each List<Object> element becomes a
 * map, list, string, Double, Boolean or null, so callers must cast.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

public final class GenericCollection {
    @SerializedName("items")
    public List<Object> items = null;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("GenericCollection{")
                .append("items=").append(items)
                .append('}')
                .toString();
    }
}
