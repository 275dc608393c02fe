package com.vellabex.vellabex.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.domain.wikibolv1.JuanEntityV1;

/**
 * An item of the home's recommended carousel ("recommended" of the home top): its type
 * ("article" for the ones shown), title, image and the article itself ("entity"). Cached in the
 * Recommended table, the article flattened into article_* columns (see RecommendedDao_Impl).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Recommended extends JuanEntityV1 {

    /**
     * Redeclared so that a parcel rebuilds a Recommended and not its superclass.
     */
    public static final Parcelable.Creator<Recommended> CREATOR = new Parcelable.Creator<Recommended>() {
        @Override
        public Recommended createFromParcel(Parcel in) {
            return new Recommended(in);
        }

        @Override
        public Recommended[] newArray(int size) {
            return new Recommended[size];
        }
    };

    private String type;
    private String title;
    private String img;
    /**
     * The article is nested whole; it is written and read as a parcelable of its own.
     */
    private Article entity;

    /**
     * Jackson needs the no-argument constructor.
     */
    public Recommended() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    protected Recommended(Parcel in) {
        // The superclass fields come first, because writeToParcel also calls super before writing
        // its own fields.
        super(in);
        type = in.readString();
        title = in.readString();
        img = in.readString();
        // Article's class loader is passed so the nested parcelable can be found. A null entity
        // written with writeParcelable comes back as null.
        entity = in.readParcelable(Article.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, to match the order the Parcel constructor reads in.
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeParcelable(entity, flags);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public Article getEntity() {
        return entity;
    }

    public void setEntity(Article entity) {
        this.entity = entity;
    }
}
