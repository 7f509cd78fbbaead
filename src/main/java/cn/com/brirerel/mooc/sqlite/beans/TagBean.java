/*
 * Serializable tag record that links a tag to its parent through father_id and carries its level,
 * picture, the user's token and whether the user picked it; toString prints every field.
 */
package cn.com.brirerel.mooc.sqlite.beans;

import java.io.Serializable;

public class TagBean implements Serializable {
    private static final long serialVersionUID = 3908955904719378853L;
    public String tag_id;//标签id
    public String tag_name;//标签名字
    public String father_id;//父标签id
    public String hassons;//是否有子标签
    public String token;//用户的token
    public int level;//标签层级
    public String picture;//标签图片
    /**
     * Whether the user has chosen this tag; toString prints it under the label downloadStatus, so
     * search logs for that name.
     */
    public boolean selected;//用户是否选中

    @Override
    public String toString() {
        return "TagBean{" +
                "tag_id='" + tag_id + '\'' +
                ", tag_name='" + tag_name + '\'' +
                ", father_id='" + father_id + '\'' +
                ", hassons='" + hassons + '\'' +
                ", token='" + token + '\'' +
                ", level=" + level +
                ", picture=" + picture +
                ", downloadStatus=" + selected +
                '}';
    }
}
