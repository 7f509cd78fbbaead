package cn.com.brirerel.mooc.course_recording;

import java.io.Serializable;

/**
 * A course category offered when a course is recorded. ancestors holds the ids of its parents;
 * selected is the local selection state of the category list.
 */
public class CourseTypeBean implements Serializable {

    private String id;
    private String name;
    private String ancestors;
    public boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAncestors() {
        return ancestors;
    }
}
