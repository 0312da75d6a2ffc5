/*
 * Computes a value on the first getValue call and caches it, using double-checked locking on the
 * object itself. Uninitialized.INSTANCE marks a value that has not been computed yet.
 */
package unnamed;

import java.io.Serializable;

public final class SafeLazy<T> implements Serializable {

	public volatile Object _value;
	public Initializer<? extends T> initializer;

	public final Object lock = this;

	public SafeLazy(Initializer initializer) {
		this.initializer = initializer;
		this._value = Uninitialized.INSTANCE;
	}

	@Override
	public final String toString() {
		// Reports the placeholder text rather than forcing the value to be computed.
		return this._value == Uninitialized.INSTANCE ? "Lazy value not initialized yet." : String.valueOf(getValue());
	}

	public final T getValue() {
		Object value = this._value;
		// Once the value is set, this volatile read returns it without taking the lock.
		if (value != Uninitialized.INSTANCE) return (T) value;

		synchronized (this.lock) {
			Object value2 = this._value;
			if (value2 == Uninitialized.INSTANCE) {
				Initializer<? extends T> initializer = this.initializer;
				value2 = initializer.invoke();
				this._value = value2;
				// The initializer is dropped once it has been used. If invoke throws, _value stays
				// uninitialized and the next call tries again.
				this.initializer = null;
			}

			return (T) value2;
		}
	}
}
