package com.vellabex.vellabex.view.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.data.domain.wikibol.Group;

/**
 * This is a ViewHolder for displaying a single {@link Group}
 */
public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * This is the UI component for the group's name.
     */
    @BindView(R.id.tv_group_header_name)
    public TextView tvGroupName;

    /**
     * The layout must contain tv_group_header_name, otherwise binding fails.
     */
    public GroupHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * This method displays the name of the group.
     */
    public void bindData(Group group) {
        // Only the default name is shown; a null group throws here.
        tvGroupName.setText(group.getDefaultName());
    }
}
