package com.dranoza.evnemex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Lock pattern grid (size x size dots). The user drags over the dots; the pattern is the
 * string of the touched cells, each cell written as one character (1..9 on a 3x3 grid,
 * then a, b, ... on larger grids).
 */
public class PatternView extends View {

    /** Every screen listens under its own names; the view calls each name at its moment. */
    public interface PatternListener {
        default void onPatternStarted() {}
        default void onPatternStart() {}
        default void onPatternCellAdded() {}
        default void onPatternProgress() {}
        default void onPatternCleared() {}
        default void onPatternAborted() {}
        default void onPatternComplete() {}
        default void onPatternDetected() {}
    }

    public interface PatternViewListener extends PatternListener {}

    public enum DisplayMode { Correct, Animate, Wrong }

    public enum PatternDisplayMode { Correct, Animate, Wrong }

    public int selectedResId, wrongResId, normalResId;
    public int selectedBitmapRes, wrongBitmapRes, normalBitmapRes;
    public boolean inStealthMode;
    public boolean inErrorStealthMode;
    public final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    private int size = 3;
    private boolean tactileFeedback = true;
    private PatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private final ArrayList<Integer> pattern = new ArrayList<>();
    private boolean inProgress;
    private float touchX = -1, touchY = -1;
    private Bitmap selectedBitmap, wrongBitmap, normalBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PatternView(Context context) {
        super(context);
    }

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setSize(int size) {
        this.size = size < 2 ? 3 : size;
        clearPattern();
    }

    public int getSize() {
        return size;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void setDisplayMode(PatternDisplayMode mode) {
        setDisplayMode(DisplayMode.valueOf(mode.name()));
    }

    public void setInStealthMode(boolean stealth) {
        inStealthMode = stealth;
        invalidate();
    }

    public void setInErrorStealthMode(boolean stealth) {
        inErrorStealthMode = stealth;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setIconRes(int selected, int wrong, int normal) {
        selectedBitmapRes = selected;
        wrongBitmapRes = wrong;
        normalBitmapRes = normal;
        loadBitmaps();
    }

    public void updateBitmaps() {
        setIconRes(selectedResId, wrongResId, normalResId);
    }

    public void loadBitmaps() {
        selectedBitmap = decode(selectedBitmapRes);
        wrongBitmap = decode(wrongBitmapRes);
        normalBitmap = decode(normalBitmapRes);
        invalidate();
    }

    private Bitmap decode(int res) {
        return res == 0 ? null : BitmapFactory.decodeResource(getResources(), res);
    }

    public void cancelClearDelay() {
        removeCallbacks(clearPatternRunnable);
    }

    public void clearErrorState() {
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public void resetDisplay() {
        clearErrorState();
    }

    public void resetPattern() {
        clearPattern();
    }

    public void clearPattern() {
        pattern.clear();
        inProgress = false;
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    public String getPatternString() {
        StringBuilder sb = new StringBuilder();
        for (int cell : pattern) {
            sb.append(Character.forDigit(cell + 1, 36));
        }
        return sb.toString();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) size;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) size;
    }

    private float centerX(int col) {
        return getPaddingLeft() + (col + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** The cell whose dot (inner 70% of the cell) holds the point, or -1. */
    private int cellAt(float x, float y) {
        float w = cellWidth(), h = cellHeight();
        if (w <= 0 || h <= 0) return -1;
        int col = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (col < 0 || row < 0 || col >= size || row >= size) return -1;
        if (Math.abs(x - centerX(col)) > w * 0.35f || Math.abs(y - centerY(row)) > h * 0.35f) return -1;
        return row * size + col;
    }

    private void addCell(int cell) {
        if (cell < 0 || pattern.contains(cell)) return;
        pattern.add(cell);
        if (tactileFeedback) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        if (listener != null) {
            listener.onPatternCellAdded();
            listener.onPatternProgress();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelClearDelay();
                pattern.clear();
                displayMode = DisplayMode.Correct;
                inProgress = true;
                if (listener != null) {
                    listener.onPatternStarted();
                    listener.onPatternStart();
                }
                addCell(cellAt(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                if (!inProgress) return false;
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(cellAt(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(cellAt(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                if (!inProgress) return false;
                inProgress = false;
                if (listener != null) {
                    if (pattern.isEmpty()) {
                        listener.onPatternCleared();
                    } else {
                        listener.onPatternComplete();
                        listener.onPatternDetected();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                pattern.clear();
                if (listener != null) {
                    listener.onPatternAborted();
                    listener.onPatternCleared();
                }
                break;
            default:
                return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) h = Math.min(w, h > 0 ? h : w);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean wrong = displayMode == DisplayMode.Wrong;
        boolean hidden = wrong ? inErrorStealthMode : inStealthMode;
        float radius = Math.min(cellWidth(), cellHeight()) * 0.15f;
        int lineColor = wrong ? Color.RED : Color.rgb(0x4C, 0xAF, 0x50);
        if (!hidden && !pattern.isEmpty()) {
            paint.setColor(lineColor);
            paint.setStrokeWidth(radius / 2);
            for (int i = 1; i < pattern.size(); i++) {
                int a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a % size), centerY(a / size), centerX(b % size), centerY(b / size), paint);
            }
            if (inProgress && touchX >= 0) {
                int last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last % size), centerY(last / size), touchX, touchY, paint);
            }
        }
        for (int cell = 0; cell < size * size; cell++) {
            boolean on = !hidden && pattern.contains(cell);
            float cx = centerX(cell % size), cy = centerY(cell / size);
            Bitmap bitmap = on ? (wrong ? wrongBitmap : selectedBitmap) : normalBitmap;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2f, cy - bitmap.getHeight() / 2f, paint);
            } else {
                paint.setColor(on ? lineColor : Color.LTGRAY);
                canvas.drawCircle(cx, cy, on ? radius * 1.4f : radius, paint);
            }
        }
    }
}
