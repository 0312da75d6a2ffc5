/*
 * Shows the freshly fetched news feed on the UI thread, replacing whatever the adapter held,
 * including cached posts.
 */
package app.profile.fragment;

import java.util.List;

import app.data.parse.PostObject;
import bolts.Continuation;
import bolts.Task;

class NewsRemoteHandler implements Continuation<List<PostObject>, Void> {

	final NewsFragment newsFragment;

	NewsRemoteHandler(NewsFragment newsfragment) {
		super();

		newsFragment = newsfragment;
	}

	public Void then(Task<List<PostObject>> task) {
		newsFragment.newsAdapter.setPosts(task.getResult());
		return null;
	}
}
