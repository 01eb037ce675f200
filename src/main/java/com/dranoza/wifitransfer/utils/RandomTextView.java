package com.dranoza.wifitransfer.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.util.WordTagView;

import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

/**
 * Scatters the found hotspot names over the scan radar. The activity lays the WordTagViews out
 * (tag = int[]{x, y, width, distance from the centre line}) and hands them to attachViews.
 */
public class RandomTextView extends FrameLayout {
    public int viewWidth, viewHeight;
    public Vector<String> keywords = new Vector<>();
    public int textColor = Color.WHITE;
    public int shadowColor = Color.DKGRAY;
    public int mode = 1;
    public Random random = new Random();
    public OnTextClickListener listener;

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Vector<String> getKeyWords() {
        return keywords;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Adds the tags at their positions. A tag whose line is taken by the previous one moves a
     * step further from the centre line.
     */
    public void attachViews(LinkedList<WordTagView> views, int centerY, int yStep) {
        int lastY = -1;
        for (WordTagView view : views) {
            int[] position = (int[]) view.getTag();
            int y = position[1];
            if (lastY >= 0 && Math.abs(y - lastY) < yStep / 2) {
                y = y > centerY ? y + yStep / 2 : y - yStep / 2;
            }
            lastY = y;
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = position[0];
            params.topMargin = Math.max(0, y);
            addView(view, params);
            view.setVisibility(View.VISIBLE);
        }
    }

    public interface OnTextClickListener {
    }
}
