/*
 * Serializable holder of a student's uid, realname and answered count. answered is stored as a
 * String, so it must be parsed, as with Integer.parseInt, before doing any arithmetic.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 习题组实时答题：学生及其已答题数
 */
public class XtzRelaTimeBean implements Serializable {
    private String uid;
    private String realname;
    private String answered;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getAnswered() {
        return answered;
    }

    public void setAnswered(String answered) {
        this.answered = answered;
    }
}
