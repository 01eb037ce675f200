// Stand-in for AndroidX CardView: a FrameLayout on a white card background with rounded corners.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    private final GradientDrawable mBackground = new GradientDrawable();

    public CardView(Context context) { this(context, null); }
    public CardView(Context context, AttributeSet attrs) { this(context, attrs, 0); }
    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getBackground() == null) {
            mBackground.setColor(0xFFFFFFFF);
            mBackground.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackground(mBackground);
        }
    }
}
