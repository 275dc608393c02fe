package com.vellabex.vellabex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.widget.ImageView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.base.JuanAdapterV2;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.azteca.Article;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Helps to run actions with article object.
 */
public final class ArticleUtil {

    private static final String TAG = "ArticleUtil";

    /**
     * Gets image url transformed.
     *
     * @param urlImage the url image
     * @return the image url transformed
     */
    public static String getImageUrlTransformed(String urlImage) {
        // Every "soccerly/" occurrence is rewritten, and the change is not idempotent: an already
        // transformed "soccerly/1/x" becomes "soccerly/1/1/x". Apply it once per URL. A null URL
        // throws.
        String transformedUrl = urlImage.replace("soccerly/", "soccerly/1/");
        if (transformedUrl.indexOf("//") == 0) {
            // url image need prefix
            transformedUrl = "https:" + transformedUrl;
        }
        return transformedUrl;
    }

    /**
     * Shares the Article via Intent.ACTION_SEND.
     * The image is taken from the given ImageView.
     *
     * @param article  The Article
     * @param imageView the ImageView whose image is shared
     * @param activity The Activity used to start the chooser
     */
    public static void share(Article article,ImageView imageView, Activity activity) {
        // Allows sharing the file through a file:// Uri
        StrictMode.VmPolicy.Builder bld = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(bld.build());

        // Save the image into the external cache directory
        boolean saved = false;
        File file = null;
        try {
            // Get the bitmap from view; a card without a picture has none, and shares without it
            Bitmap bitmapFromView = ViewUtil.getBitmapFromView(imageView);
            // The file name is fixed, so each share overwrites the previous image.
            file = new File(activity.getExternalCacheDir(), "vellabex-image.png");
            // The stream is closed even when the bitmap is missing or writing fails.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmapFromView.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            }
            file.setReadable(true, false);
            saved = true;
        } catch (Exception e) {
            Log.e(TAG, "shareContent.Exception: " + e.getMessage());
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, article.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, ServerType.VELLABEX.getUrl() + "/articulo/" + article.getPermalink());
        if (saved) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            intent.setType("image/png");
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_story)));
    }

    /**
     * Add the Article list with ViewType by the amount of ArticleItem available to AdapterModel.
     *
     * @param articleList  the Article list
     * @param adapterModel the AdapterModel to insert every Article
     */
    public static void addArticleListToAdapter(List<Article> articleList, JuanAdapterV2.AdapterModel adapterModel) {
        for (Article article : articleList) {
            adapterModel.addItem(new JuanAdapter.RecyclerItem() {

                @Override
                public int getViewType() {
                    // The view type is recomputed on every call rather than stored. The article
                    // content and its media list must be non-null.
                    return ArticleContentUtil.getArticleViewTypeByMediaItems(article.getArticleContent().getMediaItemList());
                }

                @Override
                public Article getPayload() {
                    return article;
                }
            });
        }
    }
}
