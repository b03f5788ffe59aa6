/*
 * Serializable holder of one option string, xx; TjDao fills a list of these from the "options"
 * node of a reply.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 选择题选项（选项字母）
 */
public class OptionsBean implements Serializable {
    private String xx;

    public String getXx() {
        return xx;
    }

    public void setXx(String xx) {
        this.xx = xx;
    }
}
