package qa;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.mobile.api.data.Area;

import java.util.ArrayList;
import java.util.List;

/**
 * The area page's list of sub or nearby areas: one row per area, showing its name. A tap on a row
 * hands that area to the callback.
 */
public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.AreaHolder> {

    /**
     * Told which area the user tapped.
     */
    public interface ExploreAreaListener {
        void exploreArea(Area area);
    }

    private final ExploreAreaListener callback;
    private final List<Area> areas = new ArrayList<>();

    public AreaListAdapter(ExploreAreaListener callback) {
        this.callback = callback;
    }

    /**
     * Appends the areas after those already listed.
     */
    public void addAll(List<Area> newAreas) {
        int start = areas.size();
        areas.addAll(newAreas);
        notifyItemRangeInserted(start, newAreas.size());
    }

    @Override
    public AreaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AreaHolder(row);
    }

    @Override
    public void onBindViewHolder(AreaHolder holder, int position) {
        final Area area = areas.get(position);
        ((TextView) holder.itemView).setText(area.getNameFormatted());
        holder.itemView.setOnClickListener(v -> callback.exploreArea(area));
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    static class AreaHolder extends RecyclerView.ViewHolder {
        AreaHolder(TextView row) {
            super(row);
        }
    }
}
