/*
 * Keeps the app's locale in a static field, starting from the JVM default. It can be set from a
 * language tag or from an activity's configuration. getSavedLocale reads the per-app language from
 * LocaleManager where the platform has one.
 */
package unnamed;

import android.app.Activity;
import android.app.LocaleManager;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * The app's language: the one its resources are written in (R.string.lang), or the one chosen for
 * the app in the system settings (Android 13 and later).
 */
public final class LocaleUtils {
    private static final String[] SUPPORTED_TAGS = {"en", "ru"};
    private static Locale locale = Locale.getDefault();

    public static void initialize(String language) {
        // forLanguageTag parses a tag such as "ru" or "en-GB".
        locale = Locale.forLanguageTag(language);
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public static String[] getSupportedTags() {
        return SUPPORTED_TAGS;
    }

    /** The language tag chosen for the app, or null when none is (only Android 13 and later keep one). */
    public static String getSavedLocale(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return null;
        String tags = context.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags();
        // toLanguageTags joins several tags with commas and only the first is kept, e.g. "ru,en"
        // gives "ru".
        return tags.isEmpty() ? null : tags.split(",")[0];
    }

    /** Takes the activity's language as the app's. */
    public static void applyLocale(Activity activity) {
        setLocale(activity.getResources().getConfiguration().getLocales().get(0));
        // Setting the JVM default makes later Locale.getDefault() calls, such as those in
        // PostViewHolder2's String.format, use this locale.
        Locale.setDefault(locale);
    }
}
