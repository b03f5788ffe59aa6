/*
 * Describes one resource in a live classroom session, mostly as string properties, plus display
 * flags isShow, showBox and isCheck and two answer counts. It has only getters and setters with no
 * checks, so null strings and any int values are kept as given.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 实时直播课堂内容资源
 *
 */
@SuppressWarnings("serial")
public class SCInfo implements Serializable {

    private String id;            // 课堂资源Id
    private String title;        // 课堂资源标题
    private String filetype;    // 课堂资源类型
    private String send;
    private String type;
    private String is_auto;
    private String tx;
    /**
     * isShow's accessors are isShow and setShow, so tools that derive bean property names see it
     * as "show", not "isShow".
     */
    private boolean isShow;
    /**
     * The two counts are independent ints starting at 0; nothing here keeps correct_answers at or
     * below total_answers.
     */
    private int correct_answers;
    private int total_answers;

    /**
     * showBox and isCheck start false explicitly, while isShow is false by the Java default.
     */
    private boolean showBox = false;
    /**
     * Like isShow, isCheck is exposed as the bean property "check" through isCheck and setCheck.
     */
    private boolean isCheck = false;
    private String kcid;
    private String content;
    private String sksylx;
    private String order;
    private String zyqf;


    public String getSend() {
        return send;
    }

    public void setSend(String send) {
        this.send = send;
    }

    public String getIs_auto() {
        return is_auto;
    }

    public void setIs_auto(String is_auto) {
        this.is_auto = is_auto;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public int getCorrect_answers() {
        return correct_answers;
    }

    public void setCorrect_answers(int correct_answers) {
        this.correct_answers = correct_answers;
    }

    public int getTotal_answers() {
        return total_answers;
    }

    public void setTotal_answers(int total_answers) {
        this.total_answers = total_answers;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isShowBox() {
        return showBox;
    }

    public void setShowBox(boolean showBox) {
        this.showBox = showBox;
    }

    public String getKcid() {
        return kcid;
    }

    public void setKcid(String kcid) {
        this.kcid = kcid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSksylx() {
        return sksylx;
    }

    public void setSksylx(String sksylx) {
        this.sksylx = sksylx;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getZyqf() {
        return zyqf;
    }

    public void setZyqf(String zyqf) {
        this.zyqf = zyqf;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
