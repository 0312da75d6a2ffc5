/*
 * Lays out RecyclerView items as LinearLayoutManager does, but its measure step accepts only
 * EXACTLY specs for both width and height. Any other mode throws a NullPointerException before
 * LinearLayoutManager measures anything, so the parent must fix both dimensions.
 */
package com.talvenix.sportsman.ui;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutWrapContentManager extends LinearLayoutManager {

	public LinearLayoutWrapContentManager(Context context) {
		super(context);
	}

	@Override
	public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		View.MeasureSpec.getSize(widthSpec);
		View.MeasureSpec.getSize(heightSpec);
		boolean widthExactly = widthMode == View.MeasureSpec.EXACTLY;
		boolean heightExactly = heightMode == View.MeasureSpec.EXACTLY;
		View.MeasureSpec.makeMeasureSpec(0, 0);

		// Only exact measure specs are handled.
		if (!widthExactly || !heightExactly)
			throw null;

		super.onMeasure(recycler, state, widthSpec, heightSpec);
	}
}
