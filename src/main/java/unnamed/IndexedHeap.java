/*
 * Min-heap whose elements store their own array index, so an element can be removed from any
 * position in logarithmic time. The size lives in a volatile field read and written through Unsafe
 * at sizeOffset; the array grows only on insert, and every swap updates both moved elements'
 * indices.
 */
package unnamed;

import java.util.Arrays;

/**
 * A binary min-heap with each of the inserted elements providing
 * references to their current index in the underlying array.
 * The root is first, followed by its children.
 * Then the remaining nodes, from left-to-right.
 */
public class IndexedHeap<T extends HeapNode & Comparable<? super T>> {

    public static final long sizeOffset;

    static {
        try {
            sizeOffset = UnsafeAccess.unsafe.objectFieldOffset(IndexedHeap.class.getDeclaredField("_size$volatile"));
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    private volatile int _size$volatile;
    public T[] heap;

    /**
     * Adds a new [element] to the Heap.
     *
     * @param element The element to be added to the Heap.
     */
    public final void insert(ScheduledEventLoop.ScheduledTask element) {
        // Marks the element as belonging to this heap; the cast means only a ScheduledTaskQueue
        // instance can insert.
        element.setHeap((ScheduledEventLoop.ScheduledTaskQueue) this);
        HeapNode[] heap = this.heap;
        // Capacity starts at 4 and doubles when full, e.g. the fifth insert grows 4 slots to 8.
        if (heap == null) this.heap = (T[]) (heap = new HeapNode[4]);
        else if (size() >= heap.length) this.heap = (T[]) (heap = Arrays.copyOf(heap, size() * 2));
        int i = size();
        UnsafeAccess.unsafe.putIntVolatile(this, sizeOffset, i + 1);
        heap[i] = element;
        element.index = i;
        siftUp(i);
    }


    public final int size() {
        return UnsafeAccess.unsafe.getIntVolatile(this, sizeOffset);
    }

    public final T removeAt(int index) {
        T[] heap = this.heap;
        heap.getClass();

        // Size is decremented first, so size() now names the last occupied slot, whose element is
        // moved into the hole.
        UnsafeAccess.unsafe.putIntVolatile(this, sizeOffset, size() - 1);
        if (index < size()) {
            swap(index, size());
            // A moved-in element smaller than its parent is sifted up; otherwise it is sifted down
            // toward its smaller child. E.g. removing index 4 of 6 compares the old last element
            // against parent 1.
            int j = (index - 1) / 2;
            //noinspection ConstantConditions
            if (index > 0 && heap[index].compareTo(heap[j]) < 0) {
                swap(index, j);
                siftUp(j);
            } else {
                while (true) {
                    int left = 2 * index + 1;
                    if (!(left < size())) break;
                    T[] heapTmp = this.heap;
                    heapTmp.getClass();
                    int right = left + 1;
                    int min = right < size() && heapTmp[right].compareTo(heapTmp[left]) < 0 ? right : left;
                    //noinspection ConstantConditions
                    if (heapTmp[index].compareTo(heapTmp[min]) <= 0) break;
                    swap(index, min);
                    index = min;
                }
            }
        }

        // The removed element now sits just past the live range; it is detached, its index set to
        // -1, and its slot cleared.
        T w = heap[size()];
        w.getClass();
        w.setHeap(null);
        w.setIndex(-1);
        heap[size()] = null;
        return w;
    }

    public final void siftUp(int k) {
        int index = k;
        while (index > 0) {
            T[] heap = this.heap;
            heap.getClass();

            // Parent of k is (k - 1) / 2, e.g. 5 and 6 both map to 2; stopping on <= leaves equal
            // keys in place.
            int parentIndex = (index - 1) / 2;
            //noinspection ConstantConditions
            if (heap[parentIndex].compareTo(heap[index]) <= 0) break;
            swap(index, parentIndex);
            index = parentIndex;
        }
    }

    public final void swap(int i, int j) {
        T[] heap = this.heap;
        heap.getClass();
        //noinspection ConstantConditions
        T h1 = heap[j], h2 = heap[i];
        h1.getClass();
        h2.getClass();

        heap[i] = h1;
        heap[j] = h2;

        h1.setIndex(i);
        h2.setIndex(j);
    }

    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
