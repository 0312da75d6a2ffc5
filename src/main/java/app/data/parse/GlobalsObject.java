/*
 * Parse record of class Globals that stores a user pointer and a JSON payload under data; only the
 * payload can be read back.
 */
package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

@ParseClassName("Globals")
public class GlobalsObject extends ParseObject {
  public void setUser(ParseUser user) {
    put("user", user);
  }

  public void setData(JSONObject data) {
    put("data", data);
  }

  public JSONObject getData() {
    return getJSONObject("data");
  }
}
