// Stand-in for the getbase FloatingActionButton library's FloatingActionButton: a round, raised ImageButton.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {
    public FloatingActionButton(Context context) { this(context, null); }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null || attrs == null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFFF4081);
            setBackground(circle);
        }
        setElevation(6 * getResources().getDisplayMetrics().density);
    }
}
