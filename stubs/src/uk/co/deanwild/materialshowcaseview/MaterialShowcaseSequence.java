/*
 * Replacement for uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
 * (MaterialShowcaseView library), which no registry here serves; written for this project from
 * its callers. Shows its showcases one after another: dismissing one shows the next, skipping
 * one ends the sequence.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final Queue<MaterialShowcaseView> items = new LinkedList<>();
    private ShowcaseConfig config;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void start() {
        showNext();
    }

    private void showNext() {
        MaterialShowcaseView item = items.poll();
        if (item == null) {
            return;
        }
        // Applied when shown; the library applies it when the item is added.
        if (config != null) {
            item.applyConfig(config);
        }
        item.setOnDismissedListener(skipped -> {
            if (skipped) {
                items.clear();
            }
            showNext();
        });
        item.show(activity);
    }
}
