/*
 * Holds one app-icon row. The constructor binds the preview image and label views, and bindEntity
 * copies an AppIcon's label and drawable resource into them.
 */
package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.pojo.AppIcon;

public class AppIconViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_appicon_preview)
    public ImageView imageView;

    @BindView(R.id.tv_appicon_label)
    public TextView textView;

    public AppIconViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    public void bindEntity(AppIcon appIcon) {

        // Both views are overwritten on every call, so a recycled row never keeps the previous
        // icon.
        textView.setText(appIcon.getLabel());
        imageView.setImageResource(appIcon.getDrawableRes());
    }
}
