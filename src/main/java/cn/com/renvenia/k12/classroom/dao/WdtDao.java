package cn.com.renvenia.k12.classroom.dao;

import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.bean.TktOptionsBean;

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
 * 问答题/填空题：学生答案列表、答案解析、标记、投影窗口
 * 请求码：1 学生答案列表，2 投影窗口开关，5 题目信息，6 标记，7 投影某学生答案，43 投影翻页，3 关闭窗口
 */
public class WdtDao extends IDao {
    public int status;
    public String dajx = "";
    public String dastr = "";
    public String answered = "";
    private List<DtInfo> tJList = new ArrayList<DtInfo>();
    private List<TktOptionsBean> optionsBeanList = new ArrayList<TktOptionsBean>();
    /**
     * Read once at construction, like TjDao's uid.
     */
    private String uid = Arad.preferences.getString("uid");

    public WdtDao(INetResult iNetResult) {
        super(iNetResult);
    }

    public void getWdtList(String ip) {
        // type is fixed to tj here, whereas TjDao.getTJ takes it from its caller.
        getRequestForCode("http://" + ip + "/interact?cmdname=dtinfo&type=tj&quote_sxda=1&uid=" + this.uid, null, 1);
    }

    public void openWdtWindows(String ip, String win) {
        // Uses action switch on wdtwin; closePop sends the same command with action close, under
        // code 3.
        getRequestForCode("http://" + ip + "/interact?cmdname=wdtwin&view=" + win + "&action=switch&uid=" + this.uid, null, 2);
    }

    public void getXiti(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=xtinfo&uid=" + this.uid, null, 5);
    }

    public void setFlag(String ip, String xsid, int flag) {
        getRequestForCode("http://" + ip + "/interact?cmdname=setflag&xsid=" + xsid + "&flag=" + flag + "&uid=" + this.uid, null, 6);
    }

    public void getWdtDetail(String ip, String xsid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=wdtdetail&xsid=" + xsid + "&uid=" + this.uid, null, 7);
    }

    public void setImgNexts(String ip, int order) {
        // order is sent as given, with type fixed to wdt, under code 43.
        getRequestForCode("http://" + ip + "/interact?cmdname=chgimage&order=" + order + "&type=wdt&uid=" + this.uid, null, 43);
    }

    public void closePop(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=wdtwin&action=close&uid=" + this.uid, null, 3);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        if (jsonNode != null) {
            // A reply without status fails here, because get returns null for a missing key.
            this.status = jsonNode.get("status").asInt();
            if (requestCode == 1 && this.status == 1) {
                this.tJList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<List<DtInfo>>() {
                });
                this.optionsBeanList = JsonUtil.node2pojo(jsonNode.get("options"), new TypeReference<List<TktOptionsBean>>() {
                });
            } else if (requestCode == 5) {
                this.dajx = jsonNode.get("dajx").asText();
                this.dastr = jsonNode.get("dastr").asText();
                this.answered = jsonNode.get("answered").asText();
            }
        }
    }

    /**
     * Returns the live list; it is empty until the first successful code-1 reply.
     */
    public List<DtInfo> getTJList() {
        return this.tJList;
    }

    public List<TktOptionsBean> getOptionsBeanList() {
        return this.optionsBeanList;
    }
}
