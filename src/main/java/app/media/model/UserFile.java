/*
 * Serializable record of a file with id, type, size, name, data, md5, a state and a sending flag.
 * Only type, name and data decide equality. toString prints these fields and adds several keys
 * with fixed values.
 */
package app.media.model;

import java.io.Serializable;
import java.util.Objects;

public final class UserFile implements Serializable {
    /**
     * Printed by toString but not part of equality.
     */
    public String md5;
    public int id;
    public int type;
    public long size;
    public String name;
    public String data;
    public int state;
    public boolean sending;

    public final String getMd5() {
        return this.md5;
    }

    public final long getSize() {
        return this.size;
    }

    public final int getState() {
        return this.state;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final void setState(int state) {
        this.state = state;
    }

    /**
     * Equal when type, name and data match; id, size, state, md5 and sending are ignored. A
     * non-UserFile argument is not equal, and a null name or data matches only null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof UserFile)) {
            return false;
        }
        UserFile userFile = (UserFile) obj;
        return userFile.type == this.type && Objects.equals(userFile.name, this.name) && Objects.equals(userFile.data, this.data);
    }

    @Override
    public final String toString() {
        // date, completed and thumb_uri always print 0, and isSelected always prints false; none
        // of them is a field of this class. For example, id 3 and name "a.mp3" print as
        // UserFile{id=3, name='a.mp3', data='…', …}.
        StringBuilder sb = new StringBuilder("UserFile{id=");
        sb.append(this.id);
        sb.append(", name='");
        sb.append(this.name).append('\'').append(", data='");
        sb.append(this.data).append('\'').append(", size=");
        sb.append(this.size);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", date=");
        sb.append(0);
        sb.append(", isSelected=");
        sb.append(false);
        sb.append(", completed=");
        sb.append(0);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", md5='");
        sb.append(this.md5);
        sb.append('\'');
        sb.append(", thumb_uri=");
        sb.append(0);
        sb.append(", isSending=");
        sb.append(this.sending);
        sb.append('}');
        return sb.toString();
    }
}
