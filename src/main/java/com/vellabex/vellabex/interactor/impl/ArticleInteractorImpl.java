/*
 * Fetches articles over HTTP, decodes the JSON with Jackson, marks each article with whether the
 * user has appreciated it, and hands the result to a receiver callback. Each public request method
 * builds a query string, starts the call through ApiConnect and stores the returned Call, while
 * the callback builders decode the body and call either onResponse or onFailure on the receiver.
 * Appreciations live in a shared-preferences store keyed by article uuid, which the local
 * appreciate methods write and setupArticle reads. Two list requests cache their results per
 * section in a Room database and fall back to those rows when the request or decoding fails.
 */
package com.vellabex.vellabex.interactor.impl;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.api.ApiConnect;
import com.vellabex.vellabex.data.constant.AppSectionType;
import com.vellabex.vellabex.data.constant.Constant;
import com.vellabex.vellabex.data.constant.DataType;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.constant.TagType;
import com.vellabex.vellabex.data.db.JuanDataBase;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.json.view.EntityJsonView;
import com.vellabex.vellabex.data.pojo.ArticleListWrapper;
import com.vellabex.vellabex.data.pojo.ArticleWrapper;
import com.vellabex.vellabex.interactor.ArticleInteractor;
import com.vellabex.vellabex.util.SharedPreferencesUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Sends article requests to the Azteca server and appreciation requests to the vellabex server.
 * Each kind of request keeps its latest Call in its own field so that cancelAllCalls can stop it.
 */
public class ArticleInteractorImpl extends JuanInteractorImpl implements ArticleInteractor {

    private static final String TAG = "ArticleInteractor";

    /**
     * Each field holds only the Call from the most recent request of its kind; a second request
     * before the first finishes overwrites it, so cancelAllCalls can then reach only the newer
     * one.
     */
    private Call callForAppreciateRemote;
    private Call callForGet;
    private Call callForGetListByCoach;
    private Call callForGetListByCompetition;
    private Call callForGetListByPlayer;
    private Call callForGetListByTeam;
    private Call callForGetNextRecentList;
    private Call callForGetRecentList;
    private Call callForGetStorytellingList;
    private Call callForSearchByTextInTitle;
    private Call callForUnappreciateRemote;

    /**
     * Cached article rows per section; replaceArticlesBySectionInDataBase writes them and
     * articleListFallback reads them.
     */
    private JuanDataBase dataBase;
    /**
     * Keys and values are both the article uuid, and the reads here depend only on whether a key
     * is present.
     */
    private SharedPreferencesUtil sharedPreferencesAppreciation;

    public ArticleInteractorImpl(Context context) {
        super(context);
        // fallbackToDestructiveMigration makes Room drop and recreate the tables when the schema
        // version changes without a migration, so the cache can be empty after such a change.
        dataBase = Room.databaseBuilder(context, JuanDataBase.class, context.getString(R.string.database_name))
                .fallbackToDestructiveMigration()
                .build();
        sharedPreferencesAppreciation
                = new SharedPreferencesUtil(context, R.string.preference_article_appreciation);
    }

    @Override
    public String getRestName() {
        return "article";
    }

    @Override
    public boolean alreadyAppreciate(String uuid) {
        // setupArticle calls this for every decoded article, so the liked flag comes from this
        // local store rather than from the response.
        return sharedPreferencesAppreciation.contains(uuid);
    }

    @Override
    public void appreciateLocal(String uuid) {
        // Storing the uuid under itself is enough because the reads here use only contains.
        sharedPreferencesAppreciation.saveString(uuid, uuid);
    }

    @Override
    public void appreciateRemote(String uuid, String permalink) {
        // Sent as a form-urlencoded POST to the vellabex server with no extra headers; uuid and
        // permalink are concatenated as passed in.
        String params = "articleUUID=" + uuid + "&permalink=" + permalink;
        callForAppreciateRemote = ApiConnect.post(ServerType.VELLABEX, "/misc/appreciate",
                params, DataType.FORM_URLENCODED, null, buildCallback());
    }

    @Override
    public void get(String id, ArticleReceiver receiver) {
        // The id is appended to the path as passed, and buildCallbackForEntity decodes the body
        // into an ArticleWrapper.
        callForGet = ApiConnect.get(ServerType.AZTECA, "/article/" + id, null, getAztecaHeader(),
                buildCallbackForEntity(receiver));
    }

    @Override
    public void getListByCoach(String id, int size, int page, ArticleListReceiver receiver) {
        // The four tag list methods differ only in the TagType that getListByTag turns into a path
        // segment, and none of them is cached.
        callForGetListByCoach = getListByTag(TagType.COACH, id, size, page, receiver);
    }

    @Override
    public void getListByCompetition(String id, int size, int page, ArticleListReceiver receiver) {
        callForGetListByCompetition = getListByTag(TagType.COMPETITION, id, size, page, receiver);
    }

    @Override
    public void getListByPlayer(String id, int size, int page, ArticleListReceiver receiver) {
        callForGetListByPlayer = getListByTag(TagType.PLAYER, id, size, page, receiver);
    }

    @Override
    public void getListByTeam(String id, int size, int page, ArticleListReceiver receiver) {
        callForGetListByTeam = getListByTag(TagType.TEAM, id, size, page, receiver);
    }

    @Override
    public void getNextRecentList(int size, int page, String last, ArticleListReceiver receiver) {
        // The before value pages relative to the last article already shown, e.g. size 10, page 2
        // and last "abc" give type=recent&time=month&limit=10&page=2&before=abc.
        String params = "type=recent&time=month&limit=" + size + "&page=" + page + "&before=" + last;
        callForGetNextRecentList = getFeed(params, receiver);
    }

    @Override
    public void getRecentList(int size, int page, ArticleListReceiver receiver) {
        // Same endpoint as getRecentListCached but with caller-chosen paging and no database write
        // or fallback.
        String params = "type=recent&time=month&limit=" + size + "&page=" + page;
        callForGetRecentList = getFeed(params, receiver);
    }

    @Override
    public void getRecentListCached(ArticleListReceiver receiver) {
        // The limit goes into the request and also bounds how many rows one successful fetch
        // writes to the cache for ARTICLE_RECENT.
        String params = "type=recent&time=month&limit=" + Constant.RECENT_ARTICLE_LIMIT + "&page=0";
        // Kept with the paged recent list's call, so cancelAllCalls cancels it too.
        callForGetRecentList = ApiConnect.get(ServerType.AZTECA, "/articles/most/MX", params, getAztecaHeader(),
                buildCallbackForEntityListCached(receiver, EntityJsonView.RelatedEntity.class,
                        AppSectionType.ARTICLE_RECENT));
    }

    @Override
    public void getStorytellingList(ArticleListReceiver receiver) {
        // Results are cached under SOMOS_FUTBOL, so a failed request returns the last stored
        // storytelling articles instead of an error.
        String params = "country_id=MX&limit=" + Constant.STORYTELLING_LIMIT + "&page=0";
        callForGetStorytellingList = ApiConnect.get(ServerType.AZTECA,
                "/articles/tag/section/6a3a453b-e102-42c6-909f-e44a64d491bb", params, getAztecaHeader(),
                buildCallbackForEntityListCached(receiver, EntityJsonView.RelatedEntity.class,
                        AppSectionType.SOMOS_FUTBOL));
    }

    @Override
    public void searchByTextInTitle(String text, int size, int page, ArticleListReceiver receiver) {
        // Query syntax characters and spaces in the text are escaped with a backslash, so the whole
        // text is searched in the title; the expression is then URL-encoded below.
        String query = "(title_s:" + text.replaceAll("([+\\-&|!(){}\\[\\]^\"~*?:\\\\/\\s])", "\\\\$1") + ")";
        // Newest first by publication date.
        String sort = "datepublished_dt desc";
        // Limits results to status 4 and country MX; field names and values are sent as written.
        String filter = "(status_i:4) AND (countryid_s:MX)";
        String encodedQuery;
        String encodedSort;
        String encodedFilter;
        try {
            // Each piece is encoded on its own so its spaces, colons and parentheses cannot break
            // the outer query string, e.g. "datepublished_dt desc" becomes datepublished_dt+desc.
            encodedQuery = URLEncoder.encode(query, StandardCharsets.UTF_8.name());
            encodedSort = URLEncoder.encode(sort, StandardCharsets.UTF_8.name());
            encodedFilter = URLEncoder.encode(filter, StandardCharsets.UTF_8.name());
        } catch (Exception error) {
            // Encoding by charset name declares a checked exception; if it is thrown, the receiver
            // gets the message and no request is made.
            receiver.onFailure(error.getMessage());
            return;
        }
        String params = "limit=" + size + "&page=" + page + "&raw=true&entity=article&q=" + encodedQuery +
                "&orderBy=" + encodedSort + "&fq=" + encodedFilter;
        // Decoded with the MainEntity view rather than the RelatedEntity view the other lists use,
        // and never cached.
        callForSearchByTextInTitle = ApiConnect.get(ServerType.AZTECA, "/search", params,
                getAztecaHeader(), buildCallbackForEntityList(receiver, EntityJsonView.MainEntity.class));
    }

    @Override
    public void unappreciateLocal(String uuid) {
        // Clears only the local mark; the server is told only through unappreciateRemote.
        sharedPreferencesAppreciation.remove(uuid);
    }

    @Override
    public void unappreciateRemote(String uuid, String permalink) {
        String params = "articleUUID=" + uuid + "&permalink=" + permalink;
        callForUnappreciateRemote = ApiConnect.post(ServerType.VELLABEX, "/misc/unappreciate",
                params, DataType.FORM_URLENCODED, null, buildCallback());
    }

    @Override
    public void cancelAllCalls() {
        // Fields for request kinds never started are null and skipped. OkHttp reports a cancelled
        // call to its callback's onFailure, which for the two cached lists triggers the database
        // fallback.
        if (callForAppreciateRemote != null) {
            callForAppreciateRemote.cancel();
        }
        if (callForGet != null) {
            callForGet.cancel();
        }
        if (callForGetListByCoach != null) {
            callForGetListByCoach.cancel();
        }
        if (callForGetListByCompetition != null) {
            callForGetListByCompetition.cancel();
        }
        if (callForGetListByPlayer != null) {
            callForGetListByPlayer.cancel();
        }
        if (callForGetListByTeam != null) {
            callForGetListByTeam.cancel();
        }
        if (callForGetNextRecentList != null) {
            callForGetNextRecentList.cancel();
        }
        if (callForGetRecentList != null) {
            callForGetRecentList.cancel();
        }
        if (callForGetStorytellingList != null) {
            callForGetStorytellingList.cancel();
        }
        if (callForSearchByTextInTitle != null) {
            callForSearchByTextInTitle.cancel();
        }
        if (callForUnappreciateRemote != null) {
            callForUnappreciateRemote.cancel();
        }
    }

    /**
     * Uncached feed shared by getRecentList and getNextRecentList.
     */
    private Call getFeed(String params, ArticleListReceiver receiver) {
        return ApiConnect.get(ServerType.AZTECA, "/articles/most/MX", params, getAztecaHeader(),
                buildCallbackForEntityList(receiver, EntityJsonView.RelatedEntity.class));
    }

    private Call getListByTag(TagType tag, String id, int size, int page, ArticleListReceiver receiver) {
        // Example: size 20 and page 1 for a TEAM tag give limit=20&page=1&country_id=MX on
        // /articles/tag/ followed by the tag type and the id.
        String params = "limit=" + size + "&page=" + page + "&country_id=MX";
        return ApiConnect.get(ServerType.AZTECA, "/articles/tag/" + tag.getType() + "/" + id,
                params, getAztecaHeader(), buildCallbackForEntityList(receiver, EntityJsonView.RelatedEntity.class));
    }

    private Callback buildCallbackForEntity(ArticleReceiver receiver) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                receiver.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.v(TAG, response.toString());
                if (response.body() == null) {
                    receiver.onFailure("body is null");
                    return;
                }
                ObjectMapper objectMapper = new ObjectMapper();
                // Empty strings where an object is expected become null instead of failing the
                // decode.
                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
                String json;
                ArticleWrapper wrapper;
                try {
                    // The body is read once into a generic map and written back to text, so the
                    // same JSON can be logged when no article is found; the second read applies
                    // the RelatedEntity view, skipping properties tied only to other views.
                    LinkedHashMap<String, Object> payload = objectMapper.readValue(response.body().byteStream(),
                            new TypeReference<LinkedHashMap<String, Object>>() {
                            });
                    json = objectMapper.writeValueAsString(payload);
                    wrapper = objectMapper.readerWithView(EntityJsonView.RelatedEntity.class)
                            .forType(ArticleWrapper.class)
                            .readValue(json);
                } catch (Exception error) {
                    receiver.onFailure(error.getMessage());
                    return;
                }
                // A missing article is not a failure: the raw JSON is logged and the wrapper still
                // goes to onResponse.
                if (wrapper.getArticle() != null) {
                    // UNDEFINED marks an article fetched outside the cached sections.
                    setupArticle(wrapper.getArticle(), AppSectionType.UNDEFINED);
                } else {
                    Log.w(TAG, "onResponse.json: " + json);
                }
                receiver.onResponse(wrapper);
            }
        };
    }

    private Callback buildCallbackForEntityList(ArticleListReceiver receiver, Class<?> jsonView) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                receiver.onFailure(error.getMessage());
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.v(TAG, response.toString());
                if (response.body() == null) {
                    receiver.onFailure("body is null");
                    return;
                }
                try {
                    // A malformed body or a decode error goes to onFailure; a wrapper with no
                    // articles still goes to onResponse.
                    ArticleListWrapper wrapper = deserializeArticleListResponse(response,
                            jsonView, AppSectionType.UNDEFINED);
                    receiver.onResponse(wrapper);
                } catch (Exception error) {
                    receiver.onFailure(error.getMessage());
                }
            }
        };
    }

    private Callback buildCallbackForEntityListCached(ArticleListReceiver receiver,
                                                      Class<?> jsonView, AppSectionType type) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException error) {
                // A network error, a cancelled call, a missing body or a decode error all fall
                // back to the cached rows for this section.
                articleListFallback(receiver, type);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.v(TAG, response.toString());
                if (response.body() == null) {
                    articleListFallback(receiver, type);
                    return;
                }
                ArticleListWrapper wrapper;
                try {
                    wrapper = deserializeArticleListResponse(response, jsonView, type);
                } catch (Exception error) {
                    articleListFallback(receiver, type);
                    return;
                }
                // Only a non-empty result replaces the cache, so an empty response keeps the
                // previous rows while still being passed to the receiver.
                if (wrapperHasArticles(wrapper)) {
                    // The write runs on the callback's thread before the receiver is called; Room
                    // by default refuses database access on the main thread.
                    replaceArticlesBySectionInDataBase(wrapper.getList().getArticles(), type);
                }
                receiver.onResponse(wrapper);
            }
        };
    }

    private ArticleListWrapper deserializeArticleListResponse(Response response, Class<?> jsonView,
                                                              AppSectionType section)
            throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT);
        ArticleListWrapper wrapper = objectMapper.readerWithView(jsonView)
                .forType(ArticleListWrapper.class)
                .readValue(response.body().byteStream());
        // Each article gets its liked flag and the section value before any cache write, so stored
        // articles record the section they were fetched for.
        if (wrapperHasArticles(wrapper)) {
            for (Article article : wrapper.getList().getArticles()) {
                setupArticle(article, section);
            }
        }
        return wrapper;
    }

    private boolean wrapperHasArticles(ArticleListWrapper wrapper) {
        // Null at any level or an empty list counts as no articles.
        return wrapper != null &&
                wrapper.getList() != null &&
                wrapper.getList().getArticles() != null &&
                wrapper.getList().getArticles().size() > 0;
    }

    /**
     * Builds a wrapper from the cached rows with the row count as its count, e.g. 12 stored rows
     * give a list of 12 and a count of 12; with no rows, the receiver gets onFailure.
     */
    private void articleListFallback(ArticleListReceiver receiver, AppSectionType section) {
        List<Article> articles = getArticlesBySectionFromDataBase(section);
        if (articles != null && articles.size() > 0) {
            ArticleListWrapper.ArticleList list
                    = new ArticleListWrapper.ArticleList(articles, articles.size());
            ArticleListWrapper wrapper = new ArticleListWrapper(list);
            Log.v(TAG, "articleListFallback, " + section.getName() + ": " + articles.size());
            receiver.onResponse(wrapper);
        } else {
            receiver.onFailure("no articles in database");
        }
    }

    private void setupArticle(Article article, AppSectionType section) {
        article.setLiked(alreadyAppreciate(article.getUuid()));
        article.setAppSectionType(section);
    }

    private List<Article> getArticlesBySectionFromDataBase(AppSectionType section) {
        return dataBase.articleDao().getAllBySectionType(section.getType());
    }

    private void replaceArticlesBySectionInDataBase(List<Article> articles, AppSectionType section) {
        // Deleting first keeps rows from an older fetch that are absent from the new one from
        // staying in the section.
        dataBase.articleDao().deleteAllBySection(section.getType());
        dataBase.articleDao().insertAll(articles);
    }
}
