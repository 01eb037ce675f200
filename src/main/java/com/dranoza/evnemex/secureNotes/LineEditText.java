/*
 * Draws a horizontal rule under each text line of an editable field, filling the view's full
 * height even when the text is shorter, with a paint colored from the toolbar color.
 */
package com.dranoza.evnemex.secureNotes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.dranoza.evnemex.R;

public class LineEditText extends AppCompatEditText {
// we need this constructor for layout
 public LineEditText(Context context, AttributeSet attrs) {
  super(context, attrs);

  linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
  linePaint.setColor(getResources().getColor(R.color.toolbar_color));
 }

 public final Rect bounds = new Rect();
 public final Paint linePaint = new Paint();

 @Override
 public final void onDraw(Canvas canvas) {
  // Number of rules that fit in the visible height, e.g. 400 px tall with 40 px lines gives 10.
  // Longer text raises it to the real line count below.
  int lineCount = (this.getHeight() / this.getLineHeight());

  if (this.getLineCount() > lineCount) {
   lineCount = this.getLineCount();
  }

  Rect r = bounds;
  Paint paint = linePaint;
  int baseline = this.getLineBounds(0, r);

  for (int i = 0; i < lineCount; i++) {
   // Each rule sits one pixel under its line's baseline. The baseline then advances by one line
   // height.
   canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
   baseline += this.getLineHeight();
   super.onDraw(canvas);
  }
 }
}
