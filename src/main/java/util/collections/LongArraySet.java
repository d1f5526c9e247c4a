/*
 * Stores distinct long values in insertion order in a growable array. Lookup and removal scan
 * linearly, and removal shifts later values down by one.
 */
package util.collections;

import C8.p_2;

import input.IdValue;

import java.util.Arrays;

public final class LongArraySet {
  private int size;
  private long[] values;

  public LongArraySet() {
    this.values = new long[2];
  }

  public final boolean addIfAbsent(long v) {
    if (!contains(v)) {
      setAt(size, v);
      return true;
    }
    return false;
  }

  public final boolean addValue(long v) {
    return addIfAbsent(v);
  }

  public final void clear() {
    // Only resets the count; the capacity and old array contents stay until later writes overwrite
    // them.
    size = 0;
  }

  public final boolean contains(long v) {
    int size = this.size;
    for (int i = 0; i < size; i++) {
      if (values[i] == v) return true;
    }
    return false;
  }

  public final long get(int i) {
    return IdValue.of(values[i]);
  }

  public final int size() {
    return size;
  }

  public final boolean isEmpty() {
    return size == 0;
  }

  public final boolean remove(long v) {
    int size = this.size;
    for (int i = 0; i < size; i++) {
      // Compares against get(i), which passes the stored value through IdValue.of, whereas
      // contains compares the raw stored value.
      if (v == get(i)) {
        removeAt(i);
        return true;
      }
    }
    return false;
  }

  public final boolean removeValue(long v) {
    return remove(v);
  }

  /**
   * Shifts later values left and drops the count by one; for example, [5, 7, 9] with removeAt(0)
   * becomes [7, 9]. An index at or past size returns false.
   */
  public final boolean removeAt(int i) {
    int size = this.size;
    if (i < size) {
      int last = size - 1;
      while (i < last) {
        long[] arr = this.values;
        arr[i] = arr[i + 1];
        i++;
      }
      this.size--;
      return true;
    }
    return false;
  }

  public final void setAt(int i, long v) {
    long[] array = this.values;
    if (i >= array.length) {
      // grow to at least double the current capacity
      long[] copyOf = Arrays.copyOf(array, Math.max(i + 1, array.length * 2));
      p_2.e(copyOf, "copyOf(this, newSize)");
      this.values = copyOf;
    }
    this.values[i] = v;
    // Writing past size raises size to i + 1, so skipped slots count as members with whatever the
    // array held there. For example, with capacity 2, setAt(2) grows the array to max(3, 4) = 4.
    if (i >= this.size) this.size = i + 1;
  }
}
