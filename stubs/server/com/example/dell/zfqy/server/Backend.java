// Replacement of the app's backend (stand-in for the real server; runs on this machine for tests and ./run).
//
// One JDK HttpServer on 127.0.0.1 answers every `POST /api/<name>` by the last path segment (the app calls
// many made-up hosts; a client interceptor rewrites them to this server and keeps the path). State lives in
// memory, seeded from seed.json beside this class: every top-level array of the seed is a "table" (a list of
// JsonObjects) that handlers read and change. Uploaded files are kept in a temp folder and served back at
// `GET /uploads/<name>`. Every endpoint except the public ones needs `Authorization: Bearer <token>` (from
// `login`) and answers {"status":2009} without a valid one.
//
// Adding an endpoint: register it in routes() with `api("name", c -> ...)` (or `publicApi` for no token);
// the lambda gets a Call (params, files, current user) and returns what is sent as JSON (a JsonElement, or
// any object Gson can write). `throw new Fail(status, msg)` answers {"status":status,"msg":msg}.
package com.example.dell.zfqy.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {

    // ---------------------------------------------------------------- statuses the app's screens branch on
    public static final int OK = 0;
    public static final int MISSING = 1000;        // a required field is empty
    public static final int WRONG_PASSWORD = 1001;
    public static final int PASSWORD_MISMATCH = 1005;
    public static final int WRONG_CODE = 1006;
    public static final int NOT_REGISTERED = 1007;
    public static final int PASSWORD_CHANGED = 1008;
    public static final int SMS_SENT = 1998;
    public static final int BAD_TOKEN = 2009;
    public static final int REGION_INVALID = 1002;
    public static final int PROFILE_SAVED = 1011;
    public static final int ID_CARD_INVALID = 1997;
    // requests and their approval
    public static final int REQUEST_REFUSED = 1013;  // a request form the server does not take
    public static final int SUBMITTED = 1018;
    public static final int NOT_ALLOWED = 1020;      // urge, revoke or approve by someone who may not
    public static final int URGED = 1021;
    public static final int REVOKED = 1023;          // also the answer to approving a revoked request
    public static final int APPROVED = 1030;
    public static final int APPROVE_FAILED = 1031;   // the request is already decided
    public static final int REJECTED = 1032;
    // list type codes of the request kinds (the lists' getType())
    public static final int LEAVE = 3, OVERTIME = 5;
    public static final int PUNCH_OK = 200;        // punch screens read "code"
    public static final int NO_PUNCH = 2001;
    public static final int DUTY_DONE = 2013;
    public static final int DUTY_REFUSED = 2014;
    public static final int SCHEDULE_CREATED = 1018; // also a published task
    public static final int TASK_DELETED = 1025;
    public static final int TASK_COMPLETED = 1028;
    public static final int TASK_REFUSED = 1029;

    /** An endpoint: turns a call into the object sent back as JSON. */
    public interface Handler {
        Object handle(Call c) throws Exception;
    }

    /** Thrown by a handler to answer {"status":status,"msg":msg}. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** An answer that is a web page rather than JSON. */
    public static final class Html {
        public final String page;

        public Html(String page) {
            this.page = page;
        }
    }

    /** An uploaded file part. */
    public static final class Upload {
        public final String field;        // form field name, e.g. "file" or "mypic[]"
        public final String fileName;     // the client's file name
        public final String contentType;
        public final String stored;       // name under /uploads/
        public final Path path;

        Upload(String field, String fileName, String contentType, String stored, Path path) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.stored = stored;
            this.path = path;
        }
    }

    /** One request as a handler sees it. */
    public final class Call {
        public final String name;
        public final String method;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, List<Upload>> files = new LinkedHashMap<>();
        /** The logged-in user's record (null on public endpoints without a token). */
        public JsonObject user;

        Call(String name, String method) {
            this.name = name;
            this.method = method;
        }

        /** First value of a text param, or null. */
        public String param(String key) {
            List<String> v = params.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** Text param trimmed, or def when missing or blank. */
        public String param(String key, String def) {
            String v = param(key);
            return v == null || v.trim().isEmpty() ? def : v.trim();
        }

        public List<String> params(String key) {
            List<String> v = params.get(key);
            return v == null ? Collections.emptyList() : v;
        }

        /** True when the param is present and not blank. */
        public boolean has(String key) {
            return param(key, null) != null;
        }

        public int intParam(String key, int def) {
            try {
                return Integer.parseInt(param(key, "").trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Text param that must be present; otherwise answers 1000. */
        public String require(String key) {
            String v = param(key, null);
            if (v == null) throw new Fail(MISSING, "参数" + key + "不能为空");
            return v;
        }

        public Upload file(String key) {
            List<Upload> v = files.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        public List<Upload> files(String key) {
            List<Upload> v = files.get(key);
            return v == null ? Collections.emptyList() : v;
        }

        public int userId() {
            return user == null ? 0 : num(user, "id");
        }

        public Backend server() {
            return Backend.this;
        }
    }

    // ---------------------------------------------------------------- state
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Handler> handlers = new HashMap<>();
    private final Set<String> publicNames = new HashSet<>();
    /** Seed arrays by name ("users", "departments", ...), changed in place by the handlers. */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** The whole seed file as parsed (non-array values too). */
    private JsonObject seed;
    private final Map<String, Integer> tokens = new HashMap<>();      // token -> user id
    private final Map<String, String> smsCodes = new HashMap<>();     // tel -> last code sent
    private final AtomicInteger uploadCounter = new AtomicInteger();

    private HttpServer http;
    private ExecutorService pool;
    private Path uploadDir;
    private String baseUrl;

    // ---------------------------------------------------------------- public API
    public static Backend start(int port) {
        Backend b = new Backend();
        b.loadSeed();
        b.routes();
        b.listen(port);
        return b;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        deleteTree(uploadDir);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8731;
        Backend b = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println(b.baseUrl());
    }

    /** The SMS code last sent to that phone (and not used yet), or null. */
    public synchronized String lastSmsCode(String tel) {
        return smsCodes.get(tel);
    }

    public synchronized boolean checkPassword(String tel, String password) {
        JsonObject u = userByTel(tel);
        return u != null && password != null && password.equals(str(u, "password"));
    }

    // ---------------------------------------------------------------- endpoints
    private void routes() {
        publicApi("login", c -> {
            String tel = c.param("tel", null);
            String password = c.param("password", null);
            if (tel == null || password == null) return status(MISSING, "手机号和密码不能为空");
            JsonObject u = userByTel(tel);
            if (u == null) return status(NOT_REGISTERED, "手机号未注册");
            if (!password.equals(str(u, "password"))) return status(WRONG_PASSWORD, "密码错误");
            String token = randomHex(16);
            tokens.put(token, num(u, "id"));
            u.addProperty("push_id", c.param("push_id", ""));
            return obj("status", OK, "access_token", token);
        });

        api("userinfo", c -> {
            JsonObject u = c.user;
            JsonObject dep = byId("departments", num(u, "department_id"));
            int entId = dep != null ? num(dep, "enterprise_id") : num(u, "enterprise_id");
            JsonObject ent = byId("enterprises", entId);
            JsonObject info = obj(
                    "id", num(u, "id"),
                    "address", str(u, "address"),
                    "area", str(u, "area"),
                    "carded", str(u, "carded"),
                    "department", dep == null ? "" : str(dep, "name"),
                    "enterprise", ent == null ? "" : str(ent, "name"),
                    "position", str(u, "position"),
                    "user_name", str(u, "user_name"),
                    "tel", str(u, "tel"),
                    "im_token", u.has("im_token") ? str(u, "im_token") : "im-" + str(u, "tel"),
                    "enterprise_id", entId,
                    "department_id", num(u, "department_id"),
                    "is_meeting", num(u, "is_meeting"),
                    "img", fileUrl(str(u, "img")));
            return obj("status", OK, "info", info);
        });

        publicApi("textmessage", c -> {
            String tel = c.param("tel", null);
            if (tel == null) return status(MISSING, "手机号码不能为空");
            if (userByTel(tel) == null) return status(NOT_REGISTERED, "手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            smsCodes.put(tel, code);
            System.out.println("SMS to " + tel + ": " + code);
            System.out.flush();
            return status(SMS_SENT, "验证码已发送");
        });

        publicApi("forgetpwd", c -> {
            String tel = c.param("tel", null);
            if (tel == null) return status(MISSING, "手机号码不能为空");
            JsonObject u = userByTel(tel);
            if (u == null) return status(NOT_REGISTERED, "手机号未注册");
            String code = smsCodes.get(tel);
            if (code == null || !code.equals(c.param("yzm", ""))) return status(WRONG_CODE, "验证码错误");
            String p1 = c.param("password", null);
            String p2 = c.param("password_confirmation", null);
            if (p1 == null || p2 == null) return status(PASSWORD_MISMATCH, "密码不能为空");
            if (!p1.equals(p2)) return status(PASSWORD_MISMATCH, "两次输入的密码不一致");
            u.addProperty("password", p1);
            smsCodes.remove(tel);
            return status(PASSWORD_CHANGED, "密码修改成功");
        });

        // ---- the "me" tab
        api("uploadimg", c -> {
            Upload f = c.file("file");
            if (f == null) return status(MISSING, "请选择图片");
            c.user.addProperty("img", f.stored);
            return obj("status", OK, "info", fileUrl(f.stored));
        });

        api("getcity", c -> {
            int parent = c.intParam("city_id", 1);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : table("regions")) {
                if (num(r, "parent_id") == parent) out.add(obj("id", num(r, "id"), "name", str(r, "name")));
            }
            return obj("status", OK, "info", out);
        });

        api("upuserinfo", c -> {
            String name = c.require("name"), tel = c.require("tel"), carded = c.require("carded");
            JsonObject other = userByTel(tel);
            if (!tel.matches("1\\d{10}") || other != null && other != c.user) return status(MISSING, "手机格式输入不正确");
            if (!carded.matches("\\d{17}[\\dXx]|\\d{15}")) return status(ID_CARD_INVALID, "身份证格式不正确");
            JsonObject province = byId("regions", c.intParam("province_id", 0));
            JsonObject city = byId("regions", c.intParam("city_id", 0));
            JsonObject area = byId("regions", c.intParam("area_id", 0));
            if (province == null || num(province, "parent_id") != 1 || city == null || area == null
                    || num(city, "parent_id") != num(province, "id") || num(area, "parent_id") != num(city, "id")) {
                return status(REGION_INVALID, "所在地区不正确");
            }
            JsonObject u = c.user;
            u.addProperty("user_name", name);
            u.addProperty("tel", tel);
            u.addProperty("carded", carded);
            for (String k : new String[]{"province_id", "city_id", "area_id"}) u.addProperty(k, c.intParam(k, 0));
            u.addProperty("area", str(province, "name") + "-" + str(city, "name") + "-" + str(area, "name"));
            u.addProperty("address", c.param("address", str(u, "area")));
            return status(PROFILE_SAVED, "修改成功，请重新登录");
        });

        api("enterpriseinfo", c -> {
            JsonObject dep = byId("departments", num(c.user, "department_id"));
            JsonObject ent = byId("enterprises", dep != null ? num(dep, "enterprise_id") : num(c.user, "enterprise_id"));
            return obj("status", OK, "info", obj("name", str(c.user, "user_name"), "department", str(dep, "name"),
                    "position", str(c.user, "position"), "enterprise", str(ent, "name")));
        });

        api("advice", c -> {
            List<String> pics = new ArrayList<>();
            for (Upload f : c.files("mypic[]")) pics.add(f.stored);
            insert("advices", obj("user_id", c.userId(), "content", c.require("content"), "tel", c.require("tel"),
                    "mypic", pics, "created_at", now()));
            return status(SUBMITTED, "反馈成功，感谢您的意见");
        });

        api("systemmessage", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : newestFirst(table("messages"))) {
                int to = num(m, "user_id");
                if (to == 0 || to == c.userId()) out.add(m);
            }
            return obj("status", OK, "info", out);
        });

        api("uploadaudio", c -> {
            Upload f = c.file("file");
            if (f == null) return status(MISSING, "请录音");
            insert("audios", obj("user_id", c.userId(), "src", f.stored, "created_at", now()));
            return obj("status", OK, "data", obj("src", fileUrl(f.stored)));
        });

        // The customer-service web page: the token comes in the query, as a WebView sends no header.
        publicApi("kefu", c -> {
            Integer id = tokens.get(c.param("token", ""));
            if (id == null) return obj("status", BAD_TOKEN);
            StringBuilder clips = new StringBuilder();
            for (JsonObject a : table("audios")) {
                if (num(a, "user_id") == id) clips.append("<li><audio controls src=\"").append(fileUrl(str(a, "src"))).append("\"></audio></li>");
            }
            return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body>"
                    + "<h3>在线客服</h3><p>您好，" + str(byId("users", id), "user_name") + "，请留言，客服会尽快回复。</p>"
                    + "<button onclick=\"action.toast('true')\">语音留言</button><ul id=\"clips\">" + clips + "</ul>"
                    + "<script>function audiourl(src){var li=document.createElement('li');"
                    + "li.innerHTML='<audio controls src=\"'+src+'\"></audio>';document.getElementById('clips').appendChild(li);"
                    + "action.toast('false');}</script></body></html>");
        });

        // ---- schedules (rows: users_id, title, address, start_time, end_time as "yyyy-MM-dd HH:mm:ss", remind_time)
        api("remindtime", c -> obj("status", OK, "info", table("remind_times")));

        api("schedule", c -> {
            String start = fromStamp(c.require("start_time")), end = fromStamp(c.require("end_time"));
            if (start.compareTo(end) >= 0) return status(MISSING, "结束时间必须大于开始时间");
            insert("schedules", obj("users_id", c.userId(), "title", c.require("title"),
                    "address", c.require("address"), "start_time", start, "end_time", end,
                    "remind_time", c.intParam("remind_time", 0), "created_at", now()));
            return status(SCHEDULE_CREATED, "创建成功");
        });

        api("listschedule", c -> {
            String day = dayOf(c.require("start_time"));
            return obj("status", OK, "info", schedulesOn(c.userId(), day));
        });

        api("scheduledetail", c -> {
            JsonObject s = byId("schedules", c.intParam("id", 0));
            if (s == null || num(s, "users_id") != c.userId()) return status(MISSING, "日程不存在");
            JsonObject r = byId("remind_times", num(s, "remind_time"));
            return obj("status", OK, "info", obj("title", str(s, "title"), "address", str(s, "address"),
                    "start_time", minutes(str(s, "start_time")), "end_time", minutes(str(s, "end_time")),
                    "remind_time", r == null ? "" : str(r, "name"), "user_name", userName(num(s, "users_id"))));
        });

        // ---- tasks (rows: users_id = publisher, title, content, end_time, remind_time, created_at,
        //      executor: [{id, status 0 未完成 / 2 已完成 / 3 逾期完成, ok_time, reason}], cc_userids: [ids])
        api("index", c -> obj("status", OK, "info", obj(
                "schedule", schedulesOn(c.userId(), now().substring(0, 10)),
                "task", taskRows(c.userId(), t -> unfinished(t, c.userId()), false))));

        api("ccuser", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : table("users")) {
                if (num(u, "enterprise_id") == num(c.user, "enterprise_id") && num(u, "id") != c.userId()) {
                    out.add(obj("id", num(u, "id"), "name", str(u, "user_name")));
                }
            }
            return obj("status", OK, "info", out);
        });

        api("taskbook", c -> {
            JsonArray executor = new JsonArray(), cc = new JsonArray();
            for (int id : userIds(c.require("executor"))) executor.add(obj("id", id, "status", 0, "ok_time", "", "reason", ""));
            for (int id : userIds(c.param("cc_userids", ""))) cc.add(id);
            insert("tasks", obj("users_id", c.userId(), "title", c.require("title"), "content", c.require("content"),
                    "end_time", fromStamp(c.require("end_time")), "remind_time", c.intParam("remind_time", 0),
                    "created_at", now(), "executor", executor, "cc_userids", cc));
            return status(SCHEDULE_CREATED, "发布成功");
        });

        api("nocomplete", c -> obj("status", OK, "info", taskRows(c.userId(), t -> unfinished(t, c.userId()), false)));
        api("ycomplete", c -> obj("status", OK, "info", taskRows(c.userId(), t -> done(mine(t, c.userId())), false)));
        api("mycomplete", c -> obj("status", OK, "info", taskRows(c.userId(), t -> num(t, "users_id") == c.userId(), true)));
        api("chcomplete", c -> obj("status", OK, "info", taskRows(c.userId(),
                t -> t.getAsJsonArray("cc_userids").contains(new JsonPrimitive(c.userId())), false)));

        api("taskdetail", c -> {
            JsonObject t = visibleTask(c);
            List<JsonObject> cc = new ArrayList<>(), executor = new ArrayList<>();
            for (JsonElement id : t.getAsJsonArray("cc_userids")) cc.add(obj("name", userName(id.getAsInt())));
            for (JsonElement e : t.getAsJsonArray("executor")) {
                JsonObject x = e.getAsJsonObject();
                executor.add(obj("name", userName(num(x, "id")), "status", num(x, "status"),
                        "ok_time", str(x, "ok_time"), "reason", str(x, "reason")));
            }
            JsonObject m = mine(t, c.userId());
            return obj("status", OK, "info", obj("title", str(t, "title"), "content", str(t, "content"),
                    "end_time", str(t, "end_time"), "created_at", str(t, "created_at"),
                    "is_del", num(t, "users_id") == c.userId() ? 1 : 0, "is_ok", m != null && !done(m) ? 1 : 0,
                    "cc_userids", cc, "executor", executor));
        });

        api("completetask", c -> {
            JsonObject m = mine(visibleTask(c), c.userId());
            if (m == null || done(m)) return status(TASK_REFUSED, "你没有要完成的这个任务");
            int st = c.intParam("status", 0);
            if (st != 2 && st != 3) return status(MISSING, "完成状态不对");
            m.addProperty("status", st);
            m.addProperty("ok_time", now());
            m.addProperty("reason", c.require("reason"));
            return status(TASK_COMPLETED, "提交成功");
        });

        api("deltask", c -> {
            JsonObject t = visibleTask(c);
            if (num(t, "users_id") != c.userId()) return status(TASK_REFUSED, "只有发布人可以删除任务");
            table("tasks").remove(t);
            return status(TASK_DELETED, "删除成功");
        });

        // ---- attendance: one punch record per user and day ("punches"); the duty roster repeats the seed's
        // "duty_rota" (user ids) day after day through every month, marks are kept in "duty_done"
        api("getpunch", c -> {
            JsonObject r = punchOf(c.userId(), c.param("day", ""));
            return r == null ? obj("code", NO_PUNCH, "msg", "全天无打卡时间") : obj("code", PUNCH_OK, "data", punchView(r));
        });

        api("punch", c -> {
            String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            String place = c.param("position", c.param("lat", "") + "," + c.param("lon", ""));
            JsonObject r = punchOf(c.userId(), day);
            if (r == null) {
                r = insert("punches", obj("user_id", c.userId(), "day", day, "start_time", c.require("start_time"),
                        "start_position", place, "end_time", "", "end_position", ""));
            } else {
                r.addProperty("end_time", c.param("end_time", c.require("start_time")));
                r.addProperty("end_position", place);
            }
            r.addProperty("is_address", c.param("is_address", "0"));
            r.addProperty("work_status", c.param("work_status", ""));
            r.addProperty("lat", c.param("lat", ""));
            r.addProperty("lon", c.param("lon", ""));
            return obj("code", PUNCH_OK, "data", punchView(r));
        });

        api("punchcalendar", c -> {
            java.time.YearMonth month = java.time.YearMonth.parse(c.require("choosemonth"));
            java.time.LocalDate today = java.time.LocalDate.now();
            int pad = month.atDay(1).getDayOfWeek().getValue() - 1;     // cell 0 is a Monday
            List<JsonObject> days = new ArrayList<>();
            for (int i = 0; i < pad; i++) {
                days.add(obj("day", "", "type", "2", "current_day", "0", "current_time", "", "data", new JsonObject()));
            }
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                java.time.LocalDate date = month.atDay(d);
                JsonObject r = punchOf(c.userId(), date.toString());
                JsonObject rec = r == null ? new JsonObject() : obj("start_time", str(r, "start_time"),
                        "start_position", str(r, "start_position"), "end_time", str(r, "end_time"),
                        "end_position", str(r, "end_position"));
                String type = r == null ? "2" : str(r, "end_time").isEmpty() ? "1" : "0";
                days.add(obj("day", String.valueOf(d), "type", type, "current_day", date.equals(today) ? "1" : "0",
                        "current_time", date.toString(), "data", rec));
            }
            int msg = pad + (month.equals(java.time.YearMonth.from(today)) ? today.getDayOfMonth() : 1);
            return obj("msg", msg, "data", days);
        });

        api("zhiridetailwb", c -> {
            java.time.YearMonth month = dutyMonth(c);
            List<JsonObject> rows = new ArrayList<>();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                int uid = dutyUser(d);
                rows.add(obj("id", d, "time", month.atDay(d).toString(), "name", str(byId("users", uid), "user_name"),
                        "is_zr", dutyDone(month, d) ? 1 : 0, "is_edit", dutyEditable(c, month, d) ? 1 : 0));
            }
            return obj("status", OK, "info", obj("data", rows));
        });

        api("upzhiri", c -> {
            java.time.YearMonth month = dutyMonth(c);
            int d = c.intParam("id", 0);
            if (d < 1 || d > month.lengthOfMonth() || !dutyEditable(c, month, d)) return status(DUTY_REFUSED, "修改失败");
            insert("duty_done", obj("month", month.toString(), "day", d, "user_id", c.userId(), "done_at", now()));
            return status(DUTY_DONE, "值日完成");
        });

        // ---- requests and their approval: approvers, CC, urge, revoke, approve/reject
        api("approvaluser", c -> obj("status", OK, "info", approvers(c.user, c.intParam("type_id", 0))));
        requestApis(LEAVE, "leave", "leavedetail", "leaveurge", "leaverevoke", "apprleave",
                "leave_type:int", "start_time:time", "end_time:time", "duration", "reason");
        requestApis(OVERTIME, "overtime", "overtimedet", "overtimeurge", "overtimerevoke", "approvertime",
                "start_time:time", "end_time:time", "duration", "reason");
        routesGoOut();
        routesMeetingsAndLogs();
        routesPerformance();
        routesReimbursement();
        routesContracts();
        routesContacts();
        routesLists();
    }

    // ---------------------------------------------------------------- schedules and tasks (helpers)
    private static final String[] TASK_STATES = {"未完成", "任务中", "已完成", "逾期完成"};

    private String userName(int id) {
        return str(byId("users", id), "user_name");
    }

    /** A time stamp in seconds as "yyyy-MM-dd HH:mm:ss". */
    private static String fromStamp(String seconds) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (NumberFormatException e) {
            throw new Fail(MISSING, "时间格式不对");
        }
    }

    /** "yyyy-M-d" as "yyyy-MM-dd". */
    private static String dayOf(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
            f.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd").format(f.parse(date.trim()));
        } catch (java.text.ParseException e) {
            throw new Fail(MISSING, "日期格式不对");
        }
    }

    private static String minutes(String time) {
        return time.length() >= 16 ? time.substring(0, 16) : time;
    }

    /** The user's schedules that touch that day ("yyyy-MM-dd"), earliest first. */
    private List<JsonObject> schedulesOn(int userId, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : table("schedules")) {
            if (num(s, "users_id") == userId && str(s, "start_time").substring(0, 10).compareTo(day) <= 0
                    && str(s, "end_time").substring(0, 10).compareTo(day) >= 0) {
                out.add(obj("id", num(s, "id"), "title", str(s, "title"), "address", str(s, "address"),
                        "start_time", minutes(str(s, "start_time")), "end_time", minutes(str(s, "end_time")),
                        "user_name", userName(num(s, "users_id"))));
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "start_time")));
        return out;
    }

    /** The user's own executor entry of a task, or null. */
    private static JsonObject mine(JsonObject task, int userId) {
        for (JsonElement e : task.getAsJsonArray("executor")) {
            if (num(e.getAsJsonObject(), "id") == userId) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean done(JsonObject executor) {
        return executor != null && num(executor, "status") >= 2;
    }

    private static boolean unfinished(JsonObject task, int userId) {
        JsonObject m = mine(task, userId);
        return m != null && !done(m);
    }

    /** Comma-separated user ids; an unknown one answers 1000. */
    private List<Integer> userIds(String csv) {
        List<Integer> out = new ArrayList<>();
        for (String id : csv.split(",")) {
            if (id.trim().isEmpty()) continue;
            JsonObject u = byId("users", num(obj("id", id.trim()), "id"));
            if (u == null) throw new Fail(MISSING, "人员不存在");
            out.add(num(u, "id"));
        }
        return out;
    }

    /** The task of param "id" when the user published it, executes it or is copied on it. */
    private JsonObject visibleTask(Call c) {
        JsonObject t = byId("tasks", c.intParam("id", 0));
        if (t == null || (num(t, "users_id") != c.userId() && mine(t, c.userId()) == null
                && !t.getAsJsonArray("cc_userids").contains(new JsonPrimitive(c.userId())))) {
            throw new Fail(MISSING, "任务不存在");
        }
        return t;
    }

    /** List rows of the tasks that pass the filter, newest first: the publisher (or the executors) in
     *  "name"/"user_name", done/total in "completion", the viewer's own state when executing it, else everyone's. */
    private List<JsonObject> taskRows(int userId, java.util.function.Predicate<JsonObject> filter, boolean executorsAsName) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : newestFirst(table("tasks"))) {
            if (!filter.test(t)) continue;
            int total = 0, finished = 0;
            StringBuilder executors = new StringBuilder();
            for (JsonElement e : t.getAsJsonArray("executor")) {
                total++;
                if (done(e.getAsJsonObject())) finished++;
                executors.append(executors.length() > 0 ? "、" : "").append(userName(num(e.getAsJsonObject(), "id")));
            }
            JsonObject m = mine(t, userId);
            boolean over = m != null ? !done(m) : finished < total;
            String state = m != null ? TASK_STATES[num(m, "status")] : TASK_STATES[over ? 0 : 2];
            String name = executorsAsName ? executors.toString() : userName(num(t, "users_id"));
            out.add(obj("id", num(t, "id"), "title", str(t, "title"), "name", name, "user_name", name,
                    "end_time", minutes(str(t, "end_time")), "created_at", str(t, "created_at"),
                    "completion", finished + "/" + total, "completion_status", state,
                    "isyuqi", over && str(t, "end_time").compareTo(now()) < 0 ? "已逾期" : ""));
        }
        return out;
    }

    private JsonObject punchOf(int userId, String day) {
        for (JsonObject r : table("punches")) if (num(r, "user_id") == userId && day.equals(str(r, "day"))) return r;
        return null;
    }

    private JsonObject punchView(JsonObject r) {
        return obj("start_time", str(r, "start_time"), "end_time", str(r, "end_time"),
                "start_position", str(r, "start_position"), "end_position", str(r, "end_position"),
                "user_name", str(byId("users", num(r, "user_id")), "user_name"), "day", str(r, "day"),
                "is_address", str(r, "is_address"));
    }

    /** The month of the "time" param: its first moment as a timestamp (seconds, or milliseconds). */
    private static java.time.YearMonth dutyMonth(Call c) {
        long t = Long.parseLong(c.require("time"));
        java.time.Instant at = t > 100_000_000_000L ? java.time.Instant.ofEpochMilli(t) : java.time.Instant.ofEpochSecond(t);
        return java.time.YearMonth.from(at.atZone(java.time.ZoneId.systemDefault()));
    }

    /** Who is on duty on that day of a month: the seed's rota, round and round from the 1st. */
    public int dutyUser(int day) {
        List<JsonObject> rota = table("duty_rota");
        return rota.isEmpty() ? 0 : num(rota.get((day - 1) % rota.size()), "user_id");
    }

    public boolean dutyDone(java.time.YearMonth month, int day) {
        for (JsonObject r : table("duty_done")) if (month.toString().equals(str(r, "month")) && num(r, "day") == day) return true;
        return false;
    }

    /** Only one's own duty of today, not yet marked. */
    private boolean dutyEditable(Call c, java.time.YearMonth month, int day) {
        return month.atDay(day).equals(java.time.LocalDate.now()) && dutyUser(day) == c.userId() && !dutyDone(month, day);
    }

    // ---------------------------------------------------------------- going out, business travel, office applications
    /** List type codes: going out 2, business travel 0, office application 13 (the lists' getType()). */
    public static final int GOOUT = 2, TRAVEL = 0, APPLY = 13;

    private void routesGoOut() {
        requestApis(GOOUT, "goout", "gooutdetail", "gooutrurge", "gooutrevoke", "apprgoout",
                "start_time:time", "end_time:time", "duration", "address", "reason");
        requestApis(TRAVEL, "travel", "traveldetail", "travelurge", "travelrevoke", "apprtravel",
                "start_time:time", "end_time:time", "duration", "address", "reason");
        requestApis(APPLY, "addapply", "applydetail", "applyrurge", "applyrevoke", "apprapply", "content");
    }

    // ---------------------------------------------------------------- meetings and work logs
    // A meeting is a request of list type 4 (the model below), open to users whose "is_meeting" is 1; its
    // screens send and read the reject reason as "reason". Summaries (table "summaries": users_id, type
    // 1 week / 2 month, content, summary, plan, support, photos and files (stored uploads), cc (user ids),
    // created_at in seconds) are seen by their author, the author's manager and the CC'd.
    private static final int MEETING = 4;

    private void routesMeetingsAndLogs() {
        requestApis(MEETING, "meeting", "meetingdetail", "meetingurge", "meetingrevoke", "apprmeeting",
                "conference_name", "start_time:time", "end_time:time", "conference_address", "content");
        Handler submit = handlers.get("meeting"), detail = handlers.get("meetingdetail");
        api("meeting", c -> num(c.user, "is_meeting") == 1 ? submit.handle(c) : status(REQUEST_REFUSED, "您没有发布会议的权限!"));
        api("meetingdetail", c -> {
            JsonObject answer = (JsonObject) detail.handle(c), info = answer.getAsJsonObject("info");
            info.addProperty("reason", str(info, "jreason"));
            return answer;
        });
        api("ccmeeting", handlers.get("ccuser"));

        api("summary", c -> {
            int type = c.intParam("type", 0);
            if (type != 1 && type != 2) return status(MISSING, "类型不对");
            JsonArray photos = new JsonArray(), files = new JsonArray(), cc = new JsonArray();
            for (Upload u : c.files("mypic[]")) photos.add(u.stored);
            for (Upload u : c.files("file")) files.add(u.stored);
            for (int id : userIds(c.param("cc_userids", ""))) cc.add(id);
            insert("summaries", obj("users_id", c.userId(), "type", type, "content", c.require("content"),
                    "summary", c.require("summary"), "plan", c.require("plan"), "support", c.param("support", ""),
                    "photos", photos, "files", files, "cc", cc, "created_at", System.currentTimeMillis() / 1000));
            return status(SUBMITTED, "提交成功");
        });
        api("mesummary", c -> obj("status", OK, "info", summaryRows(s -> num(s, "users_id") == c.userId())));
        api("mereceived", c -> obj("status", OK, "info", summaryRows(s -> receives(s, c.userId()))));
        api("summarydetail", c -> {
            JsonObject s = byId("summaries", c.intParam("summary_id", 0));
            if (s == null || num(s, "users_id") != c.userId() && !receives(s, c.userId())) return status(NOT_ALLOWED, "日志不存在");
            List<String> img = new ArrayList<>(), file = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("photos")) img.add(fileUrl(e.getAsString()));
            for (JsonElement e : s.getAsJsonArray("files")) file.add(fileUrl(e.getAsString()));
            List<JsonObject> cc = new ArrayList<>();
            for (JsonElement e : s.getAsJsonArray("cc")) cc.add(obj("name", userName(e.getAsInt())));
            return obj("status", OK, "info", obj("name", userName(num(s, "users_id")), "created_at", str(s, "created_at"),
                    "content", str(s, "content"), "summary", str(s, "summary"), "plan", str(s, "plan"),
                    "support", str(s, "support"), "img", img, "file", file, "cc_userids", cc, "type", num(s, "type")));
        });
    }

    /** Sent to that user: the author's manager, or copied. */
    private boolean receives(JsonObject summary, int userId) {
        return num(byId("users", num(summary, "users_id")), "manager_id") == userId
                || summary.getAsJsonArray("cc").contains(new JsonPrimitive(userId));
    }

    /** Summaries as the lists show them, newest first: id, title, content (the summary), time. */
    private List<JsonObject> summaryRows(java.util.function.Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : newestFirst(table("summaries"))) {
            if (!filter.test(s)) continue;
            out.add(obj("id", num(s, "id"), "title", userName(num(s, "users_id")) + (num(s, "type") == 1 ? "的周报" : "的月报"),
                    "content", str(s, "summary"), "time", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new Date(Long.parseLong(str(s, "created_at")) * 1000))));
        }
        return out;
    }

    // ---------------------------------------------------------------- performance appraisal and its scoring
    // An appraisal is a request of type JX (its "zhib": indicators id, type, title, weight, content; "jxdate"
    // "yyyy-MM", "jxdate_int" seconds). Once passed it is also the score record of the same id: each indicator
    // gets "myscore" (self) and "upscore" (the superior = the last approver), the record their sums.
    public static final int JX = 8;
    public static final int MONTH_TAKEN = 2010;

    private void routesPerformance() {
        requestApis(JX, "addjx", "jxdetail", "jxurge", "jxrevoke", "apprjx", "jxdate:time", "zhib");
        Handler submit = handlers.get("addjx");
        api("addjx", c -> {
            String month = c.param("jxdate", "").matches("\\d+")
                    ? new SimpleDateFormat("yyyy-MM").format(new Date(Long.parseLong(c.param("jxdate")) * 1000)) : "";
            for (JsonObject r : jxRows(c.userId(), true)) {
                if (num(r, "status") != 3 && str(r, "jxdate").equals(month)) return status(MONTH_TAKEN, "已存在当月绩效");
            }
            JsonArray zhib = indicators(c.param("zhib", ""), new JsonArray());
            // the screen counts a fixed 10-point work indicator in the total (10 + the key indicators)
            zhib.add(obj("id", zhib.size() + 1, "type", 1, "title", "日常工作", "weight", 10, "content", "完成本职日常工作"));
            Object answer = submit.handle(c);
            JsonObject r = table("requests").get(table("requests").size() - 1);
            merge(r, obj("jxdate", month, "jxdate_int", Long.parseLong(c.param("jxdate")), "zhib", zhib, "status", 1));
            return answer;
        });
        api("jxdetail", c -> {
            JsonObject r = request(c, JX, true), info = jxInfo(r, c.userId());
            int sum = 0;
            for (JsonElement z : r.getAsJsonArray("zhib")) sum += num(z.getAsJsonObject(), "weight");
            boolean open = num(r, "status") <= 1;
            return obj("status", OK, "info", merge(info, obj("weight_count", sum, "reason", str(r, "jreason"),
                    "is_no", num(info, "is_ok"), "is_submit", num(r, "status") == 0 && num(info, "is_del") == 1 ? 1 : 0,
                    "is_update", open && (num(r, "users_id") == c.userId() || num(info, "is_ok") == 1) ? 1 : 0)));
        });
        api("submitapp", c -> {
            JsonObject r = request(c, JX, false);
            if (num(r, "users_id") != c.userId() || num(r, "status") != 0) return status(APPROVE_FAILED, "该绩效已提交");
            r.addProperty("status", 1);
            return status(SUBMITTED, "提交成功");
        });
        api("upjx", c -> {
            JsonObject r = request(c, JX, false), step = currentStep(r);
            if (num(r, "status") > 1 || num(r, "users_id") != c.userId() && (step == null || num(step, "users_id") != c.userId())) {
                return status(NOT_ALLOWED, "只能修改审核中的绩效");
            }
            r.add("zhib", indicators(c.param("zhib", ""), r.getAsJsonArray("zhib")));
            return status(SUBMITTED, "保存成功");
        });
        api("jxlist", c -> obj("status", OK, "info", jxList(jxRows(c.userId(), true))));
        api("jxsplist", c -> obj("status", OK, "info", jxList(jxRows(c.userId(), false))));
        api("scorelist", c -> obj("status", OK, "info", scoreList(c, true)));
        api("scoresplist", c -> obj("status", OK, "info", scoreList(c, false)));
        api("scoredetail", c -> {
            JsonObject r = scored(c);
            boolean mine = num(r, "users_id") == c.userId(), done = !str(r, "myscore").isEmpty();
            JsonObject info = jxInfo(r, c.userId());
            String none = mine ? "-1" : "";   // the owner's screens read "-1" as not scored, the superior's ""
            JsonArray zhib = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("zhib")) {
                JsonObject z = e.getAsJsonObject().deepCopy();
                if (str(z, "myscore").isEmpty()) z.addProperty("myscore", none);
                if (str(z, "upscore").isEmpty()) z.addProperty("upscore", none);
                zhib.add(z);
            }
            int sum = 0;
            for (JsonElement z : r.getAsJsonArray("zhib")) sum += num(z.getAsJsonObject(), "weight");
            boolean canEdit = mine ? !done : superior(r) == c.userId() && done && str(r, "upscore").isEmpty();
            return obj("status", OK, "info", merge(info, obj("zhib", zhib, "weight_count", sum, "myscore", str(r, "myscore"),
                    "upscore", str(r, "upscore"), "status", str(r, "upscore").isEmpty() ? 1 : 2, "is_edit", canEdit ? 1 : 0)));
        });
        api("upmyscore", c -> {
            JsonObject r = scored(c);
            if (num(r, "users_id") != c.userId() || !str(r, "myscore").isEmpty()) return status(NOT_ALLOWED, "只能自评一次自己的绩效");
            r.addProperty("myscore", scores(r, c.param("score", ""), "myscore"));
            return status(SUBMITTED, "自评成功");
        });
        api("upscore", c -> {
            JsonObject r = scored(c);
            if (superior(r) != c.userId() || str(r, "myscore").isEmpty() || !str(r, "upscore").isEmpty()) {
                return status(NOT_ALLOWED, "自评完成后上级才能评分, 且只评一次");
            }
            r.addProperty("upscore", scores(r, c.param("score", ""), "upscore"));
            return status(SUBMITTED, "评分成功");
        });
    }

    /** The user's own appraisals (mine), or those where the user is an approver, newest first. */
    private List<JsonObject> jxRows(int userId, boolean mine) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : newestFirst(table("requests"))) {
            boolean approver = false;
            for (JsonElement e : r.getAsJsonArray("chain")) approver |= num(e.getAsJsonObject(), "users_id") == userId;
            if (num(r, "type") == JX && (mine ? num(r, "users_id") == userId : approver)) out.add(r);
        }
        return out;
    }

    private List<JsonObject> jxList(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            JsonObject u = byId("users", num(r, "users_id"));
            out.add(obj("id", num(r, "id"), "status", num(r, "status"), "title", jxTitle(r), "jxdate", str(r, "jxdate"),
                    "department", str(byId("departments", num(u, "department_id")), "name"), "position", str(u, "position"),
                    "created_at", str(r, "created_at")));
        }
        return out;
    }

    private String jxTitle(JsonObject r) {
        return userName(num(r, "users_id")) + "的" + str(r, "jxdate") + "绩效";
    }

    /** requestInfo plus the approvers' and CC people's ids. */
    private JsonObject jxInfo(JsonObject r, int viewer) {
        JsonObject info = requestInfo(r, viewer);
        for (String[] k : new String[][]{{"approval_id", "chain"}, {"cc_userids", "cc"}}) {
            JsonArray ids = r.getAsJsonArray(k[1]), rows = info.getAsJsonArray(k[0]);
            for (int i = 0; i < rows.size(); i++) {
                JsonElement id = ids.get(i);
                rows.get(i).getAsJsonObject().addProperty("id", id.isJsonObject() ? num(id.getAsJsonObject(), "users_id") : id.getAsInt());
            }
        }
        return info;
    }

    /** Indicators from the screen's JSON (title, weight, content, type, id: "0" or none for a new one); 1013 when unreadable. */
    private static JsonArray indicators(String json, JsonArray old) {
        JsonArray out = new JsonArray();
        int next = 0;
        for (JsonElement e : old) next = Math.max(next, num(e.getAsJsonObject(), "id"));
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject z = e.getAsJsonObject();
                out.add(obj("id", num(z, "id") > 0 ? num(z, "id") : ++next, "type", num(z, "type"), "title", str(z, "title"),
                        "weight", num(z, "weight"), "content", str(z, "content")));
            }
        } catch (RuntimeException ex) {
            throw new Fail(REQUEST_REFUSED, "指标格式不对");
        }
        return out;
    }

    /** The user who scores a passed appraisal: its last approver. */
    private static int superior(JsonObject r) {
        JsonArray chain = r.getAsJsonArray("chain");
        return num(chain.get(chain.size() - 1).getAsJsonObject(), "users_id");
    }

    /** The score record (a passed appraisal) of param "id" that the user may see. */
    private JsonObject scored(Call c) {
        JsonObject r = request(c, JX, true);
        if (num(r, "status") != 2) throw new Fail(NOT_ALLOWED, "评分记录不存在");
        return r;
    }

    private List<JsonObject> scoreList(Call c, boolean mine) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : jxRows(c.userId(), mine)) {
            if (num(r, "status") != 2 || !mine && superior(r) != c.userId()) continue;
            out.add(obj("id", num(r, "id"), "title", jxTitle(r), "ismy", str(r, "myscore").isEmpty() ? 0 : 1, "types", 1,
                    "isup", str(r, "upscore").isEmpty() ? 0 : 1, "status", str(r, "upscore").isEmpty() ? 1 : 2,
                    "myscore", str(r, "myscore"), "upscore", str(r, "upscore"), "created_at", str(r, "created_at")));
        }
        return out;
    }

    /** Stores the sent scores ([{score, id, type}]) in the indicators' field; answers their sum. */
    private static String scores(JsonObject r, String json, String field) {
        int sum = 0;
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject();
                for (JsonElement z : r.getAsJsonArray("zhib")) {
                    if (num(z.getAsJsonObject(), "id") == num(s, "id")) z.getAsJsonObject().addProperty(field, str(s, "score"));
                }
                sum += num(s, "score");
            }
        } catch (RuntimeException ex) {
            throw new Fail(REQUEST_REFUSED, "评分格式不对");
        }
        return "" + sum;
    }

    // ---------------------------------------------------------------- reimbursement, purchase, reserve fund
    // Request kinds on the model below. Their screens name some things otherwise than leave: the reserve
    // fund posts "appr_id"/"cc_usersid" and reads back "user_name", "appr_id", "cc_usersid"; all three send
    // the reject reason as "reason" and read it back as "reason". A chosen type is kept as its name (also
    // "type_name", which the lists show). A reimbursement's attachment ("file") is kept and its URL returned.
    public static final int PURCHASE = 6, REIMBURSEMENT = 7, RESERVE_FUND = 10;

    private void routesReimbursement() {
        api("reimbtype", c -> obj("status", OK, "info", table("reimb_types")));
        api("purchasetype", c -> obj("status", OK, "info", table("purchase_types")));
        requestApis(REIMBURSEMENT, "reimb", "reimbdetail", "reimburge", "reimbrevoke", "apprreimbus",
                "reimbursement_amount", "reimbursement_category:int", "detailed");
        requestApis(PURCHASE, "purchase", "purchasedetail", "purchaseurge", "purchaserevoke", "apprpurchase",
                "purchase_type:int", "purchase_goods", "purchase_price", "purchase_time:time", "purchase_reason");
        requestApis(RESERVE_FUND, "usereserve", "reservedetail", "reserveurge", "reserverevoke", "reserveapprove",
                "department_id:int", "reserve_time:time", "reserve_price", "reserve_reason");
        around("reimb", c -> typeName(c, "reimb_types", "reimbursement_category"), (c, r) -> {
            r.addProperty("reimbursement_category", str(r, "type_name"));
            JsonArray files = new JsonArray();
            for (Upload u : c.files("file")) files.add(u.stored);
            r.add("file", files);
        });
        around("purchase", c -> typeName(c, "purchase_types", "purchase_type"), null);
        around("usereserve", c -> {
            c.params.put("approval_id", c.params("appr_id"));
            c.params.put("cc_userids", c.params("cc_usersid"));
            c.params.put("type_name", List.of(str(byId("departments", num(c.user, "department_id")), "name")));
        }, null);
        for (String name : new String[]{"reimbdetail", "purchasedetail", "reservedetail"}) {
            around(name, null, (c, info) -> {
                JsonObject u = byId("users", num(info, "users_id"));
                List<String> files = new ArrayList<>();
                if (info.has("file")) for (JsonElement e : info.getAsJsonArray("file")) files.add(fileUrl(e.getAsString()));
                merge(info, obj("reason", str(info, "jreason"), "file", files, "user_name", str(info, "name"),
                        "appr_id", info.get("approval_id"), "cc_usersid", info.get("cc_userids"),
                        "department_id", num(u, "department_id"), "school_id", num(u, "enterprise_id")));
            });
        }
    }

    /** The name of the chosen type (param key, an id of that table), kept in "type_name"; 1013 for none. */
    private void typeName(Call c, String table, String key) {
        JsonObject t = byId(table, c.intParam(key, 0));
        if (t == null) throw new Fail(REQUEST_REFUSED, "必选项不能为空");
        c.params.put("type_name", List.of(str(t, "name")));
    }

    /** Re-registers an endpoint: before (may be null) sees the call first; after (may be null) gets the
     *  call and, on success, the new request (a submit, which keeps a "type_name" param) or the detail's "info". */
    private void around(String name, java.util.function.Consumer<Call> before,
                        java.util.function.BiConsumer<Call, JsonObject> after) {
        Handler h = handlers.get(name);
        api(name, c -> {
            if (before != null) before.accept(c);
            JsonObject out = (JsonObject) h.handle(c), made = num(out, "status") == SUBMITTED
                    ? table("requests").get(table("requests").size() - 1) : null;
            if (made != null && c.has("type_name")) made.addProperty("type_name", c.param("type_name"));
            if (after != null && made != null) after.accept(c, made);
            if (after != null && num(out, "status") == OK) after.accept(c, out.getAsJsonObject("info"));
            return out;
        });
    }

    // ---------------------------------------------------------------- contracts, seals and suppliers
    // Contracts (list type 1) and seal requests (list type 9) are requests of the model below; these
    // endpoints adapt their forms' names to it: the seal form posts its approvers as "appr_id" and the
    // date in milliseconds, both detail screens post a reject reason as "reason" and read it back as
    // "reason", the seal detail reads its approvers as "appr_id", a contract keeps its attachment "file".
    private static final int CONTRACT = 1, SEAL = 9;

    private void routesContracts() {
        requestApis(CONTRACT, "contract", "contractdetail", "contracturge", "contractrevoke", "apprcontract",
                "contract_title", "contract_date", "contract_number", "name_our_company", "charge_our_company",
                "dname_our_company", "dcharge_our_company", "content");
        requestApis(SEAL, "useseal", "sealdetail", "sealurge", "sealrevoke", "apprseal",
                "seal_department:int", "seal_date:time", "file_name", "file_count", "file_type:int", "seal_type:int");
        Handler contract = handlers.get("contract"), useseal = handlers.get("useseal");
        api("contract", c -> {
            Object answer = contract.handle(c);
            List<String> files = new ArrayList<>();
            for (Upload u : c.files("file")) files.add(u.stored);
            List<JsonObject> rows = table("requests");
            rows.get(rows.size() - 1).add("file", json(files));
            return answer;
        });
        api("useseal", c -> {
            String ms = c.param("seal_date", "");
            if (ms.matches("\\d{4,}")) c.params.put("seal_date", List.of(ms.substring(0, ms.length() - 3)));
            c.params.put("approval_id", c.params("appr_id"));
            return useseal.handle(c);
        });
        Handler contractDetail = handlers.get("contractdetail"), sealDetail = handlers.get("sealdetail");
        api("contractdetail", c -> {
            JsonObject answer = (JsonObject) contractDetail.handle(c), info = answer.getAsJsonObject("info");
            info.addProperty("reason", str(info, "jreason"));
            List<String> files = new ArrayList<>();
            for (JsonElement f : info.getAsJsonArray("file")) files.add(fileUrl(f.getAsString()));
            info.add("file", json(files));
            return answer;
        });
        api("sealdetail", c -> {
            JsonObject answer = (JsonObject) sealDetail.handle(c), info = answer.getAsJsonObject("info");
            info.addProperty("reason", str(info, "jreason"));
            info.add("appr_id", info.get("approval_id"));
            info.addProperty("department", str(byId("departments", num(info, "seal_department")), "name"));
            info.addProperty("file_type", str(byId("file_types", num(info, "file_type")), "name"));
            info.addProperty("seal_type", str(byId("seal_types", num(info, "seal_type")), "name"));
            return answer;
        });
        api("filetype", c -> obj("status", OK, "info", table("file_types")));
        api("seal", c -> obj("status", OK, "info", table("seal_types")));
        publicApi("department", c -> {   // the seal form asks without a token
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : table("departments")) {
                if (num(d, "enterprise_id") == c.intParam("enterprise_id", 0)) out.add(obj("id", num(d, "id"), "name", str(d, "name")));
            }
            return obj("status", OK, "info", out);
        });
        api("supplierlist", c -> {
            String name = c.param("name", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : table("suppliers")) {
                if (num(s, "enterprise_id") == num(c.user, "enterprise_id") && str(s, "name").contains(name)) out.add(s);
            }
            return obj("status", OK, "info", out);
        });
    }

    // ---------------------------------------------------------------- the approval lists
    // 我发起的, 待审批, 已审批 and 我收到的, built from the stored requests; the rows name the list type
    // code "type" and the fields each list's adapter shows for it.
    private static final String[] TYPE_LABELS = {"出差", "合同", "外出", "请假", "会议", "加班", "采购", "报销", "总结",
            "办公用章", "备用资金", "", "", "办公"};
    private static final String[] STATUS_TEXT = {"审核中", "审核中", "已通过", "已撤销", "已拒绝"};

    private void routesLists() {
        api("launched", c -> approvalList(c, r -> num(r, "users_id") == c.userId(), true));
        api("pendingapproval", c -> approvalList(c, r -> {
            JsonObject step = currentStep(r);
            return num(r, "status") <= 1 && step != null && num(step, "users_id") == c.userId();
        }, false));
        api("yiapproved", c -> approvalList(c, r -> {
            for (JsonElement e : r.getAsJsonArray("chain")) {
                JsonObject step = e.getAsJsonObject();
                if (num(step, "users_id") == c.userId() && (num(step, "status") == 2 || num(step, "status") == 4)) return true;
            }
            return false;
        }, false));
        api("chapproved", c -> approvalList(c, r -> r.getAsJsonArray("cc").contains(new JsonPrimitive(c.userId())), false));
    }

    private JsonObject approvalList(Call c, java.util.function.Predicate<JsonObject> which, boolean statusText) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : newestFirst(table("requests"))) {
            if (!which.test(r)) continue;
            String name = str(byId("users", num(r, "users_id")), "user_name");
            int type = num(r, "type");
            out.add(obj("id", num(r, "id"), "type", type, "status", statusText ? STATUS_TEXT[num(r, "status")] : num(r, "status"),
                    "title", r.has("title") ? str(r, "title") : name + "的" + TYPE_LABELS[type] + "申请",
                    "name", name, "user", name, "applicant", name, "start_time", str(r, "start_time"),
                    "end_time", str(r, "end_time"), "created_at", str(r, "created_at"),
                    "contract_title", str(r, "contract_title"), "conference_name", str(r, "conference_name"),
                    "type_name", r.has("type_name") ? str(r, "type_name") : type == SEAL
                            ? str(byId("departments", num(r, "seal_department")), "name") : str(r, "jxdate"),
                    "content", str(r, "content")));
        }
        return obj("status", OK, "info", out);
    }

    // ---------------------------------------------------------------- contacts
    private void routesContacts() {
        api("grouplist", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : table("groups")) {
                if (g.getAsJsonArray("members").contains(new JsonPrimitive(c.userId()))) {
                    out.add(obj("group_id", str(g, "id"), "group_name", str(g, "name")));
                }
            }
            return obj("status", OK, "info", out);
        });

        // The colleagues of my enterprise; chats use their phone numbers as ids.
        api("groupmembers", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : table("users")) {
                if (u != c.user && num(u, "enterprise_id") == num(c.user, "enterprise_id")) {
                    out.add(obj("tel", str(u, "tel"), "name", str(u, "user_name")));
                }
            }
            return obj("status", OK, "info", obj("list", out));
        });
    }

    // ---------------------------------------------------------------- requests and their approval
    // Every request kind (leave, overtime, ...) lives in the table "requests" with its list type code
    // "type", the applicant "users_id", its form fields, "photos" (stored uploads), "chain" (approvers in
    // order: users_id, status 0 waiting / 2 passed / 3 revoked / 4 rejected, reason), "cc" (user ids),
    // "urges" (times), "status" (0 new, 1 partly approved, 2 passed, 3 revoked, 4 rejected) and "jreason"
    // (the reject reason). A new kind needs one requestApis(...) line.

    /** Registers submit, detail, urge, revoke and approve of one request kind. Fields are "name",
     *  "name:int" or "name:time" (a timestamp in seconds, kept as "yyyy-MM-dd HH:mm"). */
    public void requestApis(int type, String submit, String detail, String urge, String revoke, String approve,
                            String... fields) {
        api(submit, c -> submitRequest(c, type, fields));
        api(detail, c -> obj("status", OK, "info", requestInfo(request(c, type, true), c.userId())));
        api(urge, c -> {
            JsonObject r = request(c, type, false);
            if (num(r, "users_id") != c.userId() || num(r, "status") > 1) return status(NOT_ALLOWED, "只能催办自己审核中的申请");
            r.getAsJsonArray("urges").add(now());
            return status(URGED, "催办成功");
        });
        api(revoke, c -> {
            JsonObject r = request(c, type, false);
            if (num(r, "users_id") != c.userId() || num(r, "status") > 1) return status(NOT_ALLOWED, "只能撤销自己审核中的申请");
            r.addProperty("status", 3);
            for (JsonElement e : r.getAsJsonArray("chain")) {
                if (num(e.getAsJsonObject(), "status") == 0) e.getAsJsonObject().addProperty("status", 3);
            }
            return status(REVOKED, "撤销成功");
        });
        api(approve, c -> {
            JsonObject r = request(c, type, false);
            if (num(r, "status") == 3) return status(REVOKED, "该申请已撤销");
            if (num(r, "status") > 1) return status(APPROVE_FAILED, "该申请已审批完成");
            JsonObject step = currentStep(r);
            if (step == null || num(step, "users_id") != c.userId()) return status(NOT_ALLOWED, "您不是当前审批人");
            String reason = c.param("jreason", c.param("reason", "")); // some screens send it as "reason"
            if ("1".equals(c.param("status", ""))) {
                step.addProperty("status", 2);
                r.addProperty("status", currentStep(r) == null ? 2 : 1);
                return status(APPROVED, "审批通过");
            }
            if (!"2".equals(c.param("status", ""))) return status(APPROVE_FAILED, "审批失败");
            step.addProperty("status", 4);
            step.addProperty("reason", reason);
            r.addProperty("status", 4);
            r.addProperty("jreason", reason);
            return status(REJECTED, "已拒绝");
        });
    }

    /** Approvers of the user's enterprise for a type_id ("approval_flows" of the seed; else the user's
     *  manager), without the user: id, name, level. */
    public List<JsonObject> approvers(JsonObject user, int typeId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject f : table("approval_flows")) {
            if (num(f, "enterprise_id") == num(user, "enterprise_id") && num(f, "type_id") == typeId) {
                for (JsonElement e : f.getAsJsonArray("users")) ids.add(e.getAsInt());
            }
        }
        if (ids.isEmpty() && num(user, "manager_id") != 0) ids.add(num(user, "manager_id"));
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            JsonObject u = byId("users", id);
            if (u != null && id != num(user, "id")) out.add(obj("id", id, "name", str(u, "user_name"), "level", out.size() + 1));
        }
        return out;
    }

    private JsonObject submitRequest(Call c, int type, String[] fields) {
        JsonObject r = obj("type", type, "users_id", c.userId(), "created_at", now(), "status", 0, "jreason", "");
        for (String f : fields) {
            String[] nk = f.split(":");
            String kind = nk.length > 1 ? nk[1] : "", v = c.param(nk[0], null);
            if (v == null || kind.equals("time") && !v.matches("[1-9]\\d*")) throw new Fail(REQUEST_REFUSED, "必选项不能为空");
            r.add(nk[0], kind.equals("int") ? json(c.intParam(nk[0], 0)) : kind.equals("time")
                    ? json(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(v) * 1000))) : json(v));
        }
        if (r.has("end_time") && str(r, "end_time").compareTo(str(r, "start_time")) <= 0) {
            throw new Fail(REQUEST_REFUSED, "结束时间必须大于开始时间");
        }
        JsonArray chain = new JsonArray(), cc = new JsonArray(), photos = new JsonArray();
        for (String id : c.param("approval_id", "").split(",")) {
            JsonObject u = id.trim().matches("\\d+") ? byId("users", Integer.parseInt(id.trim())) : null;
            if (u != null && num(u, "enterprise_id") == num(c.user, "enterprise_id")) {
                chain.add(obj("users_id", num(u, "id"), "status", 0, "reason", ""));
            }
        }
        if (chain.size() == 0) throw new Fail(REQUEST_REFUSED, "审核人为空,请联系管理员");
        for (String id : c.param("cc_userids", "").split(",")) {
            if (id.trim().matches("\\d+") && byId("users", Integer.parseInt(id.trim())) != null) cc.add(Integer.parseInt(id.trim()));
        }
        for (Upload u : c.files("mypic[]")) photos.add(u.stored);
        r.add("chain", chain);
        r.add("cc", cc);
        r.add("photos", photos);
        r.add("urges", new JsonArray());
        insert("requests", r);
        return status(SUBMITTED, "提交成功");
    }

    /** The request of that kind named by the "id" param; with forReading, also the CC'd may see it. */
    private JsonObject request(Call c, int type, boolean forReading) {
        for (JsonObject r : table("requests")) {
            if (num(r, "type") != type || num(r, "id") != c.intParam("id", -1)) continue;
            boolean mine = num(r, "users_id") == c.userId();
            for (JsonElement e : r.getAsJsonArray("chain")) mine |= num(e.getAsJsonObject(), "users_id") == c.userId();
            for (JsonElement e : r.getAsJsonArray("cc")) mine |= forReading && e.getAsInt() == c.userId();
            if (mine) return r;
        }
        throw new Fail(NOT_ALLOWED, "申请不存在");
    }

    /** The first approver who has not decided yet, or null. */
    private static JsonObject currentStep(JsonObject r) {
        for (JsonElement e : r.getAsJsonArray("chain")) if (num(e.getAsJsonObject(), "status") == 0) return e.getAsJsonObject();
        return null;
    }

    /** A request as the detail screens read it, for the user who looks at it. */
    public JsonObject requestInfo(JsonObject r, int viewer) {
        JsonObject info = r.deepCopy(), u = byId("users", num(r, "users_id"));
        JsonObject dep = byId("departments", num(u, "department_id"));
        List<JsonObject> steps = new ArrayList<>(), cc = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("chain")) {
            JsonObject s = e.getAsJsonObject();
            steps.add(obj("name", str(byId("users", num(s, "users_id")), "user_name"), "status", num(s, "status"), "reason", str(s, "reason")));
        }
        for (JsonElement e : r.getAsJsonArray("cc")) cc.add(obj("name", str(byId("users", e.getAsInt()), "user_name")));
        List<String> img = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("photos")) img.add(fileUrl(e.getAsString()));
        JsonObject step = currentStep(r);
        boolean open = num(r, "status") <= 1;
        return merge(info, obj("name", str(u, "user_name"), "department", str(dep, "name"), "img", img,
                "approval_id", steps, "cc_userids", cc, "is_del", open && num(r, "users_id") == viewer ? 1 : 0,
                "is_ok", open && step != null && num(step, "users_id") == viewer ? 1 : 0));
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) into.add(e.getKey(), e.getValue());
        return into;
    }

    /** Registers an endpoint that needs a valid Bearer token. */
    public void api(String name, Handler h) {
        handlers.put(name, h);
    }

    /** Registers an endpoint that answers without a token. */
    public void publicApi(String name, Handler h) {
        handlers.put(name, h);
        publicNames.add(name);
    }

    // ---------------------------------------------------------------- data helpers (for handlers)
    /** A seed table by name; created empty when the seed has none. */
    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public JsonObject seed() {
        return seed;
    }

    public JsonObject byId(String table, int id) {
        for (JsonObject o : table(table)) if (num(o, "id") == id) return o;
        return null;
    }

    public JsonObject userByTel(String tel) {
        if (tel == null) return null;
        for (JsonObject u : table("users")) if (tel.trim().equals(str(u, "tel"))) return u;
        return null;
    }

    /** Adds a row, giving it the next free "id" when it has none. */
    public JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) row.addProperty("id", nextId(table));
        table(table).add(row);
        return row;
    }

    public int nextId(String table) {
        int max = 0;
        for (JsonObject o : table(table)) max = Math.max(max, num(o, "id"));
        return max + 1;
    }

    /** Rows sorted newest first by "id". */
    public List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt((JsonObject o) -> num(o, "id")).reversed());
        return out;
    }

    /** URL of a stored upload on this server; "" for empty, unchanged when already a URL. */
    public String fileUrl(String stored) {
        if (stored == null || stored.isEmpty()) return "";
        if (stored.startsWith("http://") || stored.startsWith("https://")) return stored;
        return baseUrl + "/uploads/" + stored;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** String value of a field ("" when missing or null). */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Int value of a field (0 when missing or not a number). */
    public static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonPrimitive()) return 0;
        try {
            return (int) Double.parseDouble(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** Builds a JsonObject from key, value pairs (null values become ""). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) return new JsonPrimitive("");
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    public static JsonObject status(int status, String msg) {
        return obj("status", status, "msg", msg);
    }

    // ---------------------------------------------------------------- plumbing
    private void loadSeed() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not found beside Backend.class");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement x : e.getValue().getAsJsonArray()) rows.add(x.getAsJsonObject().deepCopy());
            tables.put(e.getKey(), rows);
        }
    }

    private void listen(int port) {
        try {
            uploadDir = Files.createTempDirectory("zfqy-uploads");
            try (InputStream in = Backend.class.getResourceAsStream("sample.doc")) {
                if (in != null) Files.copy(in, uploadDir.resolve("sample.doc"));
            }
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // "//api/x" (a URI would read "api" as a host there) is taken as "/api/x"
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/{2,}", "/");
            if (path.startsWith("/uploads/")) {
                serveUpload(ex, path.substring("/uploads/".length()));
                return;
            }
            if (!path.startsWith("/api/")) {
                send(ex, 404, status(404, "not found"));
                return;
            }
            String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
            String name = trimmed.substring(trimmed.lastIndexOf('/') + 1);
            Handler h = handlers.get(name);
            if (h == null) {
                System.err.println("backend: no endpoint /api/" + name);
                send(ex, 404, status(404, "no endpoint " + name));
                return;
            }
            Call c = new Call(name, ex.getRequestMethod());
            readParams(ex, c);
            Object answer;
            synchronized (this) {
                c.user = userForToken(ex.getRequestHeaders().getFirst("Authorization"));
                if (c.user == null && !publicNames.contains(name)) {
                    answer = obj("status", BAD_TOKEN);
                } else {
                    try {
                        answer = h.handle(c);
                    } catch (Fail f) {
                        answer = status(f.status, f.getMessage());
                    }
                }
            }
            send(ex, 200, answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, status(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private JsonObject userForToken(String header) {
        if (header == null) return null;
        String h = header.trim();
        if (!h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        Integer id = tokens.get(h.substring(7).trim());
        return id == null ? null : byId("users", id);
    }

    private void send(HttpExchange ex, int code, Object answer) throws IOException {
        boolean html = answer instanceof Html;
        byte[] body = (html ? ((Html) answer).page : GSON.toJson(answer instanceof JsonElement ? answer : json(answer)))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveUpload(HttpExchange ex, String name) throws IOException {
        if (name.startsWith("file/")) name = name.substring(5); // the sample documents (kept with the seed) are here too
        Path f = name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")
                ? null : uploadDir.resolve(name);
        if (f == null || !Files.isRegularFile(f)) {
            send(ex, 404, status(404, "no file " + name));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(name);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        byte[] body = Files.readAllBytes(f);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(200, head ? -1 : body.length);
        if (!head) try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // -------- request bodies: query string, url-encoded form, multipart/form-data (all UTF-8)
    private void readParams(HttpExchange ex, Call c) throws IOException {
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), c.params);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null) type = "";
        String lower = type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            String boundary = headerAttr(type, "boundary");
            if (boundary != null) parseMultipart(body, boundary, c);
        } else if (body.length > 0 && !lower.startsWith("application/json")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), c.params);
        }
    }

    private static void parseUrlEncoded(String s, Map<String, List<String>> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.computeIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), x -> new ArrayList<>())
                    .add(URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary, Call c) throws IOException {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        if (pos < 0) return;
        pos += first.length;                                  // just after a boundary
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {   // "--" closes
            int start = skipLineEnd(body, pos);
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, blank, start);
            if (headEnd >= 0 && headEnd <= next) {               // an empty value ends at headEnd + 2
                readPart(new String(body, start, headEnd - start, StandardCharsets.UTF_8),
                        body, Math.min(headEnd + 4, next), next, c);
            }
            pos = next + delim.length;
        }
    }

    private void readPart(String headers, byte[] body, int from, int to, Call c) throws IOException {
        String disposition = null, type = null;
        for (String line : headers.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String k = line.substring(0, colon).trim().toLowerCase();
            if (k.equals("content-disposition")) disposition = line.substring(colon + 1).trim();
            if (k.equals("content-type")) type = line.substring(colon + 1).trim();
        }
        if (disposition == null) return;
        String field = headerAttr(disposition, "name");
        String fileName = headerAttr(disposition, "filename");
        if (field == null) return;
        if (fileName == null) {
            c.params.computeIfAbsent(field, x -> new ArrayList<>())
                    .add(new String(body, from, to - from, StandardCharsets.UTF_8));
            return;
        }
        String ext = "";
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.length() - dot <= 8) ext = fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        String stored = uploadCounter.incrementAndGet() + "-" + randomHex(4) + ext;
        Path p = uploadDir.resolve(stored);
        try (OutputStream out = Files.newOutputStream(p)) {
            out.write(body, from, to - from);
        }
        c.files.computeIfAbsent(field, x -> new ArrayList<>())
                .add(new Upload(field, fileName, type == null ? "application/octet-stream" : type, stored, p));
    }

    /** Value of `key=value` or `key="value"` in a header such as Content-Type or Content-Disposition. */
    private static String headerAttr(String header, String key) {
        for (String part : header.split(";")) {
            String t = part.trim();
            int eq = t.indexOf('=');
            if (eq < 0 || !t.substring(0, eq).trim().equalsIgnoreCase(key)) continue;
            String v = t.substring(eq + 1).trim();
            if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
            return v;
        }
        return null;
    }

    private static int skipLineEnd(byte[] b, int i) {
        if (i < b.length && b[i] == '\r') i++;
        if (i < b.length && b[i] == '\n') i++;
        return i;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static void deleteTree(Path dir) {
        if (dir == null || !Files.exists(dir)) return;
        File[] files = dir.toFile().listFiles();
        if (files != null) for (File f : files) f.delete();
        dir.toFile().delete();
    }
}
