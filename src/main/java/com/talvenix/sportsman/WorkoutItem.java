/*
 * One workout entry that converts to and from a JSONObject, compares by id and can be copied field
 * by field.
 */
package com.talvenix.sportsman;

import org.json.JSONObject;

public class WorkoutItem implements Comparable<WorkoutItem> {
	public String id;
	public String baseId;
	public String title;
	public int target;
	public boolean removed;
	public int score;

	public WorkoutItem() {
	}

	/**
	 * Missing keys take defaults: empty strings, 0 and false. If item is null, the
	 * NullPointerException is caught and the item keeps null strings.
	 */
	public static WorkoutItem fromJson(JSONObject item) {
		WorkoutItem ei = new WorkoutItem();
		try {
			ei.id = item.optString("id"); //$NON-NLS-1$
			ei.baseId = item.optString("baseId"); //$NON-NLS-1$
			ei.title = item.optString("title"); //$NON-NLS-1$
			ei.target = item.optInt("target"); //$NON-NLS-1$
			ei.removed = item.optBoolean("removed"); //$NON-NLS-1$
			ei.score = item.optInt("sc", 0); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ei;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", this.id); //$NON-NLS-1$
			json.put("baseId", this.baseId); //$NON-NLS-1$
			json.put("title", this.title); //$NON-NLS-1$
			// Defaults are left out, so they survive a round trip, except a negative target, which
			// is dropped and reads back as 0.
			if (this.target > 0) json.put("target", this.target); //$NON-NLS-1$
			if (this.removed) json.put("removed", this.removed); //$NON-NLS-1$
			if (this.score != 0) json.put("sc", this.score); //$NON-NLS-1$
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public String toString() {
		return toJson().toString();
	}

	@Override
	public int compareTo(WorkoutItem another) {
		// Orders by id text; throws NullPointerException if this item's id is null.
		return this.id.compareTo(another.id);
	}

	public WorkoutItem(WorkoutItem src) {
		this.id = src.id;
		this.baseId = src.baseId;
		this.title = src.title;
		this.target = src.target;
		this.removed = src.removed;
		this.score = src.score;
	}
}
