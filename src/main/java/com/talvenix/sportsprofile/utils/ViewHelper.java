package com.talvenix.sportsprofile.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ia;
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

    /**
     * Walks down the ContextWrapper chain and returns null when no Activity is found before a
     * non-wrapper context.
     */
    public static Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity)
                return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void shareBitmap(Activity activity, View view, String subject) {
        try {
            // Without the permission the share stops here. A request may have been started, and
            // the user has to share again after granting.
            if (!checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE"))
                return;

            view.setDrawingCacheEnabled(true);
            Bitmap b1 = view.getDrawingCache();
            // The cached bitmap is copied before the cache is disabled, since disabling it can
            // release that bitmap.
            Bitmap b = Bitmap.createScaledBitmap(b1, b1.getWidth(), b1.getHeight(), false);
            view.setDrawingCacheEnabled(false);

            File root = Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES);
            // The timestamp keeps each shared file name distinct.
            File file = new File(root, "share_" + System.currentTimeMillis() + ".jpg");

            FileOutputStream outStream = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            outStream.flush();
            outStream.close();

            ia builder = ia.a(activity);
            if (!TextUtils.isEmpty(subject)) {
                builder.a((CharSequence) subject);
            }
            builder.a("image/jpg");
            builder.a(a.b.e.a.c_2.a(view.getContext(), view.getContext().getApplicationContext().getPackageName() + ".file.provider", file));
            activity.startActivity(Intent.createChooser(builder.a(), activity.getResources().getText(StringIds.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareView(View view, String subject) {
        try {
            final Activity activity = findActivity(view);
            if (activity == null)
                return;

            shareBitmap(activity, view, subject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideSearchCursor(SearchView v) {
        // сбрасываем курсор в поле ввода SearchView
        AutoCompleteTextView searchText = (AutoCompleteTextView) v.findViewById(a.b.f.a.f.search_src_text);
        try {
            // This private field is set to 0 through reflection. If it is absent, the exception is
            // only printed and the cursor stays.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(searchText, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean checkPermission(Activity activity, String permission) {
        // Runtime permissions exist only from API 23; earlier versions grant at install, so true
        // is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;
        if (activity == null)
            return false;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            return true;
        // The request is asynchronous, so false is returned now, whatever the user answers.
        activity.requestPermissions(new String[]{permission}, 0);
        return false;
    }
}
