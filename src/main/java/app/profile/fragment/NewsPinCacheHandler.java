/*
 * Refreshes the local "NEWS" cache with a loaded feed and passes the list on unchanged to the next
 * step. Old pins are removed and the new list pinned only when the feed belongs to the logged-in
 * user.
 */
package app.profile.fragment;

import com.parse.ParseObject;

import java.util.List;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class NewsPinCacheHandler implements Continuation<List<PostObject>, List<PostObject>> {

	final NewsFragment newsFragment;

	NewsPinCacheHandler(NewsFragment newsfragment) {
		super();

		newsFragment = newsfragment;
	}

	public List<PostObject> then(Task<List<PostObject>> task) throws Exception {
		List<PostObject> list = task.getResult();
		if (CloudSession.isCurrentUser(newsFragment.user)) {
			ParseObject.unpinAll("NEWS");
			ParseObject.pinAll("NEWS", list);
		}
		return list;
	}
}
