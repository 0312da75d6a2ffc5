/*
 * findActivity unwraps a view's context to its Activity, shareBitmap saves a snapshot of a view as
 * a JPEG and opens a share chooser for it through a FileProvider, shareView joins the two, and
 * hideSearchCursor hides a SearchView's text cursor through reflection. Errors in the sharing and
 * cursor helpers are logged, not thrown.
 */
package com.talvenix.sportsprofile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import app.core.StringIds;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

public class ViewHelper {

    public static Activity findActivity(View view) {
        Context context = view.getContext();
        // A view's context can be a wrapper around the activity, so base contexts are followed
        // until an Activity appears; a chain that ends in a non-wrapper context returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void shareBitmap(Activity activity, View view, String subject) {
        try {
            // The drawing cache is on only for the capture; a view without size can give a null
            // cache, which throws below and is caught.
            view.setDrawingCacheEnabled(true);
            Bitmap cache = view.getDrawingCache();
            Bitmap bitmap = Bitmap.createScaledBitmap(cache, cache.getWidth(), cache.getHeight(), false);
            view.setDrawingCacheEnabled(false);

            // The app's own pictures folder needs no storage permission and is shared through the
            // app's FileProvider (xml/external_files).
            File root = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The timestamp gives each share its own file; files are not removed here.
            File file = new File(root, "share_" + System.currentTimeMillis() + ".jpg");

            try (FileOutputStream outStream = new FileOutputStream(file)) {
                // Stored as JPEG at quality 80; try-with-resources closes the stream even if
                // writing fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                outStream.flush();
            }

            ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
            if (!TextUtils.isEmpty(subject)) {
                builder.setSubject(subject);
            }
            builder.setType("image/jpg");
            // The authority is the package name plus ".file.provider" and must match a provider
            // declared in the manifest, or getUriForFile throws and no chooser opens.
            builder.setStream(FileProvider.getUriForFile(view.getContext(), view.getContext().getApplicationContext().getPackageName() + ".file.provider", file));
            activity.startActivity(Intent.createChooser(builder.getIntent(), activity.getResources().getText(StringIds.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareView(View view, String subject) {
        try {
            final Activity activity = findActivity(view);
            // A view not hosted by an activity shares nothing.
            if (activity == null)
                return;

            shareBitmap(activity, view, subject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSearchCursor(SearchView v) {
        // сбрасываем курсор в поле ввода SearchView
        AutoCompleteTextView searchText = (AutoCompleteTextView) v.findViewById(androidx.appcompat.R.id.search_src_text);
        try {
            // mCursorDrawableRes is a private TextView field; setting it to 0 removes the cursor
            // drawable, and if the field cannot be found or accessed the exception is logged and
            // the cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
