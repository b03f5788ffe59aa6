/*
 * Holds one process-wide instance, published in onCreate, through which other code reads and
 * writes a few plain connection fields. The fields have no synchronization and are not persisted,
 * so they last only as long as the process. appConfig names the framework's preferences store
 * after the package.
 */
package cn.com.renvenia.k12;

import com.talroro.arad.AradApplication;
import com.talroro.arad.AradApplicationConfig;

/**
 * 应用入口：课堂连接的状态在此共享
 */
public class GridinfoApplication extends AradApplication {

    /**
     * Set only in onCreate, so getContext returns null until the application has been created.
     */
    private static GridinfoApplication context;

    /**
     * ip and con_date start as empty strings rather than null, so callers can compare them without
     * a null check; the int fields start at 0 and the booleans at false.
     */
    private String ip = "";
    private String con_date = "";
    private int tjNum;
    private int XTZnum;
    private boolean setXTZ;
    private boolean tchFrag;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    protected AradApplicationConfig appConfig() {
        AradApplicationConfig config = new AradApplicationConfig();
        config.preferencesName = getPackageName();
        return config;
    }

    public static GridinfoApplication getContext() {
        return context;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getCon_date() {
        return con_date;
    }

    public void setCon_date(String con_date) {
        this.con_date = con_date;
    }

    public int getTjNum() {
        return tjNum;
    }

    public void setTjNum(int tjNum) {
        this.tjNum = tjNum;
    }

    public int getXTZnum() {
        return XTZnum;
    }

    public void setXTZnum(int XTZnum) {
        this.XTZnum = XTZnum;
    }

    public boolean isSetXTZ() {
        return setXTZ;
    }

    public void setSetXTZ(boolean setXTZ) {
        this.setXTZ = setXTZ;
    }

    public boolean isTchFrag() {
        return tchFrag;
    }

    public void setTchFrag(boolean tchFrag) {
        this.tchFrag = tchFrag;
    }
}
