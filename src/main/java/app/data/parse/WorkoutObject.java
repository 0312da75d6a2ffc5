/*
 * Parse record of class SV2 that stores a workout string, an app string, a user pointer and a JSON
 * payload; the workout and the payload can be read back.
 */
package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

@ParseClassName("SV2")
public class WorkoutObject extends ParseObject {
  public void setUser(ParseUser user) {
    put("user", user);
  }

  public String getWorkout() {
    return getString("workout");
  }

  public void setApp(String app) {
    put("app", app);
  }

  public void setWorkout(String workout) {
    put("workout", workout);
  }

  public void setData(JSONObject data) {
    put("data", data);
  }

  public JSONObject getData() {
    return getJSONObject("data");
  }
}
