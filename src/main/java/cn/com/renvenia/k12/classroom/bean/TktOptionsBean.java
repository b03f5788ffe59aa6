/*
 * Serializable holder of one description string; WdtDao fills its list from the "options" node of
 * a code-1 reply.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 填空题每个空的标准答案
 */
public class TktOptionsBean implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
