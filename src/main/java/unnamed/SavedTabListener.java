package unnamed;

import androidx.viewpager.widget.ViewPager;

public final class SavedTabListener implements ViewPager.i {
	@Override
	public void c(int position, float positionOffset) {
		// empty
	}

	@Override
	public void b(int position) {
		// Opening the apps tab stores the current app count, which stops MainFragment from forcing
		// this tab on later starts.
		if (position == 2)
			Prefs.putInt(KnownApps.apps.length, "known_apps");
		Prefs.getPrefs().edit().putInt("tab", position).apply();
	}

	@Override
	public void a(int state) {
		// empty
	}
}
