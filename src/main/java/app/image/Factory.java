/*
 * Generic producer of new objects that lets reflection failures surface as checked exceptions.
 */
package app.image;

 public interface Factory<T> {
    T create() throws IllegalAccessException, InstantiationException;
 }
