/*
 * Shows the end-of-workout screen for one superset. It reads the superset id, the finished record
 * as JSON and a close flag from the arguments, builds a post from them and binds it to the post
 * view. It also speaks a completion line and binds a promo banner. For a logged-in user, the post
 * is pinned locally under "WALL" and then queued for saving by SaveEventuallyCallback.
 * closeOnFinish decides whether the close button and a back press finish the activity or act as an
 * ordinary back.
 */
package com.talvenix.sportsman.supersets;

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
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.fragments.BaseFragment;
import com.talvenix.sportsman.helpers.ExerciseRepository;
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

public class SupersetResultFragment extends BaseFragment {

	private ImageView closeButton;
	private TextView header;
	private View postView;
	private View adView;
	private Superset workout;

	/**
	 * Package-visible so CloseClickListener can read it; set from the close_on_finish argument,
	 * and false when that argument is missing.
	 */
	boolean closeOnFinish;

	@Override
	public boolean onBackPressed() {
		// Returns true after finishing the activity; false leaves the back press to the caller.
		if(closeOnFinish) {
			getActivity().finish();
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_superset_result, container, false);
		header = (TextView) root.findViewById(R.id.header);
		postView = root.findViewById(R.id.post);
		closeButton = (ImageView) root.findViewById(R.id.close);
		adView = root.findViewById(R.id.adView);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		exerciseId = getArguments().getString("id");
		WorkoutRecord workoutRecord = WorkoutRecord.fromJson(getArguments().getString("stat"));
		closeOnFinish = getArguments().getBoolean("close_on_finish", false);
		workout = ExerciseRepository.getSuperset(exerciseId);

		super.onActivityCreated(savedInstanceState);

		setSubtitle(workout.getTitle());
		// createPost also starts the pin-and-save chain for logged-in users, so this happens on
		// every setup of the screen.
		PostObject post = createPost(workoutRecord);
		new PostViewHolder2(postView).bindPost(post);
		closeButton.setImageDrawable(IconCache.getTintedDrawable(R.drawable.check_circle, ThemeColors.getAccentColor()));
		closeButton.setOnClickListener(new CloseClickListener(this));
		VoiceHelper.speak(getString(R.string.workout_is_over));
		PromoBanner.bind(getActivity(), adView);
	}

	private PostObject createPost(WorkoutRecord workoutRecord) {
		// Any exception while building the post is printed, and null is returned.
		try {
			PostObject post = ParseObject.create(PostObject.class);
			// Without a login the post has no user, and the code below never pins or saves it.
			if (CloudSession.isLoggedIn())
				post.setUser(ParseUser.getCurrentUser());
			post.setDate(workoutRecord.date);
			post.setApp("sportsman");

			JSONObject data = new JSONObject();
			data.put("title", workout.getTitle());
			// The photo URL is chosen by the current theme's name.
			data.put("photo", "http://images.example/post-images/" + ThemeHelper.getThemeName(getActivity()) + ".png");
			data.put("cover", ThemeColors.getPrimaryColor());
			// Optional fields: calories is written only when positive, and duration whenever it is
			// nonzero, so a record with 0 calories and 0 duration carries neither key.
			if (workoutRecord.calories > 0)
				data.put("calories", workoutRecord.calories);
			if (workoutRecord.duration != 0)
				data.put("duration", workoutRecord.duration);
			post.setData(data);

			// The save is queued in the pin's continuation, so it is requested only after the
			// local pin completes.
			if (CloudSession.isLoggedIn())
				post.pinInBackground("WALL").continueWith(new SaveEventuallyCallback(this, post));

			return post;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Every item is reported as handled, but only share acts, sharing the post view with the
		// share_link text.
		if (id == R.id.share) {
			ViewHelper.shareView(postView, getString(R.string.share_link));
		}
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.workout_result, menu);
		// The share item comes from the workout_result menu resource, and its icon is re-tinted
		// white.
		menu.findItem(R.id.share).setIcon(IconCache.getTintedDrawable(R.drawable.share_24, Color.WHITE));
	}

}
