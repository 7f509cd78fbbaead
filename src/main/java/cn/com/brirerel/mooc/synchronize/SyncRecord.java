/*
 * Holds one studied material queued by SyncManager.flush, which adds it only when no queued record
 * already has the same resourceId and userId.
 */
package cn.com.brirerel.mooc.synchronize;

import java.io.Serializable;

/** A study record (a material the user opened) waiting to be sent to the server. */
public class SyncRecord implements Serializable {

    public String userId;
    public String courseId;
    /**
     * The material id; together with userId it identifies a record in the queue.
     */
    public String resourceId;
    public String resourceType;
    public String resourceUrl;

    public SyncRecord(String userId, String courseId, String resourceId, String resourceType, String resourceUrl) {
        this.userId = userId;
        this.courseId = courseId;
        this.resourceId = resourceId;
        this.resourceType = resourceType;
        this.resourceUrl = resourceUrl;
    }

    @Override
    public String toString() {
        return "SyncRecord{userId='" + userId + "', courseId='" + courseId + "', resourceId='" + resourceId
                + "', resourceType='" + resourceType + "', resourceUrl='" + resourceUrl + "'}";
    }
}
