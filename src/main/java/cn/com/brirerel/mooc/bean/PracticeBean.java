/*
 * A serializable record for one practice item: its course, knowledge point, name, version, URL,
 * checksum, counts and update flag. Every field is public and holds a String, except
 * practiceVersion and positionFlag, which are ints.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;

public class PracticeBean implements Serializable {
    public String courseID = null;
    public String practiceID = null;
    public String practiceName = null;
    public String practiceMD5CheckCode = null;
    public String knowledgePointID = null;
    /**
     * Holds 0 until it is set through the constructor or by direct assignment.
     */
    public int practiceVersion;
    public String practiceUrl = null;
    public String practiceNumber = null;
    public String practice_errorNum = null;
    public String practice_collectionNum = null;
    public String practiceUpdateFlag = null;
    /**
     * No constructor sets this field, so it stays 0 unless a caller assigns it afterwards.
     */
    public int positionFlag = 0;
    private static final long serialVersionUID = 889985700527034691L;

    public PracticeBean() {

    }

    /**
     * The parameters come in a different order from the field declarations: version and URL come
     * before the MD5 code, and the update flag comes before the error and collection numbers.
     * Callers must follow this order, because most of the arguments are Strings and a swap would
     * still compile. Every field except positionFlag is set here.
     */
    public PracticeBean(String courseID, String practiceID, String practiceName,
                        int practiceVersion, String practiceUrl,
                        String practiceMD5CheckCode, String knowledgePointID,
                        String practiceNumber, String practiceUpdateFlag,
                        String practice_errorNum, String practice_collectionNum) {
        this.courseID = courseID;
        this.practiceID = practiceID;
        this.practiceName = practiceName;
        this.practiceVersion = practiceVersion;
        this.practiceUrl = practiceUrl;
        this.practiceMD5CheckCode = practiceMD5CheckCode;
        this.knowledgePointID = knowledgePointID;
        this.practiceNumber = practiceNumber;
        this.practiceUpdateFlag = practiceUpdateFlag;
        this.practice_errorNum = practice_errorNum;
        this.practice_collectionNum = practice_collectionNum;
    }

    @Override
    public String toString() {
        // Prints all twelve fields, including positionFlag. String values are quoted and the two
        // ints are not, and a null prints as 'null'.
        return "PracticeBean{" +
                "courseID='" + courseID + '\'' +
                ", practiceID='" + practiceID + '\'' +
                ", practiceName='" + practiceName + '\'' +
                ", practiceMD5CheckCode='" + practiceMD5CheckCode + '\'' +
                ", knowledgePointID='" + knowledgePointID + '\'' +
                ", practiceVersion=" + practiceVersion +
                ", practiceUrl='" + practiceUrl + '\'' +
                ", practiceNumber='" + practiceNumber + '\'' +
                ", practice_errorNum='" + practice_errorNum + '\'' +
                ", practice_collectionNum='" + practice_collectionNum + '\'' +
                ", practiceUpdateFlag='" + practiceUpdateFlag + '\'' +
                ", positionFlag=" + positionFlag +
                '}';
    }
}
