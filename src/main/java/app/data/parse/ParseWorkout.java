/*
 * Parse subclass for a workout row. The setters write fields by key, getData reads the JSON back,
 * and find picks a row by its "workout" id from a list that was already fetched.
 */
package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

import java.util.List;

/**
 * Parse class "Workout": one user's exercise (type "strange") or superset (type "circuit") for an
 * app, its id under "workout" and its JSON under "data".
 */
@ParseClassName("Workout")
public class ParseWorkout extends ParseObject {
  public void setUser(ParseUser user) {
    put("user", user);
  }

  public void setApp(String app) {
    put("app", app);
  }

  public void setWorkoutId(String id) {
    put("workout", id);
  }

  public void setType(String type) {
    put("type", type);
  }

  public void setData(JSONObject data) {
    put("data", data);
  }

  public JSONObject getData() {
    return getJSONObject("data");
  }

  /** The object of the list with that workout id, or null. */
  public static ParseWorkout find(List<ParseWorkout> workouts, String id) {
    for (ParseWorkout workout : workouts) {
      // Calling id.equals means rows with no "workout" field never match and a null id throws; if
      // ids repeat, the first match wins.
      if (id.equals(workout.getString("workout"))) {
        return workout;
      }
    }
    return null;
  }
}
