/*
 * Models a competition read from backend JSON by Jackson, which maps name, name_es, official_name
 * and official_name_es onto four name fields and skips unknown keys. After the parent's fields,
 * the four names go through an Android Parcel in one fixed order. getHighestPriorityNameAvailable
 * picks one of them for display.
 */
package com.vellabex.vellabex.data.domain.wikibolv1;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class make a JAVA representation from competition data got from backend
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CompetitionV1 extends JuanEntityV1 {

    private String name;
    private String nameEs;
    private String officialName;
    private String officialNameEs;

    public CompetitionV1(){}

    /**
     * Reads the parent's fields through super first, then the four names in the order
     * writeToParcel writes them.
     */
    private CompetitionV1(Parcel src){
        super(src);
        name = src.readString();
        nameEs = src.readString();
        officialName = src.readString();
        officialNameEs = src.readString();
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        super.writeToParcel(dst, flags);
        dst.writeString(name);
        dst.writeString(nameEs);
        dst.writeString(officialName);
        dst.writeString(officialNameEs);
    }

    public String getName() {
        return name;
    }

    /**
     * This setter has no annotation, so Jackson binds it to the key name by its bean name.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getNameEs() {
        return nameEs;
    }

    @JsonProperty("name_es")
    public void setNameEs(String nameEs) {
        this.nameEs = nameEs;
    }

    public String getOfficialName() {
        return officialName;
    }

    @JsonProperty("official_name")
    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    public String getOfficialNameEs() {
        return officialNameEs;
    }

    @JsonProperty("official_name_es")
    public void setOfficialNameEs(String officialNameEs) {
        this.officialNameEs = officialNameEs;
    }

    public static final Parcelable.Creator<CompetitionV1> CREATOR = new Parcelable.Creator<CompetitionV1>() {

        @Override
        public CompetitionV1 createFromParcel(Parcel source) {
            return new CompetitionV1(source);
        }

        @Override
        public CompetitionV1[] newArray(int size) {
            return new CompetitionV1[size];
        }

    };

    /**
     * Checks nameEs, name, officialNameEs and officialName in that order and keeps the first
     * non-null one. An empty string still counts, so a nameEs of "" hides a set name. Returns ""
     * when all four are null.
     */
    public String getHighestPriorityNameAvailable(){
        String alias = "";

        if (nameEs != null) {
            alias =  nameEs;
        } else if (name != null) {
            alias =  name;
        } else if (officialNameEs != null) {
            alias =  officialNameEs;
        } else if (officialName != null) {
            alias =  officialName;
        }

        return alias;
    }

    /**
     * Built from the uuid alone, with no check that the image exists. An entity with uuid abc
     * gives the images/competitions path ending in abc.png.
     */
    public String getMediaUrl(){
        return "http://media-host.example/images/competitions/"+ getUuid() +".png";
    }

}
