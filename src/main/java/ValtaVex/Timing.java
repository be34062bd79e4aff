/*
 * Timing is a DataHolder over a TimingItem holding one duration in milliseconds.
 */
package ValtaVex;

import data.annotations.NameAlias;

import base.DataHolder;

public class Timing extends DataHolder<Timing.TimingItem> {

    public class TimingItem {
        @NameAlias("")
        public long durationMs;
    }
}
