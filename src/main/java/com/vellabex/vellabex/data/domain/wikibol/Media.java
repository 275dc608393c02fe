package com.vellabex.vellabex.data.domain.wikibol;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.base.JuanEntity;
import com.vellabex.vellabex.data.constant.ServerType;

/**
 * An image stored in the media bucket for some entity (a player or coach photo). Players store it
 * flattened into media_* columns, so the url is not stored: it is built from uuid and format.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Media extends JuanEntity {
    public static final Parcelable.Creator<Media> CREATOR = new Parcelable.Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel source) {
            return new Media(source);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    private String entityUuid;
    /**
     * 0 when the JSON omits it.
     */
    private int entityType;
    private String format;

    public Media() {
    }

    /**
     * Read order must match writeToParcel.
     */
    public Media(Parcel in) {
        // The base fields were written first, so they are read first here.
        super(in);
        entityUuid = in.readString();
        entityType = in.readInt();
        format = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(entityUuid);
        dest.writeInt(entityType);
        dest.writeString(format);
    }

    public String getEntityUuid() {
        return entityUuid;
    }

    public void setEntityUuid(String entityUuid) {
        this.entityUuid = entityUuid;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Bucket url of the file, e.g. ".../media/&lt;uuid&gt;.png" for format "png"; null without a
     * uuid.
     */
    public String getUrl() {
        if (getUuid() == null) {
            return null;
        }
        // Uses this media's own uuid, not entityUuid. For uuid "abc" and format "jpg" the url is
        // the bucket url + "/media/abc.jpg".
        return ServerType.BUCKET_S3.getUrl() + "/media/" + getUuid() + "." + format;
    }
}
