/*
 * Builds the main screen: three tabs in a ViewPager, a bottom bar and an options menu.
 * onCreateView inflates the layout and puts an item_workout row into the bottom bar;
 * onActivityCreated attaches the pager adapter, links the tabs, picks the starting tab and fills
 * the bottom bar, which onResume and a matching onActivityResult refresh again. MainPagerAdapter
 * creates the tab fragments, each with a copy of this fragment's arguments, and tracks them
 * through weak references. Menu items open other screens or call MainActivity for cloud export and
 * import.
 */
package com.talvenix.sportsman.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.AppSettings;
import com.talvenix.sportsman.R;
import com.talvenix.sportsman.activities.MainActivity;
import com.talvenix.sportsman.adapters.AppsAdapter;
import com.talvenix.sportsman.billing.InAppBilling;
import com.talvenix.sportsman.fragments2.ExerciseListFragment;
import com.talvenix.sportsman.supersets.SupersetListFragment;
import com.talvenix.sportsman.support.Navigator;
import com.talvenix.sportsprofile.utils.FragmentLauncher;
import com.talvenix.sportsprofile.utils.IconCache;
import app.core.Settings2;
import app.data.parse.CloudSession;
import com.parse.ParseUser;

import java.lang.ref.WeakReference;

/**
 * Главный экран приложения, содержащий ViewPager с другими фрагментами.
 */
public class MainFragment extends BaseFragment {
    private MainPagerAdapter pagerAdapter;
    private ViewPager pager;
    private TabLayout tabLayout;
    /**
     * Holds the inflated item_workout row; updateBottomBar finds its icon, title and subtitle
     * views by id.
     */
    private FrameLayout bottomBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        pager = (ViewPager) v.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);

        bottomBar = (FrameLayout) v.findViewById(R.id.bottomBar);
        View bottomContent = inflater.inflate(R.layout.item_workout, bottomBar, false);
        bottomBar.addView(bottomContent);

        return v;
    }

    /**
     * Ends with the bar visible only when there is no pro access. Pro with isLiked true hides it
     * at once; pro with isLiked false reaches the inner else and hides it too. Without pro it
     * shows the activate icon and text in white, hides the subtitle and opens the rate flow on
     * click.
     */
    private void updateBottomBar() {
        if (InAppBilling.hasProAccess(Program.getAppContext()) && AppSettings.isLiked()) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);

            ImageView ivIcon = (ImageView) bottomBar.findViewById(R.id.icon);
            TextView tvTitle = (TextView) bottomBar.findViewById(R.id.title);
            TextView tvSubtitle = (TextView) bottomBar.findViewById(R.id.subtitle);

            tvTitle.setTextColor(0xFFFFFFFF);
            // 0x99FFFFFF is white at about 60 percent opacity, so the subtitle reads dimmer than
            // the title.
            tvSubtitle.setTextColor(0x99FFFFFF);

            if (!InAppBilling.hasProAccess(Program.getAppContext())) {
                ivIcon.setImageDrawable(IconCache.getTintedDrawable(R.drawable.activate, 0xFFFFFFFF));
                tvTitle.setText(R.string.activate);
                tvSubtitle.setVisibility(View.GONE);
                bottomBar.setOnClickListener(new RateClickListener(this));
            } else {
                bottomBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so the bar follows pro or liked state changed on other
        // screens.
        updateBottomBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 9481 with RESULT_OK redraws the bar; any other result is passed on to
        // the base class alone.
        if ((requestCode == 9481) && (resultCode == Activity.RESULT_OK)) {
            updateBottomBar();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The adapter and tabs are attached before super.onActivityCreated runs.
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        // setupWithViewPager builds one tab per page and names it with getPageTitle, so the
        // adapter must be set first.
        tabLayout.setupWithViewPager(pager);

        super.onActivityCreated(savedInstanceState);

        pager.addOnPageChangeListener(new PageChangeListener(this));
        // After more than five runs, if the stored count of known apps differs from
        // AppsAdapter.getAppCount(), the apps tab opens first; for example 6 runs with 4 known
        // apps and a count of 5 gives tab 2. Otherwise the last saved tab is restored.
        if (Settings2.getAppRunCount() > 5 && (Settings2.getKnownApps() != AppsAdapter.getAppCount())) {
            pager.setCurrentItem(2);
        } else {
            pager.setCurrentItem(AppSettings.getTab());
        }

        updateBottomBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        // The profile icon is re-tinted white from the cache each time the menu is built.
        menu.findItem(R.id.profile).setIcon(IconCache.getTintedDrawable(R.drawable.person_24, Color.WHITE));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.profile:
                // When not logged in, the profile item does nothing.
                if (CloudSession.isLoggedIn()) {
                    FragmentLauncher.openProfile(ParseUser.getCurrentUser());
                }
                break;
            case R.id.settings:
                // Настройки
                Navigator.openSettings();
                break;
            case R.id.schedule:
                Navigator.openHelp();
                break;
            case R.id.save_to_cloud:
                // Экспорт
                ((MainActivity) getActivity()).showDriveDialog();
                break;
            case R.id.load_from_cloud:
                // Импорт
                ((MainActivity) getActivity()).pickDriveFile();
                break;

            case R.id.statistics:
                Navigator.openPrograms();
                break;
        }
        // Every item, including ids with no case here, is reported as handled.
        return true;
    }

    /**
     * Serves a fixed three pages: exercises at 0, supersets at 1 and apps at 2.
     */
    class MainPagerAdapter extends FragmentPagerAdapter {
        @SuppressWarnings("unchecked")
        WeakReference<Fragment>[] fragments = new WeakReference[3];

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem may hand back a fragment the FragmentManager already holds
            // instead of calling getItem, so it is recorded here too and getCachedFragment sees
            // restored fragments.
            Fragment frag = (Fragment) super.instantiateItem(container, position);
            fragments[position] = new WeakReference<>(frag);
            return frag;
        }

        @Override
        public Fragment getItem(int position) {
            // A cached fragment that is still alive is reused; a cleared reference or an empty
            // slot leads to a new one.
            Fragment frag = getCachedFragment(position);
            if (frag == null) {
                Fragment fragment = null;
                // Each new tab receives a copy of getArguments(), so changes on the tab side do not touch
                // this fragment's bundle.
                Bundle args = new Bundle(MainFragment.this.getArguments());
                if (position == 0) {
                    fragment = new ExerciseListFragment();
                } else if (position == 1) {
                    fragment = new SupersetListFragment();
                } else if (position == 2) {
                    fragment = new AppsListFragment();
                }
                fragment.setArguments(args);

                fragments[position] = new WeakReference<>(fragment);
                return fragment;
            }

            return frag;
        }

        public Fragment getCachedFragment(int position) {
            // Returns null both for a slot never filled and for one whose fragment has been
            // collected.
            return fragments[position] == null ? null : fragments[position].get();
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            switch (position) {
                case 0:
                    return MainFragment.this.getString(R.string.title_strength_workouts);
                case 1:
                    return MainFragment.this.getString(R.string.title_circuit_workouts);
                case 2:
                    return MainFragment.this.getString(R.string.title_apps);
                default:
                    break;
            }
            // Any position outside 0 to 2 gets the literal title "ERROR".
            return "ERROR";
        }
    }
}
