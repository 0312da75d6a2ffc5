/*
 * Shows a circular countdown with the remaining seconds, a status line and an arc that shrinks as
 * time runs out. start records the start time and length, then posts the view itself to a Handler
 * every 50 ms. Each run recomputes the remainder from the wall clock, beeps over the last seconds
 * and plays a finish sound at zero before calling a weakly held listener. Pausing keeps polling
 * but freezes the remainder, and resume shifts startTime so counting continues where it stopped.
 */
package com.talvenix.sportsman.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import java.lang.ref.WeakReference;

import app.core.Settings2;
import com.talvenix.sportsprofile.utils.ThemeColors;
import unnamed.Sounds;
import unnamed.ThemeUtils2;

public class TimerView extends View implements Runnable {
	public interface OnCompleteListener {
		void onComplete(TimerView sender);
	}

	public final Paint fillPaint;
	public final Paint arcPaint;
	public final TextPaint timePaint;
	public final TextPaint statusPaint;
	public String style = "stroke";
	public final RectF bounds = new RectF();
	public int strokeWidth;
	public int elapsedSeconds;
	/**
	 * A startTime of 0 means no countdown is running; getValue and run both test for it.
	 */
	public long startTime;
	public long durationMs;
	public long remainingMs;
	public String timeText = "";
	public String statusText = "";
	/**
	 * Bound to the looper of the thread that constructs the view, which runs every posted poll.
	 */
	public final Handler handler = new Handler();
	/**
	 * Held weakly, so the caller must keep its own reference or completion goes unreported.
	 */
	public WeakReference<OnCompleteListener> listener = new WeakReference<>(null);
	public long beepThresholdMs = 4000;
	public boolean paused;

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		strokeWidth = Program.dpToPx(3.0f);
		int color1 = ThemeColors.getThemeColor(R.attr.theme_color_100);
		int color2 = ThemeColors.getThemeColor(R.attr.colorAccent);

		if (attrs != null) {
			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
			try {
				strokeWidth = a.getDimensionPixelSize(R.styleable.CircleView_circleStrokeWidth, strokeWidth);
				color1 = a.getColor(R.styleable.CircleView_circleColor, color1);
				color2 = a.getColor(R.styleable.CircleView_circleProgressColor, color2);
				style = a.getString(R.styleable.CircleView_circleType);
			} finally {
				a.recycle();
			}
		}

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		// equals is called on the literal, so a null style from a missing attribute picks STROKE
		// without throwing.
		if ("fill".equals(style))
			fillPaint.setStyle(Paint.Style.FILL);
		else
			fillPaint.setStyle(Paint.Style.STROKE);
		fillPaint.setColor(color1);
		fillPaint.setStrokeWidth(strokeWidth);

		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		if ("fill".equals(style))
			arcPaint.setStyle(Paint.Style.FILL);
		else
			arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setColor(color2);
		arcPaint.setStrokeWidth(strokeWidth);

		timePaint = new TextPaint();
		timePaint.setAntiAlias(true);
		if ("fill".equals(style))
			timePaint.setColor(ThemeUtils2.getContrastColor(getContext()));
		else
			timePaint.setColor(ThemeColors.getThemeColor(R.attr.colorAccent));
		timePaint.setTextAlign(Paint.Align.CENTER);
		timePaint.setTypeface(Typeface.create("sans-serif-thin", Typeface.NORMAL));

		statusPaint = new TextPaint();
		statusPaint.setAntiAlias(true);
		if ("fill".equals(style))
			statusPaint.setColor(ThemeUtils2.getContrastColor(getContext()));
		else
			statusPaint.setColor(ThemeColors.getThemeColor(R.attr.colorAccent));
		statusPaint.setTextAlign(Paint.Align.CENTER);
		statusPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

		Sounds.init();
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
		
		int sz = (int)((float)size / 2.5f);
		timePaint.setTextSize(sz);
		statusPaint.setTextSize(sz / 4);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2.0f, fillPaint);

		// Degrees per millisecond. The arc starts at the top and sweeps counterclockwise: 15000 ms
		// left of 30000 sweeps -180. In fill style it includes the center, forming a sector. A
		// stopped timer (durationMs 0) draws no arc.
		float angle = durationMs == 0 ? 0 : 360.0f / durationMs;
		canvas.drawArc(bounds, -90, -(remainingMs) * angle, "fill".equals(style), arcPaint);

		float textHeight = statusPaint.getTextSize();
		canvas.drawText(timeText, bounds.centerX(), bounds.centerY() + textHeight, timePaint);
		canvas.drawText(statusText, bounds.centerX(), bounds.centerY() + 3 * textHeight, statusPaint);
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
		if (dx * dx + dy * dy > r * r) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	public void setOnCompleteListener(OnCompleteListener listener) {
		this.listener = new WeakReference<>(listener);
	}

	public void setValue(int elapsedSeconds) {
		this.elapsedSeconds = elapsedSeconds;
	}

	/**
	 * When idle this returns the stored elapsedSeconds. When paused it uses the frozen remainder,
	 * so 30000 ms with 12000 left gives 18; when running it uses the wall clock.
	 */
	public int getValue() {
		if (startTime == 0)
			return elapsedSeconds;

		if (paused)
			return (int) (durationMs - remainingMs) / 1000;

		return (int) (System.currentTimeMillis() - startTime) / 1000;
	}

	public final void start(int seconds) {
		startTime = System.currentTimeMillis();
		durationMs = seconds * 1000;
		beepThresholdMs = 4000;

		timeText = Long.toString(seconds);
		statusText = getContext().getString(R.string.stop);

		// Removing the pending poll first keeps a restart from running two polling loops at once.
		handler.removeCallbacks(this);
		handler.postDelayed(this, 50);

		postInvalidate();
	}

	/**
	 * A paused timer is resumed first, so startTime reflects the frozen remainder. Clearing
	 * startTime and durationMs stops the arc, but the poll stays posted: its next run takes the
	 * finish branch without sound and still calls the listener.
	 */
	public final void saveElapsed() {
		if (paused) {
			if (paused) {
				paused = false;
				startTime = System.currentTimeMillis() - durationMs + remainingMs;
			}
		}
		if (startTime != 0) {
			elapsedSeconds = (int) (System.currentTimeMillis() - startTime) / 1000;
		}
		startTime = 0;
		durationMs = 0;
	}

	public final void reset() {
		saveElapsed();
		// Cancelling the poll after saveElapsed prevents that final listener call. Clearing the
		// listener means one must be set again before the next start.
		handler.removeCallbacks(this);
		listener.clear();
	}

	public final void release() {
		reset();
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		if (paused) {
			paused = false;
			// The next run then computes the same remainder: 30000 ms with 12000 left gives
			// startTime 18000 ms before now.
			startTime = System.currentTimeMillis() - durationMs + remainingMs;
		}
	}

	/**
	 * Adds 10 s to the running countdown and returns its new length in seconds.
	 */
	public int addTime() {
		// Resetting the threshold lets the last-seconds beeps play again once the remainder is
		// back above 4 s; removeTime leaves the threshold as it is.
		durationMs += 10000;
		remainingMs += 10000;
		beepThresholdMs = 4000;
		return (int) (durationMs / 1000);
	}

	/**
	 * Takes 10 s off the running countdown and returns its new length in seconds.
	 */
	public int removeTime() {
		durationMs -= 10000;
		remainingMs -= 10000;
		return (int) (durationMs / 1000);
	}

	public int getRemainingSeconds() {
		// Rounds up to whole seconds: 2500 ms gives 3 and 999 ms gives 1.
		return (int) (remainingMs / 1000 + 1);
	}

	public boolean hasEnoughTime() {
		return remainingMs > 1000;
	}

	@Override
	public final void run() {
		// While paused the poll keeps running but skips the recompute, so remainingMs and the
		// display stay frozen.
		if (paused) {
			handler.postDelayed(this, 50);
			return;
		}

		remainingMs = durationMs - (System.currentTimeMillis() - startTime);
		if (remainingMs <= 0) {
			// Only a running timer records elapsed time, stops and plays the finish sound. The
			// listener is called either way, and no repost follows, so polling stops.
			if (startTime != 0) {
				elapsedSeconds = (int) (System.currentTimeMillis() - startTime) / 1000;
				startTime = 0;
				Sounds.init();
				int sound = Sounds.finishSoundId;
				// A beep_volume of 5, the default, plays at full volume and 3 gives 0.6, on both
				// channels with no loop at normal rate.
				float volume = Settings2.prefs().getInt("beep_volume", 5) / 5.0f;
				Sounds.soundPool.play(sound, volume, volume, 1, 0, 1.0f);
			}
			OnCompleteListener listener = this.listener.get();
			if (listener != null)
				listener.onComplete(this);
		} else {
			// The threshold starts at 4000 and drops 1000 per beep, with at most one beep per run.
			// A countdown longer than 4 s therefore beeps as the remainder crosses 4, 3, 2 and 1
			// s; a shorter one beeps on consecutive polls until the threshold falls below the
			// remainder.
			if (remainingMs < beepThresholdMs) {
				Sounds.init();
				int sound = Sounds.beepSoundId;
				float volume = Settings2.prefs().getInt("beep_volume", 5) / 5.0f;
				Sounds.soundPool.play(sound, volume, volume, 1, 0, 1.0f);
				beepThresholdMs -= 1000;
			}
			timeText = Long.toString(remainingMs / 1000 + 1);
			handler.postDelayed(this, 50);
			postInvalidate();
		}
	}
}
