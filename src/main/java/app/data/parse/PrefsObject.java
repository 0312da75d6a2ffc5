/*
 * Parse record of class Prefs that ties a JSON payload to a user and an app string; only the
 * payload can be read back through this class.
 */
package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

@ParseClassName("Prefs")
public class PrefsObject extends ParseObject {
  public void setUser(ParseUser user) {
    put("user", user);
  }

  public void setApp(String app) {
    put("app", app);
  }

  public void setData(JSONObject data) {
    put("data", data);
  }

  public JSONObject getData() {
    return getJSONObject("data");
  }
}
