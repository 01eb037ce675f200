// Stand-in for the getbase FloatingActionButton library's FloatingActionsMenu: a column of action buttons above a main
// "+" button; tapping the main button expands (shows) or collapses (hides) the actions.
package com.getbase.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class FloatingActionsMenu extends LinearLayout {
    private final FloatingActionButton mMainButton;
    private boolean mExpanded;

    public FloatingActionsMenu(Context context) { this(context, null); }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        mMainButton = new FloatingActionButton(context);
        mMainButton.setImageResource(android.R.drawable.ic_input_add);
        mMainButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { toggle(); }
        });
        addView(mMainButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        removeView(mMainButton);
        addView(mMainButton);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mMainButton) child.setVisibility(mExpanded ? VISIBLE : GONE);
    }

    private void showActions(boolean show) {
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c != mMainButton) c.setVisibility(show ? VISIBLE : GONE);
        }
        mMainButton.setRotation(show ? 45f : 0f);
    }

    public void expand() { mExpanded = true; showActions(true); }

    public void collapse() { mExpanded = false; showActions(false); }

    public void toggle() { if (mExpanded) collapse(); else expand(); }

    public boolean isExpanded() { return mExpanded; }
}
