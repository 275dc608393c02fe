/*
 * Hosts a nested two-column staggered grid of articles inside a row. The constructor stores the
 * context and click listener, binds the grid view, and then builds its adapter, layout manager and
 * spacing decoration. bindArticleList replaces the adapter's items with one article-typed entry
 * per Article and refreshes. The decoration computes per-position offsets from two dimension
 * resources and the fixed CHILD_COUNT.
 */
package com.vellabex.vellabex.view.viewholder;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.vellabex.R;
import com.vellabex.vellabex.base.JuanAdapter;
import com.vellabex.vellabex.data.domain.azteca.Article;
import com.vellabex.vellabex.view.adapter.StorytellingAdapter;
import com.vellabex.vellabex.view.listener.ArticleOnClickListener;

import java.util.List;

public class StorytellingContainerViewHolder extends RecyclerView.ViewHolder {
    /**
     * The decoration uses this count to find the last tile: an offset at index CHILD_COUNT - 1,
     * which is 3, gets a zero bottom.
     */
    private static final int CHILD_COUNT = 4;

    @BindView(R.id.rv_storytelling)
    public RecyclerView recyclerView;

    private Context context;
    private ArticleOnClickListener onClickListener;
    private StorytellingAdapter adapter;

    public StorytellingContainerViewHolder(@NonNull View view, Context context, ArticleOnClickListener onClickListener) {
        super(view);

        this.context = context;
        this.onClickListener = onClickListener;

        ButterKnife.bind(this, view);
        // This call must follow ButterKnife.bind, because setupWidgets uses the bound
        // recyclerView.
        setupWidgets();
    }

    public void bindArticleList(List<Article> articleList) {
        // Clearing first makes a rebind replace the items rather than append to them. articleList
        // must be non-null, or the loop throws.
        adapter.removeAllItems();

        for (Article article : articleList) {
            adapter.addItem(new JuanAdapter.RecyclerItem() {
                @Override
                public int getViewType() {
                    return R.id.view_type_article;
                }

                @Override
                public Article getPayload() {
                    return article;
                }
            });
        }

        adapter.refreshItems();
    }

    private void setupWidgets() {
        adapter = new StorytellingAdapter(context, onClickListener);

        recyclerView.setAdapter(adapter);
        // Turns off nested scrolling so that this inner grid does not take part in nested
        // scrolling with its parent list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int spaceHorizontal = context.getResources().getDimensionPixelSize(R.dimen.margin_horizontal_storytelling_column);
            private int spaceVertical = context.getResources().getDimensionPixelSize(R.dimen.margin_vertical_storytelling_column);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A detached view gives -1, and -1 % 2 is -1 in Java, so such a view takes the odd
                // branch.
                int viewPosition = parent.getChildAdapterPosition(view);

                // Even positions get their horizontal gap on the right and odd positions on the
                // left, with opposite vertical shifts. For example, with spaceVertical 8, position
                // 0 has top 0 and bottom 16, position 1 has top 16 and bottom -8, and position 3
                // has bottom 0.
                if (viewPosition % 2 == 0) {
                    outRect.left = 0;
                    outRect.right = spaceHorizontal;
                    outRect.top = viewPosition == 0 ? 0 : -spaceVertical;
                    outRect.bottom = viewPosition == CHILD_COUNT - 1 ? 0 : spaceVertical * 2;
                } else {
                    outRect.left = spaceHorizontal;
                    outRect.right = 0;
                    outRect.top = spaceVertical * 2;
                    outRect.bottom = viewPosition == CHILD_COUNT - 1 ? 0 : -spaceVertical;
                }
            }
        });
    }
}
