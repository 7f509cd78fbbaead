/*
 * Plain Serializable holder for a suggestion's type code, text, picture string and reply. toString
 * prints all four fields.
 */
package cn.com.brirerel.mooc.message;

import java.io.Serializable;

public class SuggestionBean implements Serializable {

    /**
     * A fixed UID keeps previously serialized instances readable across compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 4580157479335060328L;

    public int type;
    public String suggestion;
    public String picture;
    public String reply;


    @Override
    public String toString() {
        return "SuggestionBean{" +
                "type=" + type +
                ", suggestion='" + suggestion + '\'' +
                ", picture='" + picture + '\'' +
                ", reply='" + reply + '\'' +
                '}';
    }

}
