/*
 * Fills a workout post card in two passes. bindPost() draws the post's own content from its JSON
 * data and the app that produced it. bindSocial() adds author, date, comments and likes for a
 * saved post. The like, comment and share handlers are made once per holder and find their post in
 * the clicked view's tag, which bindSocial() and bindLikes() set. After a like or unlike,
 * LikeResultCallback calls bindLikes() again with the returned post, so the icon, count and tag
 * all follow it.
 */
package com.talvenix.sportsprofile.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.parse.CloudSession;
import app.data.parse.PostObject;

import com.bumptech.glide.Glide;
import com.parse.ParseUser;
import com.talvenix.sportsman.R;
import com.talvenix.sportsprofile.utils.IconCache;
import com.talvenix.sportsprofile.utils.ImageTransforms;
import com.talvenix.sportsprofile.utils.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Card for one workout post: the post itself, and below it the author, likes, comments and share.
 * bindPost() and bindSocial() reset every view they touch because RecyclerView reuses holders
 * across rows.
 */
public final class PostViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * Date only, with no time of day; one instance serves every holder.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("E dd MMM");

    public final ImageView photo;
    public final View cover;
    public final TextView title;
    public final TextView desc;
    public final TextView desc2;
    public final TextView calories;
    public final TextView duration;
    public final View appContainer;
    public final ImageView appIcon;
    public final TextView appTitle;
    public final View social;
    public final View author;
    public final ImageView authorPhoto;
    public final TextView authorName;
    public final TextView date;
    public final TextView like;
    public final View comments;
    public final View share;

    public PostViewHolder2(View itemView) {
        super(itemView);
        photo = itemView.findViewById(R.id.photo);
        cover = itemView.findViewById(R.id.cover);
        title = itemView.findViewById(R.id.title);
        desc = itemView.findViewById(R.id.desc);
        desc2 = itemView.findViewById(R.id.desc2);
        calories = itemView.findViewById(R.id.calories);
        duration = itemView.findViewById(R.id.duration);
        appContainer = itemView.findViewById(R.id.appHolder);
        appIcon = itemView.findViewById(R.id.appIcon);
        appTitle = itemView.findViewById(R.id.appTitle);
        social = itemView.findViewById(R.id.social);
        author = itemView.findViewById(R.id.author);
        authorPhoto = itemView.findViewById(R.id.authorPhoto);
        authorName = itemView.findViewById(R.id.authorName);
        date = itemView.findViewById(R.id.date);
        like = itemView.findViewById(R.id.like);
        comments = itemView.findViewById(R.id.comments);
        share = itemView.findViewById(R.id.share);
        // These handlers hold no post, so they are attached once here and read the current post
        // from the view tag when clicked.
        like.setOnClickListener(new LikeClickListener(this));
        comments.setOnClickListener(new CommentsClickListener(this));
        share.setOnClickListener(new ShareClickListener(this));
    }

    /**
     * Null or empty text collapses the view with GONE so it takes no space. Otherwise the view is
     * made visible again, since a recycled holder may have hidden it.
     */
    public static void setTextOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * A null post (one that could not be built) leaves the card as the layout has it.
     */
    public final void bindPost(PostObject post) {
        if (post == null)
            return;
        Context context = itemView.getContext();
        JSONObject data = post.getData();

        // photo
        String photoId = data.optString("photo");
        // photo names a drawable resource. getIdentifier returns 0 when no drawable has that name,
        // including the empty string optString returns for a missing key.
        int resId = photo.getContext().getResources().getIdentifier(photoId, "drawable", photo.getContext().getPackageName());
        // INVISIBLE rather than GONE keeps the image's space, so the card layout does not shift
        // when a photo is missing.
        if (resId == 0) photo.setVisibility(View.INVISIBLE);
        else {
            photo.setVisibility(View.VISIBLE);
            photo.setImageResource(resId);
        }

        // optInt with a default falls back to the theme's primary colour when the post stores no
        // cover.
        cover.setBackgroundColor(data.optInt("cover", ThemeColors.getPrimaryColor()));

        String textTitle = data.optString("title");
        // Title and both description lines hide when their key is missing, since optString then
        // returns an empty string.
        setTextOrHide(title, textTitle);

        String textDesc = data.optString("desc");
        setTextOrHide(desc, textDesc);

        // second desc line
        String textDesc2 = data.optString("desc2");
        setTextOrHide(desc2, textDesc2);

        // calories
        double caloriesValue = data.optDouble("calories", 0);
        // A calories value of exactly zero hides the label.
        if (caloriesValue == 0) calories.setVisibility(View.GONE);
        else {
            calories.setVisibility(View.VISIBLE);
            // The calories_number string is formatted with a double, so it must contain a
            // floating-point conversion such as %f; an integer conversion would throw.
            calories.setText(String.format(Locale.getDefault(), context.getString(R.string.calories_number), caloriesValue));
            // A drawable without bounds shows nothing as a compound drawable; IconCache returns it
            // with its intrinsic bounds already set.
            calories.setCompoundDrawablesRelative(IconCache.getTintedDrawable(R.drawable.burn_18, Color.WHITE), null, null, null);
        }

        // duration
        long durationValue = data.optLong("duration");
        if (durationValue == 0) duration.setVisibility(View.GONE);
        else {
            duration.setVisibility(View.VISIBLE);
            // duration is in seconds, shown as minutes:seconds, e.g. 125 -> "02:05". Minutes are
            // not wrapped at 60: 3725 -> "62:05".
            duration.setText(String.format(Locale.getDefault(), "%02d:%02d", (int) (durationValue / 60), (int) (durationValue % 60)));
            duration.setCompoundDrawablesRelative(IconCache.getTintedDrawable(R.drawable.timer_18, Color.WHITE), null, null, null);
        }

        // String.valueOf turns a null app into the text "null", which falls to the default branch,
        // whereas a switch on a null String throws.
        String app = String.valueOf(post.getApp());
        // Both are reset to visible on every bind because the default branch below hides them on a
        // reused holder.
        appIcon.setVisibility(View.VISIBLE);
        appTitle.setVisibility(View.VISIBLE);

        // Each known app sets its icon, its title and a fresh click handler for the app row.
        switch (app) {
            case "barbell":
                appIcon.setImageResource(R.drawable.barbell);
                appTitle.setText(R.string.apps_barbell_title);
                appContainer.setOnClickListener(new BarbellAppClickListener(this, context));
                break;
            case "tabata":
                appIcon.setImageResource(R.drawable.tabata);
                appTitle.setText(R.string.apps_tabata_title);
                appContainer.setOnClickListener(new TabataAppClickListener(this, context));
                break;
            case "dumbbells":
                appIcon.setImageResource(R.drawable.dumbbells);
                appTitle.setText(R.string.apps_dumbbells_title);
                appContainer.setOnClickListener(new DumbbellsAppClickListener(this, context));
                break;
            case "sportsman":
                appIcon.setImageResource(R.drawable.sportsman);
                appTitle.setText(R.string.apps_sportsman_title);
                appContainer.setOnClickListener(new SportsmanAppClickListener(this, context));
                break;
            case "running":
                appIcon.setImageResource(R.drawable.running);
                appTitle.setText(R.string.apps_running_title);
                appContainer.setOnClickListener(new RunningAppClickListener(this, context));
                break;
            default:
                // INVISIBLE keeps the app row's height for an unknown app.
                appIcon.setVisibility(View.INVISIBLE);
                appTitle.setVisibility(View.INVISIBLE);
                // Clears any listener left from a previous binding so an unknown app row does
                // nothing on click.
                appContainer.setOnClickListener(null);
                break;
        }
    }

    /**
     * The author, date, likes and comments of a saved post. The buttons find the post in their tag.
     */
    public final void bindSocial(PostObject post) {
        social.setVisibility(View.VISIBLE);
        ParseUser user = post.getUser();
        // The author handler holds the user itself, so it is recreated on every bind.
        author.setOnClickListener(new UserProfileClickListener(this, user));
        authorName.setText(CloudSession.getUserString(user, "first_name") + " " + CloudSession.getUserString(user, "last_name"));
        String photoUrl = CloudSession.getUserString(user, "photo");
        // Visibility is set on every bind before any load, so a row without a photo hides a
        // picture left from the previous row.
        authorPhoto.setVisibility(TextUtils.isEmpty(photoUrl) ? View.INVISIBLE : View.VISIBLE);
        if (!TextUtils.isEmpty(photoUrl))
            Glide.with(itemView.getContext()).load(photoUrl).asBitmap().transform(new ImageTransforms.CircleTransform(itemView.getContext())).into(authorPhoto);
        // getDate() is taken as epoch milliseconds.
        date.setText(dateFormat.format(new Date(post.getDate())));
        // CommentsClickListener reads this tag; the like button's tag is set in bindLikes.
        comments.setTag(post);
        bindLikes(post);
    }

    /**
     * Also called by LikeResultCallback with the post the like task returned, which is why the tag
     * is set here and not only in bindSocial.
     */
    public final void bindLikes(PostObject post) {
        like.setTag(post);
        boolean liked = CloudSession.isLiked(post);
        // liked_24 or like_24 is chosen from CloudSession.isLiked, and either is tinted with the
        // accent colour.
        like.setCompoundDrawablesRelative(IconCache.getTintedDrawable(liked ? R.drawable.liked_24 : R.drawable.like_24, ThemeColors.getAccentColor()), null, null, null);
        // The count is the post's stored "likes" field, not a local tally of clicks.
        like.setText(String.valueOf(post.getInt("likes")));
    }
}
