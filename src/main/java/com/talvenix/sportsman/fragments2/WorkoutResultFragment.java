/*
 * Shows the outcome of a finished workout for one exercise, using the "id", "stat" and
 * "close_on_finish" arguments. The record, parsed from its JSON, decides whether the failed notice
 * is shown. It also feeds a post object that is bound into the post view and supplies the spoken
 * summary. When a user is logged in, the post is also pinned locally and a continuation is chained
 * after that pin. The share menu item shares a bitmap of the post view, and with closeOnFinish set
 * a back press finishes the activity.
 */
package com.talvenix.sportsman.fragments2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseUtils;
import com.talvenix.sportsman.support.ThemeHelper;
import com.talvenix.sportsman.support.VoiceHelper;
import com.talvenix.sportsprofile.ui.PostViewHolder2;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import com.talvenix.sportsprofile.utils.ViewHelper;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import app.ui.widget.PromoBanner;

public class WorkoutResultFragment extends BaseFragment {
	private View adView, postView;
	private TextView headerView, failedView;
	private ImageView closeButton;

	/**
	 * Set from the "close_on_finish" argument, false by default; it decides whether a back press
	 * finishes the activity or is left to the caller.
	 */
	boolean closeOnFinish;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// These three are read before super.onActivityCreated(...) so that call already runs with exerciseId set
		// for this exercise.
		exerciseId = getArguments().getString("id");
		WorkoutRecord record = WorkoutRecord.fromJson(getArguments().getString("stat"));
		closeOnFinish = getArguments().getBoolean("close_on_finish", false);

		super.onActivityCreated(savedInstanceState);
		setSubtitle(ExerciseUtils.getExerciseTitle(exerciseId));

		// The notice shows when the summed reps fall short of the summed required reps: reps 10
		// and 8 give 18 against required 10 and 10 giving 20, so it shows, while an equal or
		// larger sum hides it.
		if (ExerciseUtils.sumValues(record.reps) >= ExerciseUtils.sumValues(record.repsRequired)) {
			failedView.setVisibility(View.GONE);
		} else {
			failedView.setVisibility(View.VISIBLE);
		}
		PostObject post = buildPost(record);
		PostViewHolder2 holder = new PostViewHolder2(postView);
		holder.bindPost(post);

		closeButton.setImageDrawable(IconCache.getTintedDrawable(R.drawable.check_circle, ThemeColors.getAccentColor()));
		closeButton.setOnClickListener(new NavigationClickListener(this));

		// The spoken text is the workout-over string, then a period and a space, then the done
		// text built from the summed reps.
		VoiceHelper.speak(getString(R.string.workout_is_over) + ". " + ExerciseUtils.getYouDoneText(exerciseId, ExerciseUtils.sumValues(record.reps)));
		PromoBanner.bind(getActivity(), adView);
	}

	@Override
	public boolean onBackPressed() {
		if (closeOnFinish) {
			getActivity().finish();
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_workout_result, container, false);
		headerView = (TextView) view.findViewById(R.id.header);
		postView = view.findViewById(R.id.post);
		failedView = (TextView) view.findViewById(R.id.failed);
		closeButton = (ImageView) view.findViewById(R.id.close);
		adView = view.findViewById(R.id.adView);
		return view;
	}

	/**
	 * Fills the post's data as JSON with a title, a theme-based photo, an exercise icon, the
	 * primary color as cover and the done text; any exception while building is printed and null
	 * is returned.
	 */
	private PostObject buildPost(WorkoutRecord record) {
		try {
			PostObject post = ParseObject.create(PostObject.class);
			// The current user is attached only when someone is logged in; otherwise the post has
			// no user.
			if (CloudSession.isLoggedIn())
				post.setUser(ParseUser.getCurrentUser());
			post.setDate(record.date);
			post.setApp("sportsman");
			JSONObject json = new JSONObject();
			json.put("title", ExerciseUtils.getExerciseTitle(exerciseId));
			json.put("photo", "http://fitness-posts.example/post-images/" + ThemeHelper.getThemeName(getActivity()) + ".png");
			json.put("icon", "http://fitness-posts.example/post-images/" + ExerciseUtils.getBaseId(exerciseId) + "_white.png");
			json.put("cover", ThemeColors.getPrimaryColor());
			json.put("desc", ExerciseUtils.getYouDoneText(exerciseId, ExerciseUtils.sumValues(record.reps)));
			// Calories are added only when positive and duration only when nonzero, so a zero
			// value leaves that key out.
			if (record.calories > 0)
				json.put("calories", record.calories);
			if (record.duration != 0)
				json.put("duration", record.duration);
			post.setData(json);
			if (CloudSession.isLoggedIn()) {
				// Pinning happens only for a logged-in user, and SaveEventuallyContinuation runs
				// after the pin task finishes.
				post.pinInBackground("WALL").continueWith(new SaveEventuallyContinuation(this, post));
			}
			return post;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.share) {
			ViewHelper.shareBitmap(getActivity(), postView, getString(R.string.share_link));
		}
		// Every item is reported as handled, though only share has an action.
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.workout_result, menu);
		menu.findItem(R.id.share).setIcon(IconCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
	}
}
