/*
 * Lists the users a given user follows and adds a search over all users not marked private.
 * Outside search, the adapter has one section with the following list. In search mode, section 0
 * holds the following list filtered locally and section 1 holds remote results. setSearchQuery
 * switches between the modes and delays remote searches through a Handler and SearchRunnable.
 * FollowingLoadHandler and SearchResultsHandler fill the sections on the UI thread. For the
 * logged-in user, the list is also read from and saved to the local "FOLLOWING" pin.
 */
package app.profile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.talvenix.sportsprofile.utils.ViewHelper;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

import app.core.LayoutIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;
import app.profile.adapter.UserAdapter;
import app.ui.widget.RecyclerClickHandler;
import app.ui.widget.RecyclerClickHandler.ClickCallback;
import bolts.Task;

public class FollowingFragment extends BaseFragment implements ClickCallback {
	private SearchView searchView;
	private RecyclerView list;
	private RecyclerClickHandler listController;

	UserAdapter userAdapter;

	ParseUser user;
	List<ParseUser> following;
	/**
	 * A null searchQuery means not searching, and any non-null value, even an empty one, means
	 * search mode. setSearchQuery keeps this flag in step with the query.
	 */
	private boolean searching = false;
	String searchQuery;
	/**
	 * Created with the fragment, so it posts to the thread that built the fragment. searchRunnable
	 * is the single delayed search it schedules and cancels.
	 */
	private Handler handler = new Handler();
	private Runnable searchRunnable = new SearchRunnable(this);

	/**
	 * Reads the cached following list from the local pin synchronously on the calling thread,
	 * sorted by lowercase first name. Any error is printed and returns null, which the rest of the
	 * code treats as having no list.
	 */
	private List<ParseUser> loadPinnedFollowing() {
		try {
			ParseQuery<ParseUser> localQuery = ParseQuery.getQuery(ParseUser.class);
			localQuery.fromPin("FOLLOWING");
			localQuery.orderByAscending("first_name_l");
			return localQuery.find();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private void loadFollowing() {
		ParseRelation<ParseUser> relation = user.getRelation("following");
		ParseQuery<ParseUser> query = relation.getQuery();
		// Results are ordered by lowercase first name and capped at 100. On success,
		// FollowingLoadHandler stores the list and refreshes section 0; on failure nothing
		// changes.
		query.orderByAscending("first_name_l");
		query.setLimit(100);
		query.findInBackground().onSuccess(new FollowingLoadHandler(this), Task.UI_THREAD_EXECUTOR);
	}

	void search() {
		Log.i("FollowingsFragment", "Search query = " + searchQuery);
		// Example: "  Ann  Lee " becomes "ann lee" and splits into ["ann","lee"]. q1 asks for a
		// first name starting "ann" and a last name starting "lee", q2 asks for the reverse, and
		// the two are or-ed. A single word matches either name by prefix, and words after the
		// second are ignored. An empty query splits into one empty word.
		String content = searchQuery.toLowerCase().trim();
		String[] words = content.split("\\s+");
		ParseQuery<ParseUser> q1;
		ParseQuery<ParseUser> q2;
		ParseQuery<ParseUser> query;
		List<ParseQuery<ParseUser>> queries = new ArrayList<ParseQuery<ParseUser>>();
		if (words.length == 1) {
			q1 = ParseQuery.getQuery(ParseUser.class);
			q1.whereStartsWith("first_name_l", words[0]);
			queries.add(q1);
			q2 = ParseQuery.getQuery(ParseUser.class);
			q2.whereStartsWith("last_name_l", words[0]);
			queries.add(q2);
		} else if (words.length > 1) {
			q1 = ParseQuery.getQuery(ParseUser.class);
			q1.whereStartsWith("first_name_l", words[0]);
			q1.whereStartsWith("last_name_l", words[1]);
			queries.add(q1);
			q2 = ParseQuery.getQuery(ParseUser.class);
			q2.whereStartsWith("first_name_l", words[1]);
			q2.whereStartsWith("last_name_l", words[0]);
			queries.add(q2);
			Log.d("SEARCH", words[0] + " " + words[1]);
		}
		query = ParseQuery.or(queries);
		// Users whose private field is true are left out. At most 200 results come back, and they
		// fill section 1.
		query.whereNotEqualTo("private", true);
		query.setLimit(200);
		query.findInBackground().onSuccess(new SearchResultsHandler(this), Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onDestroy() {
		list.setAdapter(null);
		// Clears the search view's listeners, which all hold this fragment, before dropping the
		// view.
		if (searchView != null) {
			searchView.setOnQueryTextListener(null);
			searchView.setOnSearchClickListener(null);
			searchView.setOnCloseListener(null);
			searchView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// For the logged-in user, the pinned list is available at once, before the remote load
		// finishes. If search mode was already on, the remote search runs again; otherwise the
		// following list is fetched.
		if (CloudSession.isCurrentUser(user)) {
			following = loadPinnedFollowing();
		}
		if (searching) {
			search();
		} else {
			loadFollowing();
		}

		super.onActivityCreated(savedInstanceState);

		setTitleRes(CloudSession.isCurrentUser(user) ? StringIds.title_my_following : StringIds.title_following);
		setSubtitle(getArguments().getString("user_name"));

		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(userAdapter);

		listController = new RecyclerClickHandler(list, this);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		user = ParseObject.createWithoutData(ParseUser.class, getArguments().getString("id"));
		userAdapter = new UserAdapter();
		// following is normally still null at this point, so section 0 starts empty until a list
		// is loaded.
		userAdapter.addSection(null, following);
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
	public void onItemClick(RecyclerView list, View view, int position) {
		ParseUser user = userAdapter.getItem(position);
		FragmentLauncher.openProfile(user);
	}

	/**
	 * Returns null for a null list and the list itself for an empty query. Otherwise it keeps
	 * users who have both names set, are not hidden, and whose first or last name contains the
	 * query, ignoring case. For example, "nn" keeps a user named Ann Lee.
	 */
	List<ParseUser> filterUsers(List<ParseUser> list, String query) {
		if (list == null) {
			return null;
		}
		if (TextUtils.isEmpty(query)) {
			return list;
		}
		List<ParseUser> filteredList = new ArrayList<ParseUser>();
		String queryLowerCase = query.toLowerCase();
		for (ParseUser user : list) {
			String firstName = CloudSession.getString(user, "first_name");
			String lastName = CloudSession.getString(user, "last_name");
			if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName) || CloudSession.isHidden(user))
				continue;
			if (lastName.toLowerCase().contains(queryLowerCase) || firstName.toLowerCase().contains(queryLowerCase)) {
				filteredList.add(user);
			}
		}
		return filteredList;
	}

	/**
	 * Example: opening the search sets "", so searching becomes true. The adapter is rebuilt with
	 * two titled sections, section 0 gets the whole following list, and a remote search is
	 * scheduled for 500 ms later. Each later call refilters section 0 and restarts that delay.
	 * Closing sets null, which restores one untitled section with the full list.
	 */
	public void setSearchQuery(String search) {
		searchQuery = search;
		boolean newSearching = (this.searchQuery != null);
		// Sections are rebuilt only when the mode changes; within a mode, only section 0's items
		// are replaced.
		if (searching != newSearching) {
			searching = newSearching;
			if (!searching) {
				userAdapter.clear();
				userAdapter.addSection(null, following);
			} else {
				userAdapter.clear();
				userAdapter.addSection(getString(StringIds.searching_in_following), null);
				userAdapter.addSection(getString(StringIds.searching_global), null);
			}
		}
		userAdapter.setSectionItems(0, filterUsers(following, searchQuery));
		if (searching) {
			handler.removeCallbacks(searchRunnable);
			handler.postDelayed(searchRunnable, 500);
		} else {
			// a pending search must not run once the query is cleared
			handler.removeCallbacks(searchRunnable);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		// Requires an AppCompatActivity with a support action bar. The search view uses the bar's
		// themed context so it matches the bar.
		Context themedContext = ((AppCompatActivity) activity).getSupportActionBar().getThemedContext();
		searchView = new SearchView(themedContext);
		searchView.setQueryHint(getString(StringIds.search));
		ViewHelper.hideSearchCursor(searchView);

		MenuItem item = menu.add(0, 1, 0, StringIds.search);
		item.setActionView(searchView);
		// Always shown, which keeps the search view in the bar.
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		// Restores an active search into the new view without giving it focus.
		if (searching) {
			searchView.setIconified(false);
			searchView.setQuery(searchQuery, false);
			searchView.clearFocus();
		}
		searchView.setOnQueryTextListener(new SearchTextListener(this));

		searchView.setOnSearchClickListener(new SearchClickListener(this));
		searchView.setOnCloseListener(new SearchCloseListener(this));
		// With no list, or fewer than three users, the search opens expanded and focused right
		// away.
		if (!searching && (this.following == null || this.following.size() < 3)) {
			searchView.setQuery("", true);
			searchView.setFocusable(true);
			searchView.setIconified(false);
			searchView.requestFocusFromTouch();
		}
	}
}
