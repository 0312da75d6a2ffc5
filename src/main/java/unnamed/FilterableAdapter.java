/*
 * Abstract list adapter base that adds only the Filterable contract, getFilter.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.Filterable;

public abstract class FilterableAdapter extends BaseAdapter implements Filterable {
}
