/*
 * Carries two string values for a class's exercise, the time taken and the total count, each
 * stored exactly as set with no parsing.
 */
package cn.com.renvenia.k12.classroom.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DtInfoBean implements Serializable {

    private String time;            // 该班做完习题消耗的时间
    private String totalxt;            // 该班习题所需应答人数

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTotalxt() {
        return totalxt;
    }

    public void setTotalxt(String totalxt) {
        this.totalxt = totalxt;
    }
}
