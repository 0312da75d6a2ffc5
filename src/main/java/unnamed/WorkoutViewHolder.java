package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.R;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Card for one workout entry. bind() resets every view it touches because RecyclerView reuses
 * holders across rows.
 */
public final class WorkoutViewHolder extends RecyclerView.ViewHolder {

    static {
        new SimpleDateFormat("E dd MMM");
    }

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

    public WorkoutViewHolder(View itemView) {
        super(itemView);
        ImageView icon = itemView.findViewById(R.id.icon);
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
     * Precondition: object must contain a "data" object; optJSONObject returns null when it is
     * absent, and the first read from it would then throw.
     */
    public final void bind(JSONObject object) {
        Context context = itemView.getContext();
        JSONObject data = object.optJSONObject("data");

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

        cover.setBackgroundColor(ThemeColors.get(R.attr.colorPrimary));

        String textTitle = data.optString("title");
        setTextOrHide(title, textTitle);

        String textSets = data.optString("desc");
        setTextOrHide(desc, textSets);

        // second desc line
        String textDesc2 = data.optString("desc2");
        setTextOrHide(desc2, textDesc2);

        // calories
        double caloriesValue = data.optDouble("calories");
        // A calories value of exactly zero hides the label.
        if (caloriesValue == 0) calories.setVisibility(View.GONE);
        else {
            calories.setVisibility(View.VISIBLE);
            calories.setText(String.format(Locales.current, context.getString(R.string.calories_number), caloriesValue));
            calories.setCompoundDrawablesRelative(Icons.tinted(R.drawable.burn_18, 0xFFFFFFFF), null, null, null);
        }

        // duration
        long durationValue = data.optLong("duration");
        if (durationValue == 0) duration.setVisibility(View.GONE);
        else {
            duration.setVisibility(View.VISIBLE);
            // duration is in seconds, shown as minutes:seconds, e.g. 125 -> "02:05". Minutes are
            // not wrapped at 60: 3725 -> "62:05".
            duration.setText(String.format(Locales.current, "%02d:%02d", (int) (durationValue / 60), (int) (durationValue % 60)));
            duration.setCompoundDrawablesRelative(Icons.tinted(R.drawable.timer_18, 0xFFFFFFFF), null, null, null);
        }

        String app = object.optString("app");
        // Both are reset to visible on every bind because the default branch below hides them on a
        // reused holder.
        appIcon.setVisibility(View.VISIBLE);
        appTitle.setVisibility(View.VISIBLE);

        switch (app) {
            case "com.talvenix.bodybuilding":
                appIcon.setImageResource(R.drawable.bodybuilding);
                appTitle.setText(R.string.apps_bodybuilding_title);
                appContainer.setOnClickListener(new OpenBodybuildingAppListener(context));
                break;
            case "com.talvenix.barbell":
                appIcon.setImageResource(R.drawable.barbell);
                appTitle.setText(R.string.apps_barbell_title);
                appContainer.setOnClickListener(new OpenBarbellAppListener(context));
                break;
            case "com.talvenix.tabatatraining":
                appIcon.setImageResource(R.drawable.tabata);
                appTitle.setText(R.string.apps_tabata_title);
                appContainer.setOnClickListener(new OpenTabataAppListener(context));
                break;
            case "com.talvenix.dumbbells":
                appIcon.setImageResource(R.drawable.dumbbells);
                appTitle.setText(R.string.apps_dumbbells_title);
                appContainer.setOnClickListener(new OpenDumbbellsAppListener(context));
                break;
            case "com.talvenix.sportsman":
                appIcon.setImageResource(R.drawable.sportsman);
                appTitle.setText(R.string.apps_sportsman_title);
                appContainer.setOnClickListener(new OpenSportsmanAppListener(context));
                break;
            case "com.talvenix.kettlebell":
                appIcon.setImageResource(R.drawable.kettlebell);
                appTitle.setText(R.string.apps_kettlebell_title);
                appContainer.setOnClickListener(new OpenKettlebellAppListener(context));
                break;
            case "com.talvenix.running":
                appIcon.setImageResource(R.drawable.running);
                appTitle.setText(R.string.apps_running_title);
                appContainer.setOnClickListener(new OpenRunningAppListener(context));
                break;
            default:
                appIcon.setVisibility(View.INVISIBLE);
                appTitle.setVisibility(View.INVISIBLE);
                // Clears any listener left from a previous binding so an unknown app row does
                // nothing on click.
                appContainer.setOnClickListener(null);
                break;
        }
    }
}
