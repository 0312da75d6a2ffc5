/*
 * Item decoration that paints a faint, accent-coloured divider between visible RecyclerView rows,
 * indented on the left by a dimension resource. Paint, stroke width and inset are fixed once in
 * the constructor, so onDraw only computes positions for each frame.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import app.core.DimenIds;

import com.talvenix.sportsprofile.utils.ThemeColors;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
	private Paint paint;
	private Context context;
	private float strokeWidth;
	private int inset;

	public DividerItemDecoration(Context context) {
		this.context = context;
		inset = context.getResources().getDimensionPixelSize(DimenIds.m_size_72);
		float density = context.getResources().getDisplayMetrics().density;
		// One density-independent pixel, e.g. 3 px on a screen with density 3.
		strokeWidth = 1.0f * density;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(ThemeColors.getAccentColor());
		// Alpha 40 of 255 makes the accent colour roughly 16% opaque.
		paint.setAlpha(40);
		paint.setStrokeWidth(strokeWidth);
	}

	// Draws a line below every child except the last one
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		float x1 = parent.getPaddingLeft() + inset;
		float x2 = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount - 1; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			float y = child.getBottom() + params.bottomMargin;
			// Adding the child's translationY keeps the line attached to rows while they animate;
			// rounding snaps that offset to whole pixels.
			float y1 = y + Math.round(ViewCompat.getTranslationY(child));

			c.drawLine(x1, y1, x2, y1, paint);
		}
	}
}
