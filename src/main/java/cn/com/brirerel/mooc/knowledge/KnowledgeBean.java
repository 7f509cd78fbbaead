package cn.com.brirerel.mooc.knowledge;

import java.io.Serializable;

/** A knowledge point of a course; practising it opens the exam examId. */
public class KnowledgeBean implements Serializable {

    private String id;
    private String name;
    private String examId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExamId() {
        return examId;
    }
}
