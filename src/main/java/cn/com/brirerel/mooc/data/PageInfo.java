package cn.com.brirerel.mooc.data;

/** A page open in the epub reader: the spine item (idref), its page count and the 1-based page. */
public class PageInfo {

    private final String idref;
    private final int pageNumber;
    private final int pageCount;

    public PageInfo(String idref, int pageNumber, int pageCount) {
        this.idref = idref;
        this.pageNumber = pageNumber;
        this.pageCount = pageCount;
    }

    public String getIdref() {
        return idref;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageCount() {
        return pageCount;
    }
}
