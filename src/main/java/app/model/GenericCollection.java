package app.model;

import java.util.List;

public final class GenericCollection {
    /**
     * The elements are untyped Objects. toString relies on each element's own toString.
     */
    @json.JsonName("items")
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
