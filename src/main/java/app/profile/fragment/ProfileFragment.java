/*
 * Shows one user's profile, identified by the "id" argument, as a header plus a list of posts in a
 * ProfileAdapter. Once the activity exists, it fetches the user and, on a fresh start, queries
 * that user's posts. The signed-in user also gets the locally pinned wall posts. Results reach the
 * adapter through handler classes. The options menu shows news, follow, unfollow and the follower
 * lists depending on whether the profile is the viewer's own and whether it is private. A long
 * press on an own post offers deletion through a chain of unpin, delete and adapter removal.
 */
package app.profile.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.ProfileIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import app.profile.adapter.ProfileAdapter;
import app.ui.widget.RecyclerClickHandler;

import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import bolts.Task;

public class ProfileFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {

	private RecyclerClickHandler listController;
	private RecyclerView recyclerView;
	private Menu menu;
	ProfileAdapter adapter;
	ParseUser user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The user is built from the "id" argument with no data loaded. The fetch in onActivityCreated
		// fills it in.
		user = ParseObject.createWithoutData(ParseUser.class, getArguments().getString("id"));
		// Created in onCreate rather than with the view, so when the view is rebuilt the same
		// adapter is reattached to the new RecyclerView.
		adapter = new ProfileAdapter();
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragment_profile_list_margin_top, container, false);
		recyclerView = (RecyclerView) root.findViewById(ViewIds.list);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// This must run after super.onActivityCreated, which clears the title and subtitle.
		setTitleRes(CloudSession.isCurrentUser(user) ? StringIds.title_my_profile : StringIds.title_profile);

		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// An alpha of 31 out of 255 gives the accent colour about 12% opacity as a background
		// tint.
		recyclerView.setBackgroundColor(ColorUtils.setAlphaComponent(ThemeColors.getAccentColor(), 31));
		recyclerView.setAdapter(adapter);
		listController = new RecyclerClickHandler(recyclerView, this);

		if (CloudSession.isCurrentUser(user)) {
			// The user is handed over now only if its data is already available. onResume sets the
			// user on the adapter again afterwards.
			if (user.isDataAvailable()) {
				adapter.setUser(user);
			}
			// Queries run only when savedInstanceState is null, so a restored fragment does not
			// issue them again here.
			if (savedInstanceState == null) {
				loadPinnedWall();
			}
		}

		// UserFetchedHandler runs on the UI thread, and only when the fetch succeeds.
		user.fetchInBackground().onSuccess(new UserFetchedHandler(this), Task.UI_THREAD_EXECUTOR);

		if (savedInstanceState == null) {
			loadUserPosts();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		this.menu = menu;
		inflater.inflate(ProfileIds.profile, menu);
		menu.findItem(ViewIds.news).setIcon(IconCache.getTintedDrawable(DrawableIds.news_24, Color.WHITE));
		MenuItem item = menu.findItem(ViewIds.following);
		// Both list items are hidden for a private profile that is not the viewer's own.
		// onOptionsItemSelected checks the same condition again before opening them.
		item.setTitle(CloudSession.isCurrentUser(user) ? StringIds.title_my_following : StringIds.title_following);
		item.setVisible(CloudSession.isCurrentUser(user) || !CloudSession.isPrivate(user));

		item = menu.findItem(ViewIds.followers);
		item.setTitle(CloudSession.isCurrentUser(user) ? StringIds.title_my_followers : StringIds.title_followers);
		item.setVisible(CloudSession.isCurrentUser(user) || !CloudSession.isPrivate(user));

		updateMenuItems();
	}

	/**
	 * Follow and unfollow are never both visible, and neither appears on the owner's profile.
	 * Requires menu to have been set by onCreateOptionsMenu.
	 */
	final void updateMenuItems() {
		menu.findItem(ViewIds.news).setVisible(CloudSession.isCurrentUser(user));
		menu.findItem(ViewIds.follow).setVisible(!CloudSession.isCurrentUser(user) && !CloudSession.isFollowing(user));
		menu.findItem(ViewIds.unfollow).setVisible(!CloudSession.isCurrentUser(user) && CloudSession.isFollowing(user));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == ViewIds.news) {
			FragmentLauncher.openNews(user);
		} else if (id == ViewIds.follow) {
			// No follow is started for a private profile from this menu.
			if (!CloudSession.isPrivate(user)) {
				CloudSession.follow(user).onSuccess(new FollowDoneHandler(this), Task.UI_THREAD_EXECUTOR);
			}
		} else if (id == ViewIds.unfollow) {
			CloudSession.unfollow(user).onSuccess(new UnfollowDoneHandler(this), Task.UI_THREAD_EXECUTOR);
		} else if (id == ViewIds.following) {
			if (CloudSession.isCurrentUser(user) || !CloudSession.isPrivate(user)) {
				FragmentLauncher.openFollowing(user);
			}
		} else if (id == ViewIds.followers) {
			if (CloudSession.isCurrentUser(user) || !CloudSession.isPrivate(user)) {
				FragmentLauncher.openFollowers(user);
			}
		}
		// Every item is reported as handled, including ids this fragment does not recognise.
		return true;
	}

	@Override
	public void onItemLongClick(RecyclerView parent, View view, int position) {
		// Position 0 is the profile header, which cannot be deleted.
		if (position == 0) {
			return;
		}
		if (!CloudSession.isCurrentUser(user))
			return;
		androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
		builder.setTitle(StringIds.delete);
		builder.setMessage(StringIds.question_delete_post);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setPositiveButton(StringIds.yes, new DeletePostClickListener(this, position));
		builder.setNegativeButton(StringIds.no, null);
		builder.show();
	}

	@Override
	public void onItemClick(RecyclerView parent, View view, int position) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Handing the user to the adapter again rebinds the header each time the fragment returns,
		// which picks up changed settings such as height units.
		adapter.setUser(user);
	}

	private void loadPinnedWall() {
		if (CloudSession.isPrivate(user) && !CloudSession.isCurrentUser(user)) {
			return;
		}
		ParseQuery q = ParseQuery.getQuery(PostObject.class);
		// Reads from the local datastore pin "WALL", newest date first, with each post's user
		// included. continueWith passes the result to WallPinnedHandler even when the query
		// faults.
		q.fromPin("WALL");
		q.orderByDescending("date");
		q.include("user");
		q.findInBackground().continueWith(new WallPinnedHandler(this), Task.UI_THREAD_EXECUTOR);
	}

	private void loadUserPosts() {
		// Another user's private profile loads no posts, which matches the adapter showing only
		// the header.
		if (CloudSession.isPrivate(user) && !CloudSession.isCurrentUser(user)) {
			return;
		}
		ParseQuery q = ParseQuery.getQuery(PostObject.class);
		q.whereEqualTo("user", user);
		q.orderByDescending("date");
		q.include("user");
		// The handlers are skipped if the query fails. WallPinCacheHandler runs on the thread that
		// finished the query, then WallRemoteHandler runs on the UI thread.
		q.findInBackground().onSuccess(new WallPinCacheHandler(this)).onSuccess(new WallRemoteHandler(this), Task.UI_THREAD_EXECUTOR);
	}

	void deletePost(int position) {
		// position is an index into the adapter's posts. An index past the end returns before any
		// server call.
		if (position >= adapter.getPosts().size())
			return;
		PostObject post = adapter.getPosts().get(position);
		// Unpin, then delete, then remove the row on the UI thread. RemoveItemCallback is attached
		// with onSuccess, so a failed delete leaves the row in place.
		post.unpinInBackground().continueWithTask(new DeletePostCallback(this, post)).onSuccess(new RemoveItemCallback(this, position), Task.UI_THREAD_EXECUTOR);
	}
}
