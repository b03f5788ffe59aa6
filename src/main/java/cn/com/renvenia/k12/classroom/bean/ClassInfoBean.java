/*
 * Holds one class's details for the live classroom as four string properties with plain getters
 * and setters. With no declared serialVersionUID, the computed one changes when fields change, so
 * earlier serialized objects may no longer read back.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 实时课堂班级信息
 */
@SuppressWarnings("serial")
public class ClassInfoBean implements Serializable {

    private String classname;        // 班级名称
    private String xdtitle;
    private String njmc;
    private String bjid;

    public String getBjid() {
        return bjid;
    }

    public void setBjid(String bjid) {
        this.bjid = bjid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getXdtitle() {
        return xdtitle;
    }

    public void setXdtitle(String xdtitle) {
        this.xdtitle = xdtitle;
    }

    public String getNjmc() {
        return njmc;
    }

    public void setNjmc(String njmc) {
        this.njmc = njmc;
    }
}
