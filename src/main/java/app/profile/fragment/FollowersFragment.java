/*
 * Lists the users who follow a given user, whose id comes from the "id" argument. onCreate makes a
 * user pointer and an adapter with one empty section. onCreateView binds the list.
 * onActivityCreated sets the title and subtitle, wires the list and starts a background query on
 * the user's "followers" relation, and FollowersLoadHandler fills section 0 on the UI thread.
 * Tapping a row opens that user's profile.
 */
package app.profile.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsprofile.ui.DividerItemDecoration;
import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.List;

import app.core.LayoutIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;
import app.profile.adapter.UserAdapter;
import app.ui.widget.RecyclerClickHandler;
import app.ui.widget.RecyclerClickHandler.ClickCallback;
import bolts.Task;

public class FollowersFragment extends BaseFragment implements ClickCallback {
	private ParseUser user;
	private RecyclerView list;
	private RecyclerClickHandler listController;

	UserAdapter userAdapter;
	List<ParseUser> followers;

	private void loadFollowers() {
		// Reads at most 1000 followers in one query. FollowersLoadHandler runs on the UI thread
		// whether or not the query succeeds.
		ParseRelation<ParseUser> relation = user.getRelation("followers");
		ParseQuery<ParseUser> query = relation.getQuery();
		query.setLimit(1000);
		query.findInBackground().continueWith(new FollowersLoadHandler(this), Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onDestroy() {
		list.setAdapter(null);
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		user = ParseObject.createWithoutData(ParseUser.class, getArguments().getString("id"));

		userAdapter = new UserAdapter();
		// Section 0 starts with no header and no items until FollowersLoadHandler fills it.
		userAdapter.addSection(null, null);
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The title differs when the shown user is the logged-in user. The subtitle is the name
		// passed in the user_name argument.
		setTitleRes(CloudSession.isCurrentUser(user) ? StringIds.title_my_followers : StringIds.title_followers);
		setSubtitle(getArguments().getString("user_name"));

		list.addItemDecoration(new DividerItemDecoration(getActivity()));
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(userAdapter);
		listController = new RecyclerClickHandler(list, this);

		loadFollowers();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragment_profile_list_margin_top, container, false);

		list = (RecyclerView) root.findViewById(ViewIds.list);

		return root;
	}

	@Override
	public void onItemClick(RecyclerView list, View view, int position) {
		// The adapter maps the clicked position to its user.
		ParseUser user = userAdapter.getItem(position);
		FragmentLauncher.openProfile(user);
	}
}
