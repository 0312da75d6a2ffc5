/*
 * Draws a line chart of integer samples with left and bottom axes, a light grid and numeric
 * labels. setData rounds the value range to tens and picks round steps for both axes through
 * niceStep, then requests layout. onMeasure turns those steps into grid-line pixel positions.
 * onDraw reads those positions to paint the grid and labels, then the polyline, so the grid
 * appears only after a measure pass.
 */
package com.talvenix.sportsman.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.talvenix.sportsprofile.utils.ThemeColors;

public class ChartView extends View {
	public final RectF bounds = new RectF();
	public final Paint linePaint;
	public final Paint axisPaint;
	public final Paint gridPaint;
	public final TextPaint labelPaint;
	public List<Integer> data;
	/**
	 * Grid-line pixel positions held as Float: x lines run left to right and y lines bottom to
	 * top. They are rebuilt on each measure and stay null until the first one, which onDraw
	 * checks.
	 */
	public ArrayList xLines;
	public ArrayList yLines;
	/**
	 * Size of the text "999" in the label font. Its width is the left label margin and its height
	 * the unit for the bottom margin.
	 */
	public final Rect textBounds = new Rect();
	/**
	 * The axis range is 0 to 10 until setData gets a non-empty list, and it keeps its last values
	 * when a later list is null or empty.
	 */
	public int minValue = 0;
	public int maxValue = 10;
	public int stepX;
	public int stepY;

	// Picks a round axis step for the given range.
	public static int niceStep(int range)
	{
		// Thresholds are inclusive: a range of 25 fails the <=10 test, takes the <=30 case and
		// gives 5, and a zero or negative range gives 1.
		if (range <= 6)
			return 1;
		if (range <= 10)
			return 2;
		if (range <= 30)
			return 5;
		if (range <= 60)
			return 10;
		if (range <= 100)
			return 20;
		if (range <= 300)
			return 50;
		if (range <= 600)
			return 100;
		if (range <= 1000)
			return 200;
		if (range <= 3000)
			return 500;
		return 1000;
	}


	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setColor(ThemeColors.getThemeColor(R.attr.colorAccent));
		linePaint.setStrokeWidth(Program.dpToPx(1.0f));

		axisPaint = new Paint();
		axisPaint.setAntiAlias(true);
		axisPaint.setStyle(Paint.Style.STROKE);
		axisPaint.setColor(ThemeColors.getThemeColor(R.attr.theme_color_900));
		axisPaint.setStrokeWidth(Program.dpToPx(1.0f));

		gridPaint = new Paint();
		gridPaint.setAntiAlias(true);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(ThemeColors.getThemeColor(R.attr.theme_color_100));
		gridPaint.setStrokeWidth(Program.dpToPx(0.5f));

		labelPaint = new TextPaint();
		labelPaint.setAntiAlias(true);
		labelPaint.setColor(ThemeColors.getThemeColor(R.attr.theme_color_900));
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
		labelPaint.setTextSize(Program.dpToPx(12.0f));
		labelPaint.getTextBounds("999", 0, 3, textBounds);
	}

	/**
	 * Max rounds up past the next multiple of ten and min rounds down to one, so values 23 to 47
	 * give 20 and 50, a range of 30 and stepY 5, and 20 samples give stepX 5. A maximum of exactly
	 * 50 becomes 60, so the range is never below 10.
	 */
	public void setData(List<Integer> data) {
		this.data = data;

		if (data != null && !data.isEmpty()) {
			maxValue = Collections.max(data);
			maxValue = maxValue / 10 * 10 + 10;
			minValue = Collections.min(data);
			minValue = minValue / 10 * 10;
		}

		int numValues = data != null ? data.size() : 0;
		stepX = niceStep(numValues);
		stepY = niceStep(maxValue - minValue);

		// The grid lines depend on the data, so onMeasure runs again.
		requestLayout();
		postInvalidate();
	}

	@Override
	public final void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, heightSpec);

		bounds.set(
				getPaddingLeft() + textBounds.width(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(), getMeasuredHeight() - getPaddingBottom() - textBounds.height() * 3
		);

		// One vertical line every stepX samples. With 20 samples on 400 px, stepX is 5, so lines
		// fall at 100, 200 and 300 px; the strict < skips the right edge. Without samples the step
		// is infinite and no line is added.
		float xStep = (bounds.right - bounds.left) * stepX / (float)(data != null ? data.size() : 0);
		xLines = new ArrayList<Float>();
		for(float x = bounds.left + xStep; x < bounds.right; x += xStep){
			xLines.add(x);
		}

		// Gives the pixels per stepY units: a 300 px plot with range 30 and stepY 5 gives 50 px,
		// so lines sit 50 to 250 px above the bottom and the strict > skips the top edge.
		float yStep = (bounds.bottom - bounds.top) * stepY / (float)(maxValue - minValue);
		yLines = new ArrayList<Float>();
		for(float y = bounds.bottom - yStep; y > bounds.top; y -= yStep){
			yLines.add(y);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		canvas.drawLine(bounds.left, bounds.bottom, bounds.right, bounds.bottom, axisPaint);
		canvas.drawLine(bounds.left, bounds.bottom, bounds.left, bounds.top, axisPaint);

		if (xLines != null && yLines != null) {
			for (int i = 0; i < xLines.size(); ++i) {
				float x = (float)xLines.get(i);
				canvas.drawLine(x, bounds.bottom, x, bounds.top, gridPaint);
			}
			for (int i = 0; i < yLines.size(); ++i) {
				float y = (float)yLines.get(i);
				canvas.drawLine(bounds.left, y, bounds.right, y, gridPaint);
			}
		}

		if (xLines != null && yLines != null) {
			for (int i = 0; i < xLines.size(); ++i) {
				// X labels count samples, not values, so stepX 5 reads 5, 10, 15. Each label sits
				// 1.5 text heights below the axis, inside the bottom margin.
				String text = Integer.toString(stepX * (i + 1));
				float x = (float)xLines.get(i);
				canvas.drawText(text, x, bounds.bottom + textBounds.height() * 3 / 2, labelPaint);
			}
			for (int i = 0; i < yLines.size(); ++i) {
				// Y labels start one step above minValue, so min 20 with step 5 reads 25, 30 and
				// so on. They are centered in the left margin and moved down half a text height to
				// sit level with their line.
				String text = Integer.toString(minValue + stepY * (i + 1));
				float y = (float)yLines.get(i);
				canvas.drawText(text, bounds.left - textBounds.width() / 2, y + textBounds.height() / 2, labelPaint);
			}
		}

		if (data != null) {
			// Sample i is plotted at slot i + 1 of data.size(), so the last sample lands on the
			// right edge. Each pass draws a segment to the next sample and a dot on the current
			// one, so the last point gets no dot and a single sample draws nothing.
			float deltaX = bounds.width() / data.size();
			float deltaY = bounds.height() / (maxValue - minValue);
			float radius =  Program.dpToPx(0.5f);
			for(int i = 0; i < data.size() - 1; ++i) {
				int v1 = data.get(i) - minValue;
				int v2 = data.get(i + 1) - minValue;
				canvas.drawLine(bounds.left + deltaX * (i + 1), bounds.bottom - deltaY * v1, bounds.left + deltaX * (i + 2), bounds.bottom - deltaY * v2, linePaint);
				canvas.drawCircle(bounds.left + deltaX * (i + 1), bounds.bottom - deltaY * v1, radius, linePaint);
			}
		}
	}
}
