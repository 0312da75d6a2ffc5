/*
 * Shows a user's profile as a list whose first row is the profile header and whose other rows are
 * that user's wall posts, with menu actions to follow, unfollow, or open the news, following and
 * followers screens. The user comes from the "id" argument in onCreate, is refreshed from the
 * server in onActivityCreated, and is pushed to the adapter again on resume and after each follow
 * change. For the signed-in user, posts appear first from the local "WALL" pin and are then
 * replaced by a server query that also re-pins them, while a private profile of someone else gets
 * no posts at all. Menu visibility is recomputed by updateMenu, which depends on the menu saved in
 * onCreateOptionsMenu.
 */
package com.talvenix.sportsprofile.fragments;

import bolts.Continuation;
import bolts.Task;

import android.content.DialogInterface;
import android.graphics.Color;
import androidx.core.graphics.ColorUtils;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import app.profile.adapter.ProfileAdapter;
import app.profile.fragment.BaseFragment;
import app.ui.widget.RecyclerClickHandler;

import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ThemeColors;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

public class ProfileFragment extends BaseFragment implements RecyclerClickHandler.ClickCallback, RecyclerClickHandler.LongClickCallback {
    private RecyclerView list;
    private ProfileAdapter adapter;
    private RecyclerClickHandler clickHelper;
    /**
     * Kept from onCreateOptionsMenu so that updateMenu can change item visibility later from the
     * follow callbacks, and it is null until the options menu has been created.
     */
    private Menu menu;

    /**
     * Starts as a reference holding only an id, then gets fetched; the adapter, menu and queries
     * all read this one object, and follow or unfollow changes it locally.
     */
    private ParseUser user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must carry an "id" string, and createWithoutData gives an unfetched
        // object, so isDataAvailable can be false until the fetch below completes.
        user = ParseObject.createWithoutData(ParseUser.class, getArguments().getString("id"));
        adapter = new ProfileAdapter();
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_list_margin_top, container, false);
        list = (RecyclerView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitleRes(CloudSession.isCurrentUser(user) ? R.string.title_my_profile : R.string.title_profile);

        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An alpha of 31 out of 255 gives the list roughly a 12% tint of the accent color.
        list.setBackgroundColor(ColorUtils.setAlphaComponent(ThemeColors.getAccentColor(), 31));
        list.setAdapter(adapter);
        clickHelper = new RecyclerClickHandler(list, this);

        // For the user's own profile, any data and cached posts already present are shown at once,
        // before the network replies arrive, and the cached wall is skipped when the fragment is
        // being restored.
        if (CloudSession.isCurrentUser(user)) {
            if (user.isDataAvailable())
                adapter.setUser(user);
            if (savedInstanceState == null)
                loadCachedWall();
        }
        // The fetch runs on every creation, and its result reaches the adapter on the UI thread;
        // onSuccess skips a failed fetch, so the adapter keeps whatever it already had.
        user.fetchInBackground().onSuccess(new Continuation() {
            @Override
            public Void then(Task task) {
                adapter.setUser(user);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

        // The server wall is queried only on first creation, not when savedInstanceState is
        // present.
        if (savedInstanceState == null)
            loadWall();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands the same user object to the adapter again each time the fragment resumes.
        adapter.setUser(user);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        this.menu = menu;

        inflater.inflate(R.menu.profile, menu);
        menu.findItem(R.id.news).setIcon(IconCache.getTintedDrawable(R.drawable.news_24, Color.WHITE));

        MenuItem following_item = menu.findItem(R.id.following);
        following_item.setTitle(CloudSession.isCurrentUser(user) ? R.string.title_my_following : R.string.title_following);
        // The following list can be opened for one's own profile or for any profile that is not
        // private, and the same rule is applied to followers below.
        following_item.setVisible(CloudSession.isCurrentUser(user) || !CloudSession.isPrivate(user));

        MenuItem followers_item = menu.findItem(R.id.followers);
        followers_item.setTitle(CloudSession.isCurrentUser(user) ? R.string.title_my_followers : R.string.title_followers);
        followers_item.setVisible(CloudSession.isCurrentUser(user) || !CloudSession.isPrivate(user));

        updateMenu();
    }

    private void updateMenu() {
        // Follow and unfollow never show together, and both stay hidden on one's own profile; for
        // another user who is already followed, only unfollow is shown.
        menu.findItem(R.id.news).setVisible(CloudSession.isCurrentUser(user));
        menu.findItem(R.id.follow).setVisible(!CloudSession.isCurrentUser(user) && !CloudSession.isFollowing(user));
        menu.findItem(R.id.unfollow).setVisible(!CloudSession.isCurrentUser(user) && CloudSession.isFollowing(user));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.news) {
            FragmentLauncher.openNews(user);
        } else if (id == R.id.follow) {
            // On a private profile, tapping follow does nothing.
            if (!CloudSession.isPrivate(user)) {
                CloudSession.follow(user).onSuccess(new Continuation() {
                    @Override
                    public Void then(Task task) {
                        // The follower count is changed locally instead of being fetched again, so
                        // 10 becomes 11, and updateMenu then works out follow versus unfollow once
                        // more.
                        user.put("followers_count", user.getInt("followers_count") + 1);
                        adapter.setUser(user);
                        updateMenu();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        } else if (id == R.id.unfollow) {
            CloudSession.unfollow(user).onSuccess(new Continuation() {
                @Override
                public Void then(Task task) {
                    user.put("followers_count", user.getInt("followers_count") - 1);
                    adapter.setUser(user);
                    updateMenu();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        } else if (id == R.id.following) {
            if (!CloudSession.isPrivate(user))
                FragmentLauncher.openFollowing(user);
        } else if (id == R.id.followers) {
            if (!CloudSession.isPrivate(user))
                FragmentLauncher.openFollowers(user);
        }

        // Reports every item as handled, including ids that none of the branches match.
        return true;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
    }

    private void loadCachedWall() {
        // The same guard as loadWall: a private profile belonging to someone else loads no posts.
        if (CloudSession.isPrivate(user) && !CloudSession.isCurrentUser(user)) return;

        ParseQuery<PostObject> query = ParseQuery.getQuery(PostObject.class);
        // Reads whatever is pinned under "WALL" on the device, with no filter on user, newest
        // first.
        query.fromPin("WALL");
        query.orderByDescending("date");
        query.include("user");

        // continueWith runs even on failure, so an error only prints its stack trace and leaves
        // the list as it was.
        query.findInBackground().continueWith(new Continuation<List<PostObject>, Object>() {
            @Override
            public Object then(Task<List<PostObject>> task) {
                if (task.isFaulted()) {
                    task.getError().printStackTrace();
                } else {
                    List<PostObject> posts = task.getResult();
                    adapter.setPosts(posts);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private void loadWall() {
        if (CloudSession.isPrivate(user) && !CloudSession.isCurrentUser(user)) return;

        ParseQuery<PostObject> query = ParseQuery.getQuery(PostObject.class);
        // Asks the server for this user's posts, with the author included so each row can use it
        // without another fetch.
        query.whereEqualTo("user", user);
        query.orderByDescending("date");
        query.include("user");

        // This step names no executor, so unlike the next step it is not sent to the UI thread.
        query.findInBackground().onSuccess(new Continuation<List<PostObject>, List<PostObject>>() {
            @Override
            public List<PostObject> then(Task<List<PostObject>> task) throws Exception {
                List<PostObject> posts = task.getResult();
                // The current user's posts are cached locally under the "WALL" pin.
                if (CloudSession.isCurrentUser(user)) {
                    // Unpinning before pinning replaces the old cache with exactly the new result
                    // set, and if either call throws, the next step is skipped and the list stays
                    // unchanged.
                    ParseObject.unpinAll("WALL");
                    ParseObject.pinAll("WALL", posts);
                }
                return posts;
            }
        }).onSuccess(new Continuation<List<PostObject>, Void>() {
            @Override
            public Void then(Task<List<PostObject>> task) {
                List<PostObject> posts = task.getResult();
                adapter.setPosts(posts);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onItemLongClick(RecyclerView recyclerView, View view, final int position) {
        // Position 0 is the profile header; posts start at 1.
        if (position == 0) return;

        // Only the profile's owner can delete its posts.
        if (!CloudSession.isCurrentUser(user)) return;

        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.delete).setMessage(R.string.question_delete_post).setIcon(android.R.drawable.ic_dialog_alert);
        dialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Converts a list row to a post index, so long-pressing row 3 deletes post index
                // 2.
                deletePost(position - 1);
            }
        });
        dialog.setNegativeButton(R.string.no, null).show();
    }

    private void deletePost(final int position) {
        // Protects against a position that became stale if the posts changed while the dialog was
        // open.
        if (position >= adapter.getPosts().size()) return;
        final PostObject post = adapter.getPosts().get(position);

        // continueWithTask deletes on the server even if the unpin failed, and the row is removed
        // only when that delete succeeds.
        post.unpinInBackground().continueWithTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) {
                return post.deleteInBackground();
            }
        }).onSuccess(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) {
                // Removes by the index captured at long-press time.
                adapter.removePost(position);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
