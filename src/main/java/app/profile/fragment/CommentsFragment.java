/*
 * Shows the comments on one post, whose id comes from the "post_id" argument, and lets the user
 * add a comment. onCreate makes an id-only pointer to the post and creates the adapter.
 * onCreateView binds the list, the text box and the send button. onActivityCreated sets up the
 * list and starts two background queries, one for the post and one for its comments, whose
 * callbacks run on the UI thread. Sending builds a comment from the typed text and saves it in the
 * background, and the send box animator shows the shake, sending and error states.
 */
package app.profile.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewAnimator;

import com.talvenix.sportsprofile.utils.ThemeColors;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONObject;

import app.core.LayoutIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CommentObject;
import app.data.parse.PostObject;
import app.profile.adapter.CommentsAdapter;
import app.ui.widget.RecyclerClickHandler;
import app.ui.widget.RecyclerClickHandler.ClickCallback;
import app.ui.widget.SendButtonAnimator;
import bolts.Task;

public class CommentsFragment extends BaseFragment implements ClickCallback {
	private RecyclerView list;
	private RecyclerClickHandler listController;
	private View sendBox;
	private ViewAnimator sendButton;

	CommentsAdapter commentAdapter;

	EditText textInput;
	SendButtonAnimator sendBoxController;

	private PostObject post;

	/**
	 * Empty text only shakes the send box. The comment stores its text and the current primary
	 * theme color in one JSON data field. SubmitCallback gets the save outcome on the UI thread,
	 * because continueWith runs after both success and failure.
	 */
	void sendComment() {
		String text = textInput.getText().toString();
		if (TextUtils.isEmpty(text)) {
			sendBoxController.shake();
			return;
		}
		try {
			CommentObject comment = ParseObject.create(CommentObject.class);
			comment.setPost(post);
			comment.setUser(ParseUser.getCurrentUser());
			JSONObject jsonData = new JSONObject();
			jsonData.put("text", text);
			jsonData.put("cover", ThemeColors.getPrimaryColor());
			comment.setData(jsonData);
			// set permissions
			ParseACL acl = new ParseACL();
			// Anyone may read the comment, and only its author and the post's owner may change it.
			// post.getUser() reads the owner from the post that loadPost fetches.
			acl.setPublicReadAccess(true);
			acl.setWriteAccess(ParseUser.getCurrentUser(), true);
			acl.setWriteAccess(post.getUser(), true);
			comment.setACL(acl);
			sendBoxController.showSending();
			comment.saveInBackground().continueWith(new SubmitCallback(this), Task.UI_THREAD_EXECUTOR);
		} catch (Exception e) {
			// A failure while building the comment, such as a JSON error or a post not loaded yet,
			// is printed and shown on the send box, and nothing is saved.
			e.printStackTrace();
			sendBoxController.showError();
		}
	}

	void loadComments() {
		ParseQuery<CommentObject> query = ParseQuery.getQuery(CommentObject.class);
		// Comments come newest first. Each comment's user is fetched in the same query, so the
		// adapter needs no extra requests for it. On failure, onSuccess skips
		// CommentsLoadedCallback, so the list keeps what it had.
		query.whereEqualTo("post", post);
		query.include("user");
		query.orderByDescending("_created_at");
		query.findInBackground().onSuccess(new CommentsLoadedCallback(this), Task.UI_THREAD_EXECUTOR);
	}

	private void loadPost() {
		ParseQuery<PostObject> query = ParseQuery.getQuery(PostObject.class);
		// Fetches the full post for the id-only pointer made in onCreate, so fields such as its
		// owner become available.
		query.getInBackground(post.getObjectId()).onSuccess(new PostLoadedCallback(this), Task.UI_THREAD_EXECUTOR);
	}

	@Override
	public void onDestroy() {
		// Detaches the adapter so the list no longer holds it once the fragment is destroyed.
		list.setAdapter(null);
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragment_comments, container, false);
		list = (RecyclerView) root.findViewById(ViewIds.list);

		textInput = (EditText) root.findViewById(ViewIds.text);
		sendBox = root.findViewById(ViewIds.sendBox);
		sendButton = (ViewAnimator) root.findViewById(ViewIds.send);
		sendBoxController = new SendButtonAnimator(sendBox);

		sendButton.setOnClickListener(new SendClickListener(this));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitleRes(StringIds.title_comments);
		setSubtitle(null);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		// Reverse layout puts adapter item 0, the newest comment by the query order, at the bottom
		// near the send box, with older comments above it.
		layoutManager.setReverseLayout(true);
		layoutManager.setStackFromEnd(false);
		list.setLayoutManager(layoutManager);
		list.setItemAnimator(new DefaultItemAnimator());
		// Alpha 0x1f is 31 of 255, about 12 percent, so the accent color shows as a faint tint
		// behind the list.
		list.setBackgroundColor(ColorUtils.setAlphaComponent(ThemeColors.getAccentColor(), 0x1f));
		list.setAdapter(commentAdapter);

		listController = new RecyclerClickHandler(list, this);
		loadPost();
		loadComments();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The post_id argument is required. Only a pointer with that id is made here; loadPost
		// fills in its fields later. The adapter is created before the view exists so
		// onActivityCreated can attach it.
		post = ParseObject.createWithoutData(PostObject.class, getArguments().getString("post_id"));
		commentAdapter = new CommentsAdapter();
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}

	@Override
	public void onItemClick(RecyclerView list, View view, int position) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
