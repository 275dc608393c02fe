/*
 * Holds a coach's name parts and media as a Parcelable entity. It derives one display name by
 * priority and gives the media URL null-safely. The Parcel constructor and writeToParcel handle
 * the fields in the same order, after the superclass fields.
 */
package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellabex.vellabex.base.JuanEntity;

public class Coach extends JuanEntity {

    private String firstName;
    private String lastName;
    private String nickName;
    private String displayName;
    private Media media;

    public Coach() {
    }

    /**
     * Reads in the same order writeToParcel writes, after the superclass state; reordering either
     * side shifts every later field.
     */
    public Coach(Parcel in) {
        super(in);
        firstName = in.readString();
        lastName = in.readString();
        nickName = in.readString();
        displayName = in.readString();
        media = in.readParcelable(Media.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(nickName);
        dest.writeString(displayName);
        dest.writeParcelable(media, flags);
    }

    public static final Parcelable.Creator<Coach> CREATOR = new Parcelable.Creator<Coach>() {
        public Coach createFromParcel(Parcel in) {
            return new Coach(in);
        }

        public Coach[] newArray(int size) {
            return new Coach[size];
        }
    };

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * Picks nickName, then displayName, then firstName + " " + lastName. Only presence is checked,
     * so an empty nickName still wins, and with only firstName "Ana" set the fallback yields "Ana
     * null" because string concatenation renders null as "null".
     */
    public String getHighestPriorityNameAvailable() {
        String result = null;

        // check if the nickName is present
        if (nickName != null) {
            result = nickName;
        }
        else if (displayName != null) {
            result = displayName;
        }
        else {
            result = firstName + " " + lastName;
        }

        return result;
    }

    /**
     * Returns null when no Media is attached instead of failing.
     */
    public String getMediaUrl() {
        String result = null;

        if (media != null) {
            result = media.getUrl();
        }

        return result;
    }
}
