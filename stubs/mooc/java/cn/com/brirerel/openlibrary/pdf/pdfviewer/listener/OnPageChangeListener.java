package cn.com.brirerel.openlibrary.pdf.pdfviewer.listener;

// Stand-in for the maker's PDF viewer: called when another page is shown (page is zero-based).

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
