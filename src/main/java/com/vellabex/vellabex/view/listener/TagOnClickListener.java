/*
 * Callback that hands the tapped Taggable to the host that registered it.
 */
package com.vellabex.vellabex.view.listener;

import com.vellabex.vellabex.base.Taggable;

public interface TagOnClickListener {
    void onTagClick(Taggable taggable);
}
