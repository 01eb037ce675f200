// Stand-in for SwipeMenuRecyclerView's row layout: a FrameLayout holding the row content (its menu is not revealed here).
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeHorizontalMenuLayout extends FrameLayout {
    public SwipeHorizontalMenuLayout(Context context) {
        super(context);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
