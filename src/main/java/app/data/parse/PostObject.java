/*
 * Parse record of class Post that holds a user pointer, a JSON data payload, a numeric date and an
 * app string, each read and written under the same key.
 */
package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

@ParseClassName("Post")
public class PostObject extends ParseObject {

  public void setUser(ParseUser user) {
    put("user", user);
  }

  public JSONObject getData() {
    return getJSONObject("data");
  }

  public long getDate() {
    // The date is stored as a plain long rather than a Parse date, so it compares and sorts as a
    // number.
    return getLong("date");
  }

  public ParseUser getUser() {
    return getParseUser("user");
  }

  public void setDate(long date) {
    put("date", date);
  }

  public String getApp() {
    return getString("app");
  }

  public void setApp(String app) {
    put("app", app);
  }

  public void setData(JSONObject data) {
    put("data", data);
  }
}
