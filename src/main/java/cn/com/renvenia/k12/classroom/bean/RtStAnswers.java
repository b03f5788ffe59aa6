/*
 * Records one student's answer to a question in the live class: string ids kcid and xtid, the
 * answer text sxda, and two ints, is_true and answered. It has only plain getters and setters, so
 * nothing is checked; ints start at 0 and strings at null.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 学生作答悬题记录
 */
public class RtStAnswers implements Serializable {
    private String kcid;
    private String xtid;
    private int is_true;
    private String sxda;
    private int answered;

    public int getAnswered() {
        return answered;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public int getIs_true() {
        return is_true;
    }

    public void setIs_true(int is_true) {
        this.is_true = is_true;
    }

    public String getKcid() {
        return kcid;
    }

    public void setKcid(String kcid) {
        this.kcid = kcid;
    }

    public String getSxda() {
        return sxda;
    }

    public void setSxda(String sxda) {
        this.sxda = sxda;
    }

    public String getXtid() {
        return xtid;
    }

    public void setXtid(String xtid) {
        this.xtid = xtid;
    }

}
