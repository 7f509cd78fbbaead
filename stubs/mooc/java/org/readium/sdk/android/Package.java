package org.readium.sdk.android;

// Stand-in for the Readium SDK's Package (a book's OPF package): only the members this app calls,
// as a plain holder (see Container).

import org.readium.sdk.android.components.navigation.NavigationTable;

import java.util.Map;

public class Package {

    private final String basePath;
    private final NavigationTable tableOfContents;
    /** By path relative to the package. */
    private final Map<String, ManifestItem> manifest;
    /** By idref. */
    private final Map<String, SpineItem> spine;

    public Package(String basePath, NavigationTable tableOfContents, Map<String, ManifestItem> manifest,
                   Map<String, SpineItem> spine) {
        this.basePath = basePath;
        this.tableOfContents = tableOfContents;
        this.manifest = manifest;
        this.spine = spine;
    }

    /**
     * The urls the book's files are served under (the app's local EPUB server). The native SDK
     * used them to resolve media overlays; this holder resolves nothing.
     */
    public void setRootUrls(String rootUrl, String rootUrlMediaOverlay) {
    }

    public String getBasePath() {
        return basePath;
    }

    public NavigationTable getTableOfContents() {
        return tableOfContents;
    }

    public ManifestItem getManifestItem(String relativePath) {
        return manifest.get(relativePath);
    }

    public SpineItem getSpineItem(String idref) {
        return spine.get(idref);
    }
}
