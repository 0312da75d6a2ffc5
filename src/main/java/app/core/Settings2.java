/*
 * Wraps the app's default SharedPreferences behind static helpers and moves the legacy height,
 * weight and unit preferences into the GlobalsSync store. init must run before any other call,
 * because every preference access goes through prefs(), which throws until a Context is set. The
 * height, weight and unit getters copy a legacy "pref_key_*" entry into GlobalsSync, delete the
 * entry, and then read only from GlobalsSync. Because the entry is deleted, each legacy entry is
 * moved at most once. The setters for these values write GlobalsSync directly and never touch
 * preferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.talvenix.sportsprofile.utils.GlobalsSync;
import com.talvenix.sportsprofile.utils.UnitConverter;

public class Settings2 {
  /**
   * Stays null until init runs; prefs() checks it on every call.
   */
  private static Context context;

  public static void init(Context context) {
    // Storing the application context rather than the caller's context keeps this static field
    // from holding on to an activity.
    Settings2.context = context.getApplicationContext();
  }

  public static void putString(String key, String value) {
    // apply() writes to disk asynchronously, but later reads through prefs() see the new value at
    // once.
    prefs().edit().putString(key, value).apply();
  }

  public static String getString(String key) {
    // Returns null when the key is absent; the two-argument overload lets the caller choose that
    // default.
    return prefs().getString(key, null);
  }

  public static void removeKey(String key) {
    prefs().edit().remove(key).apply();
  }

  public static void setHeightUnits(String value) {
    GlobalsSync.putGlobal("heightUnits", value);
  }

  public static String getWeightUnits() {
    // Moves the legacy units entry at most once: the GlobalsSync value is set only if it is still
    // missing, and the legacy key is then removed whether it was copied or not.
    if (contains("pref_key_weight_units")) {
      if (!GlobalsSync.hasGlobal("weightUnits")) {
        GlobalsSync.putGlobal("weightUnits", getString("pref_key_weight_units", "kg"));
      }
      removeKey("pref_key_weight_units");
    }
    // Falls back to "kg" when neither the legacy key nor a global value exists.
    return GlobalsSync.getString("weightUnits", "kg");
  }

  /**
   * Hands out 0, 1, 2, … on successive calls, because it returns the stored value before storing
   * it plus one.
   */
  public static int nextAdPos() {
    int adPos = getInt("ad_pos", 0);
    putInt("ad_pos", adPos + 1);
    return adPos;
  }

  public static void incrementAppRunCount() {
    // The first call stores 1, since getAppRunCount defaults to 0.
    int appRunCount = getAppRunCount();
    putInt("app_run_count", appRunCount + 1);
  }

  public static SharedPreferences prefs() {
    Context context = Settings2.context;
    if (context != null)
      return PreferenceManager.getDefaultSharedPreferences(context);
    throw new RuntimeException("Settings must be initialized!");
  }

  public static String getString(String key, String def) {
    return prefs().getString(key, def);
  }

  /**
   * -1 marks a key that was never stored, so callers can tell it apart from a stored 0.
   */
  protected static int getIntValue(String key) {
    return getInt(key, -1);
  }

  public static String getHeightUnits() {
    if (contains("pref_key_height_units")) {
      // Unlike getWeightUnits, this copies the legacy value even when a global "heightUnits"
      // already exists, replacing it.
      GlobalsSync.putGlobal("heightUnits", getString("pref_key_height_units", "cm"));
      removeKey("pref_key_height_units");
    }
    return GlobalsSync.getString("heightUnits", "cm");
  }

  public static int getKnownApps() {
    return getIntValue("known_apps");
  }

  public static float getWeight() {
    try {
      if (contains("pref_key_weight")) {
        float weight;
        String s = getString("pref_key_weight");
        // An empty or unparsable legacy value migrates as 0.
        if (TextUtils.isEmpty(s)) {
          weight = 0.0F;
        } else {
          try {
            weight = Float.parseFloat(s);
          } catch (NumberFormatException e) {
            weight = 0.0F;
          }
        }
        // getWeightUnits may itself move the legacy units entry here, so the units are settled
        // before the weight is converted; for example, "150" with "lb" is passed to
        // UnitConverter.lbToKg before being stored.
        if ("lb".equals(getWeightUnits()))
          weight = UnitConverter.lbToKg(weight);
        // An existing global weight wins; the legacy key is still removed afterwards.
        if (!GlobalsSync.hasGlobal("weight"))
          GlobalsSync.putGlobal("weight", Float.valueOf(weight));
        removeKey("pref_key_weight");
      }
      // Any exception during the move or the read is printed and turned into 0.
      return (float)GlobalsSync.getDouble("weight");
    } catch (Exception e) {
      e.printStackTrace();
      return 0.0F;
    }
  }

  public static int getInt(String key, int def) {
    return prefs().getInt(key, def);
  }

  public static void putInt(String key, int value) {
    prefs().edit().putInt(key, value).apply();
  }

  public static boolean getBoolean(String key, boolean def) {
    return prefs().getBoolean(key, def);
  }

  public static void putBoolean(String key, boolean value) {
    prefs().edit().putBoolean(key, value).apply();
  }

  public static boolean contains(String key) {
    return prefs().contains(key);
  }

  public static float getHeight() {
    try {
      if (contains("pref_key_height")) {
        float height;
        String s = getString("pref_key_height");
        if (TextUtils.isEmpty(s)) {
          height = 0.0F;
        } else {
          try {
            height = Float.parseFloat(s);
          } catch (NumberFormatException e) {
            height = 0.0F;
          }
        }
        // A value in feet is first converted to centimetres.
        if ("ft".equals(getHeightUnits()))
          height = UnitConverter.feetToCm(height);
        if (!GlobalsSync.hasGlobal("height"))
          GlobalsSync.putGlobal("height", Float.valueOf(height / 100.0F));
        removeKey("pref_key_height");
      }
      return (float)GlobalsSync.getDouble("height");
    } catch (Exception e) {
      e.printStackTrace();
      return 0.0F;
    }
  }

  public static void setKnownApps(int count) {
    putInt("known_apps", count);
  }

  public static void setWeightUnits(String value) {
    GlobalsSync.putGlobal("weightUnits", value);
  }

  public static int getAppRunCount() {
    return getInt("app_run_count", 0);
  }

  /**
   * Writes GlobalsSync only; a legacy "pref_key_height" left in preferences would still be moved
   * on the next getHeight, but only if no global height exists yet.
   */
  public static void setHeight(float value) {
    GlobalsSync.putGlobal("height", Float.valueOf(value));
  }

  public static void setWeight(float value) {
    GlobalsSync.putGlobal("weight", Float.valueOf(value));
  }
}
