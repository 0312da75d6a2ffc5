/*
 * Holds one workout record and converts it to and from JSON. fromJson tries short keys first and
 * falls back to longer names, and for removed sessions it skips every field except date. toJson
 * writes only the short keys and leaves out zero values and a req list that equals reps, so a
 * round trip produces a smaller record. Reps are kept either flat in reps or per round in rounds,
 * and addRep and repsAt use rounds whenever it is non-null. Ordering uses the date alone.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.talvenix.sportsman.WorkoutItem;
import com.talvenix.sportsman.helpers.ExerciseRepository;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WorkoutSession implements Comparable<WorkoutSession> {
    public long date;
    /**
     * When this is true, toJson writes only date and rem, and fromJson leaves every other field at
     * its default.
     */
    public boolean removed;
    public long duration;
    public int dayIndex;
    public float calories = 0f;
    public List<Integer> requiredReps;
    public ArrayList<Integer> reps;
    public int roundCount;
    public ArrayList<WorkoutItem> exercises;
    /**
     * These are per-round rep lists. When the list is non-null, addRep appends to its last round
     * and repsAt sums across rounds.
     */
    public ArrayList<List<Integer>> rounds;

    public static WorkoutSession fromJson(JSONObject json) {
        WorkoutSession session = new WorkoutSession();
        try {
            session.date = json.optLong("date");
            // The short key rem wins, and removed is read only as the fallback default.
            session.removed = json.optBoolean("rem", json.optBoolean("removed"));
            if (!session.removed) {
                session.duration = json.optLong("dur", json.optLong("duration"));
                // toJson stores cal as a string such as "7.50", and optDouble parses numeric
                // strings, so the value survives a round trip.
                session.calories = (float) json.optDouble("cal", json.optDouble("calories", 0f));
                session.dayIndex = json.optInt("day");

                JSONArray reps = json.optJSONArray("reps");
                if (reps != null) {
                    session.reps = new ArrayList<>(reps.length());
                    for (int i = 0; i < reps.length(); i++)
                        session.reps.add(reps.getInt(i));
                }

                JSONArray repsRequired = json.optJSONArray("req");
                if (repsRequired == null)
                    repsRequired = json.optJSONArray("repsRequired");
                if (repsRequired != null) {
                    session.requiredReps = new ArrayList<>(repsRequired.length());
                    for (int i = 0; i < repsRequired.length(); i++)
                        session.requiredReps.add(repsRequired.getInt(i));
                } else {
                    // With no stored target list, the targets are copied from reps, so
                    // repsMatchRequired holds and toJson omits req the next time.
                    if (session.reps != null)
                        session.requiredReps = new ArrayList<>(session.reps);
                }

                session.roundCount = json.optInt("numRounds");

                JSONArray exercises = json.optJSONArray("exercises");
                if (exercises != null) {
                    session.exercises = new ArrayList<>(exercises.length());
                    for (int i = 0; i < exercises.length(); i++) {
                        JSONObject object = exercises.getJSONObject(i);
                        WorkoutItem exercise = ExerciseRepository.getExercise(object.optString("id"));
                        exercise.target = object.optInt("target");
                        session.exercises.add(exercise);
                    }
                }

                JSONArray rounds = json.optJSONArray("rounds");
                if (rounds != null) {
                    session.rounds = new ArrayList<>(rounds.length());
                    for (int j = 0; j < rounds.length(); j++) {
                        // A non-array entry yields null here. The exception that follows is caught
                        // below, and the session keeps whatever was read before it.
                        JSONArray roundReps = rounds.optJSONArray(j);
                        ArrayList<Integer> round = new ArrayList<>(roundReps.length());
                        for (int i = 0; i < roundReps.length(); i++)
                            round.add(roundReps.getInt(i));
                        session.rounds.add(round);
                    }
                }

            }
        } catch (Exception e) { e.printStackTrace(); }

        // Parsing stops at the first failure, and the partly filled session is returned instead of
        // null.
        return session;
    }

    public static WorkoutSession fromJsonString(String json) {
        WorkoutSession session = new WorkoutSession();
        try {
            JSONObject object = new JSONObject(json);
            // On malformed text the blank session created above is returned, never null.
            session = fromJson(object);
        } catch (Exception e) { e.printStackTrace(); }

        return session;
    }

    /**
     * With rounds present, the value goes to the last round, which requires at least one addRound
     * call first. Otherwise it goes to the flat reps list, which is created on demand.
     */
    public void addRep(int value) {
        if (this.rounds != null)
            this.rounds.get(this.rounds.size() - 1).add(value);
        else {
            if (this.reps == null)
                this.reps = new ArrayList<>();
            this.reps.add(value);
        }
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public int compareTo(WorkoutSession session) {
        if (this.date < session.date)
            return -1;
        else if (this.date > session.date)
            return 1;
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof WorkoutSession))
            return false;

        WorkoutSession other = (WorkoutSession) obj;
        if (this.date != other.date)
            return false;
        // If the dates match but the removed flags differ, both sessions are marked removed before
        // they are reported unequal, so afterwards both copies carry the removal.
        if (this.removed != other.removed) {
            this.removed = true;
            other.removed = true;
            return false;
        }

        return true;
    }

    /**
     * Example: with rounds [[5,3],[4]], index 1 gives 3 because the second round has no index 1,
     * and index 0 gives 9.
     */
    public int repsAt(int index) {
        if (rounds != null) {
            int result = 0;
            for (List<Integer> r : rounds)
                if (index < r.size())
                    result += r.get(index);
            return result;
        }

        if (reps != null && index < reps.size())
            return reps.get(index);

        return 0;
    }

    /**
     * This sums only the flat reps list, so reps stored in rounds are not counted.
     */
    public int totalReps() {
        if (reps == null)
            return 0;

        int total = 0;
        for (int i = 0; i < reps.size(); i++)
            total += reps.get(i);

        return total;
    }

    public boolean repsMatchRequired() {
        // A null list on either side or a length mismatch counts as no match. Elements are
        // compared by int value, not by Integer identity.
        if (reps == null || requiredReps == null || reps.size() != requiredReps.size())
            return false;

        for (int i = 0; i < reps.size(); i++) {
            if (reps.get(i).intValue() != requiredReps.get(i).intValue()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creating the list on first use also switches addRep and repsAt from the flat list to
     * per-round storage.
     */
    public void addRound() {
        if (rounds == null)
            rounds = new ArrayList<>();
        rounds.add(new ArrayList<>());
    }

    public JSONObject toJson() {
        JSONObject workoutJson = new JSONObject();
        try {
            // Дата
            workoutJson.put("date", date);
            // Удалённая тренировка. Минимальный размер
            if (removed) {
                // Removed sessions keep only date and rem, even if detail fields are set.
                workoutJson.put("rem", removed);
                return workoutJson;
            }
            // Длительность
            if (duration > 0)
                workoutJson.put("dur", duration);
            // Калории
            if (calories != 0) {
                // Two decimals under an English locale keep the dot separator, so 7.5f becomes
                // "7.50".
                workoutJson.put("cal", String.format(Locale.ENGLISH, "%.2f", calories));
            }
            // Номер дня
            if (dayIndex > 0)
                workoutJson.put("day", dayIndex);
            // Повторения
            if (reps != null) {
                workoutJson.put("reps", new JSONArray(reps));
            }
            // req is written only when it differs from reps, which mirrors fromJson copying reps
            // when req is absent.
            if (requiredReps != null && !repsMatchRequired())
                workoutJson.put("req", new JSONArray(requiredReps));
            // Количество подходов
            if (roundCount > 0)
                workoutJson.put("numRounds", roundCount);
            // Упражнения
            if (exercises != null) {
                JSONArray ex = new JSONArray();
                for (WorkoutItem e : exercises) {
                    JSONObject o = new JSONObject();
                    // Only id and target are stored, and fromJson looks up the rest of the
                    // exercise by id.
                    o.put("id", e.id);
                    o.put("target", e.target);
                    ex.put(o);
                }
                workoutJson.put("exercises", ex);
            }
            // Подходы
            if (rounds != null) {
                JSONArray r = new JSONArray();
                for (List<Integer> list : rounds)
                    r.put(new JSONArray(list));
                workoutJson.put("rounds", r);
            }
        } catch (Exception e) { e.printStackTrace(); }

        return workoutJson;
    }
}
