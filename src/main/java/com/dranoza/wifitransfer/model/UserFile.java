package com.dranoza.wifitransfer.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * The serialized form follows this field list. No serialVersionUID is declared, so adding,
 * removing or retyping a field changes the computed version, and copies serialized earlier then
 * fail to load.
 */
public class UserFile implements Serializable {
    public int id;
    public String name;
    public String data;
    public long size;
    public int type;
    public long date;
    public boolean selected;
    public long completed;
    public int state;
    public String md5;
    public int thumbUri;
    public boolean sending;

    /**
     * Gets data.
     *
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public int getId() {
        return id;
    }

    /**
     * Gets md 5.
     *
     * @return the md 5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * Gets size.
     *
     * @return the size
     */
    public long getSize() {
        return size;
    }

    /**
     * Gets state.
     *
     * @return the state
     */
    public int getState() {
        return state;
    }

    /**
     * Equals boolean.
     *
     * @param object the object
     *
     * @return the boolean
     */
    @Override
    public boolean equals(Object object) {
        // Identity is type, name and data. id, size, md5, state and the selection flags are left
        // out, so two copies in different states still compare equal.
        if (!(object instanceof UserFile)) {
            return false;
        }
        UserFile other = (UserFile) object;
        return other.getType() == this.getType()
                && Objects.equals(other.getName(), this.getName())
                && Objects.equals(other.getData(), this.getData());
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets data.
     *
     * @param data the data
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * Sets id.
     *
     * @param id the id
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Sets md 5.
     *
     * @param md5 the md 5
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets sending.
     *
     * @param sending the sending
     */
    public void setSending(boolean sending) {
        this.sending = sending;
    }

    /**
     * Sets size.
     *
     * @param size the size
     */
    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Sets state.
     *
     * @param state the state
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Sets type.
     *
     * @param type the type
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * To string string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // The output keys isSelected, thumb_uri and isSending differ from the field names
        // selected, thumbUri and sending. Match on these spellings when reading logs.
        return "UserFile{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", data='" + data + '\''
                + ", size=" + size
                + ", type=" + type
                + ", date=" + date
                + ", isSelected=" + selected
                + ", completed=" + completed
                + ", state=" + state
                + ", md5='" + md5 + '\''
                + ", thumb_uri=" + thumbUri
                + ", isSending=" + sending
                + '}';
    }
}
