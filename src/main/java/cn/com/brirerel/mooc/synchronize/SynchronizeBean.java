/*
 * Serializable record of one study progress sync job: the request data (type, token, url, last
 * update time) and a material's playback position, duration and study time. toSubmitString builds
 * the JSON body sent to the server, filling in the current time when no update time is set and
 * computing progress as position over duration. The numeric strings are parsed leniently: empty or
 * unparsable text counts as 0 and the parse error is only printed.
 */
package cn.com.brirerel.mooc.synchronize;

import android.text.TextUtils;

import cn.com.brirerel.mooc.util.NumberFormatUtil;

import java.io.Serializable;

/**
 * 同步服务时用到的实体<br>
 */
public class SynchronizeBean implements Serializable {
    private static final long serialVersionUID = -1757026985176565506L;
    // 任务类型
    public String type;
    // 调用接口的令牌
    public String token;
    // 调用接口要用到的地址
    public String url;
    // 调用接口要用到的参数：最后更新时间
    public String lastUpdateTime;
    // 材料ID
    public String materialID;
    // 播放位置，字符串类型
    public String progressPosition;
    // 播放总时长，字符串类型
    public String progressDuration;
    // 用户在一段时间内的学习进度（时间）
    public long recordTime;
    // 用户在一段时间内在这个材料上的累计学习时间（时间）
    public long studiedHours;
    // 学习进度
    public String studyProgress;
    // 学习状态
    public String studyTimeState;
    // 已提交过服务器的标志位
    public String submit = "false";

    /**
     * 
     * 描述：组装需要提交到服务器的json<br>
     * 返回：json字符串<br>
     */
    public String toSubmitString() {
        // 如果更新时间为空，就使用提交时的时间
        String timeString = lastUpdateTime;
        // An empty or null update time falls back to the current epoch milliseconds at the moment
        // of building the string.
        if(TextUtils.isEmpty(lastUpdateTime)){
            timeString = String.valueOf(System.currentTimeMillis());
        }
        // JSON is built by concatenation with every value quoted as a string, e.g.
        // {"material_id":"m1","update_time":"...","recordTime":"30","studyProgress":"0.25"}.
        String codeJson = "{";
        codeJson = codeJson + "\"material_id\":\"" + materialID + "\",\"update_time\":\""
                + timeString + "\",\"recordTime\":\"" + recordTime + "\",\"studyProgress\":\""
                + calProgress() + "\"";
        codeJson = codeJson + "}";
        return codeJson;
    }

    public float getProgress() {
        float progress = 0f;
        // Empty or unparsable studyProgress yields 0 rather than an exception.
        try {
            if (!TextUtils.isEmpty(studyProgress)) {
                progress = Float.parseFloat(studyProgress);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return progress;
    }

    private String calProgress() {
        int total = 0;
        int alreadyPlcay = 0;
        try {
            if (!TextUtils.isEmpty(progressDuration)) {
                // Parses as float then truncates to whole units, so "120.9" counts as 120.
                total = (int) Float.parseFloat(progressDuration);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(progressPosition)) {
                alreadyPlcay = (int) Float.parseFloat(progressPosition);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Zero duration, including an empty or unparsable one, returns a formatted zero instead of
        // dividing by zero.
        if (total == 0) {
            return NumberFormatUtil.formatDecimal(0d, 2);
        } else {
            // Fraction of the material played, e.g. position "30" over duration "120" gives 0.25,
            // formatted to 2 places.
            return NumberFormatUtil.format(alreadyPlcay / (float) total, 2);
        }
    }

    /**
     * Same lenient parse as calProgress: a truncated whole number, or 0 when empty or unparsable.
     */
    public int getDuration() {
        int result = 0;
        try {
            if (!TextUtils.isEmpty(progressDuration)) {
                result = (int) Float.parseFloat(progressDuration);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

}
