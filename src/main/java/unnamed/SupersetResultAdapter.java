/*
 * Lists the results of one superset session as title and value rows. The first row is the round
 * count, then one row per exercise with its reps, then calories burned and duration. The item
 * count is the exercise count plus three, or 0 while session is null.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvenix.sportsman.R;
import com.talvenix.sportsman.WorkoutItem;

public final class SupersetResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public WorkoutSession session;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SupersetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_superset_result, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView titleView = ((SupersetViewHolder) holder).title;
        TextView valueView = ((SupersetViewHolder) holder).number;
        Context context = titleView.getContext();
        // Rows map by position. With 2 exercises there are 5 rows: 0 is rounds, 1 and 2 are
        // exercises at index position-1, 3 is calories and 4 is duration. With no exercises, 1 is
        // calories and 2 is duration.
        if (position == 0) {
            titleView.setText(R.string.rounds);
            // Text size is set on every branch because recycled holders would otherwise keep the
            // size of a different row. Rounds and calories use the small title size, while
            // exercise and duration rows use content size.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
            valueView.setText(Integer.toString(session.roundCount));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
        } else if (position == getItemCount() - 2) {
            titleView.setText(R.string.calories_burned);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
            // Calories are always shown with one decimal, in the default locale.
            valueView.setText(String.format("%.1f", session.calories));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_title_small));
        } else if (position == getItemCount() - 1) {
            titleView.setText(R.string.duration);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
            valueView.setText(JsonUtils.formatTime(session.duration));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
        } else {
            // Exercise entries are cast to WorkoutItem for the title, and their reps come from
            // repsAt using the same zero-based index.
            titleView.setText(((WorkoutItem) session.exercises.get(position - 1)).title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
            valueView.setText(Integer.toString(session.repsAt(position - 1)));
            valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_content));
        }
    }

    @Override
    public final int getItemCount() {
        return session == null ? 0 : 2 + 1 + session.exercises.size();
    }

    public static final class SupersetViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView number;

        public SupersetViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            number = itemView.findViewById(R.id.number);
        }
    }
}
