/*
 * Turns a list of ArticleItem objects into child views appended to one LinearLayout, picking a
 * layout and a loader for each item type, and reports through DeployListener. deploy walks the
 * list in order: the first image is handed to onFirstImageFound instead of being inflated, and
 * onFinished fires once the loop ends. Quote and text TextViews are kept in textViewList so
 * increaseTextSize and decreaseTextSize can resize them later, along with an optional title view
 * from attachTextViewTitle, and save the new size in UserPreferences. removeAllItems clears the
 * views, that list and the first-image flag so deploy can run again on the same container.
 */
package com.vellabex.vellabex.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.ArticleContentSize;
import com.vellabex.vellabex.data.constant.ArticleItemType;
import com.vellabex.vellabex.data.constant.ArticleTitleSize;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.data.prefs.UserPreferences;
import com.vellabex.vellabex.view.custom.JuanWebViewClient;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

/**
 * Helps to build different ArticleItem types into LinearLayout ViewGroups.
 */
public class ArticleItemManager {

    private static final String TAG = "ArticleItemManager";

    private Context context;
    /**
     * Every build method appends to this container in the order deploy visits the items;
     * removeAllItems empties it.
     */
    private LinearLayout viewGroup;
    private ArticleOnClickListener articleOnClickListener;
    private DeployListener deployListener;

    /**
     * Read once at construction. While false, Facebook, iframe, Twitter and video items get the
     * generic offline view instead of remote content; images, quotes and text ignore it.
     */
    private boolean isConnected;
    /**
     * Set when deploy passes an image to the listener, so later images are inflated.
     * removeAllItems clears it so the next deploy again routes its first image to the listener.
     */
    private boolean firstImageDeployed;

    /**
     * Holds only quote text and body text views, not quote authors, so only these follow size
     * changes.
     */
    private List<TextView> textViewList = new ArrayList<>();
    private UserPreferences userPreferences;
    /**
     * Keeps only the night bits of uiMode as they were at construction; later WebViews use this
     * value even if the theme has since changed.
     */
    private final int CURRENT_NIGHT_MODE;
    /**
     * Stays null until attachTextViewTitle is called; updateTextSize skips the title while it is
     * null.
     */
    private TextView textViewTitle;

    /**
     * Instantiates a new Article item manager.
     *
     * @param context  The context
     * @param viewGroup              the LinearLayout ViewGroup to inflate views
     * @param articleOnClickListener the ArticleOnClickListener
     * @param deployListener         the DeployListener
     * @param isConnected            a flag indicating if the phone has an Internet connection
     */
    public ArticleItemManager(Context context,LinearLayout viewGroup, ArticleOnClickListener articleOnClickListener,
                              DeployListener deployListener, boolean isConnected) {
        this.context = context;
        this.viewGroup = viewGroup;
        this.articleOnClickListener = articleOnClickListener;
        this.deployListener = deployListener;
        this.isConnected = isConnected;
        this.userPreferences = new UserPreferences(context);

        CURRENT_NIGHT_MODE = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    /**
     * Determines if the first image was deployed.
     *
     * @return the boolean flag
     */
    public boolean isFirstImageDeployed() {
        return firstImageDeployed;
    }

    /**
     * Attach text view title.
     *
     * @param textViewTitle the text view title
     */
    public void attachTextViewTitle(TextView textViewTitle) {
        this.textViewTitle = textViewTitle;
    }

    /**
     * Deploys each ArticleItem by its type in a LinearLayout ViewGroup.
     *
     * @param articleItemList the ArticleItem list
     */
    public void deploy(List<ArticleItem> articleItemList) {
        // Views are appended in list order, so the on-screen order matches the article order,
        // except that the first image is never added here.
        for (ArticleItem articleItem : articleItemList) {
            switch (articleItem.getArticleItemType()) {
                case FACEBOOK:
                    if (isConnected) {
                        buildFacebookItem(articleItem);
                    } else {
                        buildOfflineItem(ArticleItemType.FACEBOOK);
                    }
                    break;
                case IFRAME:
                    if (isConnected) {
                        buildIframeItem(articleItem);
                    } else {
                        buildOfflineItem(ArticleItemType.IFRAME);
                    }
                    break;
                case IMAGE:
                    // The first image seen goes to the listener and is not added to the container;
                    // every later image is inflated. For the list [TEXT, IMAGE, IMAGE], only the
                    // second image becomes a view here.
                    if (isFirstImageDeployed()) {
                        buildImageItem(articleItem);
                    } else {
                        deployListener.onFirstImageFound(articleItem);
                        setFirstImageDeployed(true);
                    }
                    break;
                case QUOTE:
                    buildQuoteItem(articleItem);
                    break;
                case TEXT:
                    buildTextItem(articleItem);
                    break;
                case TWITTER:
                    if (isConnected) {
                        buildTwitterItem(articleItem);
                    } else {
                        buildOfflineItem(ArticleItemType.TWITTER);
                    }
                    break;
                case VIDEO:
                    // A null or empty source only logs; it adds no view, not even the offline one.
                    // A known source is matched case-insensitively, so "YouTube" and "VIMEO" both
                    // work.
                    if (articleItem.getSource() != null && !articleItem.getSource().isEmpty()) {
                        if (isConnected) {
                            if (articleItem.getSource().equalsIgnoreCase("youtube")) {
                                buildYouTubeItem(articleItem);
                            } else if (articleItem.getSource().equalsIgnoreCase("vimeo")) {
                                buildVimeoItem(articleItem);
                            } else {
                                Log.e(TAG, "deploy: unknown video source " + articleItem.getSource());
                            }
                        } else {
                            buildOfflineItem(ArticleItemType.VIDEO);
                        }
                    } else {
                        Log.e(TAG, "deploy: video item has not source");
                    }
                    break;
                default:
                    Log.e(TAG, "deploy: unknown article item type " + articleItem.getType());
            }
        }
        // Runs after the loop even for an empty list, in which case no views are added.
        deployListener.onFinished();
    }

    /**
     * Increase text size of all the ArticleItem available.
     */
    public void increaseTextSize() {
        // Applies the next size type up only while it does not exceed EXTRA_LARGE's type; at the
        // top the call returns without touching the views or the preferences.
        int sizeType = userPreferences.getArticleContentSize().getType() + 1;

        if (sizeType > ArticleContentSize.EXTRA_LARGE.getType())
            return;

        updateTextSize(sizeType);
    }

    /**
     * Decrease text size of all the ArticleItem available.
     */
    public void decreaseTextSize() {
        // Mirror of increaseTextSize: a step below SMALL's type is ignored, so nothing changes or
        // is saved.
        int sizeType = userPreferences.getArticleContentSize().getType() - 1;

        if (sizeType < ArticleContentSize.SMALL.getType())
            return;

        updateTextSize(sizeType);
    }

    private void setFirstImageDeployed(boolean firstImageDeployed) {
        this.firstImageDeployed = firstImageDeployed;
    }

    /**
     * Remove all items.
     */
    public void removeAllItems() {
        textViewList.clear();
        // Removes from the last index down, so each removal leaves the indices still to be visited
        // unchanged.
        for (int i = viewGroup.getChildCount() - 1; i > -1; i--) {
            viewGroup.removeViewAt(i);
        }
        // Without this reset, the next deploy would inflate its first image instead of handing it
        // to the listener.
        setFirstImageDeployed(false);
    }

    private void buildFacebookItem(ArticleItem facebookItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_facebook, viewGroup, false);
        // Appends the Facebook JavaScript SDK after the post markup so the SDK runs on the embed;
        // JavaScript is enabled below for the same reason.
        String html = facebookItem.getHtml() + "<script async defer crossorigin=\"anonymous\" src=\"https://connect.facebook.net/es_LA/sdk.js#xfbml=1&version=v3.2\"></script>";
        String urlId = facebookItem.getUrl();
        WebView webView = view.findViewById(R.id.wv_articleitem_facebook);
        // WebSettings.setForceDark exists only from API 29, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkToWebView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JuanWebViewClient(context, urlId));
        // The facebook.com base URL becomes the page origin for the inline HTML and its relative
        // references.
        webView.loadDataWithBaseURL("https://www.facebook.com/", html, "text/html", "UTF-8", null);
        viewGroup.addView(view);
    }

    private void buildIframeItem(ArticleItem iframeItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_iframe, viewGroup, false);
        WebView webView = view.findViewById(R.id.wv_articleitem_iframe);
        String url = iframeItem.getSrc();
        // The source URL is escaped before going into the src attribute, so a quote character in
        // it cannot end the attribute early.
        String iframe = "<div class=\"iframe-container\"><iframe src=\"" + escapeHtmlAttribute(url) + "\" allowfullscreen frameborder=\"0\"></iframe></div>";
        // A padding-top of 56.25% of the width makes a 16:9 box that the absolutely positioned
        // iframe fills; on a 360px-wide container the box is 202.5px tall.
        String css = "<style>.iframe-container{overflow:hidden;padding-top:56.25%;position:relative}.iframe-container iframe{border:0;height:100%;left:0;position:absolute;top:0;width:100%}</style>";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkToWebView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JuanWebViewClient(context, url));
        // The iframe source itself serves as the base URL, so the page origin matches the embedded
        // content.
        webView.loadDataWithBaseURL(url, css + iframe, "text/html", "UTF-8", null);
        viewGroup.addView(view);
    }

    /**
     * Escapes the five characters that are special inside a quoted HTML attribute, one character
     * at a time, so an existing "&amp;" becomes "&amp;amp;". For example, a"b&c gives
     * a&quot;b&amp;c. A null input gives an empty string.
     */
    private static String escapeHtmlAttribute(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\'':
                    builder.append("&#39;");
                    break;
                default:
                    builder.append(c);
            }
        }
        return builder.toString();
    }

    private void buildImageItem(ArticleItem imageItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_image, viewGroup, false);
        ImageView imageView = view.findViewById(R.id.iv_articleitem_image);
        TextView textViewSource = view.findViewById(R.id.tv_imageitem_source);
        int randomColor = ViewUtil.getRandomBackgroundColorRes();
        // A random solid background fills the image area until Picasso finishes loading, or stays
        // if loading fails.
        imageView.setBackgroundColor(context.getResources().getColor(randomColor, null));
        // ArticleUtil inserts "1/" after "soccerly/" and adds "https:" to protocol-relative URLs
        // before Picasso loads them.
        String urlTransformed = ArticleUtil.getImageUrlTransformed(imageItem.getAmazonUrlCropped());
        Picasso.get().load(urlTransformed).into(imageView);
        textViewSource.setText(imageItem.geteSource());
        viewGroup.addView(view);
    }

    private void buildOfflineItem(ArticleItemType articleItemType) {
        // TODO create specific offline views for every type
        View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_offline, viewGroup, false);
        viewGroup.addView(view);
    }

    private void buildQuoteItem(ArticleItem quoteItem) {
        // A quote missing its text or its author adds no view at all.
        if (quoteItem.getText() != null && quoteItem.getAuthor() != null) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_quote, viewGroup, false);
            TextView textViewQuote = view.findViewById(R.id.tv_articleitem_quote_text);
            TextView textViewAuthor = view.findViewById(R.id.tv_articleitem_quote_author);
            textViewQuote.setText(String.format(context.getString(R.string.formatter_quote), quoteItem.getText().toUpperCase()));
            textViewAuthor.setText(String.format(context.getString(R.string.formatter_author), quoteItem.getAuthor().toUpperCase()));
            // Only the quote text is registered for resizing; the author view keeps its layout
            // size.
            textViewList.add(textViewQuote);
            viewGroup.addView(view);
        }
    }

    private void buildTextItem(ArticleItem textItem) {
        String item = textItem.getText();
        if (item != null && !item.isEmpty()) {
            // Splits on the literal lowercase "<br>", so "<br/>" or "<BR>" stays inside one
            // fragment. "<h2>Title</h2><br>Body" gives a bold "Title" view and a regular "Body"
            // view.
            String[] itemList = item.split("<br>");
            // Matches only bare lowercase opening heading tags; "<h2 class=x>" is not seen as a
            // heading, so that fragment uses the regular layout.
            Pattern pattern = Pattern.compile("<h[1-6]>");
            for (String text : itemList) {
                // Jsoup strips the tags and trims whitespace, so fragments holding only markup or
                // spaces are skipped.
                String plainText = Jsoup.parse(text).text();
                if (!plainText.isEmpty()) {
                    boolean hasHTagMatch = pattern.matcher(text).find();
                    int layout = hasHTagMatch ? R.layout.layout_articleitem_text_bold : R.layout.layout_articleitem_text;
                    int viewId = hasHTagMatch ? R.id.tv_articleitem_text_bold : R.id.tv_articleitem_text;
                    View view = LayoutInflater.from(context).inflate(layout, viewGroup, false);
                    TextView textView = view.findViewById(viewId);
                    textView.setText(plainText);
                    textViewList.add(textView);
                    viewGroup.addView(view);
                }
            }
        }
    }

    private void buildTwitterItem(ArticleItem twitterItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_twitter, viewGroup, false);
        WebView webView = view.findViewById(R.id.wv_articleitem_twitter);
        String html = twitterItem.getHtml();
        String urlId = twitterItem.getUrl();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkToWebView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JuanWebViewClient(context, urlId));
        // The twitter.com base URL sets the page origin for the embedded tweet markup.
        webView.loadDataWithBaseURL("https://twitter.com", html, "text/html", "UTF-8", null);
        viewGroup.addView(view);
    }

    private void buildVimeoItem(ArticleItem vimeoItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_vimeo, viewGroup, false);
        WebView webView = view.findViewById(R.id.wv_articleitem_vimeo);
        String html = vimeoItem.getHtml();
        // The client is given the public video page built from the source id, while the player
        // markup comes from getHtml.
        String urlId = "https://vimeo.com/" + vimeoItem.getSourceId();

        // Widths of two or more digits become 100% and heights of two or more digits become 200,
        // so width="640" height="360" turns into width="100%" height="200". One-digit values and
        // unquoted attributes are left as they are.
        Pattern pattern = Pattern.compile("width=\\\"\\d{2,}\\\"");
        String html2 = pattern.matcher(html).replaceAll("width=\\\"100%\\\"");

        pattern = Pattern.compile("height=\\\"\\d{2,}\\\"");
        html2 = pattern.matcher(html2).replaceAll("height=\\\"200\\\"");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkToWebView(webView);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new JuanWebViewClient(context, urlId));
        webView.loadDataWithBaseURL("https://vimeo.com", html2, "text/html", "UTF-8", null);
        viewGroup.addView(view);
    }

    private void buildYouTubeItem(ArticleItem youTubeItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_articleitem_youtube, viewGroup, false);
        ImageButton imageButtonPlay = view.findViewById(R.id.ib_play_youtubeitem);
        ImageView imageViewThumb = view.findViewById(R.id.iv_thumb_youtubeitem);
        int randomColor = ViewUtil.getRandomBackgroundColorRes();
        imageViewThumb.setBackgroundColor(context.getResources().getColor(randomColor, null));
        // getUrl is loaded as the thumbnail image; nothing plays inside this view.
        Picasso.get().load(youTubeItem.getUrl()).into(imageViewThumb);
        // A tap passes the video's source id to the click listener, which decides how to play it.
        imageButtonPlay.setOnClickListener(v -> articleOnClickListener.onPlayClick(youTubeItem.getSourceId()));
        viewGroup.addView(view);
    }

    private void updateTextSize(int sizeType) {
        // The same type number selects both the content size and the title size, and both are
        // saved before any view changes.
        ArticleContentSize contentSize = ArticleContentSize.fromType(sizeType);
        userPreferences.setArticleContentSize(contentSize);
        ArticleTitleSize titleSize = ArticleTitleSize.fromType(sizeType);
        userPreferences.setArticleTitleSize(titleSize);
        // getDimension returns pixels, so sizes are set in COMPLEX_UNIT_PX to avoid scaling them
        // twice.
        float textSize = context.getResources().getDimension(contentSize.getDimenResource());
        for (TextView textView : textViewList) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (textViewTitle != null) {
            textSize = context.getResources().getDimension(titleSize.getDimenResource());
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    private void setForceDarkToWebView(WebView webView) {
        // Dark rendering is turned on only when night mode is explicitly yes; any other value,
        // undefined included, turns it off.
        int forceDarkMode = CURRENT_NIGHT_MODE == Configuration.UI_MODE_NIGHT_YES
                ? WebSettings.FORCE_DARK_ON : WebSettings.FORCE_DARK_OFF;
        webView.getSettings().setForceDark(forceDarkMode);
    }

    /**
     * Implements DeployListener callback methods
     */
    public interface DeployListener {

        /**
         * On first image found.
         *
         * @param imageItem the ArticleItem image
         */
        void onFirstImageFound(ArticleItem imageItem);

        /**
         * On finished.
         */
        void onFinished();
    }
}
