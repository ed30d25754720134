/*
 * Shows a TextView's text turned a quarter turn anticlockwise, so it reads from bottom to top.
 * onMeasure lets the superclass measure the text lying flat and stores the swapped sizes in _width
 * and _height. onDraw uses those stored sizes to move and rotate the canvas before drawing, so
 * they are only meaningful after a measure pass.
 */
package com.pelvatro.superhdmediaplayerediting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {

  public VerticalTextView(Context context) {
    super(context);
  }

  public VerticalTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Reused for each draw to hold the text bounds without allocating.
   */
  public final Rect _bounds = new Rect();

  public int _height;
  public int _width;

  // Draws the text rotated by -90 degrees
  @Override public void onDraw(Canvas canvas) {
    canvas.save();
    // Moving the origin to the bottom-right corner and rotating by -90 makes the drawing x axis
    // point up the view and the y axis point right.
    canvas.translate(_width, _height);
    canvas.rotate(-90);
    TextPaint textPaint = getPaint();
    // Drawing here bypasses super.onDraw, so the paint colour is set from the view's default text
    // colour.
    textPaint.setColor(this.getTextColors().getDefaultColor());
    final String text = text();
    textPaint.getTextBounds(text, 0, text.length(), _bounds);
    // The baseline y centres the text across the width. For example, _width 40 and a bounds height
    // of 12 give (12 - 40) / 2 = -14, putting the baseline 14 px in from the right edge, with the
    // glyphs extending left of it around the middle.
    canvas.drawText(text, getCompoundPaddingLeft(), (_bounds.height() - _width) / 2, textPaint);
    canvas.restore();
  }

  @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    // super measures the text lying flat against the swapped specs; the sides are then swapped
    // back so the view takes up the rotated box.
    _width = getMeasuredHeight();
    _height = getMeasuredWidth();
    setMeasuredDimension(_width, _height);
  }
  private String text() {
    return super.getText().toString();
  }
}
