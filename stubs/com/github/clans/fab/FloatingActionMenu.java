// Stand-in for the Clans FloatingActionButton library's FloatingActionMenu: a column of action buttons above a main
// "+" button; the main button opens (shows) or closes (hides) the actions.
package com.github.clans.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionMenu extends LinearLayout {
    private final FloatingActionButton mMenuButton;
    private boolean mOpened;

    public FloatingActionMenu(Context context) { this(context, null); }

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mMenuButton = new FloatingActionButton(context);
        mMenuButton.setImageResource(android.R.drawable.ic_input_add);
        mMenuButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { toggle(true); }
        });
        addView(mMenuButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        removeView(mMenuButton);
        addView(mMenuButton);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mMenuButton) child.setVisibility(mOpened ? VISIBLE : GONE);
    }

    private void showActions(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != mMenuButton) c.setVisibility(show ? VISIBLE : GONE);
        }
        mMenuButton.setRotation(show ? 45f : 0f);
    }

    public void open(boolean animate) { mOpened = true; showActions(true); }

    public void close(boolean animate) { mOpened = false; showActions(false); }

    public void toggle(boolean animate) { if (mOpened) close(animate); else open(animate); }

}
