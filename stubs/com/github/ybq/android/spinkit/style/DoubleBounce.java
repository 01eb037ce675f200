// Stand-in for SpinKit's DoubleBounce: two overlapping circles growing and shrinking in turn.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class DoubleBounce extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, float phase) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        float s = (float) Math.abs(Math.sin(Math.PI * phase));
        int alpha = paint.getAlpha();
        paint.setAlpha(alpha * 6 / 10);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r * s, paint);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r * (1 - s), paint);
        paint.setAlpha(alpha);
    }
}
