// Stand-in for SpinKit's Circle: twelve dots round a circle, fading one after another.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Circle extends Sprite {
    @Override
    protected void drawFrame(Canvas canvas, float phase) {
        Rect b = getBounds();
        float r = Math.min(b.width(), b.height()) / 2f;
        float dot = r / 6f;
        int alpha = paint.getAlpha();
        for (int i = 0; i < 12; i++) {
            double angle = 2 * Math.PI * i / 12;
            float f = ((i / 12f) - phase + 1f) % 1f;
            paint.setAlpha((int) (alpha * (1f - f)));
            canvas.drawCircle(b.exactCenterX() + (float) Math.sin(angle) * (r - dot),
                    b.exactCenterY() - (float) Math.cos(angle) * (r - dot), dot, paint);
        }
        paint.setAlpha(alpha);
    }
}
