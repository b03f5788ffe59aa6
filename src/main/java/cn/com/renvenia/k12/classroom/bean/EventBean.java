/*
 * Immutable event carrying a single int status, fixed at construction and read through getStatus.
 */
package cn.com.renvenia.k12.classroom.bean;

public class EventBean {
    private int status;              // 标志

    public EventBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
