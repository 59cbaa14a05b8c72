/*
 * Maps a single point, and converts a rectangle with its weight into a value of type T.
 */
package app.metering;

import android.graphics.PointF;
import android.graphics.RectF;

public interface PointTransformer<T> {
    PointF transformPoint(PointF point);

    T transformMeteringRegion(RectF region, int weight);
}
