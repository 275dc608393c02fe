/*
 * Provides an abstract base for tag rows that binds an avatar image and a name view and gives
 * subclasses helpers to fill them. The name is shown after formatting through Util.getTextAsTag.
 * Avatars load either with a placeholder text or as a rounded person image.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.util.Util;
import com.vellabex.vellabex.util.ViewUtil;

public abstract class TagViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_card_tag_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_card_tag_name)
    public TextView tvName;

    public TagViewHolder(@NonNull View view) {
        super(view);

        ButterKnife.bind(this, view);
    }


    protected void setName(String name) {
        tvName.setText(Util.getTextAsTag(name));
    }

    protected void setAvatar(String mediaUrl, String placeholder) {
        ViewUtil.loadAvatar(ivAvatar, mediaUrl, placeholder);
    }

    /**
     * Uses the rounded user-avatar loader and takes no placeholder, unlike setAvatar.
     */
    protected void setPersonAvatar(String mediaUrl) {
        ViewUtil.loadRoundedUserAvatar(ivAvatar, mediaUrl);
    }
}
