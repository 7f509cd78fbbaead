package cn.com.brirerel.openlibrary.pdf.pdfviewer.listener;

// Stand-in for the maker's PDF viewer: called once the document is open.

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
