/*
 * One activity class shows either the header list or a single settings page, chosen in onCreate by
 * the EXTRA_SHOW_FRAGMENT extra. loadHeaders fills the header list once per instance, and both the
 * list view and isValidFragment read it, so only a fragment that a header names can open. Clicking
 * a header starts the same concrete subclass again with that extra, and the new instance hides the
 * list and shows the page.
 */
package com.talvenix.sportsprofile.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.talvenix.sportsman.R;

import java.util.ArrayList;

/**
 * Settings screen: a toolbar over the list of headers that loadHeaders gives. A header opens its
 * page in a new instance of the activity, named by the PreferenceActivity extras, as
 * Navigator.openSettingsFragment does. A page may be an androidx or a framework fragment.
 */
public abstract class SettingsActivityBase extends AppCompatActivity {

	/**
	 * title is used only when titleRes is 0; fragment is a class name that Class.forName loads.
	 */
	public static class Header {
		public int titleRes;
		public CharSequence title;
		public int iconRes;
		public String fragment;
	}

	/** Set by a subclass that has applied the app theme before onCreate. */
	protected boolean useAppTheme;
	/**
	 * Filled by loadHeaders in onCreate and empty before that, so isValidFragment rejects every
	 * name until then.
	 */
	private final ArrayList<Header> headers = new ArrayList<>();

	/**
	 * The parameter is a raw ArrayList; subclasses must add Header objects, because the loops
	 * below cast each element to Header.
	 */
	public abstract void loadHeaders(ArrayList list);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setTheme must run before super.onCreate and setContentView to affect the views they
		// create.
		if (!useAppTheme)
			setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Headers are loaded before the extra is checked because isValidFragment needs them.
		loadHeaders(headers);

		String fragment = getIntent().getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT);
		if (fragment != null && isValidFragment(fragment)) {
			findViewById(R.id.headers).setVisibility(View.GONE);
			// After a restore the fragment manager already holds the page, so it is not added a
			// second time.
			if (savedInstanceState == null)
				showFragment(fragment);
			return;
		}
		ViewGroup list = (ViewGroup) findViewById(R.id.list);
		for (final Header header : headers) {
			View item = getLayoutInflater().inflate(R.layout.item_header, list, false);
			((ImageView) item.findViewById(R.id.icon)).setImageResource(header.iconRes);
			((TextView) item.findViewById(R.id.title)).setText(header.titleRes != 0 ? getText(header.titleRes) : header.title);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getClass() gives the running subclass, so the new instance loads the same
					// headers and theme setup.
					Intent intent = new Intent(SettingsActivityBase.this, SettingsActivityBase.this.getClass());
					intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, header.fragment);
					startActivity(intent);
				}
			});
			list.addView(item);
		}
	}

	/** Only the fragments of the headers may be opened. */
	protected boolean isValidFragment(String fragmentName) {
		for (Header header : headers)
			if (fragmentName.equals(header.fragment))
				return true;
		return false;
	}

	private void showFragment(String name) {
		try {
			// newInstance needs a public no-argument constructor on the named class.
			Object page = Class.forName(name).newInstance();
			// Support fragments go to the support manager and anything else is cast to a framework
			// fragment; an object of neither kind fails that cast and is rethrown below.
			if (page instanceof Fragment)
				getSupportFragmentManager().beginTransaction().replace(R.id.content, (Fragment) page).commit();
			else
				getFragmentManager().beginTransaction().replace(R.id.content, (android.app.Fragment) page).commit();
		} catch (Exception e) {
			// Any reflection or cast failure ends the activity with the cause attached.
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow only closes this instance, returning to whatever started it, such as the
		// header list.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
