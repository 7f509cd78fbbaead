package org.readium.sdk.android.components.navigation;

// Stand-in for the Readium SDK's NavigationPoint: a table-of-contents entry that points at a place
// in the book.

public class NavigationPoint extends NavigationElement {

    private final String content;

    public NavigationPoint(String title, String content) {
        super(title);
        this.content = content;
    }

    /** The href of the place pointed at. */
    public String getContent() {
        return content;
    }
}
