/*
 * Holds the views of one comment row and fills them from a comment and its author. bind() loads
 * the author's round photo through Glide and formats the date. It picks the header click and
 * remove button from the author and the given listener, and colours the row from the comment's
 * data. setTextOrHide and loadPhoto hide views with nothing to show, so each bind leaves the row
 * consistent with whatever it showed before.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ViewIds;
import app.data.parse.CloudSession;
import app.data.parse.CommentObject;

import com.talvenix.sportsprofile.utils.ImageTransforms;
import com.talvenix.sportsprofile.utils.ThemeColors;
import com.parse.ParseUser;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class CommentViewHolder extends RecyclerView.ViewHolder {
	/**
	 * The pattern gives weekday, day, short month and 24-hour time. One instance is shared by all
	 * holders.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("E dd MMM HH:mm");
	public final View header;
	public final ImageView photo;
	public final TextView name;
	public final TextView date;
	public final TextView text;
	public final ImageView remove;

	public CommentViewHolder(View v) {
		super(v);
		header = v.findViewById(ViewIds.header);
		photo = (ImageView) v.findViewById(ViewIds.photo);
		name = (TextView) v.findViewById(ViewIds.name);
		date = (TextView) v.findViewById(ViewIds.date);
		text = (TextView) v.findViewById(ViewIds.text);
		remove = (ImageView) v.findViewById(ViewIds.remove);
	}

	/**
	 * Every view property is set on each call because holders are recycled and must not keep the
	 * previous row's state.
	 */
	public void bind(CommentObject comment, View.OnClickListener removeListener) {
		Context context = itemView.getContext();

		ParseUser user = comment.getUser();

		loadPhoto(photo, user.getString("photo"), new ImageTransforms.CircleTransform(context));
		// First and last name are joined with a space and trimmed. So "Ann" and "" give "Ann", and
		// two empty names give "", which hides the name view.
		setTextOrHide(name, (CloudSession.getUserString(user, "first_name") + " " + CloudSession.getUserString(user, "last_name")).trim());

		// getTime() gives epoch milliseconds, which DateFormat.format(Object) accepts as a Number
		// in place of a Date.
		setTextOrHide(date, dateFormat.format(comment.getCreatedAt().getTime()));

		// Your own comments get no header click. The listener is cleared explicitly because a
		// recycled holder may still carry one.
		if (CloudSession.isCurrentUser(user)) {
			header.setOnClickListener(null);
		} else {
			header.setOnClickListener(new CommentAuthorClickListener(this, user));
		}

		// INVISIBLE rather than GONE keeps the layout space when the row cannot be removed.
		remove.setVisibility(removeListener == null ? View.INVISIBLE : View.VISIBLE);
		// A null listener here also clears the one a recycled row may still hold.
		remove.setOnClickListener(removeListener);

		JSONObject data = comment.getData();
		// A "cover" colour stored in the data wins; otherwise the theme's primary colour is used.
		int cover = data.has("cover") ? data.optInt("cover") : ThemeColors.getPrimaryColor();
		itemView.setBackgroundColor(cover);

		// A missing "text" key gives an empty string from optString, which hides the text view.
		setTextOrHide(text, data.optString("text"));
	}

	private void setTextOrHide(TextView textView, String text) {
		// Empty or null text hides the view entirely.
		if (TextUtils.isEmpty(text))
			textView.setVisibility(View.GONE);
		else {
			textView.setVisibility(View.VISIBLE);
			textView.setText(text);
		}
	}

	private void loadPhoto(ImageView imageView, String imageUrl, BitmapTransformation transform) {
		if (TextUtils.isEmpty(imageUrl)) {
			// A missing URL hides the photo but keeps its space in the header.
			imageView.setVisibility(View.INVISIBLE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			BitmapRequestBuilder<String, Bitmap> load = Glide.with(imageView.getContext()).load(imageUrl).asBitmap();
			// SOURCE keeps the downloaded original on disk, so the photo can be transformed again
			// without another download.
			load.diskCacheStrategy(DiskCacheStrategy.SOURCE);
			// With no transform the bitmap is shown as loaded.
			if (transform != null) {
				load.transform(transform);
			}
			load.into(imageView);
		}
	}
}
