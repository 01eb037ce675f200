/*
 * Serializable type whose constructor takes a scale, a point and a state but stores none of them.
 */
package app.uri;

import android.graphics.PointF;

import java.io.Serializable;

public final class PointFHolder implements Serializable {
    public PointFHolder(float scale, PointF pointF, int state) {
        float x = pointF.x;
        float y = pointF.y;
    }
}
