package org.readium.sdk.android;

// Stand-in for the Readium SDK's Package (a book's OPF package): only the members this app calls,
// holding what EPub3.openBook read from the book, whose files it reads from the EPUB file.

import org.readium.sdk.android.components.navigation.NavigationTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Package {

    private final String path;
    private final String basePath;
    private final String title;
    private final NavigationTable tableOfContents;
    /** By path relative to the package. */
    private final Map<String, ManifestItem> manifest;
    /** By idref. */
    private final Map<String, SpineItem> spine;

    Package(String path, String basePath, String title, NavigationTable tableOfContents, Map<String, ManifestItem> manifest,
            Map<String, SpineItem> spine) {
        this.path = path;
        this.basePath = basePath;
        this.title = title;
        this.tableOfContents = tableOfContents;
        this.manifest = manifest;
        this.spine = spine;
    }

    /**
     * The urls the book's files are served under (the app's local EPUB server). The native SDK
     * used them to resolve media overlays; this stand-in resolves nothing.
     */
    public void setRootUrls(String rootUrl, String rootUrlMediaOverlay) {
    }

    /** The folder of the package file in the book ("OPS/"), which the package's paths are relative to. */
    public String getBasePath() {
        return basePath;
    }

    public String getTitle() {
        return title;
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

    /** The contents of a file of the package (a path relative to it), or null when the book has none. */
    public InputStream getInputStream(String relativePath) {
        try (ZipFile zip = new ZipFile(path)) {
            ZipEntry entry = zip.getEntry(basePath + relativePath);
            return entry == null ? null : new ByteArrayInputStream(EPub3.read(zip, entry));
        } catch (IOException e) {
            return null;
        }
    }
}
