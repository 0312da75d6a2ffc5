/*
 * Binds one user per row of a SectionAdapter list, creating rows from the item_user layout. Each
 * row shows a circular photo and the full name, or for a private account a tinted lock and
 * placeholder name, plus a follow icon. Tapping the add icon starts a follow through
 * FollowClickListener. That listener holds this adapter so a failed follow can refresh the list.
 */
package app.profile.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.DrawableIds;
import app.core.LayoutIds;
import app.core.StringIds;
import app.core.ViewIds;
import app.data.parse.CloudSession;

import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ImageTransforms;
import com.talvenix.sportsprofile.utils.ThemeColors;
import com.parse.ParseUser;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

public class UserAdapter extends SectionAdapter<ParseUser> {

	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return new UserHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_user, parent, false));
	}

	@Override
	public void bindItem(RecyclerView.ViewHolder holder, ParseUser item) {
		UserHolder itemHolder = (UserHolder) holder;
		Context context = itemHolder.itemView.getContext();

		if (CloudSession.isPrivate(item)) {
			itemHolder.photo.setImageDrawable(IconCache.getTintedDrawable(DrawableIds.lock_24, ThemeColors.getAccentColor()));
			itemHolder.nameText.setText(context.getString(StringIds.private_account_first_name) + " " + context.getString(StringIds.private_account_last_name));
		} else {
			DrawableTypeRequest<String> request = Glide.with(context).load(item.getString("photo"));
			request.transform(new ImageTransforms.CircleTransform(context));
			request.into(itemHolder.photo);
			itemHolder.nameText.setText(item.getString("first_name") + " " + item.getString("last_name"));
		}

		// Hidden on the signed-in user's own row. INVISIBLE rather than GONE keeps the row layout
		// the same.
		itemHolder.followIcon.setVisibility(CloudSession.isCurrentUser(item) ? View.INVISIBLE : View.VISIBLE);

		// The click listener is cleared when the user is already followed, because a recycled
		// holder may still hold a FollowClickListener from an earlier row. After a refresh, the
		// icon is chosen again from isFollowing.
		if (CloudSession.isFollowing(item)) {
			itemHolder.followIcon.setImageDrawable(IconCache.getTintedDrawable(DrawableIds.check_24, ThemeColors.getAccentColor()));
			itemHolder.followIcon.setOnClickListener(null);
		} else {
			itemHolder.followIcon.setImageDrawable(IconCache.getTintedDrawable(DrawableIds.add_circle_24, ThemeColors.getAccentColor()));
			itemHolder.followIcon.setOnClickListener(new FollowClickListener(this, item));
		}

	}

	static class UserHolder extends RecyclerView.ViewHolder {
		final ImageView photo;
		final TextView nameText;
		final TextView dataText;
		final ImageView followIcon;

		public UserHolder(View root) {
			super(root);
			photo = (ImageView) root.findViewById(ViewIds.photo);
			nameText = (TextView) root.findViewById(ViewIds.name);
			dataText = (TextView) root.findViewById(ViewIds.data);
			followIcon = (ImageView) root.findViewById(ViewIds.follow);
		}

	}
}
