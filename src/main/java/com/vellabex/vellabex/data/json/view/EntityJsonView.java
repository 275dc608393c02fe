/*
 * Two empty marker classes; RelatedEntity subclasses MainEntity, so it also counts as a
 * MainEntity.
 */
package com.vellabex.vellabex.data.json.view;

public class EntityJsonView {

    public static class MainEntity {
    }

    public static class RelatedEntity extends MainEntity {
    }
}
