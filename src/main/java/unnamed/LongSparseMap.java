/*
 * Maps primitive long keys to objects in two parallel arrays, with keys kept sorted ascending and
 * searched by ActivityLauncher.binarySearch. Slots whose value is the ActivityLauncher.DELETED
 * sentinel stay in place as tombstones, and while dirty is set, size still counts them. keyAt,
 * valueAt, size2 and put each run the same compaction loop, which slides live entries left and
 * clears dirty before positions are used. get never compacts and treats a tombstone as absent.
 * Arrays are sized from the first (2^k - 12) byte count that fits, divided by 8.
 */
package unnamed;

import java.util.Arrays;

public final class LongSparseMap<E> implements Cloneable {
    /**
     * When true, slots below size may hold DELETED, so size and index positions are not yet final.
     */
    public boolean dirty;
    /**
     * Number of used slots at the front of keys and values, tombstones included while dirty.
     */
    public int size;
    /**
     * Sorted ascending over the first size slots; slots past size are leftovers and are ignored.
     */
    public long[] keys;
    public Object[] values;

    public LongSparseMap() {
        // Round an allocation of 80 bytes up to the next ideal array size
        int capacity = 80;
        // Picks the smallest (1 << shift) - 12 that holds 80 bytes. 4, 20 and 52 are too small and
        // 116 fits, giving 116 / 8 = 14 slots per array.
        for (int shift = 4; shift < 32; ++shift) {
            int candidate = (1 << shift) - 12;
            if (80 <= candidate) {
                capacity = candidate;
                break;
            }
        }
        int initialCapacity = capacity / 8;
        this.keys = new long[initialCapacity];
        this.values = new Object[initialCapacity];
    }

    /**
     * Removes all key-value mappings from this Map.
     */
    public final void clear() {
        // Only the first size values are nulled so the map drops its references; keys are left
        // alone because size 0 hides them.
        int n = this.size;
        Object[] values = this.values;

        for (int i = 0; i < n; ++i) {
            values[i] = null;
        }

        this.size = 0;
        this.dirty = false;
    }

    /**
     * Gets the Object mapped from the specified key, or <code>null</code>
     * if no such mapping has been made.
     */
    public final E get(long key) {
        // binarySearch yields the slot of an equal key, or a negative number when the key is
        // absent. A matching slot holding DELETED also counts as absent.
        int i = ActivityLauncher.binarySearch(this.keys, this.size, key);
        if (i >= 0 && this.values[i] != ActivityLauncher.DELETED) {
            return (E) (this.values[i]);
        } else {
            return null;
        }
    }

    public final long keyAt(int index) {
        if (index >= 0 && index < this.size) {
            if (this.dirty) {
                int n = 0;
                long[] keysA = this.keys;
                Object[] vals = this.values;
                int count = this.size;

                // Compaction: n is the next position for a live entry, and each live entry at pos
                // moves down to n with its old value slot nulled. The first n slots end up live
                // and still sorted, e.g. values [a, DELETED, b] become [a, b, null] and size drops
                // from 3 to 2.
                for (int pos = 0; pos < count; ++pos) {
                    Object value = vals[pos];
                    if (value != ActivityLauncher.DELETED) {
                        if (pos != n) {
                            keysA[n] = keysA[pos];
                            vals[n] = value;
                            vals[pos] = null;
                        }
                        ++n;
                    }
                }

                this.dirty = false;
                this.size = n;
            }

            // The index refers to compacted order, so index i gives the i-th smallest live key.
            return this.keys[index];
        }

        // Reached for negative or too-large indices; the 0 return only runs if Errors.fail returns
        // normally.
        Errors.fail(Errors.message(index, "Expected index to be within 0..size()-1, but was "));
        return 0L;
    }

    /**
     * {@inheritDoc} This implementation composes a string by iterating over its mappings.
     */
    @Override
    public final String toString() {
        // size2 compacts first, so the loop below sees only live entries and this.size already
        // matches the live count.
        if (this.size2() <= 0) {
            return "{}";
        } else {
            // The initial capacity estimates 28 characters per entry; the builder grows past that
            // if needed.
            StringBuilder buffer = new StringBuilder(this.size * 28);
            buffer.append('{');
            int n = this.size;

            for (int i = 0; i < n; ++i) {
                if (i > 0) {
                    buffer.append(", ");
                }

                long key = this.keyAt(i);
                buffer.append(key);
                buffer.append('=');
                Object value = this.valueAt(i);
                // A map stored inside itself would recurse endlessly through toString, so that
                // value is printed as a placeholder.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Object clone = super.clone();
        LongSparseMap clone2 = (LongSparseMap) clone;
        // Cloning the arrays gives the copy its own key and value storage, so later puts on either
        // map leave the other intact. Array clone is shallow, so the value objects themselves are
        // shared.
        clone2.keys = (long[]) this.keys.clone();
        clone2.values = (Object[]) this.values.clone();
        return clone;
    }

    /**
     * Adds a mapping from the specified key to the specified value,
     * replacing the previous mapping from the specified key if there
     * was one.
     */
    public final void put(long key, E value) {
        Object DELETED = ActivityLauncher.DELETED;
        int i = ActivityLauncher.binarySearch(this.keys, this.size, key);
        // For an existing key the value is overwritten in place, which also revives a slot that
        // held DELETED.
        if (i >= 0) {
            this.values[i] = value;
        } else {
            // ~i turns the negative search result back into the insertion point, e.g. keys [3, 7]
            // and key 5 give -2, and ~(-2) = 1.
            i = ~i;
            // If the insertion point holds a tombstone, the slot is reused without shifting
            // anything, since i is where the key belongs in sorted order.
            if (i < this.size && this.values[i] == DELETED) {
                this.keys[i] = key;
                this.values[i] = value;
            } else {
                // Before growing a full array, tombstones are compacted away to free room. The
                // insertion point must then be searched again because entries have moved.
                if (this.dirty && this.size >= this.keys.length) {
                    int n = 0;
                    long[] keysA = this.keys;
                    Object[] vals = this.values;
                    int count = this.size;

                    int key2;
                    for (int pos = 0; pos < count; ++pos) {
                        Object value2 = vals[pos];
                        if (value2 != DELETED) {
                            if (pos != n) {
                                keysA[n] = keysA[pos];
                                vals[n] = value2;
                                vals[pos] = null;
                            }
                            ++n;
                        }
                    }

                    this.dirty = false;
                    this.size = n;
                    key2 = ActivityLauncher.binarySearch(this.keys, this.size, key);
                    i = ~key2;
                }

                if (this.size >= this.keys.length) {
                    // Grow to the next ideal array size
                    int n = (this.size + 1) * 8;
                    for (int shift = 4; shift < 32; ++shift) {
                        int candidate = (1 << shift) - 12;
                        if (n <= candidate) {
                            n = candidate;
                            break;
                        }
                    }
                    int newLength = n / 8;
                    this.keys = Arrays.copyOf(this.keys, newLength);
                    this.values = Arrays.copyOf(this.values, newLength);
                }

                // Entries from i to size - 1 move one place right to open slot i. When i equals
                // size, the key is appended and nothing moves.
                if (this.size - i != 0) {
                    System.arraycopy(this.keys, i, this.keys, i + 1, this.size - i);
                    // The values array is shifted through ActivityLauncher.copyObjects so it stays
                    // aligned with the keys.
                    ActivityLauncher.copyObjects(i + 1, i, this.size, this.values, this.values);
                }

                this.keys[i] = key;
                this.values[i] = value;
                ++this.size;
            }
        }
    }

    /**
     * Live-entry count; unlike reading size directly, it compacts first so tombstones are never
     * counted.
     */
    public final int size2() {
        if (this.dirty) {
            int n = 0;
            long[] keysA = this.keys;
            Object[] vals = this.values;
            int count = this.size;

            for (int pos = 0; pos < count; ++pos) {
                Object value = vals[pos];
                if (value != ActivityLauncher.DELETED) {
                    if (pos != n) {
                        keysA[n] = keysA[pos];
                        vals[n] = value;
                        vals[pos] = null;
                    }
                    ++n;
                }
            }

            this.dirty = false;
            this.size = n;
        }

        return this.size;
    }

    /**
     * Follows the same range check and compaction as keyAt; the index counts live entries in key
     * order.
     */
    public final E valueAt(int index) {
        if (index >= 0 && index < this.size) {
            if (this.dirty) {
                int n = 0;
                long[] keysA = this.keys;
                Object[] vals = this.values;
                int count = this.size;

                for (int pos = 0; pos < count; ++pos) {
                    Object value = vals[pos];
                    if (value != ActivityLauncher.DELETED) {
                        if (pos != n) {
                            keysA[n] = keysA[pos];
                            vals[n] = value;
                            vals[pos] = null;
                        }

                        ++n;
                    }
                }

                this.dirty = false;
                this.size = n;
            }

            return (E) (this.values[index]);
        }

        Errors.fail(Errors.message(index, "Expected index to be within 0..size()-1, but was "));
        return null;
    }
}
