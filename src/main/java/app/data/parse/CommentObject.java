/*
 * Parse record of class Comment that links a post and a user and carries a free-form JSON payload
 * under the data key.
 */
package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.json.JSONObject;

@ParseClassName("Comment")
public class CommentObject extends ParseObject {
  public void setUser(ParseUser user) {
    put("user", user);
  }

  public PostObject getPost() {
    // The stored post pointer is cast to PostObject, so the post field must hold a Post record.
    return (PostObject) getParseObject("post");
  }

  public ParseUser getUser() {
    return getParseUser("user");
  }

  public void setPost(PostObject post) {
    put("post", post);
  }

  public JSONObject getData() {
    return getJSONObject("data");
  }

  public void setData(JSONObject data) {
    put("data", data);
  }
}
