/*
 * Parse record of class Like that exposes only the object id of its post pointer.
 */
package app.data.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Like")
public class LikeObject extends ParseObject {

  public String getPostId() {
    return getParseObject("post").getObjectId();
  }
}
