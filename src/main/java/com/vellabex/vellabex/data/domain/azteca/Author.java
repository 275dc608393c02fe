/*
 * Holds an article writer's username and writer value on top of the JuanEntityV1 fields, and sends
 * it through a Parcel.
 */
package com.vellabex.vellabex.data.domain.azteca;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.data.domain.wikibolv1.JuanEntityV1;

/**
 * Writer of an article ("user" in the article JSON). Stored flattened into the user_* columns of
 * the Article table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Author extends JuanEntityV1 {

    /**
     * Android needs this static CREATOR to rebuild an Author from a parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<Author> CREATOR = new Parcelable.Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };

    private String username;
    private int writer;

    public Author() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    protected Author(Parcel in) {
        // The superclass fields are read first, then username and writer, in the same order
        // writeToParcel writes them. Changing one side without the other shifts every later field.
        super(in);
        username = in.readString();
        writer = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(username);
        dest.writeInt(writer);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getWriter() {
        return writer;
    }

    public void setWriter(int writer) {
        this.writer = writer;
    }
}
