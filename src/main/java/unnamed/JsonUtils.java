/*
 * Converts lists of WorkoutSession to and from JSON array strings, and formats second counts as
 * minutes and seconds, either as mm:ss or through a localized string resource.
 */
package unnamed;

import android.text.TextUtils;

import com.talvenix.sportsman.Program;
import com.talvenix.sportsman.R;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JsonUtils {
    /**
     * Null or empty input gives an empty list. On a parse error the exception is printed and the
     * sessions read before the failure are returned.
     */
    public static ArrayList fromJson(String json) {
        ArrayList<WorkoutSession> items = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONArray jsonItems = new JSONArray(json);
                for (int i = 0; i < jsonItems.length(); i++)
                    items.add(WorkoutSession.fromJson(jsonItems.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    public static String formatTime(long timeSec) {
        // Minutes are not capped at 59: 125 gives "02:05" and 3725 gives "62:05".
        return String.format("%02d:%02d", (int) (timeSec / 60), (int) (timeSec % 60));
    }

    public static String formatMinutes(long timeSec) {
        // The resource string receives the minutes first and then the leftover seconds, both as
        // ints.
        return String.format(Program.appContext.getString(R.string.duration_in_minutes), (int) (timeSec / 60), (int) (timeSec % 60));
    }

    /**
     * Returns null instead of throwing when any step fails, for example when an element is not a
     * WorkoutSession.
     */
    public static String toJson(ArrayList array) {
        try {
            JSONArray jsonItems = new JSONArray();
            for (Object item : array) {
                jsonItems.put(((WorkoutSession) item).toJson());
            }
            return jsonItems.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
