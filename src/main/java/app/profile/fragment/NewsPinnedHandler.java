/*
 * Shows the cached news feed read from the local pin. It runs after both success and failure; a
 * failure is printed and leaves the list untouched.
 */
package app.profile.fragment;

import java.util.List;

import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class NewsPinnedHandler implements Continuation<List<PostObject>, Object> {

	final NewsFragment newsFragment;

	NewsPinnedHandler(NewsFragment newsfragment) {
		super();

		newsFragment = newsfragment;
	}

	public Object then(Task<List<PostObject>> task) {

		if (task.isFaulted()) {
			task.getError().printStackTrace();
			return null;
		} else {
			List<PostObject> list = task.getResult();
			newsFragment.newsAdapter.setPosts(list);
		}
		return null;
	}
}
