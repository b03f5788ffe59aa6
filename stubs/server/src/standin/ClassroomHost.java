/*
 * Stand-in for the classroom PC software, the host that drives the projector and the pupils' pads
 * (reached by the app at http://<ip>/..., where ip is "host:port" from the cloud's PC list, a scanned
 * or an entered code). A plain stand-in: it serves classes, lessons, resources and pupils' answers
 * from data/classroom.json and keeps the state the app reads back - the open class, the open
 * window (a resource, the exercise group, a group question), the answer rounds and their times, the
 * race (racectrl) state the heartbeat polls, the exercise group, flags, the statistics and answer
 * pop-up windows, the photo projection with the uploaded photos, and the video player. Every reply
 * is computed from the request, the data and that state.
 *
 * All requests are GET except the photo upload; every request carries uid (the teacher). Replies are
 * JSON objects; "status" is always an int (ControlDao reads it with asText, LessonListDao with asInt,
 * HeartbeatService with getInt) and every reply also carries "msg" and "info" (info = msg unless
 * said otherwise). Meanings: 1 ok / running, 0 failed / not open, -1 no window, 2 ended / nothing
 * open, 3 question already in the exercise group.
 * Beans: SCInfo{id,title,filetype,send,type,is_auto,tx,kcid,content,sksylx,order,zyqf};
 * XTZListBean{kcid,resid,xtid(=resid),kcidsaved,title,tx,tg,dastr,order,type,zyqf,jieid,
 *   correct_answers,total_answers,total_flags (ints)};
 * DtRow (DtInfo and the TJBean of TjDao){uid,name,answered:int 0|1,flag:"0".."3",sxda,is_txt:int,
 *   is_true:int (0 none, 1 right, 2 wrong, 3 half),accuracy:"0".."1",description (option text of the
 *   answer, e.g. "对"/"错" for pdt)};
 * Option{xx,description} (OptionsBean of TjDao and TktOptionsBean of WdtDao: the choices, or the
 *   expected text of each blank for tkt).
 *
 * Classes and lessons - for TchClassDao (paths chosen here):
 *   /interact?cmdname=classlist&uid=U        getClassList (code 6; status -> status2)
 *       no class open: {status:1,msg:"",classid:"",datalist:[{bjid,classname,xdtitle,njmc}]} (U's classes)
 *       a class open:  {status:0,msg:"已进入班级",classid:<open bjid>,datalist:[]}
 *   /interact?cmdname=openclass&bjid=B&uid=U getOpenClass (code 7)
 *       {status:1,msg:"",classid:B} | {status:0,msg:"已进入班级",classid:<open bjid>}
 *       | {status:0,msg:"班级不存在",classid:""}
 *   /interact?cmdname=getdate&uid=U          getDate (code 2) -> {status:1,msg:"",date:"yyyy-MM-dd HH:mm:ss"}
 *       | no class open {status:-1,msg:"未打开班级",date:""}
 *       | class time not prepared yet (see dateNotReady) {status:0,msg:"",date:""}
 *   /interact?cmdname=courselist&date=D&uid=U getCourseList (code 1)
 *       {status:1,msg:"",group_mode:"0"|"1",datalist:[TchClassBean{id,uid,lx,title,ksname,xkname,
 *        bbname,sxcname,njname,dyname,jieid,jiename,skrq,date,commit,bjid,opening:int,...}]}
 *        (the open class's lessons whose skrq is day D) | {status:0,msg:"未打开班级",group_mode:"0",datalist:[]}
 *   (getIpstartLesson and sendIp go to the cloud: see CloudServer.)
 * Lesson list (LessonListDao):
 *   /kcdetail?kcid=K&date=D&uid=U   {status:1,msg,opened:int,xtgroupopen:int,datalist:[SCInfo]}
 *       (send "1" once /document sent it to the open class; opened 1 when a window of K is open;
 *        xtgroupopen 1 while the group panel is open) | unknown K: {status:0,...,datalist:[]}
 *   /interact?cmdname=open&zyid=R&kcid=K&date=D&order=N&uid=U   opens resource R of lesson K (without
 *       zyid: the N-th of K) -> {status:1} | {status:0,msg:"资源不存在"}
 *   ...&group=1 (ControlDao.openFilextz): opens question N of the exercise group (zyid, kcid ignored)
 *       -> {status:1} | {status:0,msg:"已经是最后一题"}
 *   /interact?cmdname=close&kcid=K&uid=U   K a lesson: closes its window; K=Exercise_Group: closes the
 *       group window -> {status:1} closed | {status:2} nothing of K open
 *   /document?bjid=B&kcid=K&zyid=R&uid=U  sends R to the pupils' pads of class B -> {status:1}
 *       | {status:0,msg:"该素材已经发送过"} | {status:0,msg:"资源不存在"|"班级不存在"}
 *   /interact?cmdname=xtanswers&kcid=K&uid=U  {status:1,msg,xtgrpopened:int,datalist:[{xtid,wendt:"0"|"1",
 *       correct_answers:int,total_answers:int,total_flags:int,ingroup:"0"|"1",canadd2grp:"0"|"1"}]}
 *       one per zyqf "2" resource of K in list order | unknown K: {status:0,xtgrpopened:0,datalist:[]}
 *   /interact?cmdname=xtgroupcmd&action=open|close|reset&uid=U  group panel open/close; reset empties
 *       the group and forgets its round -> {status:1,msg,datalist:[XTZListBean]}
 *   /interact?cmdname=addxt2group&action=add|remove&kcid=K&xtid=R&uid=U -> {status:1|0,msg,
 *       datalist:[XTZListBean]} (the whole group after the change; 0 = already in / not in / not
 *       allowed: only danxt, duoxt, pdt, wendt questions)
 *   /interact?cmdname=openxtgroup&uid=U   opens the group window -> {status:1,msg,datalist}
 *       | {status:0,msg:"习题组为空",datalist:[]}
 *   /interact?cmdname=xtgrpanswers&kcid=Exercise_Group&uid=U  {status:1,msg,datalist:[XTZListBean with
 *       counts]} | {status:0,msg:"习题组为空",datalist:[]}
 *   /interact?cmdname=dtstate&uid=U   state of the answer round of the open window -> {status}: -1 no
 *       window, 0 not started (or not a question), 1 running, 2 ended, 3 the open question is in the group
 *   /interact?cmdname=dtinfo&uid=U    {status:1|0,msg,datalist:[{uid,realname,answered:"n"}],
 *       dtinfo:[{time:"m:s" since the round started ("0:0" before), totalxt:"n"}]} over the open
 *       question, or every group question when the group window is open; status 0 when no round
 *   /interact?cmdname=dtinfo&uid=U&xsid=S  {status:1|0,msg,answers:[{kcid,xtid,is_true:int,sxda,
 *       answered:int}]} pupil S's answers to the same questions
 *   /interact?cmdname=ansstate[&action=close]&uid=U  answered-pupils window on/off -> same reply as
 *       cmdname=dtinfo (status 1 only when its lists are valid)
 *   /interact?cmdname=minimize[&zyid&sksylx&kcid]&uid=U -> {status:1} | {status:0} no window
 * Control screen (ControlDao, HeartbeatService):
 *   /startset?time=SEC&uid=U   toggles the answer round of the open question (or of the group when
 *       the group window is open): starts it with a limit of SEC seconds (0 = none) -> {status:1,
 *       info:"start"}, or stops a running one -> {status:1,info:"stop"} | {status:0,msg} no question
 *   /interact?cmdname=racectrl&action=start|stop|close|check&uid=U   race: start 0->1, stop 1->2,
 *       close ->0; check -> {status:1,state:0|1|2} while a window (or the photo projection) is open,
 *       {status:0,state:0} otherwise (the heartbeat then posts 3)
 *   /qiangda?xsid=S&uid=U   pupil S wins a running race -> {status:1} (race state 2) | {status:0}
 *   /interact?cmdname=randomctrl&action=open|start|close&uid=U -> {status:1[,uid,name of the pupil
 *       picked by start]} | {status:0} no window / not opened
 *   /pagectrl?type=3|4&uid=U   previous / next page of the open window (question of the group
 *       window) -> {status:1|0,msg,page,pages}
 *   /interact?cmdname=navigate&prev=1|0&uid=U  opens the previous / next resource of the open
 *       lesson -> {status:1,msg,data:{id,kcid,order,tx,title,zyqf,filetype,is_auto,type,sksylx}}
 *       | {status:0,msg:"已经是第一个"|"已经是最后一个"|"请先打开资源"}
 *   /interact?cmdname=xtzoom&action=1|-1&uid=U -> {status:1,zoom} | {status:0}
 *   /interact?cmdname=ret2xtgroup&uid=U  back to the group window -> {status:1} | {status:0}
 *   /interact?cmdname=reslist&action=open&uid=U -> {status:1}
 *   /interact?cmdname=showimage&action=open|close&uid=U  photo projection on/off -> {status:1}
 *       | open with no photo uploaded {status:0}
 *   /interact?cmdname=chgimage&order=N&type=project&uid=U  shows uploaded photo N -> {status:1}
 *       | {status:0,msg:"图片不存在"}   (-1 is never answered: the app would resend forever);
 *       without type (ControlDao.setImgPre, code 1) the reply also has data:{tx:"",title:<photo
 *       name>,zyqf:"",filetype:"",is_auto:"0"}
 *   POST / multipart: cmd=project, uid, count, xsbjid, img_files="a.jpg|b.jpg|", one file part per
 *       name -> {status:1,msg,count} (replaces the uploaded photos and projects the first)
 *       | HTTP 400 {status:0,msg} a part missing
 *   /interact?cmdname=playerget&uid=U  {status:1,states:{playmode:"play"|"pause",curtime:"s",
 *       toltime:"s",vollevel:"0-100",fullmode:"1"|"0"}} | {status:0,info:"can not find video player window!"}
 *   /interact?cmdname=playerset&action=play|pause|forward|backward|fullmode|normalmode|seek|vol
 *       [&value=N]&uid=U  (seek value = percent of the length, vol 0-100, forward/backward 10 s)
 *       -> {status:1} | {status:0,info:"can not find video player window!"}
 * Statistics and answers - for TjDao and WdtDao (paths chosen here):
 *   /interact?cmdname=dtinfo&type=tj[&quote_sxda=1]&uid=U   TjDao.getTJ(ip,"tj") (code 1),
 *       WdtDao.getWdtList (code 1), ControlDao.getNowStu (codes 12/15):
 *       {status:1,msg:"",info,tx,dastr,dades,options:[Option],datalist:[DtRow per pupil of the open
 *        class],xtinfo:{is_auto}} for the open question; group window: {status:1,msg:"xtgroup",...
 *        empty lists}; no question open: {status:0,msg:"请先打开习题窗口",... empty lists}
 *       (dastr = correct answer, dades = its option text for pdt, else = dastr)
 *   /interact?cmdname=tjwin&view=showdetail|showchart|showstat&action=switch&uid=U  TjDao.openTJWindows
 *       (code 2): toggles that statistics window -> {status:1,shown:0|1} | {status:0} no question open
 *   /interact?cmdname=closepop&uid=U   TjDao.closePop (code 3): closes the
 *       statistics, answer and random-pick windows -> {status:1}
 *   /interact?cmdname=wdtwin&action=close&uid=U   WdtDao.closePop (code 3): the same as closepop
 *   /interact?cmdname=wdtwin&view=a_wdtxsda|b_wdtzqda|c_wdtdajx&action=switch&uid=U
 *       WdtDao.openWdtWindows (code 2): toggles that window -> {status:1,shown:0|1} | {status:0} no
 *       wendt/tkt question open
 *   /interact?cmdname=wdtdetail&xsid=S&uid=U   WdtDao.getWdtDetail (code 7): shows pupil S's answer in
 *       a_wdtxsda -> {status:1} | {status:0}
 *   /interact?cmdname=xtinfo&uid=U    WdtDao.getXiti (code 5) -> {status:1,msg,tx,dajx,dastr,answered:"n"}
 *       | {status:0,dajx:"",dastr:"",answered:"0"}
 *   /interact?cmdname=setflag&xsid=S&flag=0..3&uid=U   WdtDao.setFlag (code 6) -> {status:1,flag}
 *       | {status:0}
 *   /interact?cmdname=chgimage&order=N&type=wdt&uid=U   WdtDao.setImgNexts (code 43): page N of the
 *       answer shown in a_wdtxsda -> {status:1} | {status:0}; type=project does the same while that
 *       window is shown and the photo projection is off
 *
 * Java API: ClassroomHost.start(port) (0 = any free port on 127.0.0.1), port(), stop().
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class ClassroomHost {

    private static final String GROUP = "Exercise_Group";
    private static final List<String> VIDEO = Arrays.asList(".avi", ".rm", ".rmvb", ".wmv", ".flv", ".mpg",
        ".mpeg", ".mp4", ".mp3", ".wma", ".mov", ".3gp", ".mkv");
    private static final List<String> GROUPABLE = Arrays.asList("danxt", "duoxt", "pdt", "wendt");
    private static final String NO_PLAYER = "can not find video player window!";

    private final HttpServer server;
    private final JsonNode data;
    private final Random random = new Random();

    // ---- state the app reads back
    private String openClass;                                   // bjid
    private Win win;                                            // the open window, or null
    private int race;                                           // 0 idle, 1 racing, 2 stopped / won
    private final Map<String, Round> rounds = new HashMap<>();  // resource id or GROUP -> round
    private final List<String[]> group = new ArrayList<>();     // {kcid, resource id}
    private boolean groupPanel;
    private final Set<String> sent = new HashSet<>();           // bjid|kcid|resource id
    private final Map<String, String> flags = new HashMap<>();  // resource id|pupil uid -> "0".."3"
    private final Set<String> pops = new HashSet<>();           // statistics / answer windows shown
    private String wdtPupil = "";
    private int wdtPage;
    private boolean randomOpen;
    private boolean ansWindow;
    private boolean resList;
    private boolean projection;
    private final Map<String, byte[]> photos = new LinkedHashMap<>();
    private int photoPage;
    private Player player;
    private int dateNotReady;                                   // getdate answers left with status 0

    private static final class Win {
        final String kcid;       // lesson id, or GROUP for the group window
        final String resId;      // null for the group window
        final boolean groupItem; // a group question opened with group=1
        int page;
        int zoom;
        boolean minimized;

        Win(String kcid, String resId, boolean groupItem) {
            this.kcid = kcid;
            this.resId = resId;
            this.groupItem = groupItem;
        }

        boolean isGroup() {
            return resId == null;
        }
    }

    private static final class Round {
        final long start;
        final int limit;
        long end;

        Round(long start, int limit) {
            this.start = start;
            this.limit = limit;
        }

        boolean running(long now) {
            if (end == 0 && limit > 0 && now >= start + limit * 1000L) {
                end = start + limit * 1000L;
            }
            return end == 0;
        }

        long elapsed(long now) {
            return (running(now) ? now : end) - start;
        }
    }

    private static final class Player {
        final int length;
        boolean playing;
        double pos;
        long since;
        int vol = 50;
        boolean full;

        Player(int length) {
            this.length = length;
        }

        double now(long t) {
            double p = playing ? pos + (t - since) / 1000.0 : pos;
            if (p >= length) {
                p = length;
                playing = false;
                pos = length;
            }
            return p;
        }

        void set(double p, long t) {
            pos = Math.max(0, Math.min(length, p));
            since = t;
        }
    }

    private ClassroomHost(int port) throws IOException {
        data = StandIns.JSON.readTree(StandIns.dataDir().resolve("classroom.json").toFile());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ClassroomHost start(int port) throws IOException {
        ClassroomHost h = new ClassroomHost(port);
        h.server.start();
        return h;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            StandIns.Req r = new StandIns.Req(ex);
            ObjectNode reply;
            synchronized (this) {
                reply = route(r, System.currentTimeMillis());
            }
            // A refused photo upload is an HTTP error: the app reads nothing from the upload's reply.
            int code = reply == null ? 404 : r.method.equals("POST") && reply.path("status").asInt() == 0 ? 400 : 200;
            StandIns.sendJson(ex, code, reply == null ? st(0, "unknown request " + r.path) : reply);
        } catch (RuntimeException e) {
            StandIns.sendJson(ex, 500, st(0, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private ObjectNode route(StandIns.Req r, long now) {
        switch (r.method + " " + r.path) {
            case "POST /":
                return "project".equals(r.p("cmd")) ? upload(r) : null;
            case "GET /kcdetail":
                return kcdetail(r.p("kcid"));
            case "GET /document":
                return document(r.p("bjid"), r.p("kcid"), r.p("zyid"));
            case "GET /startset":
                return startset(r.p("time"), now);
            case "GET /pagectrl":
                return pagectrl(r.p("type"));
            case "GET /qiangda":
                return qiangda(r.p("xsid"));
            case "GET /interact":
                return interact(r, now);
            default:
                return null;
        }
    }

    private ObjectNode interact(StandIns.Req r, long now) {
        String action = r.p("action");
        switch (r.p("cmdname")) {
            case "classlist": return classList(r.p("uid"));
            case "openclass": return openClass(r.p("uid"), r.p("bjid"));
            case "getdate": return date();
            case "courselist": return courseList(r.p("date"));
            case "open": return open(r.p("zyid"), r.p("kcid"), r.p("order"), "1".equals(r.p("group")), now);
            case "close": return close(r.p("kcid"));
            case "minimize": return minimize();
            case "navigate": return navigate("1".equals(r.p("prev")), now);
            case "xtzoom": return zoom(r.p("action"));
            case "dtstate": return st(dtstate(now), "");
            case "racectrl": return racectrl(action);
            case "randomctrl": return randomctrl(action);
            case "xtanswers": return xtanswers(r.p("kcid"), now);
            case "xtgroupcmd": return groupCmd(action, now);
            case "addxt2group": return addToGroup(action, r.p("kcid"), r.p("xtid"), now);
            case "openxtgroup": return openGroup(now);
            case "ret2xtgroup": return retToGroup(now);
            case "xtgrpanswers": return groupAnswers(r.p("kcid"), now);
            case "dtinfo":
                if (r.params.containsKey("type")) {
                    return tj(now);
                }
                return r.params.containsKey("xsid") ? pupilAnswers(r.p("xsid"), now) : progress(now);
            case "ansstate":
                ansWindow = !"close".equals(action);
                return progress(now);
            case "reslist":
                resList = !"close".equals(action);
                return st(1, "");
            case "showimage": return showImage(action);
            case "chgimage": return changeImage(r.p("order"), r.p("type"));
            case "playerget": return playerGet(now);
            case "playerset": return playerSet(action, r.p("value"), now);
            case "tjwin": return popWindow("tj:" + r.p("view"), Arrays.asList("showdetail", "showchart", "showstat").contains(r.p("view")) && openQuestion() != null);
            case "wdtwin":
                if ("close".equals(action)) {
                    return closePops();
                }
                return popWindow(r.p("view"), Arrays.asList("a_wdtxsda", "b_wdtzqda", "c_wdtdajx").contains(r.p("view")) && openWdt() != null);
            case "wdtdetail": return wdtDetail(r.p("xsid"));
            case "xtinfo": return xiti(now);
            case "setflag": return setFlag(r.p("xsid"), r.p("flag"));
            case "closepop": return closePops();
            default:
                return null;
        }
    }

    // ---- classes and lessons

    private ObjectNode classList(String uid) {
        if (openClass != null) {
            ObjectNode reply = st(0, "已进入班级").put("classid", openClass);
            reply.putArray("datalist");
            return reply;
        }
        ObjectNode reply = st(1, "").put("classid", "");
        ArrayNode list = reply.putArray("datalist");
        for (JsonNode c : data.path("classes")) {
            if (uid.equals(c.path("teacher").asText())) {
                list.addObject().put("bjid", c.path("bjid").asText()).put("classname", c.path("classname").asText())
                    .put("xdtitle", c.path("xdtitle").asText()).put("njmc", c.path("njmc").asText());
            }
        }
        return reply;
    }

    private ObjectNode openClass(String uid, String bjid) {
        if (openClass != null) {
            return st(0, "已进入班级").put("classid", openClass);
        }
        JsonNode c = classNode(bjid);
        if (c == null || !uid.equals(c.path("teacher").asText())) {
            return st(0, "班级不存在").put("classid", "");
        }
        openClass = bjid;
        return st(1, "").put("classid", bjid);
    }

    private ObjectNode date() {
        if (openClass == null) {
            return st(-1, "未打开班级").put("date", "");
        }
        if (dateNotReady > 0) {
            dateNotReady--;
            return st(0, "").put("date", "");
        }
        Date now = new Date();
        String day = data.path("date").asText("");
        if (day.isEmpty()) {
            day = new SimpleDateFormat("yyyy-MM-dd").format(now);
        }
        return st(1, "").put("date", day + " " + new SimpleDateFormat("HH:mm:ss").format(now));
    }

    private ObjectNode courseList(String date) {
        if (openClass == null) {
            ObjectNode reply = st(0, "未打开班级").put("group_mode", "0");
            reply.putArray("datalist");
            return reply;
        }
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        ObjectNode reply = st(1, "").put("group_mode", classNode(openClass).path("group_mode").asText("0"));
        ArrayNode list = reply.putArray("datalist");
        for (JsonNode l : data.path("lessons")) {
            if (openClass.equals(l.path("bjid").asText()) && l.path("skrq").asText().startsWith(day)) {
                ObjectNode bean = list.addObject();
                l.fields().forEachRemaining(f -> {
                    if (!f.getKey().equals("resources")) {
                        bean.set(f.getKey(), f.getValue());
                    }
                });
                bean.put("opening", win != null && !win.isGroup() && win.kcid.equals(l.path("id").asText()) ? 1 : 0);
            }
        }
        return reply;
    }

    private ObjectNode kcdetail(String kcid) {
        JsonNode lesson = lesson(kcid);
        ObjectNode reply = st(lesson == null ? 0 : 1, lesson == null ? "课程不存在" : "");
        reply.put("opened", win != null && !win.isGroup() && win.kcid.equals(kcid) ? 1 : 0);
        reply.put("xtgroupopen", groupPanel ? 1 : 0);
        ArrayNode list = reply.putArray("datalist");
        if (lesson != null) {
            int i = 0;
            for (JsonNode res : lesson.path("resources")) {
                String id = res.path("id").asText();
                list.addObject().put("id", id).put("title", res.path("title").asText())
                    .put("filetype", res.path("filetype").asText()).put("type", res.path("type").asText())
                    .put("tx", res.path("tx").asText()).put("zyqf", res.path("zyqf").asText())
                    .put("sksylx", res.path("sksylx").asText()).put("is_auto", res.path("is_auto").asText("0"))
                    .put("content", res.path("content").asText()).put("kcid", kcid).put("order", String.valueOf(i++))
                    .put("send", sent.contains(openClass + "|" + kcid + "|" + id) ? "1" : "0");
            }
        }
        return reply;
    }

    private ObjectNode document(String bjid, String kcid, String zyid) {
        if (classNode(bjid) == null) {
            return st(0, "班级不存在");
        }
        if (res(kcid, zyid) == null) {
            return st(0, "资源不存在");
        }
        return sent.add(bjid + "|" + kcid + "|" + zyid) ? st(1, "") : st(0, "该素材已经发送过");
    }

    // ---- windows

    private ObjectNode open(String zyid, String kcid, String order, boolean groupItem, long now) {
        if (groupItem) {
            int n = toInt(order, -1);
            if (n < 0 || n >= group.size()) {
                return st(0, group.isEmpty() ? "习题组为空" : "已经是最后一题");
            }
            show(new Win(group.get(n)[0], group.get(n)[1], true));
            return st(1, "");
        }
        if (GROUP.equals(kcid)) {
            return openGroup(now);
        }
        JsonNode lesson = lesson(kcid);
        if (lesson != null && zyid.isEmpty()) {
            JsonNode res = lesson.path("resources").path(toInt(order, -1));
            zyid = res.path("id").asText();
        }
        if (res(kcid, zyid) == null) {
            return st(0, "资源不存在");
        }
        show(new Win(kcid, zyid, false));
        return st(1, "");
    }

    /** Shows a window in place of the current one; the race, pop-ups and player belong to the old one. */
    private void show(Win w) {
        win = w;
        race = 0;
        pops.clear();
        randomOpen = false;
        wdtPupil = "";
        player = null;
        JsonNode res = w.isGroup() ? null : res(w.kcid, w.resId);
        if (res != null && VIDEO.contains(res.path("filetype").asText().toLowerCase())) {
            player = new Player(res.path("duration").asInt(0));
        }
    }

    private ObjectNode close(String kcid) {
        boolean match = win != null && (GROUP.equals(kcid) ? win.isGroup() : !win.isGroup() && win.kcid.equals(kcid));
        if (!match) {
            return st(2, "暂未打开");
        }
        win = null;
        race = 0;
        pops.clear();
        randomOpen = false;
        player = null;
        return st(1, "已关闭");
    }

    private ObjectNode minimize() {
        if (win == null) {
            return st(0, "没有打开的窗口");
        }
        win.minimized = true;
        return st(1, "");
    }

    private ObjectNode navigate(boolean prev, long now) {
        if (win == null || win.isGroup() || win.groupItem) {
            return st(0, "请先打开资源");
        }
        JsonNode list = lesson(win.kcid).path("resources");
        int i = indexIn(list, win.resId) + (prev ? -1 : 1);
        if (i < 0) {
            return st(0, "已经是第一个");
        }
        if (i >= list.size()) {
            return st(0, "已经是最后一个");
        }
        JsonNode res = list.get(i);
        String kcid = win.kcid;
        show(new Win(kcid, res.path("id").asText(), false));
        ObjectNode reply = st(1, "");
        reply.putObject("data").put("id", res.path("id").asText()).put("kcid", kcid).put("order", String.valueOf(i))
            .put("tx", res.path("tx").asText()).put("title", res.path("title").asText())
            .put("zyqf", res.path("zyqf").asText()).put("filetype", res.path("filetype").asText())
            .put("is_auto", res.path("is_auto").asText("0")).put("type", res.path("type").asText())
            .put("sksylx", res.path("sksylx").asText());
        return reply;
    }

    private ObjectNode pagectrl(String type) {
        if (win == null) {
            return st(0, "没有打开的窗口");
        }
        int pages = win.isGroup() ? group.size() : Math.max(1, res(win.kcid, win.resId).path("pages").asInt(1));
        int page = win.page + ("3".equals(type) ? -1 : "4".equals(type) ? 1 : 0);
        boolean moved = page >= 0 && page < pages && page != win.page;
        if (moved) {
            win.page = page;
        }
        return st(moved ? 1 : 0, moved ? "" : "3".equals(type) ? "已经是第一页" : "已经是最后一页")
            .put("page", win.page + 1).put("pages", pages);
    }

    private ObjectNode zoom(String action) {
        if (win == null) {
            return st(0, "没有打开的窗口");
        }
        win.zoom += toInt(action, 0) > 0 ? 1 : -1;
        return st(1, "").put("zoom", win.zoom);
    }

    // ---- answer rounds, race, random pick

    private int dtstate(long now) {
        if (win == null) {
            return -1;
        }
        if (win.isGroup()) {
            return roundState(rounds.get(GROUP), now);
        }
        JsonNode res = res(win.kcid, win.resId);
        if (!"2".equals(res.path("zyqf").asText())) {
            return 0;
        }
        if (!win.groupItem && groupIndex(win.kcid, win.resId) >= 0) {
            return 3;
        }
        return roundState(roundFor(win.resId), now);
    }

    private static int roundState(Round r, long now) {
        return r == null ? 0 : r.running(now) ? 1 : 2;
    }

    private ObjectNode startset(String time, long now) {
        String key;
        if (win != null && win.isGroup()) {
            key = GROUP;
        } else if (openQuestion() != null && !win.groupItem) {
            if (groupIndex(win.kcid, win.resId) >= 0) {
                return st(0, "此题已加入习题组");
            }
            key = win.resId;
        } else {
            return st(0, "请先打开习题窗口");
        }
        Round r = rounds.get(key);
        if (r != null && r.running(now)) {
            r.end = now;
            return st(1, "").put("info", "stop");
        }
        rounds.put(key, new Round(now, Math.max(0, toInt(time, 0))));
        return st(1, "").put("info", "start");
    }

    private ObjectNode racectrl(String action) {
        boolean open = win != null || projection;
        switch (action) {
            case "check":
                return st(open ? 1 : 0, open ? "" : "请先打开窗口").put("state", open ? race : 0);
            case "start":
                if (!open) {
                    return st(0, "请先打开窗口");
                }
                race = 1;
                return st(1, "");
            case "stop":
                if (race != 1) {
                    return st(0, "抢答未开始");
                }
                race = 2;
                return st(1, "");
            case "close":
                race = 0;
                return st(1, "");
            default:
                return st(0, "unknown action");
        }
    }

    private ObjectNode qiangda(String xsid) {
        if (race != 1 || pupil(xsid) == null) {
            return st(0, "抢答未开始");
        }
        race = 2;
        return st(1, "").put("uid", xsid).put("name", pupil(xsid).path("name").asText());
    }

    private ObjectNode randomctrl(String action) {
        switch (action) {
            case "open":
                if (win == null && !projection) {
                    return st(0, "请先打开窗口");
                }
                randomOpen = true;
                return st(1, "");
            case "start":
                List<JsonNode> ps = pupils();
                if (!randomOpen || ps.isEmpty()) {
                    return st(0, randomOpen ? "没有学生" : "请先打开随机选人");
                }
                JsonNode p = ps.get(random.nextInt(ps.size()));
                return st(1, "").put("uid", p.path("uid").asText()).put("name", p.path("name").asText());
            case "close":
                randomOpen = false;
                return st(1, "");
            default:
                return st(0, "unknown action");
        }
    }

    // ---- exercise group

    private ObjectNode groupCmd(String action, long now) {
        switch (action) {
            case "open":
                groupPanel = true;
                break;
            case "close":
                groupPanel = false;
                break;
            case "reset":
                group.clear();
                rounds.remove(GROUP);
                groupPanel = false;
                if (win != null && (win.isGroup() || win.groupItem)) {
                    win = null;
                    race = 0;
                }
                break;
            default:
                return withGroup(st(0, "unknown action"), now);
        }
        return withGroup(st(1, ""), now);
    }

    private ObjectNode addToGroup(String action, String kcid, String xtid, long now) {
        int at = groupIndex(kcid, xtid);
        if ("add".equals(action)) {
            JsonNode res = res(kcid, xtid);
            if (res == null || !"2".equals(res.path("zyqf").asText()) || !GROUPABLE.contains(res.path("tx").asText())) {
                return withGroup(st(0, "该题不能加入习题组"), now);
            }
            if (at >= 0) {
                return withGroup(st(0, "已在习题组中"), now);
            }
            group.add(new String[]{kcid, xtid});
            return withGroup(st(1, ""), now);
        }
        if ("remove".equals(action)) {
            if (at < 0) {
                return withGroup(st(0, "不在习题组中"), now);
            }
            group.remove(at);
            return withGroup(st(1, ""), now);
        }
        return withGroup(st(0, "unknown action"), now);
    }

    private ObjectNode openGroup(long now) {
        if (group.isEmpty()) {
            return withGroup(st(0, "习题组为空"), now);
        }
        show(new Win(GROUP, null, false));
        return withGroup(st(1, ""), now);
    }

    private ObjectNode retToGroup(long now) {
        if (group.isEmpty()) {
            return st(0, "习题组为空");
        }
        show(new Win(GROUP, null, false));
        return st(1, "");
    }

    private ObjectNode groupAnswers(String kcid, long now) {
        if (!GROUP.equals(kcid) || group.isEmpty()) {
            return withGroup(st(0, "习题组为空"), now);
        }
        return withGroup(st(1, ""), now);
    }

    private ObjectNode withGroup(ObjectNode reply, long now) {
        ArrayNode list = reply.putArray("datalist");
        for (int i = 0; i < group.size(); i++) {
            String kcid = group.get(i)[0];
            String id = group.get(i)[1];
            JsonNode res = res(kcid, id);
            int[] c = counts(res, now);
            list.addObject().put("kcid", kcid).put("resid", id).put("xtid", id).put("kcidsaved", kcid)
                .put("title", res.path("title").asText()).put("tx", res.path("tx").asText())
                .put("tg", res.path("tg").asText()).put("dastr", res.path("dastr").asText())
                .put("order", String.valueOf(i)).put("type", res.path("type").asText())
                .put("zyqf", res.path("zyqf").asText()).put("jieid", lesson(kcid).path("jieid").asText())
                .put("correct_answers", c[0]).put("total_answers", c[1]).put("total_flags", c[2]);
        }
        return reply;
    }

    private ObjectNode xtanswers(String kcid, long now) {
        JsonNode lesson = lesson(kcid);
        ObjectNode reply = st(lesson == null ? 0 : 1, lesson == null ? "课程不存在" : "")
            .put("xtgrpopened", win != null && win.isGroup() ? 1 : 0);
        ArrayNode list = reply.putArray("datalist");
        if (lesson != null) {
            for (JsonNode res : lesson.path("resources")) {
                if ("2".equals(res.path("zyqf").asText())) {
                    String id = res.path("id").asText();
                    int[] c = counts(res, now);
                    list.addObject().put("xtid", id).put("wendt", "wendt".equals(res.path("tx").asText()) ? "1" : "0")
                        .put("correct_answers", c[0]).put("total_answers", c[1]).put("total_flags", c[2])
                        .put("ingroup", groupIndex(kcid, id) >= 0 ? "1" : "0")
                        .put("canadd2grp", GROUPABLE.contains(res.path("tx").asText()) ? "1" : "0");
                }
            }
        }
        return reply;
    }

    // ---- pupils' answers

    /** Questions the progress views cover: the group's when its window is open, else the open question. */
    private List<String[]> targets() {
        List<String[]> t = new ArrayList<>();
        if (win != null && win.isGroup()) {
            t.addAll(group);
        } else if (openQuestion() != null) {
            t.add(new String[]{win.kcid, win.resId});
        }
        return t;
    }

    private ObjectNode progress(long now) {
        List<String[]> t = targets();
        Round r = win == null ? null : win.isGroup() ? rounds.get(GROUP) : t.isEmpty() ? null : roundFor(t.get(0)[1]);
        ObjectNode reply = st(r == null ? 0 : 1, r == null ? "答题未开始" : "");
        ArrayNode list = reply.putArray("datalist");
        for (JsonNode p : pupils()) {
            int n = 0;
            for (String[] q : t) {
                if (visible(q[1], now).containsKey(p.path("uid").asText())) {
                    n++;
                }
            }
            list.addObject().put("uid", p.path("uid").asText()).put("realname", p.path("name").asText())
                .put("answered", String.valueOf(n));
        }
        reply.putArray("dtinfo").addObject().put("time", r == null ? "0:0" : minSec(r.elapsed(now)))
            .put("totalxt", String.valueOf(t.size()));
        return reply;
    }

    private ObjectNode pupilAnswers(String xsid, long now) {
        List<String[]> t = targets();
        ObjectNode reply = st(t.isEmpty() || pupil(xsid) == null ? 0 : 1, t.isEmpty() ? "请先打开习题窗口" : "");
        ArrayNode list = reply.putArray("answers");
        for (String[] q : t) {
            JsonNode res = res(q[0], q[1]);
            JsonNode a = visible(q[1], now).get(xsid);
            list.addObject().put("kcid", q[0]).put("xtid", q[1]).put("is_true", a == null ? 0 : isTrue(res, a))
                .put("sxda", a == null ? "" : a.path("sxda").asText()).put("answered", a == null ? 0 : 1);
        }
        return reply;
    }

    private ObjectNode tj(long now) {
        JsonNode res = openQuestion();
        ObjectNode reply;
        if (res == null) {
            reply = st(win != null && win.isGroup() ? 1 : 0, win != null && win.isGroup() ? "xtgroup" : "请先打开习题窗口");
        } else {
            reply = st(1, "");
        }
        String tx = res == null ? "" : res.path("tx").asText();
        String dastr = res == null ? "" : res.path("dastr").asText();
        reply.put("tx", tx).put("dastr", dastr).put("dades", "pdt".equals(tx) ? optionText(res, dastr) : dastr);
        ArrayNode options = reply.putArray("options");
        ArrayNode list = reply.putArray("datalist");
        reply.putObject("xtinfo").put("is_auto", res == null ? "0" : res.path("is_auto").asText("0"));
        if (res != null) {
            for (JsonNode o : res.path("options")) {
                options.addObject().put("xx", o.path("xx").asText()).put("description", o.path("description").asText());
            }
            Map<String, JsonNode> answers = visible(win.resId, now);
            for (JsonNode p : pupils()) {
                String uid = p.path("uid").asText();
                JsonNode a = answers.get(uid);
                list.addObject().put("uid", uid).put("name", p.path("name").asText()).put("answered", a == null ? 0 : 1)
                    .put("flag", flags.getOrDefault(win.resId + "|" + uid, "0"))
                    .put("sxda", a == null ? "" : a.path("sxda").asText())
                    .put("is_txt", a == null ? 1 : a.path("is_txt").asInt(1))
                    .put("is_true", a == null ? 0 : isTrue(res, a))
                    .put("accuracy", a == null ? "0" : accuracy(res, a))
                    .put("description", a == null ? "" : optionText(res, a.path("sxda").asText()));
            }
        }
        return reply;
    }

    private ObjectNode popWindow(String name, boolean allowed) {
        if (!allowed) {
            return st(0, "请先打开习题窗口");
        }
        boolean shown = pops.add(name) || !pops.remove(name);
        return st(1, "").put("shown", shown ? 1 : 0);
    }

    private ObjectNode closePops() {
        pops.clear();
        randomOpen = false;
        return st(1, "");
    }

    private ObjectNode wdtDetail(String xsid) {
        if (openWdt() == null || pupil(xsid) == null) {
            return st(0, "请先打开习题窗口");
        }
        pops.add("a_wdtxsda");
        wdtPupil = xsid;
        wdtPage = 0;
        return st(1, "");
    }

    private ObjectNode xiti(long now) {
        JsonNode res = openQuestion();
        if (res == null) {
            return st(0, "请先打开习题窗口").put("tx", "").put("dajx", "").put("dastr", "").put("answered", "0");
        }
        return st(1, "").put("tx", res.path("tx").asText()).put("dajx", res.path("dajx").asText())
            .put("dastr", res.path("dastr").asText()).put("answered", String.valueOf(visible(win.resId, now).size()));
    }

    private ObjectNode setFlag(String xsid, String flag) {
        int f = toInt(flag, -1);
        if (openQuestion() == null || pupil(xsid) == null || f < 0 || f > 3) {
            return st(0, "标记失败");
        }
        flags.put(win.resId + "|" + xsid, String.valueOf(f));
        return st(1, "").put("flag", String.valueOf(f));
    }

    // ---- photos and video

    private ObjectNode upload(StandIns.Req r) {
        Map<String, byte[]> got = new LinkedHashMap<>();
        for (String name : r.p("img_files").split("\\|")) {
            if (name.isEmpty()) {
                continue;
            }
            byte[] b = r.files.get(name);
            if (b == null) {
                return st(0, "缺少图片 " + name);
            }
            got.put(name, b);
        }
        if (got.isEmpty()) {
            return st(0, "没有图片");
        }
        photos.clear();
        photos.putAll(got);
        photoPage = 0;
        projection = true;
        return st(1, "").put("count", photos.size());
    }

    /** The PC's group-mode setting of a class ("0"/"1"), answered by courselist. */
    public synchronized void setGroupMode(String bjid, String mode) {
        ((ObjectNode) classNode(bjid)).put("group_mode", mode);
    }

    /** The class time is prepared only after this many more getdate requests (answered status 0). */
    public synchronized void dateNotReady(int requests) {
        dateNotReady = requests;
    }

    /** Names of the uploaded photos, in order. */
    public synchronized List<String> photos() {
        return new ArrayList<>(photos.keySet());
    }

    /** The photo on the projector, -1 while the projection is off. */
    public synchronized int shownPhoto() {
        return projection ? photoPage : -1;
    }

    /** Whether a statistics or answer window is shown: its view, "tj:" + view for tjwin's. */
    public synchronized boolean shownPop(String name) {
        return pops.contains(name);
    }

    private ObjectNode showImage(String action) {
        if ("open".equals(action)) {
            if (photos.isEmpty()) {
                return st(0, "请先上传图片");
            }
            projection = true;
        } else {
            projection = false;
            if (win == null) {
                race = 0;
            }
        }
        return st(1, "");
    }

    private ObjectNode changeImage(String order, String type) {
        int n = toInt(order, -1);
        if ("wdt".equals(type) || ("project".equals(type) && !projection && pops.contains("a_wdtxsda"))) {
            if (!pops.contains("a_wdtxsda") || n < 0) {
                return st(0, "请先打开学生答案");
            }
            wdtPage = n;
            return st(1, "");
        }
        if (n < 0 || n >= photos.size()) {
            return st(0, "图片不存在");
        }
        photoPage = n;
        ObjectNode reply = st(1, "");
        if (type.isEmpty()) {
            // ControlDao.setImgPre sends no type and parses the reply as a page (code 1).
            reply.putObject("data").put("tx", "").put("title", new ArrayList<>(photos.keySet()).get(n))
                .put("zyqf", "").put("filetype", "").put("is_auto", "0");
        }
        return reply;
    }

    private ObjectNode playerGet(long now) {
        if (player == null) {
            return st(0, NO_PLAYER);
        }
        ObjectNode reply = st(1, "");
        int cur = (int) player.now(now);
        reply.putObject("states").put("playmode", player.playing ? "play" : "pause").put("curtime", String.valueOf(cur))
            .put("toltime", String.valueOf(player.length)).put("vollevel", String.valueOf(player.vol))
            .put("fullmode", player.full ? "1" : "0");
        return reply;
    }

    private ObjectNode playerSet(String action, String value, long now) {
        if (player == null) {
            return st(0, NO_PLAYER);
        }
        double cur = player.now(now);
        switch (action) {
            case "play":
                player.set(cur >= player.length ? 0 : cur, now);
                player.playing = player.length > 0;
                break;
            case "pause":
                player.set(cur, now);
                player.playing = false;
                break;
            case "forward":
                player.set(cur + 10, now);
                break;
            case "backward":
                player.set(cur - 10, now);
                break;
            case "seek":
                player.set(player.length * Math.max(0, Math.min(100, toInt(value, 0))) / 100.0, now);
                break;
            case "vol":
                player.vol = Math.max(0, Math.min(100, toInt(value, player.vol)));
                break;
            case "fullmode":
                player.full = true;
                break;
            case "normalmode":
                player.full = false;
                break;
            default:
                return st(0, "unknown action");
        }
        return st(1, "");
    }

    // ---- data look-ups

    private JsonNode classNode(String bjid) {
        for (JsonNode c : data.path("classes")) {
            if (c.path("bjid").asText().equals(bjid)) {
                return c;
            }
        }
        return null;
    }

    private List<JsonNode> pupils() {
        List<JsonNode> list = new ArrayList<>();
        JsonNode c = openClass == null ? null : classNode(openClass);
        if (c != null) {
            c.path("pupils").forEach(list::add);
        }
        return list;
    }

    private JsonNode pupil(String uid) {
        for (JsonNode p : pupils()) {
            if (p.path("uid").asText().equals(uid)) {
                return p;
            }
        }
        return null;
    }

    private JsonNode lesson(String kcid) {
        for (JsonNode l : data.path("lessons")) {
            if (l.path("id").asText().equals(kcid)) {
                return l;
            }
        }
        return null;
    }

    private JsonNode res(String kcid, String id) {
        JsonNode l = lesson(kcid);
        int i = l == null ? -1 : indexIn(l.path("resources"), id);
        return i < 0 ? null : l.path("resources").get(i);
    }

    private static int indexIn(JsonNode list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).path("id").asText().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private int groupIndex(String kcid, String id) {
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i)[0].equals(kcid) && group.get(i)[1].equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** The open window's question (zyqf "2"), or null. */
    private JsonNode openQuestion() {
        if (win == null || win.isGroup()) {
            return null;
        }
        JsonNode res = res(win.kcid, win.resId);
        return res != null && "2".equals(res.path("zyqf").asText()) ? res : null;
    }

    private JsonNode openWdt() {
        JsonNode res = openQuestion();
        return res != null && Arrays.asList("wendt", "tkt").contains(res.path("tx").asText()) ? res : null;
    }

    /** The round a question's answers belong to: its own, or the group's while it is in the group. */
    private Round roundFor(String resId) {
        Round r = rounds.get(resId);
        if (r == null) {
            for (String[] q : group) {
                if (q[1].equals(resId)) {
                    return rounds.get(GROUP);
                }
            }
        }
        return r;
    }

    /** Answers to a question that have come in so far: pupil uid -> answer (from the data's "after" seconds). */
    private Map<String, JsonNode> visible(String resId, long now) {
        Map<String, JsonNode> out = new LinkedHashMap<>();
        Round r = roundFor(resId);
        if (r == null) {
            return out;
        }
        long elapsed = r.elapsed(now);
        for (JsonNode a : data.path("answers").path(resId)) {
            if (pupil(a.path("uid").asText()) != null && a.path("after").asDouble(0) * 1000 <= elapsed) {
                out.put(a.path("uid").asText(), a);
            }
        }
        return out;
    }

    /** {correct, answered, flagged} for a question. */
    private int[] counts(JsonNode res, long now) {
        String id = res.path("id").asText();
        Map<String, JsonNode> answers = visible(id, now);
        int correct = 0;
        for (JsonNode a : answers.values()) {
            if (isTrue(res, a) == 1) {
                correct++;
            }
        }
        int flagged = 0;
        for (Map.Entry<String, String> f : flags.entrySet()) {
            if (f.getKey().startsWith(id + "|") && !"0".equals(f.getValue())) {
                flagged++;
            }
        }
        return new int[]{correct, answers.size(), flagged};
    }

    /** 1 right, 2 wrong, 3 partly right (tkt), 0 not marked (wendt without a mark in the data). */
    private static int isTrue(JsonNode res, JsonNode a) {
        if (a.has("is_true")) {
            return a.path("is_true").asInt();
        }
        String tx = res.path("tx").asText();
        if ("tkt".equals(tx)) {
            int[] rt = blanks(res, a);
            return rt[0] == rt[1] ? 1 : rt[0] == 0 ? 2 : 3;
        }
        if (GROUPABLE.contains(tx) && !"wendt".equals(tx)) {
            return sorted(a.path("sxda").asText()).equals(sorted(res.path("dastr").asText())) ? 1 : 2;
        }
        return 0;
    }

    private static String accuracy(JsonNode res, JsonNode a) {
        if ("tkt".equals(res.path("tx").asText())) {
            int[] rt = blanks(res, a);
            double v = rt[1] == 0 ? 0 : (double) rt[0] / rt[1];
            return v == Math.rint(v) ? String.valueOf((int) v) : String.valueOf(v);
        }
        return isTrue(res, a) == 1 ? "1" : "0";
    }

    /** {right, total} blanks of a fill-in answer (sxda is a JSON array of texts). */
    private static int[] blanks(JsonNode res, JsonNode a) {
        JsonNode given;
        try {
            given = StandIns.JSON.readTree(a.path("sxda").asText());
        } catch (IOException e) {
            given = null;
        }
        JsonNode expected = res.path("options");
        int right = 0;
        for (int i = 0; i < expected.size(); i++) {
            String g = given != null && given.isArray() ? given.path(i).asText() : "";
            if (g.trim().equals(expected.get(i).path("description").asText().trim())) {
                right++;
            }
        }
        return new int[]{right, expected.size()};
    }

    private static String optionText(JsonNode res, String xx) {
        if (res == null) {
            return "";
        }
        for (JsonNode o : res.path("options")) {
            if (o.path("xx").asText().equals(xx)) {
                return o.path("description").asText();
            }
        }
        return "";
    }

    private static String sorted(String s) {
        char[] c = s.replaceAll("[^A-Za-z0-9]", "").toUpperCase().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private static String minSec(long millis) {
        long s = millis / 1000;
        return (s / 60) + ":" + (s % 60);
    }

    private static int toInt(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static ObjectNode st(int status, String msg) {
        return StandIns.JSON.createObjectNode().put("status", status).put("msg", msg).put("info", msg);
    }
}
