package app.model;

import java.util.List;

public final class YourHome {
    @json.JsonName("displayed_zpid")
    public List<Integer> displayedZpids = null;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("YourHome{")
                .append("displayedZpid=").append(displayedZpids)
                .append('}')
                .toString();
    }
}
