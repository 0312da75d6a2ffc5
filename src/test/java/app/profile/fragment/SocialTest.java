/*
 * Robolectric tests that drive the social screens of MainActivity against a local Parse Server.
 * Each test signs up fresh users whose names carry a per-instance tag, so runs never collide with
 * data left on the server. signUp leaves the new user logged in, so the order of signUp calls
 * decides who acts. Screens open through open, and every wait goes through waitFor, which
 * alternates real sleeps for background network threads with main-looper idling.
 */
package app.profile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.data.parse.CloudSession;
import app.data.parse.CommentObject;
import app.data.parse.PostObject;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.utils.FragmentLauncher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Two users on the local Parse Server (stubs/parse-server/start.sh), each screen opened by the app's FragmentLauncher. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	/**
	 * Base-36 nanoTime contains only digits and lower-case letters, so lower-casing a tagged name
	 * keeps the tag; JUnit builds a new instance per test, which gives each test its own tag.
	 */
	private final String tag = Long.toString(System.nanoTime(), 36);
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	@Before
	public void start() {
		// A normal permission, granted at install on a device: Parse's saveEventually needs it.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		// setup drives the activity through create, start and resume before any test step.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
	}

	@Test
	public void followLikeAndCommentReachTheOtherUser() throws Exception {
		ParseUser bob = signUp("Bob");
		PostObject post = ParseObject.create(PostObject.class);
		post.setUser(bob);
		post.setApp("sportsman");
		post.setDate(System.currentTimeMillis());
		post.setData(new JSONObject().put("title", "Push-ups " + tag));
		post.save();
		// Signing up switches the current user, so the second user, not the post's author, is the
		// one who follows, likes and comments.
		ParseUser ann = signUp("Ann");
		loadUserData();

		Fragment profile = open(() -> FragmentLauncher.openProfile(bob));
		waitFor(() -> ("Bob" + tag).equals(text(profile, R.id.firstName)));
		// follow is a menu item of the host activity, clicked through its shadow.
		shadowOf(main).clickMenuItem(R.id.follow);
		waitFor(() -> "1".equals(text(profile, R.id.followers)));

		Fragment news = open(() -> FragmentLauncher.openNews(ann));
		waitFor(() -> texts(news.getView()).contains("Push-ups " + tag));
		news.getView().findViewById(R.id.like).performClick();
		waitFor(() -> "1".equals(text(news, R.id.like)));
		// Waiting on the post title marks the comments screen as loaded.
		Fragment comments = open(() -> news.getView().findViewById(R.id.comments).performClick());
		waitFor(() -> texts(comments.getView()).contains("Push-ups " + tag));
		EditText input = comments.getView().findViewById(R.id.text);
		input.setText("Well done");
		comments.getView().findViewById(R.id.send).performClick();
		// An emptied input together with the new text shows that the send completed.
		waitFor(() -> input.length() == 0 && texts(comments.getView()).contains("Well done"));

		// Bob sees his follower, the like and the comment.
		ParseUser.logIn(bob.getUsername(), "secret");
		Fragment own = open(() -> FragmentLauncher.openProfile(ParseUser.getCurrentUser()));
		waitFor(() -> "1".equals(text(own, R.id.followers)) && "1".equals(text(own, R.id.like)));
		Fragment followers = open(() -> shadowOf(main).clickMenuItem(R.id.followers));
		// Names in the list read as first name, a space, and the last name from signUp.
		waitFor(() -> texts(followers.getView()).contains("Ann" + tag + " Lee"));
		main.onBackPressed();
		// Going back recreates the profile's views, so the wait checks for the view again before
		// clicking.
		waitFor(() -> own.getView() != null && own.getView().findViewById(R.id.comments) != null);
		Fragment bobsComments = open(() -> own.getView().findViewById(R.id.comments).performClick());
		waitFor(() -> texts(bobsComments.getView()).contains("Well done"));
		// The comment's ACL lets the author of the post delete it.
		bobsComments.getView().findViewById(R.id.remove).performClick();
		waitFor(() -> !texts(bobsComments.getView()).contains("Well done"));
		// Counted on the server, so the deletion is checked beyond what the list shows.
		assertEquals(0, ParseQuery.getQuery(CommentObject.class).whereEqualTo("post", post).count());
	}

	@Test
	public void searchFindsUsersByFirstNamePrefixButNoPrivateOnes() throws Exception {
		signUp("Carl");
		// Dora makes her profile private with the lock of her own profile header.
		ParseUser dora = signUp("Dora");
		Fragment profile = open(() -> FragmentLauncher.openProfile(dora));
		waitFor(() -> ("Dora" + tag).equals(text(profile, R.id.firstName)));
		profile.getView().findViewById(R.id.privacy).performClick();
		// Polls the server until the private flag is saved there.
		waitFor(() -> isPrivateOnServer(dora));
		// The owner still reaches her own following list from the menu.
		assertTrue(open(() -> shadowOf(main).clickMenuItem(R.id.following)) instanceof FollowingFragment);

		ParseUser eve = signUp("Eve");
		// The third user signs up last and opens their own following list.
		Fragment following = open(() -> FragmentLauncher.openFollowing(eve));
		// With fewer than three followed users the search field opens by itself.
		SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
		search.setQuery(" ", false);
		idle(Duration.ofSeconds(1));
		// The query is the lower-case first name plus the first three tag characters, a prefix of
		// the first_name_l stored by signUp.
		search.setQuery("carl" + tag.substring(0, 3), false);
		waitFor(() -> texts(following.getView()).contains("Carl" + tag + " Lee"));
		search.setQuery("dora" + tag.substring(0, 3), false);
		// Absence has no event to wait for, so the test idles a fixed three seconds before
		// asserting.
		idle(Duration.ofSeconds(3));
		assertFalse(texts(following.getView()).contains("Dora" + tag + " Lee"));
	}

	@Test
	public void commentsAreDeletedOneAfterAnother() throws Exception {
		ParseUser hal = signUp("Hal");
		PostObject post = post(hal, "Lunges " + tag);
		for (String text : new String[] {"One", "Two", "Three"}) {
			CommentObject comment = ParseObject.create(CommentObject.class);
			comment.setPost(post);
			comment.setUser(hal);
			comment.setData(new JSONObject().put("text", text));
			comment.save();
		}
		Fragment comments = open(() -> FragmentLauncher.openPost(post));
		RecyclerView list = comments.getView().findViewById(R.id.list);
		// Three comments give four rows, one row besides the comments, as the last assertion also
		// counts; the wait also needs the second row bound.
		waitFor(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(1) != null);
		View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
		String firstText = text(first, R.id.text), secondText = text(second, R.id.text);
		first.findViewById(R.id.remove).performClick();
		waitFor(() -> !texts(list).contains(firstText));
		// The second row was bound before the first was removed.
		second.findViewById(R.id.remove).performClick();
		waitFor(() -> !texts(list).contains(secondText));
		// Two removals leave one comment on the server and one comment row.
		assertEquals(1, ParseQuery.getQuery(CommentObject.class).whereEqualTo("post", post).count());
		assertEquals(1, list.getAdapter().getItemCount() - 1);
	}

	@Test
	public void ownFollowingIsKeptWhenTheLoadFails() throws Exception {
		ParseUser ian = signUp("Ian");
		signUp("Jo");
		loadUserData();
		// Follows from the second user, who is current after the last signUp, and blocks until
		// done.
		CloudSession.follow(ian).waitForCompletion();
		FollowingFragment loaded = (FollowingFragment) open(() -> FragmentLauncher.openFollowing(ParseUser.getCurrentUser()));
		// The loaded list is pinned as it arrives.
		waitFor(() -> loaded.following != null && loaded.following.size() == 1);
		// Signed out elsewhere: the server refuses this session from now on.
		java.net.HttpURLConnection logout = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:1337/parse/logout").openConnection();
		// A direct REST logout with the current session token makes the server reject that token
		// from now on.
		logout.setRequestMethod("POST");
		logout.setRequestProperty("X-Parse-Application-Id", "PARSE_APPLICATION_ID");
		logout.setRequestProperty("X-Parse-Session-Token", ParseUser.getCurrentUser().getSessionToken());
		assertEquals(200, logout.getResponseCode());

		Fragment following = open(() -> FragmentLauncher.openFollowing(ParseUser.getCurrentUser()));
		// Its load from the server fails meanwhile; the pinned list stays.
		Thread.sleep(1000);
		idle(Duration.ofSeconds(1));
		SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
		search.setQuery("ian", false);
		idle(Duration.ofSeconds(1));
		assertTrue(texts(following.getView()).contains("Ian" + tag + " Lee"));
	}

	/**
	 * Native graphics mode makes Robolectric draw real pixels, so the post can be rendered into an
	 * actual bitmap for sharing.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void ownWallPostIsSharedAsAnImageAndDeletedByLongPress() throws Exception {
		ParseUser finn = signUp("Finn");
		PostObject post = post(finn, "Squats " + tag);
		ProfileFragment profile = (ProfileFragment) open(() -> FragmentLauncher.openProfile(finn));
		waitFor(() -> texts(profile.getView()).contains("Squats " + tag));
		// The post's data has no calories, so the calories label is hidden.
		assertEquals(View.GONE, profile.getView().findViewById(R.id.calories).getVisibility());

		profile.getView().findViewById(R.id.share).performClick();
		// getNextStartedActivity also removes the intent from the shadow's queue.
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// The chooser wraps the real share intent, whose stream extra is the image uri.
		Uri image = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.talvenix.sportsman.file.provider", image.getAuthority());

		RecyclerView list = profile.getView().findViewById(R.id.list);
		// Called directly with the list's child at index 1 rather than through a simulated long
		// press.
		profile.onItemLongClick(list, list.getChildAt(1), 1);
		// button1 is the dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		waitFor(() -> !texts(profile.getView()).contains("Squats " + tag));
		assertEquals(0, ParseQuery.getQuery(PostObject.class).whereEqualTo("objectId", post.getObjectId()).count());
	}

	@Test
	public void workoutResultIsPostedToTheWall() throws Exception {
		ParseUser gus = signUp("Gus");
		WorkoutRecord record = new WorkoutRecord();
		record.date = System.currentTimeMillis();
		record.reps = Arrays.asList(10, 8);
		record.repsRequired = Arrays.asList(10, 8);
		Fragment result = open(() -> Navigator.openStatisticDetail("push_ups", record, false));
		// Read right after opening, before the post is confirmed, and later looked for on the
		// profile.
		String title = text(result, R.id.title);
		// Exactly one post by this user shows that the result was posted once.
		waitFor(() -> countPosts(gus) == 1);

		Fragment profile = open(() -> FragmentLauncher.openProfile(gus));
		waitFor(() -> texts(profile.getView()).contains(title));
	}

	private static int countPosts(ParseUser user) {
		try {
			return ParseQuery.getQuery(PostObject.class).whereEqualTo("user", user).count();
		} catch (Exception e) {
			// -1 never matches an expected count, so a failed query keeps waitFor polling instead
			// of failing.
			return -1;
		}
	}

	/**
	 * Unlike the first test's post, this one sets no date.
	 */
	private static PostObject post(ParseUser user, String title) throws Exception {
		PostObject post = ParseObject.create(PostObject.class);
		post.setUser(user);
		post.setApp("sportsman");
		post.setData(new JSONObject().put("title", title));
		post.save();
		return post;
	}

	private ParseUser signUp(String name) throws Exception {
		ParseUser user = new ParseUser();
		user.setUsername(name + tag);
		user.setPassword("secret");
		user.put("first_name", name + tag);
		user.put("last_name", "Lee");
		// Lower-case copies of the names, matching the lower-case search queries.
		user.put("first_name_l", (name + tag).toLowerCase());
		user.put("last_name_l", "lee");
		user.signUp();
		return user;
	}

	private static boolean isPrivateOnServer(ParseUser user) {
		try {
			// Both conditions together count 1 only when this user's private flag is true on the
			// server; a failed query reads as not private.
			return ParseQuery.getQuery(ParseUser.class).whereEqualTo("private", true).whereEqualTo("objectId", user.getObjectId()).count() == 1;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Depth-first in child order: returns the first match, or null when none exists.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	private void loadUserData() throws Exception {
		bolts.Task<ParseUser> task = CloudSession.loadUserData();
		// Waits for completion only; a failed load also ends the wait.
		waitFor(task::isCompleted);
	}

	/** Runs a request of FragmentLauncher and hands the intent it starts to the host activity. */
	private Fragment open(Runnable request) throws Exception {
		request.run();
		// Idling runs the main-looper work the request queued, such as starting the activity.
		idle(Duration.ofMillis(100));
		Intent next = shadowOf(main).getNextStartedActivity();
		// Every screen must be opened through MainActivity; a null intent would throw here.
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// newIntent delivers the intent to the running activity instead of starting a second one.
		controller.newIntent(next);
		idle(Duration.ofMillis(100));
		return main.fragmentHost.current(main);
	}

	private static String text(Fragment fragment, int id) {
		return text(fragment.getView(), id);
	}

	private static String text(View root, int id) {
		View view = root.findViewById(id);
		// A missing view gives null, which the equals checks treat as not yet loaded.
		return view == null ? null : ((TextView) view).getText().toString();
	}

	/**
	 * Collects texts depth-first; buttons and edit fields count because they are TextViews.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}

	private static void idle(Duration duration) {
		// Advances the main looper's clock by the duration, running every task due in that time.
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Up to 20 seconds of wall time; each round sleeps 20 ms for background threads and idles
		// 50 ms of looper time.
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
			idle(Duration.ofMillis(50));
		}
		// Checked once more after the loop so that a timeout fails the test; an exception inside
		// the condition ends the wait at once.
		assertTrue(done.getAsBoolean());
	}
}
