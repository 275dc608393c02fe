/*
 * Replacement for uk.co.deanwild.materialshowcaseview.ShowcaseConfig (MaterialShowcaseView
 * library), which no registry here serves; written for this project from its callers. Values a
 * sequence gives the items that set none of their own.
 */
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    Integer maskColor;

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }
}
