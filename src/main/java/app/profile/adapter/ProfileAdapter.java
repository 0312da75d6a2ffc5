/*
 * Feeds a profile screen's RecyclerView. Position 0 is always a header showing the user's name,
 * photo and counts, plus height and weight for the signed-in user. Each later position shows one
 * post. setUser and setPosts replace their state and refresh every row, while removePost drops one
 * post and notifies only its shifted position. When CloudSession reports the user as private,
 * getItemCount ignores the posts and only the header shows. Header rows get click listeners that
 * hold this adapter, and posts are bound through PostViewHolder2.
 */
package app.profile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.Settings2;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;
import app.data.parse.PostObject;

import com.talvenix.sportsprofile.ui.PostViewHolder2;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ImageTransforms;
import com.talvenix.sportsprofile.utils.UnitConverter;
import com.parse.ParseUser;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Package-visible so the listener classes given this adapter can reach it. CloudSession is
	 * asked about it again on every count and header bind.
	 */
	ParseUser user;
	private List<PostObject> posts;

	public void setUser(ParseUser user) {
		this.user = user;
		notifyDataSetChanged();
	}

	public void setPosts(List<PostObject> posts) {
		this.posts = posts;
		notifyDataSetChanged();
	}

	/**
	 * Positions here are indexes into posts, not adapter positions. A missing list or an index
	 * past the end is ignored. Example: removing index 2 notifies adapter position 3.
	 */
	public void removePost(int position) {
		if (posts == null)
			return;
		if (position >= posts.size())
			return;
		posts.remove(position);
		// the header occupies position 0
		notifyItemRemoved(1 + position);
	}

	public List<PostObject> getPosts() {
		return posts;
	}

	@Override
	public int getItemCount() {
		// Example: five posts and a public user give 6 items. A private user gives 1, the header
		// alone, whatever the list holds.
		int count = posts == null ? 0 : posts.size();
		if (CloudSession.isPrivate(user))
			count = 0;
		return 1 + count;
	}

	/**
	 * View type 1 means the header and 0 means a post. Both onCreateViewHolder and
	 * onBindViewHolder branch on these values, so all three must change together.
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 1 : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only viewType 1 inflates the header layout. Any other value falls through to a post
		// holder.
		switch (viewType) {
		case 1:
			return new ProfileHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_profile_header, parent, false));
		default:
			return new PostViewHolder2(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_post, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 1:
			bindHeader((ProfileHeaderHolder) holder);
			break;
		default:
			// Subtracting 1 turns the adapter position into a posts index, so position 1 binds
			// posts.get(0).
			bindPost((PostViewHolder2) holder, position - 1);
			break;
		}
	}

	private void bindHeader(ProfileHeaderHolder holder) {
		Context context = holder.itemView.getContext();
		// The lock icon marks a private account and the open lock a public one. Both are tinted
		// white.
		holder.privacy.setImageDrawable(IconCache.getTintedDrawable(CloudSession.isPrivate(user) ? DrawableIds.lock_24 : DrawableIds.unlock_24, Color.WHITE));

		// Only the signed-in user's own header gets the privacy tap handler.
		if (CloudSession.isCurrentUser(user)) {
			holder.privacy.setOnClickListener(new PrivacyClickListener(this));
		}

		// Both branches set every visibility and both row listeners because a recycled header
		// holder may still carry the other branch's state. The null listeners stop taps on a
		// private profile's follower rows.
		if (CloudSession.isPrivate(user)) {
			holder.firstName.setText(StringIds.private_account_first_name);
			holder.lastName.setText(StringIds.private_account_last_name);
			holder.photo.setVisibility(View.INVISIBLE);
			holder.photoBlur.setVisibility(View.INVISIBLE);
			holder.followersCount.setVisibility(View.INVISIBLE);
			holder.followingCount.setVisibility(View.INVISIBLE);
			holder.height.setVisibility(View.INVISIBLE);
			holder.weight.setVisibility(View.INVISIBLE);

			holder.itemView.findViewById(ViewIds.followingRow).setOnClickListener(null);
			holder.itemView.findViewById(ViewIds.followersRow).setOnClickListener(null);
		} else {
			holder.photo.setVisibility(View.VISIBLE);
			holder.photoBlur.setVisibility(View.VISIBLE);
			holder.followersCount.setVisibility(View.VISIBLE);
			holder.followingCount.setVisibility(View.VISIBLE);
			holder.height.setVisibility(View.VISIBLE);
			holder.weight.setVisibility(View.VISIBLE);

			// An empty or missing photo URL skips both image loads, leaving the image views with
			// whatever they already show.
			String photoUrl = CloudSession.getString(user, "photo");
			if (!TextUtils.isEmpty(photoUrl)) {
				BitmapRequestBuilder<String, Bitmap> blurRequest = Glide.with(context).load(photoUrl).asBitmap();
				// SOURCE caching stores the downloaded original, so the blurred request and the
				// circular request for the same URL can both decode from one download.
				blurRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
				blurRequest.transform(new ImageTransforms.BlurTransform(context));
				blurRequest.dontAnimate();
				blurRequest.into(holder.photoBlur);
				BitmapRequestBuilder<String, Bitmap> photoRequest = Glide.with(context).load(photoUrl).asBitmap();
				photoRequest.diskCacheStrategy(DiskCacheStrategy.SOURCE);
				photoRequest.transform(new ImageTransforms.CircleTransform(context));
				photoRequest.into(holder.photo);
			}

			holder.firstName.setText(CloudSession.getString(user, "first_name"));
			holder.lastName.setText(CloudSession.getString(user, "last_name"));
			holder.followersCount.setText(Integer.toString(CloudSession.getInt(user, "followers_count")));
			holder.followingCount.setText(Integer.toString(CloudSession.getInt(user, "following_count")));

			holder.itemView.findViewById(ViewIds.followingRow).setOnClickListener(new FollowingClickListener(this));
			holder.itemView.findViewById(ViewIds.followersRow).setOnClickListener(new FollowersClickListener(this));

			if (CloudSession.isCurrentUser(user)) {
				// Отображаем данные о росте/весе
				int heightUnitsId = StringIds.units_cm;
				// The stored height is multiplied by 100 and shown with the cm label, unless the
				// unit setting is "ft".
				float height = Settings2.getHeight() * 100.0f;
				if ("ft".equals(Settings2.getHeightUnits())) {
					heightUnitsId = StringIds.units_ft;
					// Adding 0.5 before the int cast rounds to the nearest whole inch. The inches
					// are then split into feet and remainder, so 71 inches prints as 5'11".
					int heightInches = (int) (UnitConverter.cmToInches(height) + 0.5f);
					holder.height.setText(String.format("%d'%d\"", heightInches / 12, heightInches % 12));
				} else {
					// Centimetres print with no decimals, e.g. a stored 1.8 shows as 180.
					holder.height.setText(String.format("%.0f", height));
				}
				holder.heightUnits.setText(heightUnitsId);

				int weightUnitsId = StringIds.units_kg;
				double weight = Settings2.getWeight();
				// Weight is converted only when the setting is "lb", and pounds print as whole
				// numbers. Kilograms keep one decimal, so 72.46 shows as 72.5.
				if ("lb".equals(Settings2.getWeightUnits())) {
					weightUnitsId = StringIds.units_lb;
					weight = UnitConverter.kgToLb((float) weight);
					holder.weight.setText(String.format("%.0f", weight));
				} else {
					holder.weight.setText(String.format("%.1f", weight));
				}
				holder.weightUnits.setText(weightUnitsId);

				// One listener instance is shared by the three measurement views, so tapping any
				// of them acts the same.
				View.OnClickListener listener = new SettingsClickListener(this);
				holder.itemView.findViewById(ViewIds.measureTitles).setOnClickListener(listener);
				holder.itemView.findViewById(ViewIds.measures).setOnClickListener(listener);
				holder.itemView.findViewById(ViewIds.measuresUnits).setOnClickListener(listener);

				// Set to VISIBLE explicitly because a recycled header may have hidden these views
				// for another user.
				holder.itemView.findViewById(ViewIds.measureTitles).setVisibility(View.VISIBLE);
				holder.itemView.findViewById(ViewIds.measures).setVisibility(View.VISIBLE);
				holder.itemView.findViewById(ViewIds.measuresUnits).setVisibility(View.VISIBLE);
			} else {
				// Скрываем данные о росте/весе
				holder.itemView.findViewById(ViewIds.measureTitles).setVisibility(View.INVISIBLE);
				holder.itemView.findViewById(ViewIds.measures).setVisibility(View.INVISIBLE);
				holder.itemView.findViewById(ViewIds.measuresUnits).setVisibility(View.INVISIBLE);
			}
		}
	}

	private void bindPost(PostViewHolder2 holder, int position) {
		// position is already a posts index here. The social part is bound after the post body,
		// from the same object.
		PostObject post = posts.get(position);
		holder.bindPost(post);
		holder.bindSocial(post);
	}

	/**
	 * Looks up every header view once at creation so that each bind reuses the references.
	 * followingCount and followersCount come from the following and followers ids.
	 */
	static class ProfileHeaderHolder extends RecyclerView.ViewHolder {
		final TextView firstName;
		final TextView lastName;
		final ImageView photoBlur;
		final ImageView photo;
		final TextView followersCount;
		final TextView followingCount;
		final TextView weight;
		final TextView height;
		final TextView weightUnits;
		final TextView heightUnits;
		final ImageView privacy;

		ProfileHeaderHolder(View root) {
			super(root);
			photoBlur = (ImageView) root.findViewById(ViewIds.photoBlur);
			photo = (ImageView) root.findViewById(ViewIds.photo);
			firstName = (TextView) root.findViewById(ViewIds.firstName);
			lastName = (TextView) root.findViewById(ViewIds.lastName);
			privacy = (ImageView) root.findViewById(ViewIds.privacy);
			weight = (TextView) root.findViewById(ViewIds.weight);
			height = (TextView) root.findViewById(ViewIds.height);
			weightUnits = (TextView) root.findViewById(ViewIds.weightUnits);
			heightUnits = (TextView) root.findViewById(ViewIds.heightUnits);
			followingCount = (TextView) root.findViewById(ViewIds.following);
			followersCount = (TextView) root.findViewById(ViewIds.followers);
		}
	}
}
