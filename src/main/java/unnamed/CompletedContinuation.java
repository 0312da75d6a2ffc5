/*
 * Holds the outcome of a finished continuation: a result plus an optional cancel handler,
 * cancellation callback, idempotent-resume token and cancel cause, all in final fields. Two
 * instances are equal only when all five fields match, and hashCode and toString are built from
 * the same five fields.
 */
package unnamed;

public final class CompletedContinuation {

	public final Object result;
	public final CancelHandler cancelHandler;
	public final Function1<Throwable, ActivityLauncher> onCancellation;
	public final Object idempotentResume;
	public final Throwable cancelCause;

	public CompletedContinuation(Object obj, CancelHandler cancelHandler, Function1 function1, Throwable th, int i) {
		// The int is a bit mask saying which arguments to drop: bit 2 nulls cancelHandler, bit 4
		// nulls function1 and bit 16 nulls th. idempotentResume is always null from this
		// constructor. For example, i = 6 keeps only obj and th.
		this(obj, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : function1, null, (i & 16) != 0 ? null : th);
	}

	public CompletedContinuation(Object obj, CancelHandler cancelHandler, Function1<? super Throwable, ActivityLauncher> function1, Object obj2, Throwable th) {
		result = obj;
		this.cancelHandler = cancelHandler;
		onCancellation = (Function1<Throwable, ActivityLauncher>) function1;
		idempotentResume = obj2;
		cancelCause = th;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
			}

		if (!(obj instanceof CompletedContinuation)) {
			return false;
		}
		CompletedContinuation completedContinuation = (CompletedContinuation) obj;
		// Fields are compared in declaration order, and the first mismatch returns false without
		// checking the rest.
		if (!Equality.areEqual(result, completedContinuation.result)) {
			return false;
		}

		if (!Equality.areEqual(cancelHandler, completedContinuation.cancelHandler)) {
			return false;
		}

		if (!Equality.areEqual(onCancellation, completedContinuation.onCancellation)) {
			return false;
		}

		if (!Equality.areEqual(idempotentResume, completedContinuation.idempotentResume)) {
			return false;
		}

		if (!Equality.areEqual(cancelCause, completedContinuation.cancelCause)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		Object obj = result;
		// Builds a base-31 polynomial over the five fields in equals order, with null counting as
		// 0. For example, when every field is null the result is 0*31 + 0, which is 0.
		int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
		CancelHandler cancelHandler = this.cancelHandler;
		hashCode = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
		Function1 function1 = onCancellation;
		hashCode = (hashCode + (function1 == null ? 0 : function1.hashCode())) * 31;
		obj = idempotentResume;
		hashCode = (hashCode + (obj == null ? 0 : obj.hashCode())) * 31;
		Throwable th = cancelCause;

		return hashCode + (th != null ? th.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "CompletedContinuation(result=" + result + ", cancelHandler=" + cancelHandler + ", onCancellation=" + onCancellation + ", idempotentResume=" + idempotentResume + ", cancelCause=" + cancelCause + ")";
	}
}
