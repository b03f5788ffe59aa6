package cn.com.renvenia.k12.classroom.dao;

import cn.com.renvenia.k12.classroom.bean.ClassInfoBean;
import cn.com.renvenia.k12.classroom.bean.TchClassBean;
import cn.com.renvenia.k12.utils.Httpurl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.loopj.android.http.RequestParams;
import com.talroro.arad.Arad;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 课堂：教师的课堂PC列表（云端），班级列表、开班、课堂日期、某天的课程（课堂PC "ip"）
 * 请求码：1 课程列表，2 课堂日期，3 PC列表，4 上报PC，6 班级列表，7 开班
 */
public class TchClassDao extends IDao {
    public String ip;
    public int status1;
    public int status2;
    /**
     * Written by the replies to codes 3 and 1, so it holds whichever of the two came last.
     */
    public String messsage = "";
    public String ipList = "";
    public String classMsg = "";
    public String classid = "";
    public String group_mode = "";
    public List<ClassInfoBean> classInfoBeanList = new ArrayList<ClassInfoBean>();
    private List<TchClassBean> dataList = new ArrayList<TchClassBean>();
    private String date = "";

    public TchClassDao(INetResult iNetResult) {
        super(iNetResult);
    }

    // 云端：教师可用的课堂PC，"host:port|host:port"
    public void getIpstartLesson() {
        // uid is read from the framework preferences at call time and appended after the path that
        // Httpurl builds.
        String url = Httpurl.getHttpUrl("Classroom", "ips") + "&uid=" + Arad.preferences.getString("uid");
        getRequestToken(Arad.preferences.getString("access_token"), url, null, 3);
    }

    // 云端：记下连上的课堂PC
    public void sendIp(String ip, String uid) {
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        params.add("ip", ip);
        // The code-4 reply has no branch in onRequestSuccess, so it changes no field.
        postRequestWithToken(Arad.preferences.getString("access_token"), Httpurl.getHttpUrl("Classroom", "sendip"), params, 4);
    }

    public void getClassList(String ip, String uid) {
        // ip is used as the host part of the URL, so it may be a host or host:port.
        getRequestForCode("http://" + ip + "/interact?cmdname=classlist&uid=" + uid, null, 6);
    }

    public void getOpenClass(String ip, String uid, String bjid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=openclass&bjid=" + bjid + "&uid=" + uid, null, 7);
    }

    public void getDate(String ip, String uid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=getdate&uid=" + uid, null, 2);
    }

    public void getCourseList(String ip, String date, String uid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=courselist&date=" + date + "&uid=" + uid, null, 1);
    }

    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        if (jsonNode != null) {
            if (requestCode == 3) {
                // The cloud reply reports success with ret 0 and keeps its message under msg,
                // while the classroom PC replies below use status 1.
                this.status1 = jsonNode.get("ret").asInt();
                this.messsage = jsonNode.get("msg").asText();
                if (this.status1 == 0) {
                    this.ipList = jsonNode.get("iplist").asText();
                }
            } else if (requestCode == 6 || requestCode == 7) {
                this.status2 = jsonNode.get("status").asInt();
                this.classMsg = jsonNode.get("msg").asText();
                // classid is read for both codes 6 and 7, but datalist is parsed only for code 6
                // with status 1.
                this.classid = jsonNode.get("classid").asText();
                if (requestCode == 6 && this.status2 == 1) {
                    this.classInfoBeanList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<ClassInfoBean>>() {
                    });
                }
            } else if (requestCode == 2) {
                this.status2 = jsonNode.get("status").asInt();
                // date is stored whatever the status is.
                this.date = jsonNode.get("date").asText();
            } else if (requestCode == 1) {
                this.status2 = jsonNode.get("status").asInt();
                this.messsage = jsonNode.get("msg").asText();
                // group_mode is stored regardless of status; dataList is replaced only when status
                // is 1, so a failed reply leaves the earlier list in place.
                this.group_mode = jsonNode.get("group_mode").asText();
                if (this.status2 == 1) {
                    this.dataList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<TchClassBean>>() {
                    });
                }
            }
        }
    }

    /**
     * Empty until a code-2 reply arrives.
     */
    public String getDate() {
        return this.date;
    }

    public List<TchClassBean> getDataList() {
        return this.dataList;
    }
}
