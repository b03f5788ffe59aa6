/*
 * Sends lesson, exercise-group and answer commands to the host at ip, and onRequestSuccess parses
 * each JSON reply by request code into public fields: status, msg, and lists such as XTZList,
 * xtanswersList and the real-time answer lists. status is read as an int from every non-null reply
 * before any branch, so it follows the latest reply. The lists are replaced only by the codes that
 * carry them. Several methods let the caller choose the code, which decides how the reply is
 * parsed. Methods that use the stored uid read it from preferences on every call.
 */
package cn.com.renvenia.k12.classroom.dao;

import cn.com.renvenia.k12.classroom.bean.DtInfoBean;
import cn.com.renvenia.k12.classroom.bean.RtStAnswers;
import cn.com.renvenia.k12.classroom.bean.SCInfo;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;
import cn.com.renvenia.k12.classroom.bean.XtanswersBean;
import cn.com.renvenia.k12.classroom.bean.XtzRelaTimeBean;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.talroro.arad.Arad;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LessonListDao extends IDao {

    /**
     * opened and xtgroupopen are set only by a code 1 reply with status 1, together with ScInfo;
     * they stay 0 until then.
     */
    public int opened;
    public int status;
    public int xtgroupopen;
    private List<SCInfo> ScInfo = new ArrayList();
    public List<XTZListBean> XTZList = new ArrayList();
    /**
     * Set together with xtanswersList by a code 9 or 10 reply with status 1.
     */
    public int xtgrpopened = 0;
    public List<XtanswersBean> xtanswersList = new ArrayList();
    /**
     * relaTimeBeenList and dtInfoBeanList are replaced together by a code 11 or 13 reply with
     * status 1.
     */
    public List<XtzRelaTimeBean> relaTimeBeenList = new ArrayList();
    public List<DtInfoBean> dtInfoBeanList = new ArrayList();
    /**
     * Filled from the answers array, not datalist, of a code 15 reply with status 1.
     */
    public List<RtStAnswers> rtStAnswerses = new ArrayList();
    /**
     * Set from msg on failure replies: codes 16, 17 and 20 with status 0, and code 18 with any
     * status other than 1. It is never cleared.
     */
    public String msg = "";

    public LessonListDao(INetResult iNetResult) {
        super(iNetResult);
    }

    /**
     * A null reply changes nothing. Status 1 marks success for most codes, while codes 2 and 4
     * accept any value except -1 and code 6 accepts 0 or 1. Codes with no branch, such as 3, 5, 8,
     * 12, 14 and 19, update status alone.
     */
    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        if (jsonNode != null) {
            this.status = jsonNode.get("status").asInt();
            if (requestCode == 1) {
                if (this.status == 1) {
                    this.ScInfo = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<SCInfo>>() {
                    });
                    this.opened = jsonNode.get("opened").asInt();
                    this.xtgroupopen = jsonNode.get("xtgroupopen").asInt();
                }
            } else if (requestCode == 7) {
                if (this.status == 1) {
                    this.XTZList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
                    });
                }
            } else if (requestCode == 9 || requestCode == 10) {
                if (this.status == 1) {
                    this.xtanswersList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XtanswersBean>>() {
                    });
                    this.xtgrpopened = jsonNode.get("xtgrpopened").asInt();
                }
            } else if (requestCode == 4) {
                if (this.status != -1) {
                    this.XTZList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
                    });
                }
            } else if (!(requestCode == 11 || requestCode == 13)) {
                if (requestCode == 12) {
                    if (this.status == 1) {
                    }
                } else if (requestCode == 2) {
                    if (this.status != -1) {
                        this.XTZList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
                        });
                    }
                } else if (requestCode != 6) {
                    if (requestCode == 15) {
                        if (this.status == 1) {
                            this.rtStAnswerses = JsonUtil.node2pojo(jsonNode.get("answers"), new TypeReference<ArrayList<RtStAnswers>>() {
                            });
                        }
                    } else if (!(requestCode == 16 || requestCode == 17)) {
                        if (requestCode == 18) {
                            if (this.status == 1) {
                                this.XTZList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
                                });
                            } else {
                                this.msg = jsonNode.get("msg").asText();
                            }
                        } else if (requestCode == 20 && this.status == 0) {
                            this.msg = jsonNode.get("msg").asText();
                        }
                    } else if (this.status == 0) {
                        this.msg = jsonNode.get("msg").asText();
                    }
                } else if (this.status == 0 || this.status == 1) {
                    this.XTZList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
                    });
                }
            } else if (this.status == 1) {
                this.relaTimeBeenList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XtzRelaTimeBean>>() {
                });
                // dtinfo is a separate top-level array from datalist.
                this.dtInfoBeanList = JsonUtil.node2pojo(jsonNode.get("dtinfo"), new TypeReference<ArrayList<DtInfoBean>>() {
                });
            }
        }
    }

    /**
     * Returns the field itself. A later code 1 reply replaces the field but not a list already
     * returned.
     */
    public List<SCInfo> getSCInfo() {
        return this.ScInfo;
    }

    /**
     * The caller's code decides the parsing; code 1 fills ScInfo, opened and xtgroupopen. The uid
     * is read from preferences at each call.
     */
    public void getCourseList(String ip, String id, int code, String date) {
        String url = "http://" + ip + "/kcdetail?kcid=" + id + "&date=" + date + "&uid=" + Arad.preferences.getString("uid");
        getRequestForCode(url, null, code);
    }

    /**
     * Code 3 stores status only. xtzClose below sends the same URL under code 8, which also stores
     * status only.
     */
    public void getXTZClose(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=close&kcid=Exercise_Group&uid=" + uid;
        getRequestForCode(url, null, 3);
    }

    /**
     * The code comes from the caller; with 4, for example, XTZList is reloaded unless status is
     * -1.
     */
    public void getXTZWinOpen(String ip, String uid, int code) {
        String url = "http://" + ip + "/interact?cmdname=xtgroupcmd&action=open&uid=" + uid;
        getRequestForCode(url, null, code);
    }

    /**
     * Code 2 reloads XTZList from datalist unless status is -1.
     */
    public void getXTZWinClose(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=xtgroupcmd&action=close&uid=" + uid;
        getRequestForCode(url, null, 2);
    }

    /**
     * Code 5 has no branch, so only status is kept.
     */
    public void xtzReset(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=xtgroupcmd&action=reset&uid=" + uid;
        getRequestForCode(url, null, 5);
    }

    /**
     * Add and remove share code 6, whose reply reloads XTZList when status is 0 or 1.
     */
    public void addXT(String ip, String uid, String kcid, String xtid) {
        String url = "http://" + ip + "/interact?cmdname=addxt2group&action=add&kcid=" + kcid + "&xtid=" + xtid + "&uid=" + uid;
        getRequestForCode(url, null, 6);
    }

    public void removeXT(String ip, String uid, String kcid, String xtid) {
        String url = "http://" + ip + "/interact?cmdname=addxt2group&action=remove&kcid=" + kcid + "&xtid=" + xtid + "&uid=" + uid;
        getRequestForCode(url, null, 6);
    }

    /**
     * Code 7 replaces XTZList on status 1.
     */
    public void xtgrpanswers(String ip, String uid, String kcid) {
        String url = "http://" + ip + "/interact?cmdname=xtgrpanswers&kcid=" + kcid + "&uid=" + uid;
        getRequestForCode(url, null, 7);
    }

    public void xtzClose(String ip, String uid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=close&kcid=Exercise_Group&uid=" + uid, null, 8);
    }

    /**
     * Codes 9 and 10 fill xtanswersList and xtgrpopened; other codes are parsed differently.
     */
    public void getXTanswers(String kcid, String uid, String ip, int code) {
        String url = "http://" + ip + "/interact?cmdname=xtanswers&kcid=" + kcid + "&uid=" + uid;
        getRequestForCode(url, null, code);
    }

    /**
     * Codes 11 and 13 fill relaTimeBeenList and dtInfoBeanList.
     */
    public void getXTZRealTime(String ip, int code) {
        getRequestForCode("http://" + ip + "/interact?cmdname=dtinfo&uid=" + Arad.preferences.getString("uid"), null, code);
    }

    /**
     * Code 13 shares the real-time branch, so a status 1 reply to this window command also
     * replaces both real-time lists from its datalist and dtinfo. openRealTimeWindows below does
     * the same.
     */
    public void closeRealTimeWindows(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=ansstate&action=close&uid=" + Arad.preferences.getString("uid"), null, 13);
    }

    /**
     * The uid parameter is sent as xsid, while the uid query value is the one stored in
     * preferences.
     */
    public void getXTZRealTimeSt(String ip, int code, String uid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=dtinfo&uid=" + Arad.preferences.getString("uid") + "&xsid=" + uid, null, code);
    }

    public void openRealTimeWindows(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=ansstate&uid=" + Arad.preferences.getString("uid"), null, 13);
    }

    /**
     * Code 14 stores status only.
     */
    public void setXTZMinimize(String ip, String uid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=minimize&uid=" + uid, null, 14);
    }

    /**
     * Both the code and the uid come from the caller.
     */
    public void getAnswer(String ip, int code, String uid) {
        String url = "http://" + ip + "/interact?cmdname=dtstate&uid=" + uid;
        getRequestForCode(url, null, code);
    }

    /**
     * The code comes from the caller, while the uid is the stored one.
     */
    public void openFile(String ip, String zyid, String kcid, String date, String order, int code) {
        getRequestForCode("http://" + ip + "/interact?cmdname=open&zyid=" + zyid + "&kcid=" + kcid + "&date=" + date + "&order=" + order + "&uid=" + Arad.preferences.getString("uid"), null, code);
    }

    /**
     * Code 18 replaces XTZList on status 1 and otherwise records msg.
     */
    public void getXTZListOpen(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=openxtgroup&uid=" + uid;
        getRequestForCode(url, null, 18);
    }

    /**
     * Code 19 stores status only.
     */
    public void closeClass(String ip, String kcid, String uid) {
        String url = "http://" + ip + "/interact?cmdname=close&kcid=" + kcid + "&uid=" + uid;
        getRequestForCode(url, null, 19);
    }

    /**
     * Uses the document path instead of interact. A code 20 reply with status 0 sets msg.
     */
    public void sendClassRes(String ip, String bjid, String kcid, String zyid, String uid) {
        String url = "http://" + ip + "/document?bjid=" + bjid + "&kcid=" + kcid + "&zyid=" + zyid + "&uid=" + uid;
        getRequestForCode(url, null, 20);
    }
}
