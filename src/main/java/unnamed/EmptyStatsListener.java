/*
 * Ignores reset, clear, item-removed and item-changed events; subclasses can override only the
 * callbacks they need.
 */
package unnamed;

public class EmptyStatsListener implements TrackedItem.Listener {
	@Override
	public void onReset() {

	}

	@Override
	public void onCleared() {

	}

	@Override
	public void onItemRemoved(TrackedItem item) {

	}

	@Override
	public void onItemChanged(TrackedItem item) {

	}
}
