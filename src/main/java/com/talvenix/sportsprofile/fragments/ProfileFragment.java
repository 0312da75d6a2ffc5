package com.talvenix.sportsprofile.fragments;

import a.h;
import a.j;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.talvenix.sportsprofile.R;
import com.talvenix.sportsprofile.adapters.ProfileAdapter;
import com.talvenix.sportsprofile.cloud.CloudManager;
import com.talvenix.sportsprofile.cloud.Post;
import com.talvenix.sportsprofile.views.RecyclerTouchHelper;
import com.talvenix.sportsprofile.utils.IconUtils;
import com.talvenix.sportsprofile.utils.Navigator;
import com.talvenix.sportsprofile.utils.ThemeUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

/**
 * Shows one user's profile header followed by that user's wall posts. The user comes from the "id"
 * argument. Posts can be deleted only on the current user's own profile.
 */
public class ProfileFragment extends ToolbarFragment implements RecyclerTouchHelper.ItemClickListener, RecyclerTouchHelper.ItemLongClickListener {
    private RecyclerView list;
    private ProfileAdapter adapter;
    private RecyclerTouchHelper clickHelper;
    private Menu menu;

    private ParseUser user;

    @Override
    public void a(Bundle savedInstanceState) {
        user = ParseObject.createWithoutData(ParseUser.class, h().getString("id"));
        adapter = new ProfileAdapter();
        super.a(savedInstanceState);
        d(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_list_margin_top, container, false);
        list = (RecyclerView) view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        setTitle(CloudManager.isCurrentUser(user) ? R.string.title_my_profile : R.string.title_profile);

        list.setLayoutManager(new LinearLayoutManager(l()));
        list.setBackgroundColor(android.support.v4.b.a_2.b(ThemeUtils.getThemeColor(), 31));
        list.setAdapter(adapter);
        clickHelper = new RecyclerTouchHelper(list, this);

        // For the current user, local data is shown at once so the header is not empty while the
        // fetch runs. Other users' profiles wait for the fetch.
        if (CloudManager.isCurrentUser(user)) {
            if (user.isDataAvailable())
                adapter.setUser(user);
            if (savedInstanceState == null)
                loadCachedWall();
        }
        // The user is always fetched again, and the header is redrawn with the fetched data.
        user.fetchInBackground().c(new h() {
            @Override
            public Void then(j task) {
                adapter.setUser(user);
                return null;
            }
        }, j.b);

        if (savedInstanceState == null)
            loadWall();
    }

    @Override
    public void u() {
        super.u();
        adapter.setUser(user);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        super.a(menu, inflater);

        this.menu = menu;

        inflater.inflate(R.menu.profile, menu);
        menu.findItem(R.id.news).setIcon(IconUtils.getTintedIcon(R.drawable.news_24, Color.WHITE));

        MenuItem following_item = menu.findItem(R.id.following);
        following_item.setTitle(CloudManager.isCurrentUser(user) ? R.string.title_my_following : R.string.title_following);
        following_item.setVisible(CloudManager.isCurrentUser(user) || !CloudManager.isPrivate(user));

        MenuItem followers_item = menu.findItem(R.id.followers);
        followers_item.setTitle(CloudManager.isCurrentUser(user) ? R.string.title_my_followers : R.string.title_followers);
        followers_item.setVisible(CloudManager.isCurrentUser(user) || !CloudManager.isPrivate(user));

        updateMenu();
    }

    /**
     * Follow and unfollow are never visible together, and both are hidden on one's own profile.
     * The menu field must already be set by the menu setup above.
     */
    private void updateMenu() {
        menu.findItem(R.id.news).setVisible(CloudManager.isCurrentUser(user));
        menu.findItem(R.id.follow).setVisible(!CloudManager.isCurrentUser(user) && !CloudManager.isFollowing(user));
        menu.findItem(R.id.unfollow).setVisible(!CloudManager.isCurrentUser(user) && CloudManager.isFollowing(user));
    }

    @Override
    public boolean a(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.news) {
            Navigator.showNews(user);
        } else if (id == R.id.follow) {
            // Nothing is sent when the profile is private.
            if (!CloudManager.isPrivate(user)) {
                CloudManager.follow(user).c(new h() {
                    @Override
                    public Void then(j task) {
                        // The count is changed only on the local object, so the header updates
                        // without another fetch. It is not saved from here.
                        user.put("followers_count", user.getInt("followers_count") + 1);
                        adapter.setUser(user);
                        updateMenu();
                        return null;
                    }
                }, j.b);
            }
        } else if (id == R.id.unfollow) {
            CloudManager.unfollow(user).c(new h() {
                @Override
                public Void then(j task) {
                    user.put("followers_count", user.getInt("followers_count") - 1);
                    adapter.setUser(user);
                    updateMenu();
                    return null;
                }
            }, j.b);
        } else if (id == R.id.following) {
            if (!CloudManager.isPrivate(user))
                Navigator.showFollowing(user);
        } else if (id == R.id.followers) {
            if (!CloudManager.isPrivate(user))
                Navigator.showFollowers(user);
        }

        // Every item is reported as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
    }

    private void loadCachedWall() {
        // This is the same privacy gate as in loadWall.
        if (CloudManager.isPrivate(user) && !CloudManager.isCurrentUser(user)) return;

        ParseQuery<Post> query = ParseQuery.getQuery(Post.class);
        // Reads only the local "WALL" pin, newest first. That pin is filled by loadWall for the
        // current user.
        query.fromPin("WALL");
        query.orderByDescending("date");
        // Without this, each post's author would come back as an empty pointer.
        query.include("user");

        query.findInBackground().a(new h<List<Post>, Object>() {
            @Override
            public Object then(j<List<Post>> task) {
                if (task.e()) {
                    task.g().printStackTrace();
                } else {
                    List<Post> posts = task.f();
                    adapter.setPosts(posts);
                }
                return null;
            }
        }, j.b);
    }

    private void loadWall() {
        if (CloudManager.isPrivate(user) && !CloudManager.isCurrentUser(user)) return;

        ParseQuery<Post> query = ParseQuery.getQuery(Post.class);
        query.whereEqualTo("user", user);
        query.orderByDescending("date");
        query.include("user");

        query.findInBackground().c(new h<List<Post>, List<Post>>() {
            @Override
            public List<Post> then(j<List<Post>> task) throws Exception {
                List<Post> posts = task.f();
                // The current user's posts are cached locally under the "WALL" pin.
                if (CloudManager.isCurrentUser(user)) {
                    // Unpinning before pinning replaces the cached wall entirely, so posts gone
                    // from the server do not stay in the cache.
                    ParseObject.unpinAll("WALL");
                    ParseObject.pinAll("WALL", posts);
                }
                return posts;
            }
        }).c(new h<List<Post>, Void>() {
            @Override
            public Void then(j<List<Post>> task) {
                List<Post> posts = task.f();
                adapter.setPosts(posts);
                return null;
            }
        }, j.b);
    }

    @Override
    public void onItemLongClick(RecyclerView recyclerView, View view, final int position) {
        // Position 0 is the profile header; posts start at 1.
        if (position == 0) return;

        // Only the profile owner can delete posts.
        if (!CloudManager.isCurrentUser(user)) return;

        android.support.v7.app.b_2.a_2 dialog = new android.support.v7.app.b_2.a_2(l());
        dialog.a(R.string.delete).b(R.string.question_delete_post).c(android.R.drawable.ic_dialog_alert);
        dialog.a(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Converts the list position to an index into the posts list.
                deletePost(position - 1);
            }
        });
        dialog.b(R.string.no, null).c();
    }

    private void deletePost(final int position) {
        // An index past the end of the posts list is ignored.
        if (position >= adapter.getPosts().size()) return;
        final Post post = (Post) adapter.getPosts().get(position);

        // The post is removed from the local pin first and then deleted on the server. The row is
        // removed only after both steps, using the index captured when the dialog was shown.
        post.unpinInBackground().d(new h<Void, j<Void>>() {
            @Override
            public j<Void> then(j<Void> task) {
                return post.deleteInBackground();
            }
        }).c(new h<Void, Void>() {
            @Override
            public Void then(j<Void> task) {
                adapter.removePost(position);
                return null;
            }
        }, j.b);
    }
}
