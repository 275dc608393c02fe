/*
 * Holds one selectable icon choice: a label, an alias string and a drawable resource id, all fixed
 * at construction, plus a selected flag that is the only field a setter can change.
 */
package com.vellabex.vellabex.data.pojo;

public class AppIcon {

    private String label;
    private String alias;
    private int drawableRes;
    private boolean selected;

    public AppIcon(String label, String alias, int drawableRes, boolean selected) {
        this.label = label;
        this.alias = alias;
        this.drawableRes = drawableRes;
        this.selected = selected;
    }

    public String getLabel() {
        return label;
    }

    public String getAlias() {
        return alias;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
