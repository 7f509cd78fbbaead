package cn.com.brirerel.openlibrary.epublib.domain;

// Stand-in for the maker's copy of epublib's Resource (one file of an EPUB book). The app only
// declares a field of this type, so it has no members here.

public class Resource {
}
