/*
 * Serializable record for a document resource: its ids, library group and paths, author, dates, a
 * conversion state, the current version, earlier versions and attached files, held through getters
 * and setters and three nested value classes. DocPreviewFragment receives it as a serializable
 * Bundle argument. There, getName() becomes part of the cache file name and
 * getCurrent_version().getUrl() is the file to show. Each nested class implements Serializable
 * too, because Java serialization writes every object reachable from the fields and fails on any
 * that does not.
 */
package com.brirerel.tbs.doc;

import java.io.Serializable;
import java.util.List;

/**
 * No setter validates its input, so null strings and lists and any int value are stored exactly as
 * given.
 */
public class DocInfo implements Serializable {

    /**
     * A fixed id keeps previously serialized forms readable after compatible changes to the class.
     * Changing it makes those forms fail to load with InvalidClassException.
     */
    private static final long serialVersionUID = -551480892674528529L;

    /**
     * Ints default to 0 when never set, so a 0 here cannot be told apart from a missing value.
     */
    private int id;              // 资源id
    private String materialId;   // 材料id
    /**
     * Only stored; nothing in this class acts on it. The accessors are isNeedSync/setNeedSync, so
     * bean-style tools see a property named needSync.
     */
    private boolean isNeedSync;  // 是否需要同步服务器
    private int current_version_id;   // 当前的版本id
    private int versioned;            // 大版本次数
    private int type;                 // 资源类型
    private int group_id;             // 所在资源库id
    /**
     * These two paths are reached through getParentIdPath/getParentNamePath, whose names differ
     * from the field names. Each is kept as one string and is not split here.
     */
    private String parent_group_id_path;   // 所在资源库id路径
    private String parent_group_name_path; // 所在资源库名称路径
    /**
     * Dates stay as the strings given; no parsing or format check happens in this class.
     */
    private String created;                // 创建日期
    private String updated;                // 更新日期
    private int create_by;                 // 创建人id
    /**
     * name, not title, is what DocPreviewFragment takes for its cache file name.
     */
    private String name;                   // 名称
    private String title;                  // 文件标题
    private String create_name;            // 创建人
    /**
     * Null until set. DocPreviewFragment reads its url whenever a DocInfo is present.
     */
    private CurrentVersion current_version;     // 当前版本
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either side show up in this object. The runtime list must also be
     * serializable for the whole DocInfo to serialize.
     */
    private List<Version> versions;        // 往期版本
    private List<Attache> attaches;         // 关联资源
    /**
     * A plain int with no named states in this class. Each Attache carries its own separate copy
     * of this field.
     */
    private int pdf_convert_state;          // 文件pdf转换状态

    /**
     * materialId is a String, while id is an int; the two are unrelated fields here.
     */
    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    /**
     * Reports the stored flag only; it is never derived from the other fields.
     */
    public boolean isNeedSync() {
        return isNeedSync;
    }

    public void setNeedSync(boolean needSync) {
        isNeedSync = needSync;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads parent_group_id_path despite the shorter method name.
     */
    public String getParentIdPath() {
        return parent_group_id_path;
    }

    public void setParentIdPath(String parentIdPath) {
        this.parent_group_id_path = parentIdPath;
    }

    /**
     * Reads parent_group_name_path, the name-based counterpart of the id path.
     */
    public String getParentNamePath() {
        return parent_group_name_path;
    }

    public void setParentNamePath(String parentNamePath) {
        this.parent_group_name_path = parentNamePath;
    }

    public void setAttaches(List<Attache> attaches) {
        this.attaches = attaches;
    }

    public List<Attache> getAttaches() {
        return attaches;
    }

    public void setCreate_by(int create_by) {
        this.create_by = create_by;
    }
    public int getCreate_by() {
        return create_by;
    }

    public void setCreate_name(String create_name) {
        this.create_name = create_name;
    }
    public String getCreate_name() {
        return create_name;
    }

    public void setCreated(String created) {
        this.created = created;
    }
    public String getCreated() {
        return created;
    }

    /**
     * Replacing the current version does not update current_version_id. The two are set
     * independently, and nothing keeps them in step.
     */
    public void setCurrent_version(CurrentVersion current_version) {
        this.current_version = current_version;
    }
    public CurrentVersion getCurrent_version() {
        return current_version;
    }

    /**
     * Set apart from current_version; it can differ from getCurrent_version().getId().
     */
    public void setCurrent_version_id(int current_version_id) {
        this.current_version_id = current_version_id;
    }
    public int getCurrent_version_id() {
        return current_version_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
    public int getGroup_id() {
        return group_id;
    }

    public void setId(int id) {
        this.id = id;
    }
    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
    public String getUpdated() {
        return updated;
    }

    /**
     * A plain count with no checks; nothing here ties it to the size of versions.
     */
    public void setVersioned(int versioned) {
        this.versioned = versioned;
    }
    public int getVersioned() {
        return versioned;
    }

    public void setPdf_convert_state(int pdf_convert_state) {
        this.pdf_convert_state = pdf_convert_state;
    }
    public int getPdf_convert_state() {
        return pdf_convert_state;
    }

    public void setVersions(List<Version> versions) {
        this.versions = versions;
    }
    public List<Version> getVersions() {
        return versions;
    }

    /**
     * Snapshot of the version now in use. It has the same fields as Version plus type_name, and
     * keeps type as a String, unlike the int type of DocInfo.
     */
    public static class CurrentVersion implements Serializable {

        /**
         * Each nested class has its own id, because serialization checks every class separately.
         */
        private static final long serialVersionUID = -5259602992366918110L;
        private int id;                  // 版本id
        private int doc_id;              // 资源id
        /**
         * Kept as text, so no numeric ordering of versions happens here.
         */
        private String version_num;      // 版本号
        private String type;             // 版本类型
        private String type_name;        // 类型名称
        private String url;              // 地址
        /**
         * Stored alongside url; this class does not choose which of the two gets shown.
         */
        private String pdf_res_url;      // pdf地址
        private String pdf_res_update_time;  // pdf更新
        private int create_by;           // 创建者id
        private String created;          // 创建日期
        private String name;             // 名称
        /**
         * Only CurrentVersion has a type name. Version lacks it, so data copied from one to the
         * other loses this value.
         */
        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }
        public void setCreate_by(int create_by) {
            this.create_by = create_by;
        }
        public int getCreate_by() {
            return create_by;
        }

        public void setCreated(String created) {
            this.created = created;
        }
        public String getCreated() {
            return created;
        }

        public void setDoc_id(int doc_id) {
            this.doc_id = doc_id;
        }
        public int getDoc_id() {
            return doc_id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setPdf_res_update_time(String pdf_res_update_time) {
            this.pdf_res_update_time = pdf_res_update_time;
        }
        public String getPdf_res_update_time() {
            return pdf_res_update_time;
        }

        public void setPdf_res_url(String pdf_res_url) {
            this.pdf_res_url = pdf_res_url;
        }
        public String getPdf_res_url() {
            return pdf_res_url;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

        public void setVersion_num(String version_num) {
            this.version_num = version_num;
        }
        public String getVersion_num() {
            return version_num;
        }
    }

    /**
     * An earlier version as held in DocInfo.versions. It is a class separate from CurrentVersion,
     * so an instance of one cannot be assigned where the other is expected.
     */
    public static class Version implements Serializable {

        private static final long serialVersionUID = 8778861408261134640L;

        /**
         * This is the version's own id; doc_id refers to the owning resource.
         */
        private int id;                  // 版本id
        private int doc_id;              // 资源id
        private String version_num;      // 版本号
        private String type;             // 版本类型
        private String url;              // 地址
        private String pdf_res_url;      // pdf地址
        private String pdf_res_update_time;  // pdf更新
        private int create_by;           // 创建者id
        private String created;          // 创建日期
        private String name;             // 名称

        public void setCreate_by(int create_by) {
            this.create_by = create_by;
        }
        public int getCreate_by() {
            return create_by;
        }

        public void setCreated(String created) {
            this.created = created;
        }
        public String getCreated() {
            return created;
        }

        public void setDoc_id(int doc_id) {
            this.doc_id = doc_id;
        }
        public int getDoc_id() {
            return doc_id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setPdf_res_update_time(String pdf_res_update_time) {
            this.pdf_res_update_time = pdf_res_update_time;
        }
        public String getPdf_res_update_time() {
            return pdf_res_update_time;
        }

        public void setPdf_res_url(String pdf_res_url) {
            this.pdf_res_url = pdf_res_url;
        }
        public String getPdf_res_url() {
            return pdf_res_url;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

        public void setVersion_num(String version_num) {
            this.version_num = version_num;
        }
        public String getVersion_num() {
            return version_num;
        }
    }

    /**
     * A resource linked to the document. It has one url and one pdf url but no version fields.
     */
    public static class Attache implements Serializable{

        private static final long serialVersionUID = -6874612131417898939L;
        private int id;              // 附件id
        private int doc_id;          // 资源id
        private String name;         // 名称
        private String type;         // 类型
        private String url;          // 文件地址
        private String pdf_res_url;  // pdf地址
        private int create_by;       // 创建人id
        private String created;      // 创建日期
        /**
         * Independent of the parent DocInfo's pdf_convert_state; each attachment has its own.
         */
        private int pdf_convert_state; // 文件pdf转换状态
        public void setCreate_by(int create_by) {
            this.create_by = create_by;
        }
        public int getCreate_by() {
            return create_by;
        }

        public void setCreated(String created) {
            this.created = created;
        }
        public String getCreated() {
            return created;
        }

        /**
         * Not checked against the id of the DocInfo that holds this attachment.
         */
        public void setDoc_id(int doc_id) {
            this.doc_id = doc_id;
        }
        public int getDoc_id() {
            return doc_id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

        public void setPdf_res_url(String pdf_res_url) {
            this.pdf_res_url = pdf_res_url;
        }
        public String getPdf_res_url() {
            return pdf_res_url;
        }

        public void setPdf_convert_state(int pdf_convert_state) {
            this.pdf_convert_state = pdf_convert_state;
        }
        public int getPdf_convert_state() {
            return pdf_convert_state;
        }
    }
}
