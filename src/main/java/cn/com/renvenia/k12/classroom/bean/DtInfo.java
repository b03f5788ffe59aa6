/*
 * Serializable record of one student's answer; WdtDao builds lists of it from the "datalist" node.
 * answered, is_true and is_txt are ints and the rest are strings, whereas TJBean keeps is_true and
 * answered as strings.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 学生答题信息
 */
public class DtInfo implements Serializable {
    private String uid;
    private String name;
    /**
     * The int fields read 0 when they were never set, so a 0 cannot be told apart from an absent
     * value.
     */
    private int answered;
    private String flag;
    private String sxda;
    private int is_true;
    private String accuracy;
    private int is_txt;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAnswered() {
        return answered;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSxda() {
        return sxda;
    }

    public void setSxda(String sxda) {
        this.sxda = sxda;
    }

    public int getIs_true() {
        return is_true;
    }

    public void setIs_true(int is_true) {
        this.is_true = is_true;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public int getIs_txt() {
        return is_txt;
    }

    public void setIs_txt(int is_txt) {
        this.is_txt = is_txt;
    }
}
