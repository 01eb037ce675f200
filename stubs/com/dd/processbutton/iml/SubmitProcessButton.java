// Stand-in for the processbutton library's SubmitProcessButton: a Button whose progress (0 idle, 1-99 loading,
// 100 complete, -1 error) switches its text and fills its background from the left.
package com.dd.processbutton.iml;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class SubmitProcessButton extends Button {
    private final Paint mProgressPaint = new Paint();
    private CharSequence mNormalText, mLoadingText, mCompleteText, mErrorText;
    private int mProgress;

    public SubmitProcessButton(Context context) { this(context, null); }

    public SubmitProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNormalText = getText();
        mProgressPaint.setColor(0x5500AA00);
    }

    public void setLoadingText(CharSequence text) { mLoadingText = text; }
    public void setCompleteText(CharSequence text) { mCompleteText = text; }
    public void setErrorText(CharSequence text) { mErrorText = text; }

    public int getProgress() { return mProgress; }

    public void setProgress(int progress) {
        mProgress = progress;
        if (progress == 0) { if (mNormalText != null) setText(mNormalText); }
        else if (progress == 100) { if (mCompleteText != null) setText(mCompleteText); }
        else if (progress < 0) { if (mErrorText != null) setText(mErrorText); }
        else if (mLoadingText != null) setText(mLoadingText);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress > 0 && mProgress < 100) {
            canvas.drawRect(0, 0, getWidth() * mProgress / 100f, getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}
