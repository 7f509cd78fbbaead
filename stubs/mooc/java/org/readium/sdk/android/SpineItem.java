package org.readium.sdk.android;

// Stand-in for the Readium SDK's SpineItem: one page of a book's reading order.

public class SpineItem {

    private final boolean fixedLayout;

    public SpineItem(boolean fixedLayout) {
        this.fixedLayout = fixedLayout;
    }

    /** Whether the page has a fixed layout (pre-paginated) in that package. */
    public boolean isFixedLayout(Package pckg) {
        return fixedLayout;
    }
}
