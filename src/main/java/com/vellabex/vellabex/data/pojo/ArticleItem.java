/*
 * Carries one content block as a mutable bean that Jackson fills from JSON through its setters and
 * that Android can pass between components as a Parcelable. Most keys bind by the property names
 * of the getter and setter pairs. Four setters carry @JsonProperty so they read snake_case keys,
 * and keys with no matching property are dropped. The Parcel constructor and writeToParcel are a
 * matched pair over the same fourteen fields: twelve strings in declaration order, then width and
 * height.
 */
package com.vellabex.vellabex.data.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.vellabex.vellabex.data.constant.ArticleItemType;

/**
 * One block of an article's content ("items" of content_final): text, quote, image, video,
 * tweet, facebook post, iframe or in-depth page, told apart by its type. Which fields are set
 * depends on the type. Stored as JSON in the items column by ArticleItemTypeConverter.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleItem implements Parcelable {

    /**
     * Android finds this static field by name when it rebuilds an ArticleItem from a Parcel;
     * createFromParcel delegates to the private Parcel constructor, and newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<ArticleItem> CREATOR = new Creator<ArticleItem>() {
        @Override
        public ArticleItem createFromParcel(Parcel source) {
            return new ArticleItem(source);
        }

        @Override
        public ArticleItem[] newArray(int size) {
            return new ArticleItem[size];
        }
    };

    /**
     * Kept as the raw string so an unrecognised type survives JSON and parcel round trips; the
     * enum is derived from it on each call to getArticleItemType.
     */
    private String type;
    private String text;
    private String author;
    private String html;
    private String url;
    private String src;
    private String source;
    private String sourceId;
    private String amazonUrlCropped;
    private String imageUrl;
    private String eSource;
    private String permalink;
    /**
     * Primitives default to 0 when the JSON has no such key, so a missing size and a size of zero
     * read the same.
     */
    private int width;
    private int height;

    /**
     * Jackson needs this no-argument constructor to create the object before calling the setters.
     */
    public ArticleItem() {
    }

    /**
     * Read order must mirror writeToParcel.
     */
    private ArticleItem(Parcel in) {
        type = in.readString();
        text = in.readString();
        author = in.readString();
        html = in.readString();
        url = in.readString();
        src = in.readString();
        source = in.readString();
        sourceId = in.readString();
        amazonUrlCropped = in.readString();
        imageUrl = in.readString();
        eSource = in.readString();
        permalink = in.readString();
        // The two ints come after the strings because writeToParcel writes them last; a field
        // added in only one of the two methods, or at a different position, shifts every later
        // read onto the wrong data.
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(author);
        dest.writeString(html);
        dest.writeString(url);
        dest.writeString(src);
        dest.writeString(source);
        dest.writeString(sourceId);
        dest.writeString(amazonUrlCropped);
        dest.writeString(imageUrl);
        dest.writeString(eSource);
        dest.writeString(permalink);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The type as an enum; unknown or missing types give UNDEFINED.
     */
    @JsonIgnore
    public ArticleItemType getArticleItemType() {
        // @JsonIgnore keeps this derived value out of the JSON that Jackson writes, so a
        // serialised item carries only the raw type key.
        return ArticleItemType.fromString(type);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Video provider, "youtube" or "vimeo".
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Id of the video at its provider.
     */
    public String getSourceId() {
        return sourceId;
    }

    /**
     * Jackson links the getter and setter of one property, so the renamed key is used both when
     * reading and when writing the item.
     */
    @JsonProperty("source_id")
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAmazonUrlCropped() {
        return amazonUrlCropped;
    }

    @JsonProperty("amazon_url_cropped")
    public void setAmazonUrlCropped(String amazonUrlCropped) {
        this.amazonUrlCropped = amazonUrlCropped;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @JsonProperty("image_url")
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Credit line shown under an image.
     */
    public String geteSource() {
        return eSource;
    }

    @JsonProperty("e_source")
    public void seteSource(String eSource) {
        this.eSource = eSource;
    }

    /**
     * Permalink of the in-depth page of a PAGE item.
     */
    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
