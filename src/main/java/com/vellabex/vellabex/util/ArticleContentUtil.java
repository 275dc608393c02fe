package com.vellabex.vellabex.util;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.constant.ArticleItemType;
import com.vellabex.vellabex.data.pojo.ArticleItem;

import java.util.List;

/**
 * Helps to obtain the correct article content view type by the amount of article items.
 */
public class ArticleContentUtil {

    /**
     * Gets the article view type by media items.
     *
     * @param mediaItemList the media item list
     * @return the article view type by media items
     */
    public static int getArticleViewTypeByMediaItems(List<ArticleItem> mediaItemList) {
        // An empty list falls through to the no-images type at the end. Lists of one or two items
        // share one branch, where only the first item decides the layout.
        switch (mediaItemList.size()) {
            case 1:
            case 2:
                // An IMAGE with zero or unknown width or height is not given the plain article
                // type. It drops through to the one-image type, as does any first item that is
                // neither IMAGE nor PAGE.
                if (mediaItemList.get(0).getArticleItemType().equals(ArticleItemType.IMAGE)) {
                    if (mediaItemList.get(0).getWidth() > 0 && mediaItemList.get(0).getHeight() > 0) {
                        return R.id.view_type_article;
                    }
                } else if (mediaItemList.get(0).getArticleItemType().equals(ArticleItemType.PAGE)) {
                    return R.id.view_type_article;
                }
                return R.id.view_type_article_one_image;
            case 3:
                return R.id.view_type_article_three_images;
            default:
                // Only sizes 0 and 4 or more reach here, so the check leaves just the empty list
                // for the fallback below.
                if (mediaItemList.size() >= 4) {
                    return R.id.view_type_article_four_images;
                }
        }
        return R.id.view_type_article_no_images;
    }
}
