/*
 * Feeds a RecyclerView with a list of comments and, when a post is set, one extra post row after
 * the last comment. Row type 1 is the post, built with PostViewHolder2; row type 0 is a comment,
 * built with CommentViewHolder. A comment row gets a delete listener only when the current user
 * wrote the comment or owns its post. That listener deletes the comment in the background and, on
 * the UI thread, hands the result to DeleteCallback, which removes the comment from this adapter.
 */
package app.profile.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Continuation;
import bolts.Task;

import com.talvenix.sportsprofile.ui.CommentViewHolder;
import com.talvenix.sportsprofile.ui.PostViewHolder2;
import com.parse.ParseUser;

import app.core.LayoutIds;
import app.data.parse.CommentObject;
import app.data.parse.PostObject;

import java.lang.ref.WeakReference;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Package-private so that DeleteCallback can find a comment's current index.
   */
  List<CommentObject> comments;

  private PostObject post;

  public void setComments(List<CommentObject> comments) {
    this.comments = comments;
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // With 3 comments and a post, getItemCount is 4, so position 3 is the post row (type 1) and
    // positions 0–2 are comments.
    return (this.post != null && position == getItemCount() - 1) ? 1 : 0;
  }

  public void removeComment(int position) {
    // notifyItemRemoved, rather than a full refresh, lets the rows below shift up one place.
    this.comments.remove(position);
    notifyItemRemoved(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    return (type == 1) ? new PostViewHolder2(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.include_post, parent, false)) : new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_comment, parent, false));
  }

  public void setPost(PostObject post) {
    this.post = post;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int type = getItemViewType(position);
    if (type == 1) {
      bindPostHeader((PostViewHolder2)holder);
      return;
    }
    bindComment((CommentViewHolder)holder, position);
  }

  @Override
  public int getItemCount() {
    // A null list counts as no comments, so a post set before its comments still shows as a single
    // row.
    return ((this.comments == null) ? 0 : this.comments.size()) + ((this.post != null) ? 1 : 0);
  }

  public void bindPostHeader(PostViewHolder2 holder) {
    holder.bindPost(this.post);
  }

  public void bindComment(CommentViewHolder holder, int position) {
    CommentObject comment = this.comments.get(position);
    ParseUser currentUser = ParseUser.getCurrentUser();
    // The comparisons use ParseUser.hasSameId against the signed-in user; when neither matches,
    // null is passed and no delete listener is attached.
    holder.bind(comment, (comment.getUser().hasSameId(currentUser) || comment.getPost().getUser().hasSameId(currentUser)) ? new DeleteClickListener(comment, position, this) : null);
  }

  static class DeleteClickListener implements View.OnClickListener {
    /**
     * A weak reference, so a slow background delete does not keep a discarded adapter in memory;
     * DeleteCallback checks it before use.
     */
    WeakReference<CommentsAdapter> adapterRef;

    int position;

    CommentObject comment;

    DeleteClickListener(CommentObject comment, int position, CommentsAdapter adapter) {
      this.comment = comment;
      // The position is fixed when the row is bound; rows above may be removed later, so the
      // callback looks the comment up again after the delete finishes.
      this.position = position;
      this.adapterRef = new WeakReference<CommentsAdapter>(adapter);
    }

    @Override
    public void onClick(View v) {
      // The continuation runs on Task.UI_THREAD_EXECUTOR because it changes the adapter, which
      // must happen on the main thread.
      this.comment.deleteInBackground().continueWith(new DeleteCallback(this), Task.UI_THREAD_EXECUTOR);
    }
  }
}
