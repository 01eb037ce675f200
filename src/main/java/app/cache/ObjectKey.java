/*
 * Wraps any object as a cache key whose equals and hashCode defer to the wrapped object, while a()
 * feeds the bytes of its toString() into a MessageDigest, so keys that print the same text give
 * equal digests.
 */
package app.cache;

import a0.e_2;

import android.support.v4.media.c_2;

import f3.f_2;

import java.security.MessageDigest;

public final class ObjectKey
  implements f_2
{
  public final Object key;
  
  public ObjectKey(Object object)
  {
    e_2.d(object);
    key = object;
  }
  
  public final void a(MessageDigest digest)
  {
    digest.update(key.toString().getBytes(f_2.a));
  }
  
  public final boolean equals(Object obj)
  {
    boolean result = false;
    if (obj instanceof ObjectKey) {
      result = key.equals(((ObjectKey)obj).key);
    }
    return result;
  }
  
  public final int hashCode()
  {
    return key.hashCode();
  }
  
  public final String toString()
  {
    StringBuilder builder = c_2.b("ObjectKey{object=");
    builder.append(key);
    builder.append('}');
    return builder.toString();
  }
}
