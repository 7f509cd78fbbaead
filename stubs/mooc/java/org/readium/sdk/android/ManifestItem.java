package org.readium.sdk.android;

// Stand-in for the Readium SDK's ManifestItem: one file of a book, with its media type.

public class ManifestItem {

    private final String mediaType;

    public ManifestItem(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaType() {
        return mediaType;
    }
}
