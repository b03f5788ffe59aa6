package cn.com.renvenia.k12.classroom.dao;

import cn.com.renvenia.k12.classroom.bean.OptionsBean;
import cn.com.renvenia.k12.classroom.bean.TJBean;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.talroro.arad.Arad;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 答案统计：学生答案、统计报表、投影窗口
 * 请求码：1 统计数据，2 投影窗口开关，3 关闭窗口
 */
public class TjDao extends IDao {
    public int status;
    public String msg = "";
    public String tx = "";
    public String dastr = "";
    public String dades = "";
    public List<OptionsBean> options = new ArrayList<OptionsBean>();
    private List<TJBean> tJList = new ArrayList<TJBean>();
    /**
     * Read once when the DAO is constructed, so a later change to the uid in preferences is not
     * seen by this instance.
     */
    private String uid = Arad.preferences.getString("uid");

    public TjDao(INetResult iNetResult) {
        super(iNetResult);
    }

    public void getTJ(String ip, String type) {
        // type is passed through unchanged, and quote_sxda is always 1.
        getRequestForCode("http://" + ip + "/interact?cmdname=dtinfo&type=" + type + "&quote_sxda=1&uid=" + this.uid, null, 1);
    }

    public void openTJWindows(String ip, String view, String action) {
        getRequestForCode("http://" + ip + "/interact?cmdname=tjwin&view=" + view + "&action=" + action + "&uid=" + this.uid, null, 2);
    }

    public void closePop(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=closepop&uid=" + this.uid, null, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        if (jsonNode != null) {
            // Each reply must carry status and msg, because get returns null for a missing key and
            // asInt would then fail.
            this.status = jsonNode.get("status").asInt();
            this.msg = jsonNode.get("msg").asText();
            // On any other code or status the previous options and list are kept.
            if (requestCode == 1 && this.status == 1) {
                this.tx = jsonNode.get("tx").asText();
                this.dastr = jsonNode.get("dastr").asText();
                this.dades = jsonNode.get("dades").asText();
                this.options = JsonUtil.node2pojo(jsonNode.get("options"), new TypeReference<List<OptionsBean>>() {
                });
                this.tJList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<List<TJBean>>() {
                });
            }
        }
    }

    /**
     * Returns the live list, not a copy; it stays empty until the first successful code-1 reply.
     */
    public List<TJBean> getTJList() {
        return this.tJList;
    }
}
