package app.util;

import java.util.Iterator;

/**
 * Wrapper for an iterator that counts the elements returned by next().
 * <p/>
 * CountingIterator is mutable and thus not thread safe.
 * 
 */
@SuppressWarnings("rawtypes")
public final class CountingIterator implements Iterator {

  public int count;
  public Iterator<Object> delegate;

  /**
   * Wraps a Iterator with counting capabilities.
   * 
   * @param iterator
   *          existing iterator
   */
  public CountingIterator(Iterator iterator) {
    this.count = 0;
    this.delegate = iterator;
    // The delegate's hasNext is called once before the first next.
    this.delegate.hasNext();
  }

  /**
   * Wraps a Iterator with counting capabilities; the count still starts at 0.
   * 
   * @param iterator
   *          existing iterator
   * @param inputCount
   *          not used
   */
  public CountingIterator(Iterator iterator, int inputCount) {
    this.delegate = iterator;
  }

  @Override
  public final boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public final Object next() {
    Object next = null;
    // Once the delegate is exhausted, next returns null and count stops growing. count therefore
    // equals the number of elements actually returned.
    if (delegate.hasNext()) {
      count++;
      next = delegate.next();
      delegate.hasNext();
    }
    return next;

  }

  @Override
  public final void remove() {
    throw new UnsupportedOperationException();
  }
}
