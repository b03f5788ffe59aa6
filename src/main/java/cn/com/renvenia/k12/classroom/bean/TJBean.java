/*
 * Serializable record of one student's answer, listed by TjDao from "datalist". Every field,
 * including is_true and answered, is a String, so compare them as text, for example
 * "1".equals(getIs_true()).
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 答案统计：每个学生的作答
 */
public class TJBean implements Serializable {
    private String name;
    private String sxda;
    private String description;
    private String is_true;
    private String answered;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSxda() {
        return sxda;
    }

    public void setSxda(String sxda) {
        this.sxda = sxda;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIs_true() {
        return is_true;
    }

    public void setIs_true(String is_true) {
        this.is_true = is_true;
    }

    public String getAnswered() {
        return answered;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }
}
