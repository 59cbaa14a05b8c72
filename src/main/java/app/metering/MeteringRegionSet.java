/*
 * Builds a list of weighted metering regions, either from an area or from a point, and clips them
 * to a given size. create and the point factories make a set, and transform maps every region into
 * a new set. getTopRegions sorts the list in place by weight, converts each region to the caller's
 * type T, and then truncates the result.
 */
package app.metering;

import android.graphics.PointF;
import android.graphics.RectF;

import com.otaliastudios.cameraview.size.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MeteringRegionSet  {
    /**
     * getTopRegions reorders this list in place, so after that call it iterates by descending
     * weight.
     */
    final List<MeteringRegion> regions;

    private MeteringRegionSet(List<MeteringRegion> list) {
        this.regions = list;
    }

    /**
     * Builds a box centered on the point: center (100, 200) with width 50 and height 100 gives
     * left 75, top 150, right 125, bottom 250.
     */
    private static RectF rectAround(PointF center, float width, float height) {
        float x = center.x;
        float halfWidth = width / 2.0f;
        float y = center.y;
        float halfHeight = height / 2.0f;
        return new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
    }

    public static MeteringRegionSet create(Size size, RectF area, int weight, boolean withSurrounding) {
        ArrayList regionList = new ArrayList();
        PointF center = new PointF(area.centerX(), area.centerY());
        float width = area.width();
        float height = area.height();
        regionList.add(new MeteringRegion(area, weight));
        // Weight 1000 gives the surrounding region a weight of 100, and any weight of 4 or less
        // rounds to 0.
        if (withSurrounding) {
            // A larger area around the same center with a tenth of the weight.
            regionList.add(new MeteringRegion(rectAround(center, width * 1.5f, height * 1.5f), Math.round(((float) weight) * 0.1f)));
        }
        // Clipping builds new RectF objects, so the set never holds the caller's area. A region
        // lying wholly outside size ends up inverted rather than removed.
        ArrayList clippedList = new ArrayList();
        Iterator it = regionList.iterator();
        while (it.hasNext()) {
            clippedList.add(((MeteringRegion) it.next()).clipToSize(size));
        }
        return new MeteringRegionSet(clippedList);
    }

    /**
     * Uses weight 1000, so the surrounding region gets weight 100.
     */
    public static MeteringRegionSet createForPoint(Size size, PointF point) {
        return createForPointWithWeight(size, point, 1000);
    }

    public static MeteringRegionSet createForPointWithWeight(Size size, PointF point, int weight) {
        // The region is 5% of size.getWidth() by 5% of size.getHeight(). Example: 1000 by 2000 gives 50 by 100,
        // plus a 75 by 150 surrounding region.
        return create(size, rectAround(point, size.getWidth() * 0.05f, size.getHeight() * 0.05f), weight, true);
    }

    /**
     * Converts every region, not just the first maxCount, then returns a subList view of the
     * result. A maxCount of 0 yields an empty list, and a negative one makes subList throw.
     */
    public <T> List<T> getTopRegions(int maxCount, PointTransformer<T> transformer) {
        ArrayList resultList = new ArrayList();
        Collections.sort(this.regions);
        for (MeteringRegion meteringRegion : this.regions) {
            resultList.add(transformer.transformMeteringRegion(meteringRegion.rect, meteringRegion.weight));
        }
        return resultList.subList(0, Math.min(maxCount, resultList.size()));
    }

    /**
     * Weights carry over unchanged, and the resulting boxes are not clipped again.
     */
    public MeteringRegionSet transform(PointTransformer transformer) {
        ArrayList transformedList = new ArrayList();
        for (MeteringRegion meteringRegion : this.regions) {
            transformedList.add(meteringRegion.transform(transformer));
        }
        return new MeteringRegionSet(transformedList);
    }
}
