/*
 * Shows a list of posts in a RecyclerView with one row type. Each row is a PostViewHolder2 built
 * from the item_post layout and filled with both the post content and its social part.
 */
package app.profile.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talvenix.sportsprofile.ui.PostViewHolder2;

import app.core.LayoutIds;
import app.data.parse.PostObject;

import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<PostObject> posts;

  public void setPosts(List<PostObject> posts) {
    this.posts = posts;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    // Every row uses the same layout, so the view type is ignored.
    return new PostViewHolder2(LayoutInflater.from(parent
          .getContext()).inflate(LayoutIds.item_post, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    PostViewHolder2 postViewHolder2 = (PostViewHolder2)holder;
    PostObject post = this.posts.get(position);
    postViewHolder2.bindPost(post);
    postViewHolder2.bindSocial(post);
  }

  @Override
  public int getItemCount() {
    // Shows no rows until setPosts receives a non-null list.
    return (this.posts == null) ? 0 : this.posts.size();
  }
}
