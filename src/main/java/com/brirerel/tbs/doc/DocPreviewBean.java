package com.brirerel.tbs.doc;

/**
 * What a caller hands to DocPreviewUtil: the file's id, its title and its path (a URL or a local
 * file path).
 */
public class DocPreviewBean {

    private String id;     // 资源id
    private String title;  // 文件标题
    private String path;   // 文件地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
