/*
 * Represents one entry in a question group: string ids such as kcid, resid and xtid, the question
 * text tg and type tx, the answer string dastr, and three int counters, all with plain accessors.
 * XTZListAdapter reads tx and tg to build each row's label and title, and hands kcid and resid to
 * its delete listener.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

/**
 * 悬题组
 *
 */
@SuppressWarnings("serial")
public class XTZListBean implements Serializable {

    private String kcid;
    private String resid;
    /**
     * The three counters are independent ints that start at 0; nothing here checks one against
     * another.
     */
    private int correct_answers;
    private int total_answers;
    private int total_flags;
    private String zyqf;    // 资源文件类型
    private String type;

    private String jieid;
    private String order;
    /**
     * XTZListAdapter renders tg with Html.fromHtml, so markup in it is interpreted, and image tags
     * are loaded, rather than shown as text.
     */
    private String tg;
    /**
     * XTZListAdapter matches tx exactly against its type codes, such as "danxt", so case and
     * surrounding spaces change which label appears.
     */
    private String tx;
    private String title;
    private String dastr;
    private String xtid;
    /**
     * kcidsaved is separate from kcid; setting one does not change the other.
     */
    private String kcidsaved;

    public String getKcidsaved() {
        return kcidsaved;
    }

    public void setKcidsaved(String kcidsaved) {
        this.kcidsaved = kcidsaved;
    }

    public String getXtid() {
        return xtid;
    }

    public void setXtid(String xtid) {
        this.xtid = xtid;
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

    public int getTotal_flags() {
        return total_flags;
    }

    public void setTotal_flags(int total_flags) {
        this.total_flags = total_flags;
    }

    public String getKcid() {
        return kcid;
    }

    public void setKcid(String kcid) {
        this.kcid = kcid;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getZyqf() {
        return zyqf;
    }

    public void setZyqf(String zyqf) {
        this.zyqf = zyqf;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJieid() {
        return jieid;
    }

    public void setJieid(String jieid) {
        this.jieid = jieid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getTg() {
        return tg;
    }

    public void setTg(String tg) {
        this.tg = tg;
    }

    public String getTx() {
        return tx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDastr() {
        return dastr;
    }

    public void setDastr(String dastr) {
        this.dastr = dastr;
    }
}
