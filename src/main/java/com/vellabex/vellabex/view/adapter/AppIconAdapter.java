/*
 * RecyclerView adapter that shows app icon cards from the item list of JuanAdapterImpl. It marks
 * the selected icon with a different background and reports clicks by position to an
 * AppIconOnClickListener. Any other view type is created and bound by the base class. A partial
 * bind carrying the selection payload only repaints the background.
 */
package com.vellabex.vellabex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapterImpl;
import com.vellabex.vellabex.data.pojo.AppIcon;
import com.vellabex.vellabex.view.viewholder.AppIconViewHolder;

import java.util.List;

public class AppIconAdapter extends JuanAdapterImpl {

    /**
     * Receives the adapter position, not the AppIcon, so the receiver has to look the item up
     * itself.
     */
    public interface AppIconOnClickListener {
        void onItemClick(int position);
    }

    /**
     * Required: every click on an icon card calls it, and there is no null check.
     */
    private AppIconOnClickListener listener;

    public AppIconAdapter(Context context, AppIconOnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case R.id.view_type_app_icon:
                View view = LayoutInflater.from(context).inflate(R.layout.cardview_appicon, parent, false);
                return new AppIconViewHolder(view);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case R.id.view_type_app_icon:
                AppIconViewHolder iconHolder = (AppIconViewHolder) holder;
                // For this view type each item's payload must be an AppIcon, or the cast fails.
                AppIcon appIcon = (AppIcon) itemList.get(position).getPayload();
                iconHolder.bindEntity(appIcon);
                // The lambda captures the position at bind time, and that is the value the
                // listener receives.
                iconHolder.itemView.setOnClickListener(view -> {
                    listener.onItemClick(position);
                });
                toggleBackground(iconHolder, appIcon.isSelected());
                break;
            default:
                super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is checked, and it must be an Integer id for the cast to work.
        // For example, notifyItemChanged(i, R.id.update_type_app_icon_selection) repaints just the
        // background. The base class then still receives the same payloads.
        if (!payloads.isEmpty() && (int) payloads.get(0) == R.id.update_type_app_icon_selection) {
            AppIcon appIcon = (AppIcon) itemList.get(position).getPayload();
            toggleBackground((AppIconViewHolder) holder, appIcon.isSelected());
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    private void toggleBackground(AppIconViewHolder iconHolder, boolean isSelected) {
        // Selected icons get colorSurfaceVariant and all others colorSurface. getColor turns the
        // resource id into an actual color value.
        int colorRes = isSelected ? R.color.colorSurfaceVariant : R.color.colorSurface;
        iconHolder.itemView.setBackgroundColor(context.getColor(colorRes));
    }
}
