/*
 * Holds a news article that Jackson fills from JSON and that Android passes between components as
 * a Parcelable. The Parcel constructor and writeToParcel must handle the fields in the same order,
 * each after the superclass fields. The article body arrives as an embedded JSON string under
 * either of two property names, and both are routed through ArticleContentDeserializer into one
 * field. The related competition, team and player lists are created empty on first read when
 * unset. The section is stored as an int and mirrored by a cached AppSectionType resolved from it
 * on demand.
 */
package com.vellabex.vellabex.data.domain.azteca;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonView;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.vellabex.vellabex.data.constant.AppSectionType;
import com.vellabex.vellabex.data.deserializer.ArticleContentDeserializer;
import com.vellabex.vellabex.data.domain.wikibolv1.CompetitionV1;
import com.vellabex.vellabex.data.domain.wikibolv1.JuanEntityV1;
import com.vellabex.vellabex.data.domain.wikibolv1.PlayerV1;
import com.vellabex.vellabex.data.domain.wikibolv1.TeamV1;
import com.vellabex.vellabex.data.json.view.EntityJsonView;
import com.vellabex.vellabex.data.pojo.ArticleContent;
import com.vellabex.vellabex.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Properties in the payload with no matching setter are skipped instead of making deserialization
 * fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Article extends JuanEntityV1 {

    private String title;
    private String permalink;
    private String description;
    private String datePublished;
    private int appreciations;
    private Author user;
    private List<CompetitionV1> competitionList;
    private List<TeamV1> teamList;
    private List<PlayerV1> playerList;
    private ArticleContent articleContent;
    private List<Section> sectionList;
    private boolean liked;

    /**
     * Identifies the section of the Article, resolved lazily through
     * {@link #getAppSectionType()}
     */
    private int sectionType;
    /**
     * Cached enum form of sectionType; it is not parcelled, so after unparcelling it is rebuilt
     * from sectionType on the first getAppSectionType call.
     */
    private AppSectionType appSectionType;

    public Article() {
    }

    /**
     * Reads exactly in writeToParcel's order, superclass first, so a change on one side must be
     * mirrored on the other. Each list is allocated before readTypedList because that call fills
     * an existing list.
     */
    protected Article(Parcel in) {
        super(in);
        title = in.readString();
        permalink = in.readString();
        description = in.readString();
        datePublished = in.readString();
        appreciations = in.readInt();
        user = in.readParcelable(Author.class.getClassLoader());
        competitionList = new ArrayList<>();
        in.readTypedList(competitionList, CompetitionV1.CREATOR);
        teamList = new ArrayList<>();
        in.readTypedList(teamList, TeamV1.CREATOR);
        playerList = new ArrayList<>();
        in.readTypedList(playerList, PlayerV1.CREATOR);
        articleContent = in.readParcelable(ArticleContent.class.getClassLoader());
        // Parcel has no boolean write here, so liked travels as 1 for true and 0 for false.
        liked = in.readInt() == 1;
        sectionType = in.readInt();
        sectionList = new ArrayList<>();
        in.readTypedList(sectionList, Section.CREATOR);
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(permalink);
        dest.writeString(description);
        dest.writeString(datePublished);
        dest.writeInt(appreciations);
        dest.writeParcelable(user, flags);
        dest.writeTypedList(competitionList);
        dest.writeTypedList(teamList);
        dest.writeTypedList(playerList);
        dest.writeParcelable(articleContent, flags);
        dest.writeInt(liked ? 1 : 0);
        // Only the int form of the section is written; appSectionType is recomputed from it after
        // unparcelling.
        dest.writeInt(sectionType);
        dest.writeTypedList(sectionList);
    }

    public static final Parcelable.Creator<Article> CREATOR = new Parcelable.Creator<Article>() {
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDatePublished() {
        return datePublished;
    }

    /**
     * The JSON key date_published feeds this field; getLocalStringDatePublished expects the value
     * in yyyy-MM-dd'T'HH:mm:ss UTC form.
     */
    @JsonProperty(value = "date_published")
    public void setDatePublished(String datePublished) {
        this.datePublished = datePublished;
    }

    public int getAppreciations() {
        return appreciations;
    }

    public void setAppreciations(int appreciations) {
        this.appreciations = appreciations;
    }

    public Author getUser() {
        return user;
    }

    public void setUser(Author user) {
        this.user = user;
    }

    /**
     * Never returns null: an unset list is replaced by a new empty one that is kept, so items
     * added to the returned list stay on the article.
     */
    public List<CompetitionV1> getCompetitionList() {
        if (competitionList == null) {
            competitionList = new ArrayList<>();
        }
        return competitionList;
    }

    /**
     * Bound from "competitions" only when deserializing without a view or under the RelatedEntity
     * view; the team and player setters below follow the same rule.
     */
    @JsonProperty(value = "competitions")
    @JsonView(value = {EntityJsonView.RelatedEntity.class})
    public void setCompetitionList(List<CompetitionV1> competitionList) {
        this.competitionList = competitionList;
    }

    public List<TeamV1> getTeamList() {
        if (teamList == null) {
            teamList = new ArrayList<>();
        }
        return teamList;
    }

    @JsonProperty(value = "teams")
    @JsonView(value = {EntityJsonView.RelatedEntity.class})
    public void setTeamList(List<TeamV1> teamList) {
        this.teamList = teamList;
    }

    public List<PlayerV1> getPlayerList() {
        if (playerList == null) {
            playerList= new ArrayList<>();
        }
        return playerList;
    }

    @JsonProperty(value = "players")
    @JsonView(value = {EntityJsonView.RelatedEntity.class})
    public void setPlayerList(List<PlayerV1> playerList) {
        this.playerList = playerList;
    }

    public ArticleContent getArticleContent() {
        return articleContent;
    }

    /**
     * Both content_final and contentfinal write the same field, so if a payload carries both, the
     * one Jackson reads last wins.
     */
    @JsonProperty(value = "content_final")
    @JsonView(value = {EntityJsonView.MainEntity.class})
    @JsonDeserialize(using = ArticleContentDeserializer.class)
    public void setArticleContent(ArticleContent articleContent) {
        this.articleContent = articleContent;
    }

    /**
     * Sets the article content from the "contentfinal" property, which arrives as a JSON string
     * @param articleContent contentFinal returned as a response in the server
     */
    @JsonProperty(value = "contentfinal")
    @JsonView(value = {EntityJsonView.MainEntity.class})
    @JsonDeserialize(using = ArticleContentDeserializer.class)
    public void setContentfinal(ArticleContent articleContent) {
        this.articleContent = articleContent;
    }

    /**
     * Unlike the three lists above, this one can be null when "sections" was absent and the object
     * was not unparcelled.
     */
    public List<Section> getSectionList() {
        return sectionList;
    }

    @JsonProperty(value = "sections")
    public void setSectionList(List<Section> sectionList) {
        this.sectionList = sectionList;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Kept out of JSON binding, so liked changes only through code and survives only through
     * parcelling.
     */
    @JsonIgnore
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    /**
     * Resolves the enum from sectionType once and caches it, so the value reflects the sectionType
     * present at the first call.
     */
    public AppSectionType getAppSectionType() {
        if (appSectionType == null) {
            appSectionType = AppSectionType.fromType(sectionType);
        }
        return appSectionType;
    }

    @JsonIgnore
    public void setAppSectionType(AppSectionType appSectionType) {
        this.appSectionType = appSectionType;
        // Keeps the int in step with the enum because parcelling writes only sectionType.
        sectionType = appSectionType.getType();
    }

    /**
     * Returns null when no date is set; otherwise DateUtil converts the UTC string, for example
     * 2020-03-05T14:30:00, into the local day, month name and 12-hour time pattern.
     */
    public String getLocalStringDatePublished() {
        String result = null;

        if (datePublished != null) {
            result = DateUtil.parseUtcStringDateToLocalStringDate(datePublished, "yyyy-MM-dd'T'HH:mm:ss", "dd 'de' MMMM, 'a las' h:mm a");
        }

        return result;
    }

}
