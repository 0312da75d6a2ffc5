/*
 * Walks the circuit tab of MainActivity and every screen it opens under Robolectric, with user and
 * built-in supersets, purchases, Parse merges and recreated trainings. Each screen is a new
 * MainActivity built from the next intent that the application's shadow has recorded, so next()
 * calls must follow the order in which screens were opened. Rows are reached by finding a
 * RecyclerView by its adapter class and laying it out, and are touched with synthetic events: a
 * tap is a down and an up, while a hold advances the looper clock so a long press fires. Time in a
 * training only moves when the main looper is idled for a given span. Results are read back
 * through StatisticsStore and AppSettings, and the purchases recorded in BillingClient's static
 * list are cleared after every test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.parse.ParseUser;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.Superset;
import com.talvenix.sportsman.WorkoutRecord;
import com.talvenix.sportsman.activities.ActivationActivity;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.adapters.SupersetMasterAdapter;
import com.talvenix.sportsman.adapters.SupersetStatisticsAdapter;
import com.talvenix.sportsman.adapters.SupersetAdapter;
import com.talvenix.sportsman.adapters.SupersetResultAdapter;
import com.talvenix.sportsman.adapters.SupersetListAdapter;
import com.talvenix.sportsman.helpers.ExerciseRepository;
import com.talvenix.sportsman.supersets.SupersetResultFragment;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsman.support.ParseMerger;

import java.time.Duration;
import java.util.List;

import app.core.Settings2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The circuit tab and the screens it leads to: list, overview, editor, training, result, statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp", instrumentedPackages = {"com.talvenix.sportsman.ui", "unnamed"})
public class WorkoutListFragment3Test {
	// Its shadow keeps the queue of started intents that next() and the assertions consume.
	private final Application app = RuntimeEnvironment.getApplication();
	// Kept in a field so a test can pause and resume the main screen it built.
	private ActivityController<MainActivity> main;

	@Before
	public void setUp() {
		Settings2.setHeight(1.8f);
		Settings2.setWeight(80f);
	}

	/** The store stand-in keeps what was bought in a static field, which outlives one test. */
	@After
	public void tearDown() {
		BillingClient.clearPurchases();
	}

	private RecyclerView circuitList() {
		// Page 1 of the pager is the circuit tab; idling lets its fragment attach the list before
		// it is searched.
		main = Robolectric.buildActivity(MainActivity.class).setup();
		((ViewPager) main.get().findViewById(R.id.viewPager)).setCurrentItem(1);
		idle();
		return list(main.get(), SupersetListAdapter.class);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MainActivity next() {
		// Consumes one queued intent per call, so a screen that was opened but not taken shifts
		// all later calls.
		Intent intent = shadowOf(app).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return activity;
	}

	private static RecyclerView list(Activity activity, Class<?> adapterClass) {
		return find(activity.getWindow().getDecorView(), adapterClass);
	}

	// Depth-first search over the view tree; it returns the first match and null when no
	// RecyclerView holds that adapter type.
	private static RecyclerView find(View view, Class<?> adapterClass) {
		if (view instanceof RecyclerView && adapterClass.isInstance(((RecyclerView) view).getAdapter()))
			return (RecyclerView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapterClass);
				if (found != null)
					return found;
			}
		return null;
	}

	private static View row(RecyclerView list, int position) {
		// scrollToPosition only requests a layout, so the list is measured and laid out at its
		// current size to create the holder; if the row still has no holder, itemView throws.
		list.scrollToPosition(position);
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String text(RecyclerView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	// Lays out every row in turn and stops at the first title match; -1 means no row has that
	// title.
	private static int position(RecyclerView list, String title) {
		for (int i = 0; i < list.getAdapter().getItemCount(); i++)
			if (title.contentEquals(text(list, i, R.id.title)))
				return i;
		return -1;
	}

	private static void touch(RecyclerView list, int position, long holdMs) {
		View row = row(list, position);
		// Centre of the row in the list's own coordinates, since getX and getY are relative to the
		// parent.
		float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the looper clock by holdMs lets the long-press timeout fire; the gesture then
		// ends with CANCEL instead of UP, so no click follows. For example, touch(list, 3, 1000)
		// sends a down, lets 1 s of looper time pass and then cancels.
		if (holdMs > 0)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
		// The end time is read after idleFor, so it is later than the down event by the hold plus
		// 10 ms.
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis() + 10,
				holdMs > 0 ? MotionEvent.ACTION_CANCEL : MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	private static void tap(RecyclerView list, int position) {
		touch(list, position, 0);
	}

	private static void press(View button) {
		long t = SystemClock.uptimeMillis();
		// Sends a down and, 10 ms later, an up at the view's own origin, so the press goes through
		// touch dispatch rather than calling the click listener directly.
		button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	private static void clickDialog(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}

	private static void waitSeconds(int seconds) {
		// Moves the looper clock forward and runs everything that falls due, so timers finish
		// without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Trains the superset shown by a SupersetFragment: every counter is taken as shown, timers run out. */
	private static void trainToEnd(MainActivity training, Application app) {
		View counter = training.findViewById(R.id.counter);
		// At most 200 steps, stopping when any activity is started; peek leaves that intent queued
		// for the caller. A visible counter is clicked to accept the shown count, otherwise 5 s of
		// time pass.
		for (int step = 0; step < 200 && shadowOf(app).peekNextStartedActivity() == null; step++) {
			if (counter.getVisibility() == View.VISIBLE)
				counter.performClick();
			else
				waitSeconds(5);
		}
	}

	@Test
	public void userSupersetFromTheEditorIsTrainedAndCounted() {
		// With the product recorded, the add row opens the editor; without it, the add row opens
		// ActivationActivity, as the removal test shows.
		BillingClient.recordPurchase(BillingClient.ProductType.INAPP, "com.talvenix.sportsman.pro");
		RecyclerView circuits = circuitList();
		// The last row of the circuit list is the add row.
		tap(circuits, circuits.getAdapter().getItemCount() - 1);

		// editor: title, one exercise, two rounds, then save
		MainActivity editor = next();
		((EditText) editor.findViewById(R.id.title)).setText("Legs");
		RecyclerView rows = list(editor, SupersetAdapter.class);
		// The last editor row opens the exercise dialog; the loop below selects squats in its
		// spinner by id.
		tap(rows, rows.getAdapter().getItemCount() - 1);
		Spinner spinner = ShadowDialog.getLatestDialog().findViewById(R.id.exercise);
		for (int i = 0; i < spinner.getCount(); i++)
			if ("squats".equals(((com.talvenix.sportsman.WorkoutItem) spinner.getItemAtPosition(i)).id))
				spinner.setSelection(i);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Minus on row 0 lowers the rounds to 2; row 3 is the first exercise row, and it shows 10
		// reps.
		row(rows, 0).findViewById(R.id.minus).performClick();
		assertEquals("2", text(rows, 0, R.id.number));
		assertEquals("10", text(rows, 3, R.id.number));
		// The add menu item saves the superset and finishes the editor.
		shadowOf(editor).clickMenuItem(R.id.add);
		assertTrue(editor.isFinishing());

		// back on the list, which shows it; its overview's first row starts the training
		main.pause().resume();
		idle();
		int legs = position(circuits, "Legs");
		assertTrue(legs >= 0);
		tap(circuits, legs);
		MainActivity overview = next();
		// Row 1 of the overview starts the training.
		tap(list(overview, SupersetMasterAdapter.class), 1);
		MainActivity training = next();

		// 11 s pass before the counter is first used, here and in every other training of this
		// class.
		waitSeconds(11);
		// Five presses raise the shown 10 to 15, so the first round records 15 and the second,
		// taken as shown, records 10.
		for (int i = 0; i < 5; i++)
			press(training.findViewById(R.id.plus));
		training.findViewById(R.id.counter).performClick();
		assertEquals("Rest", ((TextView) training.findViewById(R.id.currentExercise)).getText().toString());
		trainToEnd(training, app);

		// result, then the session in the statistics list: 15 + 10 squats of 2 x 10 is 125 %
		MainActivity result = next();
		assertNotNull(result.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof SupersetResultFragment).findFirst().orElse(null));
		// The new superset is the last one in the repository, and its id keys its statistics.
		String id = ExerciseRepository.getSupersets().get(ExerciseRepository.getSupersets().size() - 1).getId();
		List<WorkoutSession> sessions = StatisticsStore.loadStatistics(id, false);
		assertEquals(1, sessions.size());
		assertEquals("[[15],[10]]", sessions.get(0).rounds.toString().replace(" ", ""));
		// Row 2 of the overview opens the statistics list.
		tap(list(overview, SupersetMasterAdapter.class), 2);
		RecyclerView stats = list(next(), SessionListAdapter.class);
		assertEquals(1, stats.getAdapter().getItemCount());
		assertEquals("125%", text(stats, 0, R.id.icon));

		// one session's details: rounds, the exercise's reps
		tap(stats, 0);
		RecyclerView details = list(next(), SupersetResultAdapter.class);
		// Row 0 shows the 2 rounds and row 1 the squats total, 15 + 10 = 25.
		assertEquals("2", text(details, 0, R.id.number));
		assertEquals("25", text(details, 1, R.id.number));
	}

	@Test
	public void builtInSupersetWithAPlankTrainsToItsEndAndEveryFifthAsksToPayOrShare() {
		// Four stored sessions (dates 1 to 4) make the training below the fifth one, so get(4) is
		// the session it adds.
		for (int day = 1; day <= 4; day++) {
			WorkoutSession earlier = new WorkoutSession();
			earlier.date = day;
			StatisticsStore.addStatistic("core", earlier);
		}
		RecyclerView circuits = circuitList();
		tap(circuits, position(circuits, "Core"));
		RecyclerView overview = list(next(), SupersetMasterAdapter.class);
		tap(overview, 1);
		trainToEnd(next(), app);

		// Takes the queued result screen, so the next next() gets the training started below.
		assertNotNull(shadowOf(app).getNextStartedActivity());
		WorkoutSession session = StatisticsStore.loadStatistics("core", false).get(4);
		assertEquals(3, session.rounds.size());
		assertEquals(Integer.valueOf(45), session.rounds.get(2).get(2));
		// 60 is 20 reps of the first exercise in each of the 3 rounds; the 45 is the plank in the
		// third round.
		assertEquals(60, session.repsAt(0));

		// the fifth session clears the flag, so the next training asks before its first exercise
		assertNull(ShadowDialog.getLatestDialog());
		tap(overview, 1);
		next();
		waitSeconds(11);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void addNeedsActivationAndAUserSupersetIsRemovedByLongPress() {
		RecyclerView circuits = circuitList();
		int add = circuits.getAdapter().getItemCount() - 1;
		// Without a recorded purchase, the add row goes to ActivationActivity instead of the
		// editor.
		tap(circuits, add);
		assertEquals(ActivationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		// a superset that arrives from elsewhere shows after "supersets.updated"
		Superset mine = Superset.fromJson(ExerciseRepository.getSuperset("core").toJson());
		mine.setId("s#1");
		mine.setTitle("Mine");
		AppSettings.saveSuperset(mine);
		// Saving alone does not refresh the list; the broadcast below does.
		assertEquals(-1, position(circuits, "Mine"));
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("supersets.updated"));
		idle();
		int row = position(circuits, "Mine");
		assertTrue(row >= 0);

		// a built-in one cannot be removed, a user one can
		touch(circuits, position(circuits, "Core"), 1000);
		assertNull(ShadowDialog.getLatestDialog());
		touch(circuits, row, 1000);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(-1, position(circuits, "Mine"));
		assertNull(AppSettings.findSuperset("s#1"));
		// the add row takes a row that showed a superset, without its short title
		assertEquals("", text(circuits, circuits.getAdapter().getItemCount() - 1, R.id.icon));
	}

	@Test
	public void anUnreadableStoredSupersetEntryCostsNoOtherOne() {
		Superset mine = Superset.fromJson(ExerciseRepository.getSuperset("core").toJson());
		mine.setId("s#1");
		mine.setTitle("Mine");
		// The stored array starts with 1, which is not a superset object, followed by two copies
		// that differ only in id (s#1 and s#2); the list must still offer "Mine".
		Settings2.putString("pref_supersets", "[1," + mine.toJson() + "," + mine.toJson().toString().replace("s#1", "s#2") + "]");
		RecyclerView circuits = circuitList();
		tap(circuits, position(circuits, "Mine"));

		// its editor saves it under a new title; the other one stays
		tap(list(next(), SupersetMasterAdapter.class), 4);
		((EditText) next().findViewById(R.id.title)).setText("Legs");
		// No save is clicked, so the editor must store the title as soon as the text changes, and
		// only for s#1.
		assertEquals("Legs", AppSettings.findSuperset("s#1").getTitle());
		assertEquals("Mine", AppSettings.findSuperset("s#2").getTitle());
	}

	@Test
	public void editorMovesAndDeletesExercisesOfASavedSuperset() {
		Superset mine = Superset.fromJson(ExerciseRepository.getSuperset("upper_body").toJson());
		mine.setId("s#2");
		mine.setTitle("Mine");
		AppSettings.saveSuperset(mine);
		RecyclerView circuits = circuitList();
		tap(circuits, position(circuits, "Mine"));
		tap(list(next(), SupersetMasterAdapter.class), 4);
		MainActivity editor = next();
		RecyclerView rows = list(editor, SupersetAdapter.class);

		// exercises start at row 3: pull-ups, push-ups, dips
		touch(rows, 3, 1000);
		shadowOf(editor).clickMenuItem(R.id.move_down);
		assertEquals("push_ups", AppSettings.findSuperset("s#2").getExercise(0).id);
		shadowOf(editor).clickMenuItem(R.id.delete);
		List<com.talvenix.sportsman.WorkoutItem> left = AppSettings.findSuperset("s#2").getExercises();
		assertEquals(2, left.size());
		assertEquals("dips", left.get(1).id);
		// Deleting clears the selection.
		assertFalse(((SupersetAdapter) rows.getAdapter()).hasSelection());
	}

	@Test
	public void statisticsListDeletesTheSelectedSession() {
		WorkoutSession session = new WorkoutSession();
		session.date = 1000;
		StatisticsStore.addStatistic("core", session);
		RecyclerView circuits = circuitList();
		tap(circuits, position(circuits, "Core"));
		tap(list(next(), SupersetMasterAdapter.class), 2);
		MainActivity statsScreen = next();
		RecyclerView stats = list(statsScreen, SessionListAdapter.class);

		touch(stats, 0, 1000);
		// Menu item 1 deletes the held session once the dialog is confirmed.
		shadowOf(statsScreen).clickMenuItem(1);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(StatisticsStore.loadStatistics("core", false).isEmpty());
		// The deleted session is still returned when the second argument is true, and the screen
		// closes once its list is empty.
		assertEquals(1, StatisticsStore.loadStatistics("core", true).size());
		assertTrue(statsScreen.isFinishing());
	}

	@Test
	public void olderScreensTrainABuiltInSupersetFromItsOverview() {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		// the route of the weekly schedule's items
		Navigator.openWorkout("core");
		tap(list(next(), SupersetMasterAdapter.class), 1);
		trainToEnd(next(), app);

		// The result screen is a MainActivity whose "fragment" extra names SupersetResultFragment.
		assertEquals(SupersetResultFragment.class.getName(), shadowOf(app).getNextStartedActivity().getStringExtra("fragment"));
		assertEquals(Integer.valueOf(45), AppSettings.getStatistics("core", false).get(0).rounds.get(2).get(2));
	}

	/** Recreates the training in a pause, in an exercise and in the rest between rounds; it goes on to its end. */
	private void recreatedTrainingGoesOn(Intent intent) {
		ActivityController<MainActivity> training = Robolectric.buildActivity(MainActivity.class, intent).setup();
		// The checks follow the training through time: a click after 11 s, a recreate, then the
		// counter is visible again 11 s later; another recreate and a click lead to "Rest" after
		// 60 s; a recreate in the rest, then the counter is back after 91 s.
		waitSeconds(11);
		training.get().findViewById(R.id.counter).performClick();
		training.recreate();
		waitSeconds(11);
		assertEquals(View.VISIBLE, training.get().findViewById(R.id.counter).getVisibility());
		training.recreate();
		training.get().findViewById(R.id.counter).performClick();
		waitSeconds(60);
		assertEquals("Rest", ((TextView) training.get().findViewById(R.id.currentExercise)).getText().toString());
		training.recreate();
		waitSeconds(91);
		assertEquals(View.VISIBLE, training.get().findViewById(R.id.counter).getVisibility());
		trainToEnd(training.get(), app);
		assertNotNull(shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void aTrainingRecreatedMidwayGoesOnOnBothScreens() {
		RecyclerView circuits = circuitList();
		tap(circuits, position(circuits, "Core"));
		tap(list(next(), SupersetMasterAdapter.class), 1);
		recreatedTrainingGoesOn(shadowOf(app).getNextStartedActivity());
		// Every counter was taken as shown, so each of the 3 rounds holds 20, 15 and 45.
		assertEquals("[[20,15,45],[20,15,45],[20,15,45]]", StatisticsStore.loadStatistics("core", false).get(0).rounds.toString().replace(" ", ""));

		// Drops the leftover result intent, so next() gets the overview opened by openWorkout.
		shadowOf(app).clearNextStartedActivities();
		Navigator.openWorkout("core");
		tap(list(next(), SupersetMasterAdapter.class), 1);
		recreatedTrainingGoesOn(shadowOf(app).getNextStartedActivity());
		// The count through AppSettings includes the session read through StatisticsStore above,
		// so both paths store to the same place.
		assertEquals(2, AppSettings.getStatistics("core", false).size());
	}

	@Test
	public void olderStatisticsListOpensASessionThatTheMergeAfterADeleteBroughtIn() throws Exception {
		// A fresh Parse user per run; its server holds a session dated 3000, while the device
		// holds 1000 and 2000.
		ParseUser user = new ParseUser();
		user.setUsername("circuits" + System.nanoTime());
		user.setPassword("secret");
		user.signUp();
		ParseMerger.createStatistic("core", WorkoutRecord.fromJson("{\"date\":3000}").toJson()).save();
		AppSettings.addStatistic("core", WorkoutRecord.fromJson("{\"date\":1000}"));
		AppSettings.addStatistic("core", WorkoutRecord.fromJson("{\"date\":2000}"));
		main = Robolectric.buildActivity(MainActivity.class).setup();
		Navigator.openWorkout("core");
		tap(list(next(), SupersetMasterAdapter.class), 2);
		MainActivity statsScreen = next();
		RecyclerView stats = list(statsScreen, SupersetStatisticsAdapter.class);

		touch(stats, 0, 1000);
		shadowOf(statsScreen).clickMenuItem(1);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Polls up to 100 × 50 ms until the list has two rows again, that is once the merge after
		// the delete has brought in the server's session.
		for (int i = 0; i < 100 && stats.getAdapter().getItemCount() != 2; i++) {
			Thread.sleep(50);
			idle();
		}
		tap(stats, 0);
		String stat = shadowOf(app).getNextStartedActivity().getBundleExtra("params").getString("stat");
		// The top row now opens the server's session, passed as JSON under "stat" in the "params"
		// bundle.
		assertEquals(3000, WorkoutRecord.fromJson(stat).date);
	}

	@Test
	public void olderScreensKeepTheOrderOnMoveDownWithoutASelectionAndRenumberDaysAfterADelete() {
		for (int day = 1; day <= 3; day++)
			AppSettings.addStatistic("core", com.talvenix.sportsman.fragments2.StatisticsFragmentTest.record(day * 1000L, 20));
		main = Robolectric.buildActivity(MainActivity.class).setup();
		Navigator.openWorkout("core");
		RecyclerView overview = list(next(), SupersetMasterAdapter.class);
		String first = ExerciseRepository.getSuperset("core").getExercise(0).id;
		// the editor's down entry with no exercise selected
		tap(overview, 4);
		// Menu item 2 is the editor's down entry; with nothing selected, it leaves the first
		// exercise where it was.
		shadowOf(next()).clickMenuItem(2);
		assertEquals(first, ExerciseRepository.getSuperset("core").getExercise(0).id);

		// statistics: the oldest session, day 1, is the bottom row
		tap(overview, 2);
		MainActivity statsScreen = next();
		RecyclerView stats = list(statsScreen, SupersetStatisticsAdapter.class);
		touch(stats, 2, 1000);
		shadowOf(statsScreen).clickMenuItem(1);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// After day 1 is deleted, the sessions dated 2000 and 3000 are renumbered 1 and 2, and the
		// newest, at the top, reads "Day 2".
		assertEquals("Day 2", text(stats, 0, R.id.title));
	}

	@Test
	public void supersetKeepsACustomExerciseWhoseRecordIsNotStored() {
		Superset mine = Superset.fromJson(ExerciseRepository.getSuperset("core").toJson());
		mine.setId("s#3");
		mine.setTitle("Mine");
		// The first exercise gets an id, e#1, for which no exercise record is stored.
		mine.getExercise(0).id = "e#1";
		AppSettings.saveSuperset(mine);
		RecyclerView circuits = circuitList();
		tap(circuits, position(circuits, "Mine"));
		tap(list(next(), SupersetMasterAdapter.class), 4);
		// the editor: three setting rows, the exercises, the add row
		RecyclerView rows = list(next(), SupersetAdapter.class);
		// The editor still gives that exercise a row, so the count is the exercises plus four.
		assertEquals(mine.getExerciseCount() + 4, rows.getAdapter().getItemCount());
	}

	@Test
	public void backInTheMiddleOfATrainingAsksAndSavesWhatWasDone() {
		RecyclerView circuits = circuitList();
		tap(circuits, position(circuits, "Core"));
		tap(list(next(), SupersetMasterAdapter.class), 1);
		MainActivity training = next();
		waitSeconds(11);
		// One click after 11 s records the first exercise's 20 reps before back is pressed.
		training.findViewById(R.id.counter).performClick();

		training.onBackPressed();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(training.isFinishing());
		// Confirming saves the unfinished training as a single round holding only what was
		// counted.
		assertEquals("[[20]]", StatisticsStore.loadStatistics("core", false).get(0).rounds.toString());
	}
}
