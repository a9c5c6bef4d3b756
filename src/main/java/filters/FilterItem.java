/*
 * Holds the LutFilter that one effect-list entry applies, and nothing else.
 */
package filters;

import lut.LutFilter;

/**
 * One entry of the effect list: the filter a pick applies.
 */
public class FilterItem {
    public final LutFilter filter;

    public FilterItem(LutFilter filter) {
        this.filter = filter;
    }
}
