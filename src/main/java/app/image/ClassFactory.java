/*
 * Builds each object by reflection through Class.newInstance on the stored class, which needs an
 * accessible no-argument constructor.
 */
package app.image;

public final class ClassFactory<T> implements Factory<T> {
  public Class<? extends T> type;

  public ClassFactory(Class<? extends T> type) {
    this.type = type;
  }

  @Override
  public final T create() throws IllegalAccessException, InstantiationException {
    return type.newInstance();
  }
}
