/*
 * Plain holder of four string fields. Unlike the other beans it does not implement Serializable,
 * so it cannot be put into an Intent or Bundle as a Serializable extra.
 */
package cn.com.renvenia.k12.classroom.bean;

/**
 * 当前打开的资源
 */
public class Pages {
    private String tx;
    private String title;
    private String zyqf;
    private String filetype;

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

    public String getZyqf() {
        return zyqf;
    }

    public void setZyqf(String zyqf) {
        this.zyqf = zyqf;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }
}
