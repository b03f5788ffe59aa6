/*
 * Stand-in for the app's cloud API (the hosts in utils/Httpurl: api.server.example,
 * api.devserver.example, api.testserver.example, pre.api.server.example, www.server.example, ...):
 * a small working replacement that does the real work on its own data (data/cloud.json) - accounts
 * and sign-in, SMS-style codes, school invite codes, the update it offers, the customer-service
 * contact and the classroom PCs a teacher may use. Plain JDK HttpServer plus Jackson.
 *
 * Parameters are read from the path ("/Invitecode/check&mobile=..&code=.."), from a normal "?" query
 * and from form bodies (urlencoded or multipart). The token, where one is needed, is the "Token"
 * request header holding the access_token that sign-in returned. Every reply is HTTP 200 with
 * top-level "ret" (int, 0 = ok) and "msg", except Version/check ("ret" is a string there, as
 * UpdateDao reads it) and unknown paths or methods (HTTP 404 / 405, {"ret":404|405,"msg":..}).
 *
 * POST User/login          account (username or phone), password, client_id, client_secret
 *     -> {ret:0,msg,uid,username,realname,identitytype,access_token,refresh_token}
 *        wrong account or password -> ret 1; identitytype other than "2" (not a teacher) -> ret 2
 * POST User/register       identitytype(=2), password, realname, telephone, sex[, Token]
 *     -> {ret:0,msg,uid,username,realname,identitytype,telephone}; needs a passed Invitecode/check
 *        of type "register" for that phone; phone already used -> ret 1
 * POST Invitecode/send     mobile, type (register|putinfo) -> {ret:0,msg}; keeps a random 6-digit code
 *        for phone+type (printed on stdout, and codeFor(mobile,type) for tests); bad phone or a phone
 *        that is already registered -> ret 1
 * GET  Invitecode/check&mobile=&code=&type=   -> {ret:0,msg} when the code kept for phone+type matches
 *        (the code is used up and the phone counts as checked for that type), else ret 1
 * GET  Invitecode/verify&code=&identity=2  (Token) -> {ret:0,msg,schoolinfo:{id,xxmc,areaid}} for a
 *        school invite code of that identity, else ret 1
 * PUT  User/invitecode     code, uid (Token of that uid) -> {ret:0,msg}: binds the user to the school
 * PUT  User/info           telephone, uid (Token of that uid) -> {ret:0,msg}: new phone, which needs a
 *        passed Invitecode/check of type "putinfo"
 * GET  Version/check?platform=12xue -> {ret:"0",msg,force,remark,version,data:[{url,hash}]} where url
 *        is http://<Host>/files/<file> and hash the qiniu Etag of that file; no update (or another
 *        platform) -> {ret:"1",msg}
 * GET  files/<name>        the update's file (only files named by the data)
 * GET  Area/lists&pid=     -> {ret:0,msg,data:[{id,name,pid}]} (children of pid; "0" = top level)
 * GET  School/lists&area=  -> {ret:0,msg,data:[{id,xxmc,areaid}]}
 * POST School/users        identitytype, schoolid, uid (Token of that uid) -> {ret:0,msg}: membership
 * GET  Kf/info             -> {ret:0,msg,qq,phone}          (chosen for KfDao.getKfInfo)
 * GET  Classroom/ips&uid=  (Token of that uid) -> {ret:0,msg,iplist:"host:port|host:port"} ("" when
 *        none); uid not a teacher -> ret 1            (chosen for TchClassDao.getIpstartLesson, code 3:
 *        status1 = ret, messsage = msg, ipList = iplist)
 * POST Classroom/sendip    uid, ip (Token of that uid) -> {ret:0,msg}: remembers the PC the teacher
 *        connected to; Classroom/ips lists it first from then on   (chosen for TchClassDao.sendIp)
 *
 * Java API: CloudServer.start(port) (0 = any free port), port(), stop(), setClassroomPcs(addrs...)
 * (replaces every teacher's PC list; -Dstandin.classroom.pcs=a|b does the same at start),
 * codeFor(mobile, type).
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CloudServer {

    private final HttpServer server;
    private final Path dataDir;
    private final ObjectNode data;
    private final SecureRandom random = new SecureRandom();
    /** phone|type -> code sent and not yet used. */
    private final Map<String, String> codes = new HashMap<>();
    /** phone|type that passed Invitecode/check. */
    private final Set<String> checked = new HashSet<>();
    /** access_token -> uid. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Set by setClassroomPcs: every teacher's PC list, in place of the data's classroom_pcs. */
    private ArrayNode pcsForAll;
    /** The data's update, kept so that setUpdate can offer it again. */
    private final JsonNode offered;
    private boolean corruptDownloads;
    private int downloads;
    private boolean failingDownloads;
    private boolean chunkedDownloads;

    private CloudServer(int port) throws IOException {
        dataDir = StandIns.dataDir();
        data = (ObjectNode) StandIns.JSON.readTree(dataDir.resolve("cloud.json").toFile());
        offered = data.path("update").deepCopy();
        String pcs = System.getProperty("standin.classroom.pcs");
        if (pcs != null) {
            setClassroomPcs(pcs.split("\\|"));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static CloudServer start(int port) throws IOException {
        CloudServer s = new CloudServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Replaces the classroom PC list ("host:port") of every teacher account, also ones registered later. */
    public synchronized void setClassroomPcs(String... addresses) {
        ArrayNode list = StandIns.JSON.createArrayNode();
        for (String addr : addresses) {
            if (!addr.trim().isEmpty()) {
                list.add(addr.trim());
            }
        }
        pcsForAll = list;
    }

    /** Offers the data's update with this force flag ("0"/"1"), or no update when null. */
    public synchronized void setUpdate(String force) {
        if (force == null) {
            data.remove("update");
        } else {
            data.set("update", ((ObjectNode) offered.deepCopy()).put("force", force));
        }
    }

    /** While on, the update's file is served with its last byte changed (its Etag no longer matches). */
    public synchronized void setCorruptDownloads(boolean on) {
        corruptDownloads = on;
    }

    /** While on, requests for the update's file are counted in downloads() and answered HTTP 500. */
    public synchronized void setFailingDownloads(boolean on) {
        failingDownloads = on;
    }

    /** While on, the update's file is sent chunked, with no Content-Length. */
    public synchronized void setChunkedDownloads(boolean on) {
        chunkedDownloads = on;
    }

    /** How many times the update's file was requested. */
    public synchronized int downloads() {
        return downloads;
    }

    /** The code Invitecode/send made for this phone and type, or null. */
    public synchronized String codeFor(String mobile, String type) {
        return codes.get(mobile + "|" + type);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            StandIns.Req r = new StandIns.Req(ex);
            if (r.method.equals("GET") && r.path.startsWith("/files/")) {
                serveFile(ex, r.path.substring("/files/".length()));
                return;
            }
            ObjectNode reply;
            synchronized (this) {
                reply = route(r);
            }
            int code = reply.path("ret").asText().equals("404") ? 404 : reply.path("ret").asText().equals("405") ? 405 : 200;
            StandIns.sendJson(ex, code, reply);
        } catch (RuntimeException e) {
            ObjectNode err = StandIns.JSON.createObjectNode().put("ret", 500).put("msg", String.valueOf(e));
            StandIns.sendJson(ex, 500, err);
        } finally {
            ex.close();
        }
    }

    private ObjectNode route(StandIns.Req r) {
        String[] known = {
            "POST /User/login", "POST /User/register", "POST /Invitecode/send", "GET /Invitecode/check",
            "GET /Invitecode/verify", "PUT /User/invitecode", "PUT /User/info", "GET /Version/check",
            "GET /Area/lists", "GET /School/lists", "POST /School/users", "GET /Kf/info",
            "GET /Classroom/ips", "POST /Classroom/sendip"};
        String key = r.method + " " + r.path;
        switch (key) {
            case "POST /User/login": return login(r);
            case "POST /User/register": return register(r);
            case "POST /Invitecode/send": return sendCode(r);
            case "GET /Invitecode/check": return checkCode(r);
            case "GET /Invitecode/verify": return verifyInvite(r);
            case "PUT /User/invitecode": return bindSchool(r);
            case "PUT /User/info": return changePhone(r);
            case "GET /Version/check": return version(r);
            case "GET /Area/lists": return areas(r);
            case "GET /School/lists": return schools(r);
            case "POST /School/users": return joinSchool(r);
            case "GET /Kf/info": return kf();
            case "GET /Classroom/ips": return classroomIps(r);
            case "POST /Classroom/sendip": return sendIp(r);
            default:
                for (String k : known) {
                    if (k.endsWith(" " + r.path)) {
                        return ret(405, "method " + r.method + " not allowed for " + r.path);
                    }
                }
                return ret(404, "unknown path " + r.path);
        }
    }

    // ---- accounts and sign-in

    private ObjectNode login(StandIns.Req r) {
        String account = r.p("account");
        ObjectNode user = null;
        for (JsonNode a : data.withArray("accounts")) {
            if (!account.isEmpty() && (account.equals(a.path("username").asText()) || account.equals(a.path("telephone").asText()))) {
                user = (ObjectNode) a;
            }
        }
        if (user == null || !user.path("password").asText().equals(r.p("password"))) {
            return ret(1, "账号或密码错误");
        }
        if (!"2".equals(user.path("identitytype").asText())) {
            return ret(2, "该账号不是教师账号，请使用教师账号登录");
        }
        String access = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, user.path("uid").asText());
        ObjectNode reply = userFields(ret(0, "登录成功"), user);
        reply.put("access_token", access);
        reply.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        return reply;
    }

    private ObjectNode register(StandIns.Req r) {
        String phone = r.p("telephone");
        if (!"2".equals(r.p("identitytype"))) {
            return ret(1, "只能注册教师账号");
        }
        if (r.p("password").isEmpty() || r.p("realname").isEmpty()) {
            return ret(1, "请填写姓名和密码");
        }
        if (findByPhone(phone) != null) {
            return ret(1, "该手机号已注册");
        }
        if (!checked.remove(phone + "|register")) {
            return ret(1, "请先验证手机号");
        }
        int next = 1;
        for (JsonNode a : data.withArray("accounts")) {
            try {
                next = Math.max(next, Integer.parseInt(a.path("uid").asText()) + 1);
            } catch (NumberFormatException ignored) {
                // uids that are not numbers do not count
            }
        }
        ObjectNode user = data.withArray("accounts").addObject();
        user.put("uid", String.valueOf(next)).put("username", phone).put("telephone", phone)
            .put("password", r.p("password")).put("realname", r.p("realname")).put("identitytype", "2")
            .put("sex", r.p("sex")).put("schoolid", "");
        return userFields(ret(0, "注册成功"), user).put("telephone", phone);
    }

    private ObjectNode userFields(ObjectNode reply, JsonNode user) {
        for (String f : new String[]{"uid", "username", "realname", "identitytype"}) {
            reply.put(f, user.path(f).asText());
        }
        return reply;
    }

    private ObjectNode sendCode(StandIns.Req r) {
        String phone = r.p("mobile");
        String type = r.p("type");
        if (!phone.matches("1\\d{10}")) {
            return ret(1, "手机号格式不正确");
        }
        if (!type.equals("register") && !type.equals("putinfo")) {
            return ret(1, "验证码类型不正确");
        }
        if (findByPhone(phone) != null) {
            return ret(1, "该手机号已注册");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone + "|" + type, code);
        System.out.println("[cloud] code for " + phone + " (" + type + "): " + code);
        return ret(0, "验证码已发送");
    }

    private ObjectNode checkCode(StandIns.Req r) {
        String key = r.p("mobile") + "|" + r.p("type");
        String code = codes.get(key);
        if (code == null || !code.equals(r.p("code"))) {
            return ret(1, "验证码错误");
        }
        codes.remove(key);
        checked.add(key);
        return ret(0, "验证成功");
    }

    // ---- schools and invite codes

    private ObjectNode verifyInvite(StandIns.Req r) {
        if (tokens.get(r.token == null ? "" : r.token) == null) {
            return ret(1, "请先登录");
        }
        JsonNode school = schoolByInvite(r.p("code"), r.p("identity"));
        if (school == null) {
            return ret(1, "邀请码无效");
        }
        ObjectNode reply = ret(0, "");
        reply.putObject("schoolinfo").put("id", school.path("id").asText())
            .put("xxmc", school.path("xxmc").asText()).put("areaid", school.path("areaid").asText());
        return reply;
    }

    private ObjectNode bindSchool(StandIns.Req r) {
        ObjectNode user = tokenUser(r);
        if (user == null) {
            return ret(1, "登录已失效，请重新登录");
        }
        JsonNode school = schoolByInvite(r.p("code"), user.path("identitytype").asText());
        if (school == null) {
            return ret(1, "邀请码无效");
        }
        user.put("schoolid", school.path("id").asText());
        return ret(0, "已加入" + school.path("xxmc").asText());
    }

    private ObjectNode changePhone(StandIns.Req r) {
        ObjectNode user = tokenUser(r);
        if (user == null) {
            return ret(1, "登录已失效，请重新登录");
        }
        String phone = r.p("telephone");
        JsonNode other = findByPhone(phone);
        if (other != null && other != user) {
            return ret(1, "该手机号已被使用");
        }
        if (!checked.remove(phone + "|putinfo")) {
            return ret(1, "请先验证手机号");
        }
        user.put("telephone", phone);
        return ret(0, "手机号已修改");
    }

    private ObjectNode areas(StandIns.Req r) {
        String pid = r.p("pid").isEmpty() ? "0" : r.p("pid");
        ObjectNode reply = ret(0, "");
        ArrayNode list = reply.putArray("data");
        for (JsonNode a : data.withArray("areas")) {
            if (pid.equals(a.path("pid").asText())) {
                list.add(a);
            }
        }
        return reply;
    }

    private ObjectNode schools(StandIns.Req r) {
        ObjectNode reply = ret(0, "");
        ArrayNode list = reply.putArray("data");
        for (JsonNode s : data.withArray("schools")) {
            if (r.p("area").equals(s.path("areaid").asText())) {
                list.addObject().put("id", s.path("id").asText()).put("xxmc", s.path("xxmc").asText())
                    .put("areaid", s.path("areaid").asText());
            }
        }
        return reply;
    }

    private ObjectNode joinSchool(StandIns.Req r) {
        ObjectNode user = tokenUser(r);
        if (user == null) {
            return ret(1, "登录已失效，请重新登录");
        }
        if (!user.path("identitytype").asText().equals(r.p("identitytype"))) {
            return ret(1, "身份不符");
        }
        for (JsonNode s : data.withArray("schools")) {
            if (s.path("id").asText().equals(r.p("schoolid"))) {
                user.put("schoolid", r.p("schoolid"));
                return ret(0, "已加入" + s.path("xxmc").asText());
            }
        }
        return ret(1, "学校不存在");
    }

    private JsonNode schoolByInvite(String code, String identity) {
        for (JsonNode s : data.withArray("schools")) {
            if (!code.isEmpty() && code.equalsIgnoreCase(s.path("invitecodes").path(identity).asText())) {
                return s;
            }
        }
        return null;
    }

    // ---- update

    private ObjectNode version(StandIns.Req r) {
        JsonNode update = data.path("update");
        if (!update.isObject() || !update.path("platform").asText().equals(r.p("platform"))) {
            return StandIns.JSON.createObjectNode().put("ret", "1").put("msg", "已是最新版本");
        }
        String file = update.path("file").asText();
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(dataDir.resolve(file));
        } catch (IOException e) {
            throw new IllegalStateException("update file missing: " + file, e);
        }
        ObjectNode reply = StandIns.JSON.createObjectNode().put("ret", "0").put("msg", "")
            .put("force", update.path("force").asText("0")).put("remark", update.path("remark").asText())
            .put("version", update.path("version").asText());
        reply.putArray("data").addObject().put("url", "http://" + r.host + "/files/" + file).put("hash", qiniuEtag(bytes));
        return reply;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        JsonNode update = data.path("update");
        if (update.isObject() && name.equals(update.path("file").asText()) && !name.contains("/")) {
            byte[] bytes = Files.readAllBytes(dataDir.resolve(name));
            boolean failing;
            boolean chunked;
            synchronized (this) {
                downloads++;
                if (corruptDownloads) {
                    bytes[bytes.length - 1] ^= 1;
                }
                failing = failingDownloads;
                chunked = chunkedDownloads;
            }
            if (failing) {
                StandIns.send(ex, 500, new byte[0], "text/plain");
                return;
            }
            if (chunked) {
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, 0);
                try (java.io.OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            StandIns.send(ex, 200, bytes, "application/vnd.android.package-archive");
        } else {
            StandIns.send(ex, 404, new byte[0], "text/plain");
        }
    }

    /** Qiniu Etag: up to 4 MB urlsafe-base64(0x16 + sha1(data)); larger 0x96 + sha1(sha1 of each 4 MB block). */
    static String qiniuEtag(byte[] data) {
        int block = 4 * 1024 * 1024;
        byte[] out = new byte[21];
        if (data.length <= block) {
            out[0] = 0x16;
            System.arraycopy(sha1(data), 0, out, 1, 20);
        } else {
            int blocks = (data.length + block - 1) / block;
            byte[] all = new byte[blocks * 20];
            for (int i = 0; i < blocks; i++) {
                byte[] part = Arrays.copyOfRange(data, i * block, Math.min(data.length, (i + 1) * block));
                System.arraycopy(sha1(part), 0, all, i * 20, 20);
            }
            out[0] = (byte) 0x96;
            System.arraycopy(sha1(all), 0, out, 1, 20);
        }
        return Base64.getUrlEncoder().encodeToString(out);
    }

    private static byte[] sha1(byte[] b) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(b);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- customer service and classroom PCs

    private ObjectNode kf() {
        JsonNode kf = data.path("kf");
        if (!kf.isObject()) {
            return ret(1, "暂无客服信息");
        }
        return ret(0, "").put("qq", kf.path("qq").asText()).put("phone", kf.path("phone").asText());
    }

    private ObjectNode classroomIps(StandIns.Req r) {
        ObjectNode user = tokenUser(r);
        if (user == null) {
            return ret(1, "登录已失效，请重新登录");
        }
        if (!"2".equals(user.path("identitytype").asText())) {
            return ret(1, "只有教师可以使用课堂");
        }
        String uid = user.path("uid").asText();
        StringBuilder list = new StringBuilder();
        String last = data.path("classroom_last").path(uid).asText("");
        JsonNode pcs = pcsForAll != null ? pcsForAll : data.path("classroom_pcs").path(uid);
        for (JsonNode ip : pcs) {
            if (ip.asText().equals(last)) {
                list.insert(0, ip.asText() + (list.length() > 0 ? "|" : ""));
            } else {
                list.append(list.length() > 0 ? "|" : "").append(ip.asText());
            }
        }
        return ret(0, "").put("iplist", list.toString());
    }

    private ObjectNode sendIp(StandIns.Req r) {
        ObjectNode user = tokenUser(r);
        if (user == null) {
            return ret(1, "登录已失效，请重新登录");
        }
        if (r.p("ip").isEmpty()) {
            return ret(1, "缺少ip");
        }
        data.with("classroom_last").put(user.path("uid").asText(), r.p("ip"));
        return ret(0, "");
    }

    // ---- helpers

    /** The account the Token header belongs to, when it is also the uid the request names. */
    private ObjectNode tokenUser(StandIns.Req r) {
        String uid = tokens.get(r.token == null ? "" : r.token);
        if (uid == null || (!r.p("uid").isEmpty() && !r.p("uid").equals(uid))) {
            return null;
        }
        for (Iterator<JsonNode> it = data.withArray("accounts").elements(); it.hasNext(); ) {
            JsonNode a = it.next();
            if (uid.equals(a.path("uid").asText())) {
                return (ObjectNode) a;
            }
        }
        return null;
    }

    private JsonNode findByPhone(String phone) {
        for (JsonNode a : data.withArray("accounts")) {
            if (!phone.isEmpty() && phone.equals(a.path("telephone").asText())) {
                return a;
            }
        }
        return null;
    }

    private static ObjectNode ret(int ret, String msg) {
        return StandIns.JSON.createObjectNode().put("ret", ret).put("msg", msg);
    }
}
