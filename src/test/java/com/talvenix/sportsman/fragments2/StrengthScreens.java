/*
 * Helpers that drive MainActivity the way a user would, for the strength-screen tests. One
 * ActivityController owns the activity, and follow() feeds every intent the activity started back
 * into that same controller through newIntent. current() and list() read the fragment in
 * R.id.container and its first RecyclerView. The row helpers scroll and force a layout pass so
 * that view holders exist even for positions off screen. Each helper that posts work idles the
 * main looper before it returns, so assertions see its result.
 */
package com.talvenix.sportsman.fragments2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.activities.MainActivity;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drives the strength screens as a person would: MainActivity, rows, dialogs, the app's own intents. */
final class StrengthScreens {
	/**
	 * setup() runs the activity through creation and resume; tests also call recreate() on this
	 * same controller.
	 */
	final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

	StrengthScreens() {
		// Idling here attaches the first fragment before a test reads current().
		idle();
	}

	MainActivity activity() {
		return main.get();
	}

	Fragment current() {
		return activity().getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** Delivers the screens the app asked for (Navigator's intents) to the single-top MainActivity. */
	Fragment follow() {
		Intent next;
		// getNextStartedActivity hands out each intent once; the loop runs until none is left, so
		// a screen that starts another while handling an intent is delivered too.
		while ((next = shadowOf(activity()).getNextStartedActivity()) != null) {
			main.newIntent(next);
			idle();
		}
		return current();
	}

	void back() {
		activity().onBackPressed();
		idle();
	}

	RecyclerView list() {
		return find(current().getView());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitSeconds(int seconds) {
		// Moves the looper clock on and runs the delayed tasks that fall due, without waiting in
		// real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Depth-first search in child order that returns the first RecyclerView found, or null when
	 * there is none.
	 */
	static RecyclerView find(View view) {
		if (view instanceof RecyclerView)
			return (RecyclerView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	static View row(RecyclerView list, int position) {
		// scrollToPosition only asks for a layout; the measure and layout below, at the list's
		// current size, run that pass at once so the holder for the position exists.
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	static String text(View view, int id) {
		TextView text = view.findViewById(id);
		// Returns null when the row has no view with that id, so such rows never match a title.
		return text == null ? null : text.getText().toString();
	}

	/**
	 * Scans every position in order, laying out each row, and returns the first index whose title
	 * matches, or -1.
	 */
	static int position(RecyclerView list, String title) {
		for (int i = 0; i < list.getAdapter().getItemCount(); i++)
			if (title.equals(text(row(list, i), R.id.title)))
				return i;
		return -1;
	}

	static void touch(RecyclerView list, int position, long holdMs) {
		View row = row(list, position);
		// The row's centre, in the list's coordinates, where the events are delivered.
		float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moving the looper on by the hold time lets the long-press callback fire while the finger
		// is down.
		if (holdMs > 0)
			ShadowLooper.idleMainLooper(holdMs, TimeUnit.MILLISECONDS);
		// A held touch ends in ACTION_CANCEL so it does not also count as a tap; a zero hold ends
		// in ACTION_UP and makes a plain tap.
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 10,
				holdMs > 0 ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	static void tap(RecyclerView list, int position) {
		touch(list, position, 0);
	}

	/** A finger down and up on a button that works by touch (plus and minus repeat while held). */
	static void press(View button) {
		long t = SystemClock.uptimeMillis();
		// The events go straight to the button, so (0, 0) lies inside it in its own coordinates.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	static AlertDialog dialog() {
		// The most recent dialog of any kind; the cast fails if it is not an AlertDialog.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void clickDialog(int button) {
		// Idling after the click runs the dialog's callbacks and whatever they post before the
		// test goes on.
		dialog().getButton(button).performClick();
		idle();
	}
}
