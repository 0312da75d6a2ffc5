/*
 * Shows a news feed of posts by the users a given user follows. onActivityCreated wires the list.
 * For the logged-in user it first shows posts cached under the local "NEWS" pin, and in every case
 * it then runs the remote query. The remote result passes through NewsPinCacheHandler, which
 * refreshes the cache, and then NewsRemoteHandler, which shows it. Both paths end in the adapter's
 * setPosts, so the list shows whichever result arrives last.
 */
package app.profile.fragment;

import android.os.Bundle;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsprofile.utils.ThemeColors;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import app.core.LayoutIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import app.profile.adapter.PostsAdapter;
import app.ui.widget.RecyclerClickHandler;
import app.ui.widget.RecyclerClickHandler.ClickCallback;
import bolts.Task;

public class NewsFragment extends BaseFragment implements ClickCallback {
	private RecyclerView list;
	private RecyclerClickHandler listController;

	PostsAdapter newsAdapter;
	ParseUser user;

	private void loadPinnedNews() {
		ParseQuery<PostObject> query = ParseQuery.getQuery(PostObject.class);
		// Reads only the local pin, newest date first, with each post's user included.
		query.fromPin("NEWS");
		query.orderByDescending("date");
		query.include("user");
		query.findInBackground().continueWith(new NewsPinnedHandler(this), Task.UI_THREAD_EXECUTOR);
	}

	private void loadNews() {
		// The inner query over the user's "following" relation picks the authors, so one request
		// returns all their posts, newest date first.
		ParseQuery<ParseUser> users = user.<ParseUser>getRelation("following").getQuery();
		ParseQuery<PostObject> query = ParseQuery.getQuery(PostObject.class);
		query.whereMatchesQuery("user", users);
		query.orderByDescending("date");
		query.include("user");
		// The cache step gets no executor, so it is not moved onto the UI thread; only the display
		// step is. If the query fails, both onSuccess steps are skipped and the list keeps what it
		// shows.
		query.findInBackground()
				.onSuccess(new NewsPinCacheHandler(this))
				.onSuccess(new NewsRemoteHandler(this), Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		user = ParseObject.createWithoutData(ParseUser.class, getArguments().getString("id"));
		newsAdapter = new PostsAdapter();
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragment_profile_list_margin_top, container, false);
		list = (RecyclerView) root.findViewById(ViewIds.list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitleRes(StringIds.news);

		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(newsAdapter);
		list.setBackgroundColor(ColorUtils.setAlphaComponent(ThemeColors.getAccentColor(), 0x1f));

		listController = new RecyclerClickHandler(list, this);
		if (CloudSession.isCurrentUser(user)) {
			loadPinnedNews();
		}
		loadNews();
	}

	@Override
	public void onItemClick(RecyclerView list, View view, int position) {
	}
}
