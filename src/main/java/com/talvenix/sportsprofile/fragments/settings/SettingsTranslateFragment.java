package com.talvenix.sportsprofile.fragments.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import java.util.Locale;

public class SettingsTranslateFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_translate, container, false);

        // The whole root view is the click target, so a tap anywhere on the screen opens the site.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSite();
            }
        });

        TextView tv = (TextView) root.findViewById(R.id.text);
        // When the app does not speak the device's language, the layout's text is replaced with
        // this fixed English prompt; otherwise the inflated text is kept.
        if (!Program.getLanguage().equals(Locale.getDefault().getLanguage()))
            tv.setText("Help us improve\n\nthe translation of the app\n\non");

        return root;
    }

    private void openSite() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://translate.sample-studio.example"));
        startActivity(browserIntent);
    }
}
