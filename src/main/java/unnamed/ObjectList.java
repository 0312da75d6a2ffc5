/*
 * A raw List that can also return a single object through getItem.
 */
package unnamed;

import java.util.List;

public interface ObjectList extends List {
    Object getItem();
}
