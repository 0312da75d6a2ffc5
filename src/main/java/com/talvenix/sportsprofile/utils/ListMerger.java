/*
 * Walks two lists sorted by compareTo in step with two indices, pairs the elements that compareTo
 * calls equal, and hands each pair to an ElementComparer that picks the version to keep. diff
 * describes as Change records what each side lacks or should update, while merge builds the joined
 * list and sets flags. Neither method sorts its input.
 */
package com.talvenix.sportsprofile.utils;

import java.util.ArrayList;
import java.util.List;

public class ListMerger {
	/**
	 * A value and the side that should receive it: AppendLeft means only right has it,
	 * UpdateInLeft means both have it and right's version wins, and the Right types mirror these.
	 */
	public static class Change<T> {
		public enum ChangeType {
			UpdateInLeft, UpdateInRight, AppendLeft, AppendRight
		}

		public ChangeType type;
		public T value;
	}

	public static class MergeResult<T> {
		public boolean leftChanged, rightChanged;
		public List<T> items;

		public MergeResult() {
			items = new ArrayList<T>();
		}
	}

	/**
	 * Only consulted for elements that compareTo calls equal: negative keeps left's version,
	 * positive keeps right's, and zero means no change.
	 */
	public interface ElementComparer<T> {
		int compare(T o1, T o2);
	}

	// оба списка проходятся параллельно, поэтому должны быть отсортированы
	public static <T extends Comparable> List<Change<T>> diff(List<T> left, List<T> right, ElementComparer<T> comparer) {
		List<Change<T>> changes = new ArrayList<Change<T>>();
		int leftPos = 0, rightPos = 0;

		// Each pass advances at least one index, so the loop runs at most left.size() +
		// right.size() times.
		while (leftPos < left.size() || rightPos < right.size()) {
			Change<T> change = new Change<T>();
			if (leftPos >= left.size()) {
				// добавляем все оставшиеся в right в left
				change.value = right.get(rightPos);
				change.type = Change.ChangeType.AppendLeft;
				changes.add(change);
				rightPos++;
			} else if (rightPos >= right.size()) {
				// добавляем все оставшиеся в left в right
				change.value = left.get(leftPos);
				change.type = Change.ChangeType.AppendRight;
				changes.add(change);
				leftPos++;
			} else {
				T leftElement = left.get(leftPos);
				T rightElement = right.get(rightPos);
				// For left [1, 3] and right [2, 3]: 1 is only in left (AppendRight), 2 is only in
				// right (AppendLeft), and the two 3s go to the comparer.
				if (leftElement.compareTo(rightElement) < 0) {
					// left меньше right -> добавляем в right
					change.value = leftElement;
					change.type = Change.ChangeType.AppendRight;
					changes.add(change);
					leftPos++;
				} else if (leftElement.compareTo(rightElement) > 0) {
					// left больше right -> добавляем в left
					change.value = rightElement;
					change.type = Change.ChangeType.AppendLeft;
					changes.add(change);
					rightPos++;
				} else {
					int res = comparer.compare(leftElement, rightElement);
					if (res < 0) {
						change.value = leftElement;
						change.type = Change.ChangeType.UpdateInRight;
						changes.add(change);
					} else if (res > 0) {
						change.value = rightElement;
						change.type = Change.ChangeType.UpdateInLeft;
						changes.add(change);
					}
					// при res == 0 изменений нет
					leftPos++;
					// Both indices move together, so a value held twice in left but once in right
					// is matched once and its extra copy becomes AppendRight.
					rightPos++;
				}
			}
		}

		return changes;
	}

	// оба списка проходятся параллельно, поэтому должны быть отсортированы
	public static <T extends Comparable> MergeResult<T> merge(List<T> left, List<T> right, ElementComparer<T> comparer) {
		MergeResult<T> result = new MergeResult<T>();
		int leftPos = 0, rightPos = 0;

		while (leftPos < left.size() || rightPos < right.size()) {
			if (leftPos >= left.size()) {
				// добавляем все оставшиеся в right
				result.items.add(right.get(rightPos));
				// Unlike diff, which names the side that needs an element, these flags name the
				// side the element came from.
				result.rightChanged = true;
				rightPos++;
			} else if (rightPos >= right.size()) {
				// добавляем все оставшиеся в left
				result.items.add(left.get(leftPos));
				result.leftChanged = true;
				leftPos++;
			} else {
				T leftElement = left.get(leftPos);
				T rightElement = right.get(rightPos);
				if (leftElement.compareTo(rightElement) < 0) {
					// left меньше right
					result.items.add(leftElement);
					result.leftChanged = true;
					leftPos++;
				} else if (leftElement.compareTo(rightElement) > 0) {
					// left больше right
					result.items.add(rightElement);
					result.rightChanged = true;
					rightPos++;
				} else {
					// A zero result adds the left element and sets no flag, so [1, 3] and [2, 3]
					// with equal 3s give items [1, 2, 3] with both flags true.
					int res = comparer.compare(leftElement, rightElement);
					if (res < 0) {
						result.items.add(leftElement);
						result.leftChanged = true;
					} else if (res > 0) {
						result.items.add(rightElement);
						result.rightChanged = true;
					} else
						result.items.add(leftElement);
					leftPos++;
					rightPos++;
				}
			}
		}

		return result;
	}
}
