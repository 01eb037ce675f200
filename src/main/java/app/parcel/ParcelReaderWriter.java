/*
 * Reads and writes versioned fields in an Android Parcel, each framed by an int size and an int
 * id. Writers call writeKey before each field, which backfills the previous field's size; readers
 * call skipToKey to walk headers to the wanted id, then the typed read methods consume the body.
 * slice makes a nested reader that shares the caches.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.adcolony.sdk.j1_2;

import java.lang.reflect.Method;

public final class ParcelReaderWriter
  extends ParcelBase
{
  public final int dataEnd;
  public final int dataStart;
  public int dataPosition;
  /**
   * currentKey is the id of the field being written and currentValue the id of the last header
   * read; -1 means none yet.
   */
  public int currentKey = -1;
  public int currentValue = -1;
  public final Parcel parcel;
  public final String prefix;
  /**
   * Maps each written field id to its header's parcel position, so closeKey can seek back to it.
   */
  public final SparseIntArray offsets = new SparseIntArray();
  
  public ParcelReaderWriter(Parcel parcel)
  {
    this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new t.b_2(), new t.b_2(), new t.b_2());
  }
  

  public ParcelReaderWriter(Parcel parcel, int start, int end, String prefix, t.b_2<String, Method> readMethodCache, t.b_2<String, Method> writeMethodCache, t.b_2<String, Class> classCache)
  {
    super(readMethodCache, writeMethodCache, classCache);
    this.parcel = parcel;
    this.dataStart = start;
    this.dataEnd = end;
    this.dataPosition = start;
    this.prefix = prefix;
  }
  
  @Override
  public final void writeKey(int n)
  {
    closeKey();
    currentKey = n;
    offsets.put(n, parcel.dataPosition());
    // A placeholder 0 holds the size slot until closeKey overwrites it once the field's end is
    // known.
    writeInt(0);
    writeInt(n);
  }
  
  // Writes the size of the field that is still open back into its header.
  public final void closeKey()
  {
    if (currentKey >= 0)
    {
      int n = offsets.get(currentKey);
      int dataPosition = parcel.dataPosition();
      parcel.setDataPosition(n);
      // The size counts from the header start, so it includes the 8 header bytes: a field whose
      // header is at 100 and whose data ends at 120 gets size 20.
      parcel.writeInt(dataPosition - n);
      parcel.setDataPosition(dataPosition);
    }
  }
  
  // Walks the field headers (size, id) until the requested id is found or passed.
  @Override
  public final boolean skipToKey(int n)
  {
    String x;
    String y;
    for (;;)
    {
      if (dataPosition >= this.dataEnd)
      {
        // At the end of the range, this succeeds only if the last header read already had the
        // wanted id.
        return currentValue == n;
      }

      if (currentValue == n)
      {
        return true;
      }
      x = String.valueOf(currentValue);
      y = String.valueOf(n);
      // Stops with false once the last id's decimal string sorts after the wanted id's.
      if (x.compareTo(y) > 0)
        break;

      // On a match the parcel sits just past the header, where the body begins. For fields 1, 2, 5
      // and n = 2, id 1 is read and skipped, then id 2 matches and the loop returns true.
      parcel.setDataPosition(dataPosition);
      int size = parcel.readInt();
      currentValue = parcel.readInt();
      dataPosition += size;
    }
    return false;
  }

  @Override
  public final void writeString(String value)
  {
    parcel.writeString(value);
  }
  
  @Override
  public final String readString()
  {
    return parcel.readString();
  }
  
  @Override
  public final void writeInt(int value)
  {
    parcel.writeInt(value);
  }
  
  @Override
  public final int readInt()
  {
    return parcel.readInt();
  }
  
  @Override
  public final void writeBoolean(boolean value)
  {
    int i;
    if (value)
    {
      i = 1;
    }
    else
    {
      i = 0;
    }
    parcel.writeInt(i);
  }
  
  @Override
  public final boolean readBoolean()
  {
    boolean bool;
    if (parcel.readInt() != 0)
    {
      bool = true;
    }
    else
    {
      bool = false;
    }
    return bool;
  }
  
  @Override
  public final void writeParcelable(Parcelable parcelable)
  {
    parcel.writeParcelable(parcelable, 0);
  }
  
  @Override
  public final <T extends Parcelable> T readParcelable()
  {
    return (T)parcel.readParcelable(ParcelReaderWriter.class.getClassLoader());
  }
  
  @Override
  public final void writeCharSequence(CharSequence sequence)
  {
    TextUtils.writeToParcel(sequence, parcel, 0);
  }
  
  @Override
  public final CharSequence readCharSequence()
  {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }
  
  @Override
  public final void writeByteArray(byte[] bytes)
  {
    // An int length goes first, with -1 marking null, which readByteArray checks before
    // allocating.
    if (bytes != null)
    {
      parcel.writeInt(bytes.length);
      parcel.writeByteArray(bytes);
    }
    else
    {
      parcel.writeInt(-1);
    }
  }
  
  @Override
  public final byte[] readByteArray()
  {
    byte[] bytes;
    int i;
    i = parcel.readInt();

    if (i < 0)
    {
      bytes = null;
    }
    else
    {
      bytes = new byte[i];
      parcel.readByteArray(bytes);
    }
    return bytes;
  }
  
  @Override
  public final ParcelReaderWriter slice()
  {
    Parcel source = parcel;
    int i = source.dataPosition();
    int n = dataPosition;
    String str = j1_2.c(new StringBuilder(), prefix, "  ");
    // The slice starts at the parcel's current position and ends at dataPosition, the end of the
    // field found by skipToKey; before any skip it reuses this reader's end.
    return new ParcelReaderWriter(source, i, n == dataStart ? dataEnd : n, str, readMethodCache, writeMethodCache, classCache);
  }
}
