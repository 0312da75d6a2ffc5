/*
 * Builds a quarter-circle corner on an OutlinePath. It resets the path with the distance factor ×
 * size and the 180°/90° angles, then adds a 90° arc from 180° inside a square twice that distance
 * wide. It also records a matching shadow arc and sets the path's end point.
 */
package unnamed;

public final class ArcPathSegment extends CornerShape {
    @Override
    public final void addArc(OutlinePath pathShape, float factor, float size) {
        float dist = factor * size;
        pathShape.reset(dist, 180.0f, 90.0f);
        float mark = dist * 2.0f;
        OutlinePath.ArcOperation arc = new OutlinePath.ArcOperation(0.0f, 0.0f, mark, mark);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        pathShape.operations.add(arc);
        OutlinePath.ArcShadow shadow = new OutlinePath.ArcShadow(arc);
        float mark2 = 180.0f + 90.0f;
        // The sweep is a positive 90°, so reversed is false and both shadow angles keep their
        // direct values: 180° at the start and 270° at the end.
        boolean reversed = 90.0f < 0.0f;
        float min = reversed ? (180.0f + mark2) % 360.0f : mark2;
        pathShape.updateShadowAngle(reversed ? (180.0f + 180.0f) % 360.0f : 180.0f);
        pathShape.shadowOperations.add(shadow);
        pathShape.shadowAngle = min;
        // Example: factor 0.5 and size 20 give dist 10 and mark 20, so at 270° the end is (10 +
        // 10·0, 10 + 10·(−1)) = (10, 0), the top middle of the box.
        double radians = Math.toRadians(mark2);
        // End point on the arc's bounding circle at the end angle.
        pathShape.endX = (mark - 0.0f) / 2.0f * (float) Math.cos(radians) + (0.0f + mark) * 0.5f;
        pathShape.endY = (mark - 0.0f) / 2.0f * (float) Math.sin(radians) + (0.0f + mark) * 0.5f;
    }
}
