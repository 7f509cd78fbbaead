/*
 * Combines the catalogue data of one course material with its local download, cache and editing
 * state in a single serializable object. The long constructor fills only the catalogue fields. The
 * state fields (selection, selected, materialCacheStatus, editmode, temp_index, downloadStatus,
 * progress, positionFlag), together with video_audio_url and file_id, keep their defaults until
 * callers set them directly. toString prints every instance field, including that state.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

/**
 * 条目信息与缓存信息合并在同一个Bean中
 */
public class MaterialBean implements Serializable {

    /**
     * counter is static and not final, so all instances share one value, and Java serialization
     * does not store it. Nothing in this class reads or changes it.
     */
    public static int counter = 0;
    private static final long serialVersionUID = -2473345192973324021L;
    /**
     * selection and selected are separate flags, and both start false.
     */
    public boolean selection = false;
    public boolean selected;
    public int materialCacheStatus;
    public int editmode;
    public int temp_index;
    public int downloadStatus;
    /**
     * progress is a float that starts at 0; its scale is set by whoever writes it.
     */
    public float progress;
    public int positionFlag = 0;
    //视频或音频解析后的URL；
    public String video_audio_url;
    //当前的课程ID
    public String courseID;
    //ID
    public String materialID;
    //文件ID
    public String file_id;
    //标题
    public String materialName;
    //父ID，多层File，判断第几层
    public String materialParentId;
    //chapterType，章节类型
    public String chapterType;
    //chapter_index，父级顺序
    public String chapter_index;
    //标题MD5校验，缓存文件名和判断修改之用
    public String materialMD5CheckCode;
    //类型
    public BaseBean.MaterialType materialType;
    //知识点ID
    public String knowledgePointID;
    //版本号
    public int materialVersion;
    //地址
    public String materialUrl;
    //下载地址
    public String materialDownloadUrl;
    //分数
    public String material_score;
    //最少学习时间
    public String material_leastTime;
    //课时数
    public String material_classNum;
    //文件尺寸
    public String material_size;
    //顺序
    public int material_order;
    //已经学习的时间
    public long material_totalTime;
    //截图
    public String screenshot;
    //题库相关，是否是新的题目
    public String materialUpdateFlag;

    public MaterialBean() {
    }

    /**
     * The parameter order differs from the field order. parentId, chapterType and chapterIndex go
     * to materialParentId, chapterType and chapter_index, and the last parameter,
     * materialUpdateFlag, is assigned before them. Many neighbouring parameters are Strings, so
     * swapped arguments compile without error.
     */
    public MaterialBean(String courseID, String materialID, String materialName,
                        BaseBean.MaterialType materialType, String materialUrl, String materialDownloadUrl,
                        int materialVersion, String materialMD5CheckCode, String knowledgePointID,
                        String material_score, String material_leastTime, String material_classNum,
                        String material_size, int material_order, long material_totalTime, String screenshot,
                        String parentId, String chapterType, String chapterIndex, String materialUpdateFlag) {
        super();
        this.courseID = courseID;
        this.materialID = materialID;
        this.materialName = materialName;
        this.materialType = materialType;
        this.materialUrl = materialUrl;
        this.materialDownloadUrl = materialDownloadUrl;
        this.materialVersion = materialVersion;
        this.materialMD5CheckCode = materialMD5CheckCode;
        this.knowledgePointID = knowledgePointID;
        this.material_score = material_score;
        this.material_leastTime = material_leastTime;
        this.material_classNum = material_classNum;
        this.material_size = material_size;
        this.material_order = material_order;
        this.material_totalTime = material_totalTime;
        this.screenshot = screenshot;
        this.materialUpdateFlag = materialUpdateFlag;
        this.materialParentId = parentId;
        this.chapterType = chapterType;
        this.chapter_index = chapterIndex;
    }

    /**
     * Prints every instance field but leaves out the static counter. materialType is printed
     * through the enum's toString, which by default gives the constant name.
     */
    @Override
    public String toString() {
        return "MaterialBean{" +
                "selected=" + selected +
                ", selection=" + selection +
                ", materialCacheStatus=" + materialCacheStatus +
                ", editmode=" + editmode +
                ", temp_index=" + temp_index +
                ", video_audio_url='" + video_audio_url + '\'' +
                ", courseID='" + courseID + '\'' +
                ", materialID='" + materialID + '\'' +
                ", file_id='" + file_id + '\'' +
                ", materialName='" + materialName + '\'' +
                ", materialParentId='" + materialParentId + '\'' +
                ", chapterType='" + chapterType + '\'' +
                ", chapter_index='" + chapter_index + '\'' +
                ", materialMD5CheckCode='" + materialMD5CheckCode + '\'' +
                ", materialType=" + materialType +
                ", knowledgePointID='" + knowledgePointID + '\'' +
                ", materialVersion=" + materialVersion +
                ", materialUrl='" + materialUrl + '\'' +
                ", materialDownloadUrl='" + materialDownloadUrl + '\'' +
                ", material_score='" + material_score + '\'' +
                ", material_leastTime='" + material_leastTime + '\'' +
                ", material_classNum='" + material_classNum + '\'' +
                ", material_size='" + material_size + '\'' +
                ", material_order=" + material_order +
                ", material_totalTime=" + material_totalTime +
                ", screenshot='" + screenshot + '\'' +
                ", materialUpdateFlag='" + materialUpdateFlag + '\'' +
                ", downloadStatus=" + downloadStatus +
                ", progress=" + progress +
                ", positionFlag=" + positionFlag +
                '}';
    }
}
