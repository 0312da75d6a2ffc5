/*
 * Wraps the Parse SDK for the app's social features. Login and identity checks read
 * ParseUser.getCurrentUser(), and two static id sets back isFollowing and isLiked: userIds for
 * followed users and likedPostIds for liked posts. loadUserData chains Bolts tasks to fetch the
 * current user, page through their "following" relation, then page through their LikeObject rows.
 * follow, unfollow, like and unlike call Cloud Code functions and pass each result to a
 * continuation only on success. findAll pages through a query with setSkip and setLimit and hands
 * each page to PagedQueryContinuation. clearSession drops both sets and unpins cached objects, and
 * listener receives session changes and profile setup requests.
 */
package app.data.parse;

import android.content.Context;
import android.content.SharedPreferences;

import bolts.Task;
import bolts.TaskCompletionSource;

import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talvenix.sportsman.Program;

import app.core.Settings2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Parse session of the app: login state, the current user's following and liked ids, paged
 * queries, and the Cloud Code calls for follow and like.
 */
public class CloudSession {
  /** Told when the session changes or a new user's profile needs setting up. */
  public interface Listener {
    void onSessionChanged();

    void showProfileSetup(ParseUser user);
  }

  /**
   * Set from outside; getAppName returns it as is, so it is null until assigned.
   */
  public static String appName;
  /** The "spurchases" preferences, which hold the "server" choice. */
  public static SharedPreferences preferences;
  /**
   * Read by updateUserProfile; while it is null, nothing is told.
   */
  public static Listener listener;
  /**
   * Ids of posts the current user likes; null before loading and after clearSession, which isLiked
   * treats as not liked.
   */
  static Set<String> likedPostIds;
  /**
   * Ids of users the current user follows; null means not loaded, and isFollowing then answers
   * false.
   */
  static Set<String> userIds;

  public static Context getContext() {
    return Program.appContext;
  }

  public static String getAppName() {
    return appName;
  }

  public static String getAppId() {
    return getContext().getPackageName();
  }

  public static boolean isLoggedIn() {
    return ParseUser.getCurrentUser() != null;
  }

  /**
   * Gives the same answer as isLoggedIn: available means a current user exists.
   */
  public static boolean isAvailable() {
    return isLoggedIn();
  }

  public static boolean isCurrentUser(ParseUser user) {
    ParseUser current = ParseUser.getCurrentUser();
    // Two users match only by a non-null, equal objectId, so a user not yet saved is never the
    // current one, and a null on either side gives false.
    return current != null && user != null && current.getObjectId() != null && current.getObjectId().equals(user.getObjectId());
  }

  public static boolean isPrivate(ParseUser user) {
    // ParseObject.getBoolean reads a missing key as false, so users without the field count as
    // public.
    return user.getBoolean("private");
  }

  public static boolean isHidden(ParseUser user) {
    return user.getBoolean("hidden");
  }

  public static boolean isFollowing(ParseUser user) {
    return userIds != null && userIds.contains(user.getObjectId());
  }

  public static boolean isLiked(PostObject post) {
    return likedPostIds != null && likedPostIds.contains(post.getObjectId());
  }

  public static String getString(ParseUser user, String key) {
    return user.getString(key);
  }

  /** Never null, so names can be joined. */
  public static String getUserString(ParseUser user, String key) {
    String value = user.getString(key);
    return value == null ? "" : value;
  }

  public static int getInt(ParseUser user, String key) {
    return user.getInt(key);
  }

  public static Task<Void> follow(ParseUser user) {
    // Only the objectId is sent, under "user". onSuccess skips AddUserIdContinuation when the call
    // fails, and the error travels on through the returned task.
    return ParseCloud.callFunctionInBackground("follow", Collections.singletonMap("user", user.getObjectId()))
        .onSuccess(new AddUserIdContinuation(user.getObjectId()));
  }

  public static Task<Void> unfollow(ParseUser user) {
    return ParseCloud.callFunctionInBackground("unfollow", Collections.singletonMap("user", user.getObjectId()))
        .onSuccess(new RemoveUserIdContinuation(user.getObjectId()));
  }

  public static Task<PostObject> like(PostObject post) {
    // The post is sent by objectId under "post"; the continuation's return value becomes the
    // PostObject of the returned task.
    return ParseCloud.callFunctionInBackground("like", Collections.singletonMap("post", post.getObjectId()))
        .onSuccess(new AddPostIdContinuation());
  }

  public static Task<PostObject> unlike(PostObject post) {
    return ParseCloud.callFunctionInBackground("unlike", Collections.singletonMap("post", post.getObjectId()))
        .onSuccess(new RemovePostIdContinuation());
  }

  /** Every result of the query, fetched 1000 at a time. */
  public static <T extends ParseObject> Task<List<T>> findAll(ParseQuery<T> query) {
    return findAll(query, 1000);
  }

  public static <T extends ParseObject> Task<List<T>> findAll(ParseQuery<T> query, int pageSize) {
    // Starts at skip 0 with an empty list, which the page continuations fill.
    return loadNextPage(query, 0, pageSize, new ArrayList<T>());
  }

  @SuppressWarnings("unchecked")
  static Task loadNextPage(ParseQuery query, int skip, int limit, List results) {
    // The caller's query object is changed in place, so it keeps the last skip and limit;
    // findAll(q, 1000) first asks for rows 0 to 999.
    query.setSkip(skip);
    query.setLimit(limit);
    // onSuccessTask lets PagedQueryContinuation return another Task, which the returned task then
    // follows; a failed page fails the whole chain.
    return query.findInBackground().onSuccessTask(new PagedQueryContinuation(results, limit, query, skip));
  }

  /**
   * Logs in with a third-party account (e.g. "google" with id and id_token); a new user, or one
   * without a first name, goes to the listener's profile setup.
   */
  public static Task<ParseUser> logIn(String authType, Map<String, String> authData) {
    // The continuation runs only after a successful login, and its return value becomes the task's
    // result.
    return ParseUser.logInWithInBackground(authType, authData).onSuccess(new UserSessionCheck());
  }

  /**
   * Fetches the current user, then the ids of the users they follow and of the posts they like.
   */
  public static Task<ParseUser> loadUserData() {
    // fetchInBackground takes a callback, so a TaskCompletionSource turns it into a Task the chain
    // can follow; CurrentUserCallback is handed the source to complete it.
    TaskCompletionSource<ParseUser> source = new TaskCompletionSource<>();
    // Throws when no user is logged in, since getCurrentUser is dereferenced; callers must check
    // isLoggedIn first.
    ParseUser.getCurrentUser().fetchInBackground(new CurrentUserCallback(source));
    return source.getTask().onSuccessTask(task -> {
      // Each step reads ParseUser.getCurrentUser() again rather than the previous task's result.
      ParseQuery<ParseUser> following = ParseUser.getCurrentUser().<ParseUser>getRelation("following").getQuery();
      return findAll(following).onSuccess(new LoadUserIdsContinuation());
    }).onSuccessTask(task -> {
      ParseQuery<LikeObject> likes = ParseQuery.getQuery(LikeObject.class);
      likes.whereEqualTo("user", ParseUser.getCurrentUser());
      return findAll(likes).onSuccess(new LoadLikedPostIdsContinuation());
    }).onSuccess(task -> ParseUser.getCurrentUser());
  }

  public static void updateUserProfile() {
    if (listener != null) {
      // Reported as a plain session change; the user is not passed on.
      notifyListener(listener);
    }
  }

  /** A user whose data loaded has cloud sync on. */
  public static void updateUserSettings() {
    Settings2.putBoolean("pref_sync_cloud", true);
  }

  /** Forgets the user's ids and the posts pinned for them. */
  public static void clearSession() {
    userIds = null;
    likedPostIds = null;
    // The unpin task is not awaited, so cached objects may still be present right after this
    // returns.
    ParseObject.unpinAllInBackground();
  }

  public static void notifyListener(Listener l) {
    // l must be non-null; unlike showProfileSetup, there is no check here.
    l.onSessionChanged();
  }

  public static void showProfileSetup(ParseUser user, Listener l) {
    if (l != null) {
      l.showProfileSetup(user);
    }
  }
}
