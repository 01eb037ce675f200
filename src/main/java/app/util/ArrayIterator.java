/*
 * Iterates any Java array, primitive ones included, through reflection, returning each element as
 * an Object in index order, with primitives boxed.
 */
package app.util;

import java.lang.reflect.Array;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator<Object> {

  public Object array;
  public int i = 0;
  public int length;

  public ArrayIterator(Object array) {
    this.array = array;
    // Length is taken once here; a non-array argument makes Array.getLength throw
    // IllegalArgumentException.
    length = Array.getLength(array);
  }

  /**
   * @see java.util.Iterator#hasNext()
   */
  @Override
  public final boolean hasNext() {
    return i < length;
  }

  /**
   * @see java.util.Iterator#next()
   */
  @Override
  public final Object next() {
    if (i >= length) {
      throw new NoSuchElementException();
    }
    // Returns element i, then advances it; length 2 yields indices 0 then 1.
    return Array.get(array, i++);
  }

  /**
   * @see java.util.Iterator#remove()
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
