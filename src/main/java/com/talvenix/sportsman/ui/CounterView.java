/*
 * Draws a filled circle with a count in large text and a label beneath it. Only touches inside the
 * circle reach View's own handling. increment and decrement both go through setValue, which
 * refreshes both texts and schedules a redraw; decrement stops at zero. onMeasure forces a square
 * and sizes both text paints from its side.
 */
package com.talvenix.sportsman.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import com.talvenix.sportsprofile.utils.ThemeColors;
import unnamed.ThemeUtils2;

public class CounterView extends View {
	public final Paint circlePaint;
	public final TextPaint valuePaint;
	public final TextPaint subPaint;
	public final RectF bounds = new RectF();
	/**
	 * Half of this width insets bounds. The circle paint fills, so the width does not change how
	 * the circle itself looks.
	 */
	public int strokeWidth;
	public int value;
	public String valueText = "";
	public String subText = "";

	public CounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = Program.dpToPx(3.0f);
		int color = ThemeColors.getThemeColor(R.attr.colorAccent);

		if (attrs != null) {
			// Width and color from XML override the defaults, and the array is recycled in finally
			// even if reading throws.
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
			try {
				strokeWidth = a.getDimensionPixelSize(R.styleable.CircleView_circleStrokeWidth, strokeWidth);
				color = a.getColor(R.styleable.CircleView_circleProgressColor, color);
			} finally {
				a.recycle();
			}
		}

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setColor(color);
		circlePaint.setStrokeWidth(strokeWidth);

		valuePaint = new TextPaint();
		valuePaint.setAntiAlias(true);
		valuePaint.setColor(ThemeUtils2.getContrastColor(getContext()));
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));

		subPaint = new TextPaint();
		subPaint.setAntiAlias(true);
		subPaint.setColor(ThemeUtils2.getContrastColor(getContext()));
		subPaint.setTextAlign(Paint.Align.CENTER);
		subPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
	}

	public int getValue() {
		return value;
	}

	public void increment() {
		setValue(value + 1);
	}

	public void decrement() {
		// Only decrement is floored at zero; setValue itself accepts any int.
		if (canDecrement())
			setValue(value - 1);
	}

	public boolean canDecrement() {
		return value > 0;
	}

	public void noOp() {
	}

	/**
	 * The label is set only here, so both texts stay empty and only the circle shows until the
	 * first call.
	 */
	public void setValue(int value) {
		this.value = value;
		this.valueText = Integer.toString(value);
		this.subText = getContext().getString(R.string.done);
		postInvalidate();
	}

	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);

		int width = strokeWidth / 2;
		bounds.set(
			width + getPaddingLeft(),
			width + getPaddingTop(),
			size - width - getPaddingRight(),
			size - width - getPaddingBottom()
		);
		
		// Text scales with the side: a 300 px view gets 120 px digits and a 30 px label.
		int sz = (int)((float)size / 2.5f);
		valuePaint.setTextSize(sz);
		subPaint.setTextSize(sz / 4);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.0f, circlePaint);
		// The value baseline sits one label height below center, and the label two label heights
		// further down.
		float textHeight = subPaint.getTextSize();
		canvas.drawText(valueText, bounds.centerX(), bounds.centerY() + textHeight, valuePaint);
		canvas.drawText(subText, bounds.centerX(), bounds.centerY() + 3 * textHeight, subPaint);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (!bounds.contains(x, y)) {
			return false;
		}
		float dx = bounds.centerX() - x;
		float dy = bounds.centerY() - y;
		float r = bounds.width() / 2.0f;
		// Taps in the square's corners fail this test: with center 100 and radius 100, a tap at
		// (10, 10) gives 16200 > 10000 and is refused.
		if (dx * dx + dy * dy > r * r) {
			return false;
		}
		return super.onTouchEvent(event);
	}
}
