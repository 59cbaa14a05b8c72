/*
 * Holds one weighted rectangle and derives new regions from it. clipTo intersects it with a bounds
 * rectangle, and clipToSize does the same against a size anchored at the origin. transform maps
 * its four corners through a PointTransformer and takes their bounding box. Each operation returns
 * a new region with the same weight and does not change this one. compareTo orders regions by
 * weight, so a sorted list puts the heaviest first.
 */
package app.metering;

import android.graphics.PointF;
import android.graphics.RectF;

import com.otaliastudios.cameraview.size.Size;

class MeteringRegion implements Comparable<MeteringRegion> {
    final RectF rect;
    final int weight;

    MeteringRegion(RectF rect, int weight) {
        this.rect = rect;
        this.weight = weight;
    }

    /**
     * Grows bounds just enough to contain point. Because transform starts from an inverted box,
     * the first call collapses the box onto that point.
     */
    private void expandBounds(RectF bounds, PointF point) {
        bounds.left = Math.min(bounds.left, point.x);
        bounds.top = Math.min(bounds.top, point.y);
        bounds.right = Math.max(bounds.right, point.x);
        bounds.bottom = Math.max(bounds.bottom, point.y);
    }

    /**
     * The result is the intersection of the two rectangles. When they don't overlap, left ends up
     * greater than right or top greater than bottom, and no check is made.
     */
    MeteringRegion clipTo(RectF bounds) {
        RectF clipped = new RectF();
        clipped.set(Math.max(bounds.left, this.rect.left), Math.max(bounds.top, this.rect.top), Math.min(bounds.right, this.rect.right), Math.min(bounds.bottom, this.rect.bottom));
        return new MeteringRegion(clipped, this.weight);
    }

    MeteringRegion clipToSize(Size size) {
        // Clips to the rectangle from (0, 0) to (size.getWidth(), size.getHeight()).
        return clipTo(new RectF(0.0f, 0.0f, size.getWidth(), size.getHeight()));
    }

    // Higher weights sort first.
    @Override // java.lang.Comparable
    public int compareTo(MeteringRegion other) {
        // Equal weights give 0, so a stable sort such as Collections.sort keeps their existing
        // order. Comparing weight 100 with weight 1000 gives 1, which places 100 after 1000.
        return -Integer.valueOf(this.weight).compareTo(Integer.valueOf(other.weight));
    }

    // Transforms the four corners and returns their bounding box.
    MeteringRegion transform(PointTransformer transformer) {
        // The box starts inverted (-3.4028235E38f is -Float.MAX_VALUE), so the first real corner
        // replaces every edge.
        RectF bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -3.4028235E38f, -3.4028235E38f);
        PointF corner = new PointF();
        // Each returned point is reused to hold the next corner, so expandBounds must read it
        // before set overwrites it. This also holds if the transformer returns the point it was
        // given.
        corner.set(this.rect.left, this.rect.top);
        PointF topLeft = transformer.transformPoint(corner);
        expandBounds(bounds, topLeft);
        topLeft.set(this.rect.right, this.rect.top);
        PointF topRight = transformer.transformPoint(topLeft);
        expandBounds(bounds, topRight);
        topRight.set(this.rect.right, this.rect.bottom);
        PointF bottomRight = transformer.transformPoint(topRight);
        expandBounds(bounds, bottomRight);
        bottomRight.set(this.rect.left, this.rect.bottom);
        expandBounds(bounds, transformer.transformPoint(bottomRight));
        return new MeteringRegion(bounds, this.weight);
    }
}
