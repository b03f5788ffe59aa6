/*
 * Sends classroom control commands to the host given by ip, mostly as HTTP GET requests and once
 * as a multipart POST, each tagged with an integer request code. onRequestSuccess branches on that
 * code and copies parts of the JSON reply into public fields such as status, info, pages, XTZList
 * and the player state. Callers read those fields after a reply arrives, and each reply overwrites
 * what earlier ones left. Several commands share a code (3 and 0 are each used by four methods, 1
 * by three, 63 by two), so their replies are parsed the same way. Most methods send the uid read
 * from preferences when the object is built; the others send a uid the caller passes.
 */
package cn.com.renvenia.k12.classroom.dao;

import cn.com.renvenia.k12.classroom.bean.DtInfo;
import cn.com.renvenia.k12.classroom.bean.Pages;
import cn.com.renvenia.k12.classroom.bean.XTZListBean;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.talroro.arad.Arad;
import com.talroro.arad.http.IDao;
import com.talroro.arad.http.INetResult;
import com.talroro.arad.utils.JsonUtil;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ControlDao extends IDao {
    /**
     * curtime, fullmode, playmode, toltime and vollevel are written only by a code 64 reply whose
     * status is "1"; until then they are null.
     */
    public String curtime;
    public String fullmode;
    public String is_auto;
    /**
     * Set from the data object of a code 1 or 51 reply with status "1"; it stays null until the
     * first such reply.
     */
    public Pages pages;
    public String playmode;
    /**
     * Rebuilt by every uploadImage call as the attached file names, each followed by "|". Two
     * images /a/x.jpg and /a/y.png give "x.jpg|y.png|".
     */
    public StringBuffer sb;
    /**
     * Only setTime writes this; the code 16 branch of onRequestSuccess passes it the time of the
     * first dtinfo entry.
     */
    private String time;
    public String toltime;
    public String vollevel;
    /**
     * Both start empty rather than null, so string comparisons on status work before any reply.
     * Each keeps its last value when a reply does not set it.
     */
    public String status = "";
    public String info = "";
    /**
     * Replaced by the list parsed from a code 12 or 15 reply with status "1", and read through
     * getRLList.
     */
    private List<DtInfo> rLList = new ArrayList<DtInfo>();
    public List<XTZListBean> XTZList = new ArrayList<XTZListBean>();
    /**
     * Read once when the object is built, so a uid stored in preferences afterwards does not reach
     * this instance's requests.
     */
    private String uid = Arad.preferences.getString("uid");

    public ControlDao(INetResult iNetResult) {
        super(iNetResult);
    }

    /**
     * The time argument only goes into the query and does not touch the time field. A code 7 reply
     * with status "1" stores its info text.
     */
    public void startAnswer(String ip, String time) {
        getRequestForCode("http://" + ip + "/startset?time=" + time + "&uid=" + this.uid, null, 7);
    }

    /**
     * Unlike most methods here, both the uid and the request code come from the caller, so how the
     * reply is parsed depends on the code chosen.
     */
    public void getAnswer(String ip, int code, String uid) {
        String url = "http://" + ip + "/interact?cmdname=dtstate&uid=" + uid;
        getRequestForCode(url, null, code);
    }

    /**
     * On a code 2 reply, status is stored, and msg is copied into info whenever status is not "1".
     */
    public void getQuick(String ip, String action) {
        getRequestForCode("http://" + ip + "/interact?cmdname=racectrl&action=" + action + "&uid=" + this.uid, null, 2);
    }

    /**
     * A code 30 reply stores only status.
     */
    public void getRandomanswer(String ip, String action) {
        getRequestForCode("http://" + ip + "/interact?cmdname=randomctrl&action=" + action + "&uid=" + this.uid, null, 30);
    }

    /**
     * A code 11 reply stores only status.
     */
    public void stu_quickanswer(String ip, String xsid) {
        getRequestForCode("http://" + ip + "/qiangda?xsid=" + xsid + "&uid=" + this.uid, null, 11);
    }

    public void openFile(String ip, String zyid, String kcid, String date, String order) {
        getRequestForCode("http://" + ip + "/interact?cmdname=open&zyid=" + zyid + "&kcid=" + kcid + "&date=" + date + "&order=" + order + "&uid=" + this.uid, null, 3);
    }

    /**
     * Sends the same open command as openFile, with kcidSaved sent as kcid and group=1 added. It
     * shares code 3, whose reply stores only status.
     */
    public void openFilextz(String ip, String zyid, String date, String order, String kcidSaved) {
        getRequestForCode("http://" + ip + "/interact?cmdname=open&zyid=" + zyid + "&kcid=" + kcidSaved + "&date=" + date + "&order=" + order + "&uid=" + this.uid + "&group=1", null, 3);
    }

    /**
     * Code 13 matches none of the branches in onRequestSuccess, so replies to opening or closing
     * this window change no field.
     */
    public void openRealTimeWindows(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=ansstate&uid=" + this.uid, null, 13);
    }

    public void closeRealTimeWindows(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=ansstate&action=close&uid=" + this.uid, null, 13);
    }

    /**
     * Code 0 is matched by no branch, so page control replies leave every field unchanged. setNext
     * differs only in type=4.
     */
    public void setPre(String ip) {
        getRequestForCode("http://" + ip + "/pagectrl?type=3&uid=" + this.uid, null, 0);
    }

    public void setNext(String ip) {
        getRequestForCode("http://" + ip + "/pagectrl?type=4&uid=" + this.uid, null, 0);
    }

    /**
     * Code 1 replies are parsed into pages, and for tkt or wendt pages is_auto is read as well.
     * setNexts differs only in prev=0.
     */
    public void setPres(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=navigate&prev=1&uid=" + this.uid, null, 1);
    }

    public void setNexts(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=navigate&prev=0&uid=" + this.uid, null, 1);
    }

    public void setMinimize(String ip, String zyid, String sksylx, String kcid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=minimize&zyid=" + zyid + "&sksylx=" + sksylx + "&kcid=" + kcid + "&uid=" + this.uid, null, 3);
    }

    /**
     * Takes the uid from the caller instead of the stored one, and shares code 3 with the other
     * open and minimize commands.
     */
    public void setXTZMinimize(String ip, String uid) {
        getRequestForCode("http://" + ip + "/interact?cmdname=minimize&uid=" + uid, null, 3);
    }

    /**
     * The caller picks the code. Passing 12 or 15 makes onRequestSuccess fill rLList and is_auto
     * from the reply.
     */
    public void getNowStu(String ip, int code) {
        getRequestForCode("http://" + ip + "/interact?cmdname=dtinfo&type=tj&quote_sxda=1&uid=" + this.uid, null, code);
    }

    /**
     * A code 16 reply stores status, and also the time field when status is "1".
     */
    public void getNowStun(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=dtinfo&uid=" + this.uid, null, 16);
    }

    /**
     * A code 43 reply stores only status.
     */
    public void setImgNexts(String ip, int order) {
        getRequestForCode("http://" + ip + "/interact?cmdname=chgimage&order=" + order + "&type=project&uid=" + this.uid, null, 43);
    }

    /**
     * Uses code 1, so its reply is parsed like a navigate reply into pages, and possibly is_auto.
     */
    public void setImgPre(String ip, int order) {
        getRequestForCode("http://" + ip + "/interact?cmdname=chgimage&order=" + order + "&uid=" + this.uid, null, 1);
    }

    /**
     * A code 40 reply stores status, while closeImg's code 41 matches no branch and stores
     * nothing.
     */
    public void showImg(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=showimage&action=open&uid=" + this.uid, null, 40);
    }

    public void closeImg(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=showimage&action=close&uid=" + this.uid, null, 41);
    }

    /**
     * Uses code 0, so this class keeps nothing from the reply.
     */
    public void getResList(String ip) {
        getRequestForCode("http://" + ip + "/interact?cmdname=reslist&action=open&uid=" + this.uid, null, 0);
    }

    /**
     * The scale number is sent as the action value. The code 0 reply is not parsed.
     */
    public void xtzoom(String ip, String uid, int scale) {
        getRequestForCode("http://" + ip + "/interact?cmdname=xtzoom&action=" + scale + "&uid=" + uid, null, 0);
    }

    /**
     * A code 23 reply with status "1" replaces XTZList from datalist.
     */
    public void getXTZListOpen(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=openxtgroup&uid=" + uid;
        getRequestForCode(url, null, 23);
    }

    /**
     * Builds a multipart POST to the host root with cmd=project, the caller's uid, and bjid sent
     * as xsbjid. The code 42 reply matches no branch and stores nothing.
     */
    public void uploadImage(String ip, String uid, int count, String bjid, ArrayList<String> imglist) {
        this.sb = new StringBuffer();
        String url = "http://" + ip + "/";
        RequestParams requestParams = new RequestParams();
        requestParams.add("cmd", "project");
        requestParams.add("uid", uid);
        requestParams.add("xsbjid", bjid);
        // Each image is attached under its file name; the names of those attached are also sent joined
        // by "|", and count is the number attached.
        for (int i = 0; i < imglist.size(); i++) {
            try {
                requestParams.put(getFileName(imglist.get(i)), new File(imglist.get(i)), "application/octet-stream");
                this.sb.append(getFileName(imglist.get(i))).append("|");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // A file that cannot be found is skipped and count is lowered by one, so a count
                // of 3 with one missing file is sent as 2. The value sent is the caller's count
                // minus failures, not a fresh tally.
                count--;
            }
        }
        requestParams.add("count", String.valueOf(count));
        requestParams.add("img_files", this.sb.toString());
        postRequest(url, requestParams, 42);
    }

    /**
     * Returns everything after the last slash. "/sdcard/a.jpg" gives "a.jpg", "dir/" gives an
     * empty string, and a path with no slash gives null.
     */
    public String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        return start != -1 ? pathandname.substring(start + 1, pathandname.length()) : null;
    }

    /**
     * A code 24 reply stores only status.
     */
    public void openXTZ(String ip, String uid, String order, String kcid) {
        String url = "http://" + ip + "/interact?cmdname=open&kcid=" + kcid + "&order=" + order + "&uid=" + uid;
        getRequestForCode(url, null, 24);
    }

    /**
     * Code 25 is in the list that onRequestSuccess handles by storing status alone.
     */
    public void retTogroup(String ip) {
        String url = "http://" + ip + "/interact?cmdname=ret2xtgroup&uid=" + this.uid;
        getRequestForCode(url, null, 25);
    }

    /**
     * A code 50 reply replaces XTZList on status "1"; otherwise msg goes into info.
     */
    public void xtgrpanswers(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=xtgrpanswers&kcid=Exercise_Group&uid=" + uid;
        getRequestForCode(url, null, 50);
    }

    /**
     * Codes 60 and 61 store status only. Codes 62, 63, 65 and 66, used by the other player
     * commands, match no branch, so those replies set nothing.
     */
    public void putPlay(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=playerset&action=play&uid=" + uid;
        getRequestForCode(url, null, 60);
    }

    public void putPause(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=playerset&action=pause&uid=" + uid;
        getRequestForCode(url, null, 61);
    }

    public void putForward(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=playerset&action=forward&uid=" + uid;
        getRequestForCode(url, null, 62);
    }

    public void putBackward(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=playerset&action=backward&uid=" + uid;
        getRequestForCode(url, null, 63);
    }

    /**
     * The action comes from the caller, and the request reuses putBackward's code 63.
     */
    public void Enlarge(String ip, String action, String uid) {
        String url = "http://" + ip + "/interact?cmdname=playerset&action=" + action + "&uid=" + uid;
        getRequestForCode(url, null, 63);
    }

    /**
     * A code 64 reply fills the player state fields from its states object, or sets info when
     * status is "0".
     */
    public void getInfo(String ip, String uid) {
        String url = "http://" + ip + "/interact?cmdname=playerget&uid=" + uid;
        getRequestForCode(url, null, 64);
    }

    public void putTime(String ip, String uid, int value) {
        String url = "http://" + ip + "/interact?cmdname=playerset&action=seek&value=" + value + "&uid=" + uid;
        getRequestForCode(url, null, 65);
    }

    public void putVol(String ip, String uid, int value) {
        String url = "http://" + ip + "/interact?cmdname=playerset&action=vol&value=" + value + "&uid=" + uid;
        getRequestForCode(url, null, 66);
    }

    /**
     * A null reply is ignored. Codes 1 and 51 parse pages; codes 2, 3, 7, 11, 16, 23, 24, 30, 40,
     * 43, 50 and 64 have their own branches; codes 12 and 15 parse the answer list; the long list
     * of codes below stores status only; any other code changes nothing. Status is read as text,
     * so it is compared against the strings "1" and "0".
     */
    @Override
    public void onRequestSuccess(JsonNode jsonNode, int requestCode) throws IOException {
        if (jsonNode != null) {
            if (!(requestCode == 1 || requestCode == 51)) {
                if (requestCode == 2) {
                    this.status = jsonNode.get("status").asText();
                    if (!this.status.equals("1")) {
                        this.info = jsonNode.get("msg").asText();
                    }
                } else if (requestCode == 3) {
                    this.status = jsonNode.get("status").asText();
                } else if (!(requestCode == 8 || requestCode == 4 || requestCode == 5 || requestCode == 6 || requestCode == 10 || requestCode == 9 || requestCode == 14 || requestCode == 20 || requestCode == 21 || requestCode == 22 || requestCode == 25 || requestCode == 26 || requestCode == 31 || requestCode == 32 || requestCode == 33 || requestCode == 34 || requestCode == 35 || requestCode == 36 || requestCode == 37 || requestCode == 52 || requestCode == 53 || requestCode == 54 || requestCode == 55 || requestCode == 60 || requestCode == 61 || requestCode == 67 || requestCode == 70)) {
                    if (requestCode == 11) {
                        this.status = jsonNode.get("status").asText();
                    } else if (requestCode != 12 && requestCode != 15) {
                        if (requestCode == 16) {
                            this.status = jsonNode.get("status").asText();
                            if (this.status.equals("1")) {
                                // Only the time of the first dtinfo entry is kept.
                                setTime(jsonNode.get("dtinfo").get(0).get("time").asText());
                            }
                        } else if (requestCode == 23) {
                            this.status = jsonNode.get("status").asText();
                            if (this.status.equals("1")) {
                                this.XTZList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
                                });
                            }
                        } else if (requestCode == 24) {
                            this.status = jsonNode.get("status").asText();
                        } else if (requestCode == 30) {
                            this.status = jsonNode.get("status").asText();
                        } else if (requestCode == 7) {
                            this.status = jsonNode.get("status").asText();
                            if (this.status.equals("1")) {
                                this.info = jsonNode.get("info").asText();
                            }
                        } else if (requestCode == 40) {
                            this.status = jsonNode.get("status").asText();
                        } else if (requestCode == 43) {
                            this.status = jsonNode.get("status").asText();
                        } else if (requestCode == 50) {
                            this.status = jsonNode.get("status").asText();
                            if (this.status.equals("1")) {
                                this.XTZList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<ArrayList<XTZListBean>>() {
                                });
                            } else {
                                this.info = jsonNode.get("msg").asText();
                            }
                        } else if (requestCode == 64) {
                            this.status = jsonNode.get("status").asText();
                            if (this.status.equals("1")) {
                                // All five values are read as text from the nested states object.
                                this.playmode = jsonNode.get("states").get("playmode").asText();
                                this.curtime = jsonNode.get("states").get("curtime").asText();
                                this.toltime = jsonNode.get("states").get("toltime").asText();
                                this.vollevel = jsonNode.get("states").get("vollevel").asText();
                                this.fullmode = jsonNode.get("states").get("fullmode").asText();
                            } else if (this.status.equals("0")) {
                                // Info is taken only for status "0". Any other status that is not
                                // "1" leaves info and the player fields as they were.
                                this.info = jsonNode.get("info").asText();
                            }
                        }
                    } else {
                        this.status = jsonNode.get("status").asText();
                        if (this.status.equals("1")) {
                            // The new list replaces the old one, and is_auto comes from the nested
                            // xtinfo object.
                            this.rLList = JsonUtil.node2pojo(jsonNode.get("datalist"), new TypeReference<List<DtInfo>>() {
                            });
                            this.is_auto = jsonNode.get("xtinfo").get("is_auto").asText();
                        }
                    }
                } else {
                    this.status = jsonNode.get("status").asText();
                }
            } else {
                this.status = jsonNode.get("status").asText();
                if (this.status.equals("1")) {
                    this.pages = JsonUtil.node2pojo(jsonNode.get("data"), new TypeReference<Pages>() {
                    });
                    // is_auto is read from the data object only for tkt and wendt pages; for other
                    // pages it keeps its previous value.
                    if (this.pages.getTx().equals("tkt") || this.pages.getTx().equals("wendt")) {
                        this.is_auto = jsonNode.get("data").get("is_auto").asText();
                    }
                }
            }
        }
    }

    /**
     * Returns the field itself. A later 12 or 15 reply replaces the field but not a list already
     * handed out.
     */
    public List<DtInfo> getRLList() {
        return this.rLList;
    }

    public String getTime() {
        return this.time;
    }

    /**
     * Also called from the code 16 branch of onRequestSuccess.
     */
    public void setTime(String time) {
        this.time = time;
    }
}
