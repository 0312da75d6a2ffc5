/*
 * Shows a bundled HTML page in a WebView: onCreateView inflates the layout and keeps the WebView,
 * then onActivityCreated sets the toolbar subtitle, reads the raw resource and loads its bytes as
 * UTF-8 HTML.
 */
package com.talvenix.sportsprofile.fragments.settings;

import android.app.Fragment;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.core.LayoutIds;
import app.core.PrivacyIds;
import app.core.StringIds;
import app.core.ViewIds;

import java.io.InputStream;

public class SettingsPrivacyFragment extends Fragment {
	/**
	 * Set in onCreateView; onActivityCreated depends on the framework calling that method first,
	 * or loadData would hit a null field.
	 */
	private WebView webView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Toolbar mToolbar = (Toolbar) getActivity().findViewById(ViewIds.toolbar);
		if (mToolbar != null)
			mToolbar.setSubtitle(StringIds.privacy_policy);
		try (InputStream in_s = getResources().openRawResource(PrivacyIds.privacy)) {
			byte[] b = new byte[in_s.available()];
			in_s.read(b);
			String htmlData = new String(b, "utf-8");
			webView.loadData(htmlData, "text/html", "UTF-8");
		} catch (Exception e) {
			// Any read or decode failure is only logged, so the page stays blank instead of the
			// screen crashing.
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(LayoutIds.fragment_privacy, container, false);
		webView = (WebView) v.findViewById(ViewIds.privacy);
		return v;
	}
}
