/*
 * Static helpers for views that share no state: they animate, load or capture images, open article
 * pages in a Custom Tab and convert sizes, each working only on the arguments passed in. Image
 * loads run through Picasso and fall back to a generated or bundled picture when a load fails.
 */
package com.vellabex.vellabex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanApplication;
import com.vellabex.vellabex.data.constant.ServerType;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.data.pojo.ArticleItem;
import com.vellabex.vellabex.view.custom.CircleTransform;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Random;

import saschpe.android.customtabs.CustomTabsHelper;
import saschpe.android.customtabs.WebViewFallback;

public class ViewUtil {

    /**
     * Simulate a click animation over a view
     * @param view to animate
     */
    public static void showClickAnimation(View view) {
        // Scales from 60% to full size on both axes, pivoting on the view's centre, so the view
        // seems to spring back after a press.
        ScaleAnimation animation = new ScaleAnimation(
                .6f, 1f, .6f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f
        );
        animation.setDuration(300L);
        // Fill-after keeps the final full-size state once the 300 ms run ends.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    /**
     * Opens the article url in a CustomTab
     */
    public static void showIndepth(Article article, Context context, JuanApplication application) {
        // Assumes the article has at least one content item; otherwise this throws.
        ArticleItem item = article.getArticleContent().getItemList().get(0);
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setToolbarColor(context.getResources().getColor(R.color.colorCustomTab, null))
                .setShowTitle(false)
                .build();
        // The link is built from the first item's permalink plus a mobile-app query flag, while
        // the analytics call below reports the article's own permalink.
        String url = ServerType.VELLABEX.getUrl() + "/indepth/" + item.getPermalink() + "?mobileapp=true";

        // Added before launching, because openCustomTab uses this same intent.
        CustomTabsHelper.addKeepAliveExtra(context, intent.intent);
        // When no browser supports Custom Tabs, the WebViewFallback opens the url instead.
        CustomTabsHelper.openCustomTab(context, intent, Uri.parse(url), new WebViewFallback());

        application.sendAnalyticsScreenNameAndDimension(
                context.getString(R.string.screen_name_article_indepth),
                article.getPermalink()
        );
    }

    public static int getRandomBackgroundColorRes() {
        Random random = new Random();
        final int[] bgColorList = new int[]{
                R.color.colorBackgroundImage1,
                R.color.colorBackgroundImage2,
                R.color.colorBackgroundImage3,
                R.color.colorBackgroundImage4,
                R.color.colorBackgroundImage5,
                R.color.colorBackgroundImage6,
        };

        // nextInt(length) gives 0 to 5 for the six colours, so each is equally likely; a new
        // Random is made on every call.
        return bgColorList[random.nextInt(bgColorList.length)];
    }

    public static void loadAvatar(final ImageView ivAvatar, String imageUrl, final String defaultName) {
        // Loads the url into the view; success needs no extra work, and only errors are handled.
        Picasso.get().load(imageUrl).into(
                ivAvatar,
                new Callback() {
                    @Override public void onSuccess() { }
                    @Override public void onError(Exception e) {
                        // On failure a generated avatar is fetched from a web service, built from
                        // the first character of defaultName, so defaultName must be non-empty.
                        Picasso.get().load(
                                "https://ui-avatars.com/api/" +
                                "?background=ccc" +
                                "&color=fff" +
                                "&rounded=true" +
                                "&bold=true" +
                                "&length=1" +
                                "&name=" + defaultName.charAt(0))
                                .into(ivAvatar);
                    }
                }
        );
    }

    public static void loadRoundedUserAvatar(final ImageView ivAvatar, String imageUrl) {
        // Null or empty urls skip the network and show the bundled user image directly.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            // The circle transform crops the picture round; any load error falls back to the same
            // bundled image.
            Picasso.get().load(imageUrl).transform(new CircleTransform()).into(
                ivAvatar,
                new Callback() {
                    @Override public void onSuccess() { }
                    @Override public void onError(Exception e) {
                        ivAvatar.setImageResource(R.drawable.img_user);
                    }
                }
            );
        }
        else {
            ivAvatar.setImageResource(R.drawable.img_user);
        }
    }

    /**
     * Method used in social sharing
     *
     * @param imageView image to paint
     * @return bitmap
     */
    public static Bitmap getBitmapFromView(ImageView imageView) {
        // A view of width or height 0 (not laid out, or a hidden picture) makes createBitmap throw.
        Bitmap inMemoryBitmap = Bitmap.createBitmap(
                imageView.getWidth(),
                imageView.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        // The canvas draws straight into the new bitmap.
        Canvas canvas = new Canvas(inMemoryBitmap);

        Drawable bgDrawable = imageView.getBackground();
        // The background is painted first and the view on top, so the bitmap matches the screen;
        // without a background, white fills it so transparent areas are not left transparent in
        // the shared image.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        imageView.draw(canvas);
        return inMemoryBitmap;
    }

    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.0, so the result is 5 rather than the truncated 4.
        return (int) (dp * scale + 0.5f);
    }

}
