/*
 * Bus event carrying the selection count after a change and the path that changed; only the count
 * has a getter.
 */
package cn.com.renvenia.k12.utils.select_photo;

/**
 * 已选图片数变化的事件：sum为已选张数，path为刚变化的图片
 */
public class EventSelect {
    private int sum;
    private String path;

    public EventSelect(int sum, String path) {
        this.sum = sum;
        this.path = path;
    }

    public int getSum() {
        return sum;
    }
}
