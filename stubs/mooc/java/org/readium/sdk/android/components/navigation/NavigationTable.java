package org.readium.sdk.android.components.navigation;

// Stand-in for the Readium SDK's NavigationTable: the root of a table of contents, with the href
// of the file it was read from.

public class NavigationTable extends NavigationElement {

    private final String sourceHref;

    public NavigationTable(String title, String sourceHref) {
        super(title);
        this.sourceHref = sourceHref;
    }

    public String getSourceHref() {
        return sourceHref;
    }
}
