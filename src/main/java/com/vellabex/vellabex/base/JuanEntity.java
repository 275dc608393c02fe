package com.vellabex.vellabex.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Common base of every backend entity (competition, team, player, match...): the uuid, status and
 * creation date shared by all of them, written first to every parcel. Subclasses read it back with
 * super(in) before their own fields. In Room tables these are the "uuid", "status" and
 * "dateCreated" columns. The two type parameters are only there for callers that use the
 * parameterised form (JuanEntity&lt;?, ?&gt;); no member depends on them.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class JuanEntity<T, K> implements Parcelable {

    /**
     * Room tables declare uuid a NOT NULL primary key, so an entity needs a uuid before it is
     * cached. Storing a second entity with the same uuid replaces the first.
     */
    private String uuid;
    private int status;
    private String dateCreated;

    public JuanEntity() {
    }

    /**
     * Reads the common fields in the order writeToParcel writes them.
     */
    protected JuanEntity(Parcel in) {
        uuid = in.readString();
        status = in.readInt();
        dateCreated = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is uuid, status, date. Subclasses call super first, so their own fields
        // always follow these three.
        dest.writeString(uuid);
        dest.writeInt(status);
        dest.writeString(dateCreated);
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }
}
