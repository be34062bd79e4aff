/*
 * TemplateHolder is a DataHolder typed by its empty inner Slot class.
 */
package ValtaVex;

import base.DataHolder;

public class TemplateHolder extends DataHolder<TemplateHolder.Slot> {
    public class Slot {
    }
}
