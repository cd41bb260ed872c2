/*
 * Stand-in for the app's backend REST server (the host set in net/ApiUtil). It serves every endpoint
 * of net/ApiService as described in shared/api-contract.md, with JDK com.sun.net.httpserver and gson:
 * envelope {flg, msg, data}, always HTTP 200, flg "1" success, "0" refused, "401" no valid token.
 * The catalogue is read from <stub.data>/catalog.json (see Catalog); media files are served from
 * <stub.data>/media at /media/<name> (with Range), uploaded icons from a temp dir at /upload/<name>,
 * news and info pages as HTML at /page/<id>, the video service's GetPlayInfo (asked by the player
 * SDK's play-info request) at /?Action=GetPlayInfo&VideoId=<vid>. Users, sms codes, tokens, answer
 * cards, wrong answers, favourites, questions asked, feedback and orders are kept in memory.
 * No SMS gateway and no payment gateway: the test hooks smsCode(...) and markPurchase(...) stand in.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Catalog.Cat;
import stubserver.Catalog.Chapter;
import stubserver.Catalog.Lesson;
import stubserver.Catalog.Pkg;
import stubserver.Catalog.Question;
import stubserver.Catalog.Type;

/**
 * Each request goes through serve, which picks media, upload, page, api or play-info handling by
 * its path prefix. For api paths, parse gathers query, form or multipart fields into a Req and
 * looks up the token, then route runs while holding the server's monitor, and api wraps the
 * returned value, or a thrown Refuse, in the envelope. The in-memory maps and lists are shared by
 * the pool's threads, so route and the three test hooks that read them synchronize on the server.
 * A latch set by hold makes the next matching media or api request wait before it is answered.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String LETTERS = "ABCDEFGH";
    /** type_code of the wrong-answer and favourite sets (their id is the point type id). */
    private static final String WRONG = "WRONG", COLLECT = "COLLECT";
    private static final long SMS_TTL = 10 * 60 * 1000L;

    private final HttpServer http;
    private final ExecutorService pool;
    private final Catalog cat;
    private final File mediaDir;
    private final File uploadDir;
    private final String url;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final Map<String, CountDownLatch> held = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int seq = 1000;

    static class User {
        String id, mobile, pwd, device_token;
        // sex stays null (unset) until the user picks one
        String icon = "", name = "", nickname = "", email = "", sex, birthday = "", addr = "", addrtext = "", signature = "";
        final Set<String> bought = new LinkedHashSet<>();
        final Set<String> wrong = new LinkedHashSet<>();
        final Set<String> collect = new LinkedHashSet<>();
        final Map<String, Card> cards = new HashMap<>();
        final List<Map<String, Object>> asked = new ArrayList<>();
    }

    /** The answer card of one user for one question set, from its last clearcard. */
    static class Card {
        final int serial;
        final long start = System.currentTimeMillis();
        final List<String> qids = new ArrayList<>();
        final Map<String, Boolean> right = new HashMap<>();
        final Map<String, String> chosen = new HashMap<>();

        Card(int serial) {
            this.serial = serial;
        }
    }

    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        User user;
        String msg = "操作成功";

        String q(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }
    }

    /** Ends a request with flg (usually "0") and a plain message. */
    static class Refuse extends RuntimeException {
        final String flg;

        Refuse(String flg, String msg) {
            super(msg);
            this.flg = flg;
        }
    }

    private StubServer(int port) throws IOException {
        File dataDir = new File(System.getProperty("stub.data", "stubs/server/data"));
        cat = Catalog.load(new File(dataDir, "catalog.json"));
        mediaDir = new File(dataDir, "media");
        uploadDir = Files.createTempDirectory("stub-upload").toFile();
        uploadDir.deleteOnExit();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return url;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server running at " + s.getUrl());
    }

    // ---- test hooks ----

    /** The last code issued to mobile for type ("REGISTER" or "FORGET"), or null. */
    public synchronized String smsCode(String mobile, String type) {
        String[] c = sms.get(mobile + "|" + type);
        return c == null ? null : c[0];
    }

    /** Grants the user the category (a leaf course, or a group/top category with all below it). */
    public synchronized void markPurchase(String mobile, String categoryId) {
        User u = users.get(mobile);
        if (u == null || !cat.cats.containsKey(categoryId))
            throw new IllegalArgumentException("unknown user or category: " + mobile + ", " + categoryId);
        u.bought.add(categoryId);
    }

    /** The feedback texts that mobile has sent, oldest first. */
    public synchronized List<String> feedbacks(String mobile) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> f : feedbacks)
            if (f.get("mobile").equals(mobile))
                out.add((String) f.get("content"));
        return out;
    }

    /**
     * Holds the answer to the next request for the api path, or for a media file as "media/<name>",
     * until the returned latch counts down.
     */
    public CountDownLatch hold(String path) {
        CountDownLatch latch = new CountDownLatch(1);
        held.put(path, latch);
        return latch;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                awaitHeld(path.substring(1));
                sendFile(ex, new File(mediaDir, new File(path.substring(7)).getName()));
            }
            else if (path.startsWith("/upload/"))
                sendFile(ex, new File(uploadDir, new File(path.substring(8)).getName()));
            else if (path.startsWith("/page/"))
                page(ex, path.substring(6));
            else if (path.startsWith("/api/"))
                api(ex, path.substring(5));
            else if (path.equals("/") && "GetPlayInfo".equals(query(ex).get("Action")))
                vodPlayInfo(ex, query(ex));
            else
                notFound(ex);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void awaitHeld(String path) throws InterruptedException {
        CountDownLatch latch = held.remove(path);
        if (latch != null)
            latch.await();
    }

    private void api(HttpExchange ex, String path) throws IOException, InterruptedException {
        if (path.endsWith("/"))
            path = path.substring(0, path.length() - 1);
        awaitHeld(path);
        Req r = parse(ex);
        Map<String, Object> env = new LinkedHashMap<>();
        try {
            Object data;
            synchronized (this) {
                data = route(r, path);
            }
            env.put("flg", "1");
            env.put("msg", r.msg);
            env.put("data", data);
        } catch (Refuse e) {
            env.put("flg", e.flg);
            env.put("msg", e.getMessage());
            env.put("data", null);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (m.find())
                multipart(body, m.group(1), r);
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null)
            token = r.p.get("token header");
        synchronized (this) {
            r.user = token == null ? null : tokens.get(token);
        }
        return r;
    }

    private static void form(String s, Map<String, String> out) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name != null && file != null) {
                r.files.put(name, content);
                r.fileNames.put(name, file);
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(";\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++)
                if (data[i + j] != pat[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.flush();
        }
    }

    /** A static file with Content-Length and single-range support (bytes=a-b, a-, -n). */
    private static void sendFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            notFound(ex);
            return;
        }
        byte[] all = Files.readAllBytes(f.toPath());
        Headers h = ex.getResponseHeaders();
        String name = f.getName().toLowerCase();
        h.set("Content-Type", name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream");
        h.set("Accept-Ranges", "bytes");
        int from = 0, to = all.length - 1, code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = (int) Math.max(0, all.length - Long.parseLong(m.group(2)));
            } else {
                from = (int) Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
                if (!m.group(2).isEmpty())
                    to = (int) Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                h.set("Content-Range", "bytes */" + all.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            code = 206;
            h.set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        }
        byte[] part = Arrays.copyOfRange(all, from, to + 1);
        if ("HEAD".equals(ex.getRequestMethod())) {
            h.set("Content-Length", String.valueOf(part.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, part.length == 0 ? -1 : part.length);
        ex.getResponseBody().write(part);
    }

    private void page(HttpExchange ex, String id) throws IOException {
        Catalog.Page p = cat.page(id);
        if (p == null) {
            notFound(ex);
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body><h3>"
                + p.title + "</h3>" + (p.time == null ? "" : "<p>" + p.time + "</p>") + "<p>" + p.content + "</p></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- API ----

    private Object route(Req r, String p) {
        User u = r.user;
        if (u == null && (p.startsWith("user/") || p.equals("answer") || p.startsWith("answer/")
                || p.startsWith("feedback/") || p.equals("package")))
            throw new Refuse("401", "请先登录");
        if (p.startsWith("lesson/getalivodinfo/"))
            return playInfo(u, p.substring("lesson/getalivodinfo/".length()));
        switch (p) {
            case "login/sendsmscode":
                return sendSms(r);
            case "login/verifycode":
                checkCode(mobile(r), r.q("smscode"), r.q("type"), false);
                return "";
            case "login/register":
                return register(r);
            case "login/sign":
                return sign(r);
            case "login/forgetpwd":
                return forgetPwd(r);

            case "user/info":
                return info(u);
            case "user/update":
                return update(r);
            case "user/uploadicon":
                return uploadIcon(r);
            case "area":
                return areas(r.q("pathid"));

            case "options/homeiconlist": {
                List<Object> out = new ArrayList<>();
                for (Catalog.Icon i : cat.homeicons)
                    out.add(m("icon", media(i.icon), "title", i.title, "type", i.type, "url", abs(i.url)));
                return out;
            }
            case "main":
                return m("news", paged(news(""), 1, 10));
            case "main/lesson": {
                List<Object> out = new ArrayList<>();
                for (String id : cat.homelessons)
                    out.add(lesson(cat.lessons.get(id), u));
                return paged(out, num(r, "p"), 3);
            }
            case "news":
                return m("type", cat.newstypes, "list", paged(news(r.q("type")), num(r, "p"), 15));
            case "search":
                return m("lesson", searchLessons(r.q("keyword"), u), "exam", searchExams(r.q("keyword")));
            case "search/lesson":
                return searchLessons(r.q("keyword"), u);
            case "search/exam":
                return searchExams(r.q("keyword"));

            case "category": {
                boolean audition = "1".equals(r.q("isaudition"));
                List<Object> out = new ArrayList<>();
                for (Cat c : cat.categories)
                    if (!audition || !freeLessons(c, u).isEmpty())
                        out.add(m("id", c.id, "name", c.name, "code", c.code));
                return out;
            }
            case "category/sub":
                return subs(category(r.q("category_id")), null);
            case "category/last":
                return packages(category(r.q("category_id")), u);
            case "main/audition":
                return audition(category(r.q("category_id")), u);
            case "main/lessonlist": {
                List<Object> out = new ArrayList<>();
                for (Cat leaf : Catalog.leaves(category(r.q("category_id")), new ArrayList<Cat>())) {
                    List<Object> list = freeLessons(leaf, u);
                    if (!list.isEmpty())
                        out.add(m("id", leaf.id, "name", leaf.name, "title", leaf.name, "list", list));
                }
                return paged(out, num(r, "p"), 10);
            }
            case "main/exam":
                return exams(Catalog.top(category(r.q("category_id"))).exam);
            case "lesson/lesson_list": {
                Cat c = category(r.q("category_id"));
                return m("purchased", owns(u, c) ? 1 : 0, "list", chapters(c, u));
            }
            case "lesson/detail":
                return detail(r, u);
            case "lesson/video_info": {
                List<Object> out = new ArrayList<>();
                for (String vid : r.q("video_list").split(",")) {
                    if (vid.trim().isEmpty())
                        continue;
                    Lesson l = byVideo(vid.trim());
                    out.add(m("video", vid.trim(), "title", l == null ? "" : l.title, "pic", media(cat.pic),
                            "lecturer", l == null ? "" : l.course.lecturer));
                }
                return m("video_info", out);
            }

            case "user/category":
            case "user/categoryexam": {
                List<Object> out = new ArrayList<>();
                for (Cat c : cat.categories)
                    if (ownsAny(u, c))
                        out.add(m("id", c.id, "name", c.name, "code", c.code));
                return out;
            }
            case "user/categorysub":
                return subs(category(r.q("category_id")), u);
            case "user/lessonlist":
                return chapters(category(r.q("category_id")), u);
            case "user/lessondetail":
                return lessonDetail(r.q("id"), u);

            case "exam/typelist":
                return exams(r.q("type_id").isEmpty() ? Catalog.top(category(r.q("category_id"))).exam
                        : type(r.q("type_id")).sub);
            case "exam/exam_list": {
                Type t = type(r.q("type_id"));
                return m("purchased", ownsAny(u, t.top) ? 1 : 0, "list", questions(set(u, t, r.q("type_code"))));
            }
            case "user/clearcard":
                newCard(u, type(r.q("type_id")), r.q("type_code"));
                return "";
            case "user/setexamcard":
                return setCard(u, r.q("id"), r.q("option_id"));
            case "user/examcard":
            case "user/examresults":
                return card(u, type(r.q("type_id")), r.q("type_code"), p.equals("user/examresults"));
            case "user/setexamcollect":
                u.collect.add(question(r.q("id")).id);
                r.msg = "收藏成功";
                return new ArrayList<>();
            case "user/delexamcollect":
                u.collect.remove(question(r.q("id")).id);
                r.msg = "已取消收藏";
                return new ArrayList<>();
            case "user/examcollect":
                return sets(u.collect, COLLECT, r.q("category_id"));
            case "user/errorexam":
                return sets(u.wrong, WRONG, r.q("category_id"));
            case "user/examcollectdetail":
                return questions(set(u, type(r.q("type_id")), COLLECT));
            case "user/errorexamdetail":
                return questions(set(u, type(r.q("type_id")), WRONG));

            case "answer": {
                List<Object> out = new ArrayList<Object>(u.asked);
                Collections.reverse(out);
                return out;
            }
            case "answer/insert": {
                if (r.q("title").isEmpty() && r.q("content").isEmpty())
                    throw no("请输入问题内容");
                Map<String, Object> a = m("id", "a" + (++seq), "title", r.q("title"), "content", r.q("content"), "answer", "", "time", now());
                u.asked.add(a);
                r.msg = "提交成功";
                return a;
            }
            case "answer/get":
                for (Map<String, Object> a : u.asked)
                    if (a.get("id").equals(r.q("id")))
                        return a;
                throw no("问题不存在");
            case "feedback/insert":
                feedbacks.add(m("mobile", u.mobile, "content", r.q("content"), "time", now()));
                r.msg = "感谢您的反馈";
                return new ArrayList<>();
            case "package":
                return order(r, r.q("paydata"), r.q("paytype"));
            default:
                throw no("接口不存在");
        }
    }

    // ---- account ----

    private Object sendSms(Req r) {
        String mobile = mobile(r), type = r.q("type");
        if (!type.equals("REGISTER") && !type.equals("FORGET"))
            throw no("验证码类型错误");
        if (type.equals("REGISTER") && users.containsKey(mobile))
            throw no("该手机号已注册");
        if (type.equals("FORGET") && !users.containsKey(mobile))
            throw no("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(mobile + "|" + type, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL)});
        System.out.println("[SMS] " + mobile + ": 您的验证码是" + code + "，10分钟内有效。(" + type + ")");
        r.msg = "验证码已发送";
        return new ArrayList<>();
    }

    private void checkCode(String mobile, String code, String type, boolean consume) {
        String[] c = sms.get(mobile + "|" + type);
        if (c == null || code.isEmpty() || !c[0].equals(code))
            throw no("验证码错误");
        if (System.currentTimeMillis() > Long.parseLong(c[1]))
            throw no("验证码已过期，请重新获取");
        if (consume)
            sms.remove(mobile + "|" + type);
    }

    private Object register(Req r) {
        String mobile = mobile(r);
        if (users.containsKey(mobile))
            throw no("该手机号已注册");
        String pwd = pwd(r);
        checkCode(mobile, r.q("smscode"), "REGISTER", true);
        User u = new User();
        u.id = String.valueOf(++seq);
        u.mobile = mobile;
        u.pwd = pwd;
        u.device_token = r.q("device_token");
        users.put(mobile, u);
        r.msg = "注册成功";
        return "";
    }

    private Object sign(Req r) {
        User u = users.get(r.q("mobile"));
        if (u == null || !u.pwd.equals(r.p.get("pwd")))
            throw no("手机号或密码错误");
        if (r.p.containsKey("device_token"))
            u.device_token = r.q("device_token");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        r.msg = "登录成功";
        return token;
    }

    private Object forgetPwd(Req r) {
        User u = users.get(mobile(r));
        if (u == null)
            throw no("该手机号未注册");
        String pwd = pwd(r);
        checkCode(u.mobile, r.q("smscode"), "FORGET", true);
        u.pwd = pwd;
        r.msg = "密码修改成功";
        return new ArrayList<>();
    }

    private static String mobile(Req r) {
        String mobile = r.q("mobile");
        if (!mobile.matches("1\\d{10}"))
            throw no("请填写正确的手机号");
        return mobile;
    }

    private static String pwd(Req r) {
        String pwd = r.p.get("pwd");
        if (pwd == null || pwd.trim().isEmpty())
            throw no("请输入密码");
        return pwd;
    }

    // ---- profile ----

    private Map<String, Object> info(User u) {
        return m("id", u.id, "icon", u.icon, "name", u.name, "nickname", u.nickname, "mobile", u.mobile, "email", u.email,
                "sex", u.sex, "birthday", u.birthday, "addr", u.addr, "addrtext", u.addrtext, "signature", u.signature,
                "course_url", url + "page/course");
    }

    private Object update(Req r) {
        User u = r.user;
        if (r.p.containsKey("mobile") && !r.q("mobile").equals(u.mobile)) {
            String mobile = mobile(r);
            if (users.containsKey(mobile))
                throw no("该手机号已被使用");
            users.remove(u.mobile);
            u.mobile = mobile;
            users.put(mobile, u);
        }
        if (r.p.containsKey("sex")) {
            if (!r.q("sex").equals("MALE") && !r.q("sex").equals("FEMALE"))
                throw no("性别错误");
            u.sex = r.q("sex");
        }
        if (r.p.containsKey("addr")) {
            Catalog.Area a = cat.areaMap.get(r.q("addr"));
            if (a == null)
                throw no("地区不存在");
            u.addr = a.pathid;
            u.addrtext = "";
            for (; a != null; a = a.parent)
                u.addrtext = a.area_name + u.addrtext;
        }
        if (r.p.containsKey("name"))
            u.name = r.q("name");
        if (r.p.containsKey("nickname"))
            u.nickname = r.q("nickname");
        if (r.p.containsKey("email"))
            u.email = r.q("email");
        if (r.p.containsKey("birthday"))
            u.birthday = r.q("birthday");
        if (r.p.containsKey("signature"))
            u.signature = r.q("signature");
        r.msg = "修改成功";
        return info(u);
    }

    /** Multipart (file part "icon") answers the icon URL; the form variant (base64 "icon") answers the profile. */
    private Object uploadIcon(Req r) {
        User u = r.user;
        byte[] data = r.files.get("icon");
        String ext = ".jpg";
        if (data != null) {
            String name = r.fileNames.get("icon");
            if (name.lastIndexOf('.') > 0)
                ext = name.substring(name.lastIndexOf('.')).toLowerCase();
        } else {
            String b64 = r.q("icon");
            if (b64.startsWith("data:") && b64.contains(","))
                b64 = b64.substring(b64.indexOf(',') + 1);
            try {
                data = Base64.getMimeDecoder().decode(b64);
            } catch (IllegalArgumentException e) {
                throw no("头像数据错误");
            }
        }
        if (data.length == 0)
            throw no("请选择头像");
        String file = "icon_" + u.id + "_" + (++seq) + ext;
        try {
            Files.write(new File(uploadDir, file).toPath(), data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        u.icon = url + "upload/" + file;
        r.msg = "上传成功";
        return r.files.containsKey("icon") ? u.icon : info(u);
    }

    private List<Object> areas(String pathid) {
        List<Catalog.Area> list;
        if (pathid.isEmpty()) {
            list = cat.areas;
        } else {
            Catalog.Area a = cat.areaMap.get(pathid);
            if (a == null)
                throw no("地区不存在");
            list = a.sub;
        }
        List<Object> out = new ArrayList<>();
        for (Catalog.Area a : list)
            out.add(m("pathid", a.pathid, "area_name", a.area_name));
        return out;
    }

    // ---- catalogue ----

    private Cat category(String id) {
        Cat c = cat.cats.get(id);
        if (c == null)
            throw no("分类不存在");
        return c;
    }

    private Type type(String id) {
        Type t = cat.types.get(id);
        if (t == null)
            throw no("题库不存在");
        return t;
    }

    private Question question(String id) {
        Question q = cat.questions.get(id);
        if (q == null)
            throw no("题目不存在");
        return q;
    }

    /** Bought c itself or a category above it. */
    private static boolean owns(User u, Cat c) {
        for (; u != null && c != null; c = c.parent)
            if (u.bought.contains(c.id))
                return true;
        return false;
    }

    /** Bought anything under (or at) the top category: opens its question bank. */
    private boolean ownsAny(User u, Cat top) {
        if (u != null)
            for (String id : u.bought)
                if (Catalog.top(cat.cats.get(id)) == top)
                    return true;
        return false;
    }

    private static boolean open(User u, Lesson l) {
        return l.free || owns(u, l.course);
    }

    private Lesson byVideo(String vid) {
        for (Lesson l : cat.lessons.values())
            if (l.video.equals(vid))
                return l;
        return null;
    }

    private Map<String, Object> lesson(Lesson l, User u) {
        return m("id", l.id, "title", l.title, "pic", media(cat.pic), "video", open(u, l) ? l.video : "",
                "category_id", l.course.id, "category_code", l.course.code, "lecturer", l.course.lecturer,
                "content", l.course.content);
    }

    private List<Object> freeLessons(Cat c, User u) {
        List<Object> out = new ArrayList<>();
        for (Lesson l : Catalog.lessonsOf(c))
            if (l.free)
                out.add(lesson(l, u));
        return out;
    }

    private List<Object> chapters(Cat c, User u) {
        List<Object> out = new ArrayList<>();
        for (Cat leaf : Catalog.leaves(c, new ArrayList<Cat>()))
            for (Chapter ch : leaf.chapters) {
                List<Object> lessons = new ArrayList<>();
                for (Lesson l : ch.lessons)
                    lessons.add(lesson(l, u));
                out.add(m("name", ch.name, "lesson", lessons));
            }
        return out;
    }

    /** Groups of c with their leaf courses; with owner != null only the courses the owner has bought. */
    private Map<String, Object> subs(Cat c, User owner) {
        List<Object> groups = new ArrayList<>();
        for (Cat g : c.sub) {
            List<Object> children = new ArrayList<>();
            for (Cat leaf : Catalog.leaves(g, new ArrayList<Cat>()))
                if (owner == null || owns(owner, leaf))
                    children.add(m("category_id", leaf.id, "id", leaf.id, "name", leaf.name, "code", leaf.code));
            if (!children.isEmpty())
                groups.add(m("id", g.id, "name", g.name, "code", g.code, "sub", children));
        }
        return m("sub", groups);
    }

    /** The packages of the leaf courses under c. */
    private List<Object> packages(Cat c, User u) {
        List<Object> out = new ArrayList<>();
        for (Cat leaf : Catalog.leaves(c, new ArrayList<Cat>()))
            for (Pkg k : leaf.packages)
                out.add(m("package_name", k.package_name, "finalprice", k.finalprice, "purchased", owns(u, k.course) ? 1 : 0,
                        "paydata", k.paydata, "selected", false, "category_id", k.course.id, "category_code", k.course.code));
        return out;
    }

    private Object audition(Cat c, User u) {
        Cat top = Catalog.top(c);
        List<Object> lessons = freeLessons(c, u);
        if (lessons.isEmpty() || top.exam.isEmpty())
            throw no("暂无试听课程");
        return m("examcount", String.valueOf(Catalog.questionsOf(top).size()), "examdate", top.examdate,
                "lessondate", top.lessondate, "lesson", lessons, "exam", exams(top.exam));
    }

    private Object detail(Req r, User u) {
        Cat c;
        if (r.q("category_id").isEmpty() && cat.lessons.containsKey(r.q("id")))
            c = cat.lessons.get(r.q("id")).course;
        else
            c = category(r.q("category_id"));
        return m("id", c.id, "category_id", c.id, "title", c.name, "content", c.content == null ? "" : c.content,
                "lecturer", c.lecturer, "piclist", Collections.singletonList(m("pic", media(cat.pic))), "setmeal", packages(c, u));
    }

    private Object lessonDetail(String id, User u) {
        Lesson l = cat.lessons.get(id);
        if (l == null)
            throw no("课程不存在");
        Cat c = l.course;
        List<Object> handouts = new ArrayList<>();
        for (String h : c.handouts)
            handouts.add(m("handout", media(h)));
        return m("id", l.id, "title", l.title, "pic", media(cat.pic), "video", open(u, l) ? l.video : "",
                "category_id", c.id, "category_code", c.code, "content", c.content, "lecturer", c.lecturer,
                "examday", c.examday, "listen", c.listen, "examcount", String.valueOf(Catalog.questionsOf(Catalog.top(c)).size()),
                "effect", c.effect, "handoutlist", handouts);
    }

    private Object playInfo(User u, String vid) {
        Lesson l = byVideo(vid);
        if (l == null)
            throw no("视频不存在");
        if (!open(u, l))
            throw no("请先购买课程");
        String play = media(cat.video) + "?vid=" + vid;
        List<Object> upper = new ArrayList<>(), lower = new ArrayList<>();
        for (String d : new String[]{"LD", "SD"}) {
            upper.add(m("PlayURL", play + "&definition=" + d, "Definition", d, "Format", "mp4"));
            lower.add(m("playURL", play + "&definition=" + d, "definition", d, "format", "mp4"));
        }
        return m("VideoBase", m("VideoId", vid, "Title", l.title, "CoverURL", media(cat.pic)),
                "PlayInfoList", m("PlayInfo", upper), "playInfoList", m("playInfo", lower));
    }

    private static Map<String, String> query(HttpExchange ex) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        return q;
    }

    /**
     * The video service's GetPlayInfo (what the player SDK's play-info request asks the domain it is
     * given): VideoId, with AuthInfo = the user's token for lessons that are not free. Two
     * definitions of the catalogue's one video; errors as HTTP status with {RequestId, Code, Message}.
     */
    private void vodPlayInfo(HttpExchange ex, Map<String, String> q) throws IOException {
        String requestId = UUID.randomUUID().toString();
        Lesson l;
        User u;
        synchronized (this) {
            l = q.get("VideoId") == null ? null : byVideo(q.get("VideoId"));
            // Only VideoId and AuthInfo are read here, and AuthInfo is matched against this
            // server's login tokens. No AccessKeyId, Signature, SignatureNonce or Timestamp is
            // checked, unlike the real GetPlayInfo, which refuses a request that is not signed
            // with an access key.
            u = q.get("AuthInfo") == null ? null : tokens.get(q.get("AuthInfo"));
        }
        int code = l == null ? 404 : !open(u, l) ? 403 : 200;
        Object body;
        if (code == 404) {
            body = m("RequestId", requestId, "Code", "InvalidVideo.NotFound", "Message", "视频不存在");
        } else if (code == 403) {
            body = m("RequestId", requestId, "Code", "Forbidden", "Message", "请先购买课程");
        } else {
            String play = media(cat.video) + "?vid=" + l.video;
            long size = new File(mediaDir, cat.video).length();
            List<Object> infos = new ArrayList<>();
            for (String d : new String[]{"LD", "SD"})
                infos.add(m("PlayURL", play + "&definition=" + d, "Definition", d, "Duration", String.valueOf(cat.video_seconds),
                        "Size", size, "Format", "mp4"));
            body = m("RequestId", requestId, "VideoBase", m("VideoId", l.video, "Title", l.title, "Status", "Normal",
                    "CoverURL", media(cat.pic), "Duration", String.valueOf(cat.video_seconds)), "PlayInfoList", m("PlayInfo", infos));
        }
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private List<Object> news(String type) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Page n : cat.news)
            if (type.isEmpty() || n.type.equals(type))
                out.add(m("id", n.id, "title", n.title, "url", url + "page/" + n.id, "pic", media(cat.pic),
                        "time", n.time, "type", n.type, "content", n.content));
        return out;
    }

    private List<Object> searchLessons(String keyword, User u) {
        List<Object> out = new ArrayList<>();
        if (!keyword.isEmpty())
            for (Lesson l : cat.lessons.values())
                if (l.title.contains(keyword))
                    out.add(lesson(l, u));
        return out;
    }

    private List<Object> searchExams(String keyword) {
        List<Object> out = new ArrayList<>();
        if (!keyword.isEmpty())
            for (Type t : cat.types.values())
                if (t.name.contains(keyword))
                    out.add(exam(t));
        return out;
    }

    // ---- question bank ----

    private static Map<String, Object> exam(Type t) {
        return m("id", t.id, "code", t.code, "name", t.name, "title", t.name, "category_id", t.top.id,
                "category_code", t.top.code, "count", String.valueOf(Catalog.questionsOf(t, new ArrayList<Question>()).size()));
    }

    private static List<Object> exams(List<Type> types) {
        List<Object> out = new ArrayList<>();
        for (Type t : types)
            out.add(exam(t));
        return out;
    }

    private static String optionId(Question q, int i) {
        return q.id + "-" + LETTERS.charAt(i);
    }

    private static List<Object> questions(List<Question> list) {
        List<Object> out = new ArrayList<>();
        for (Question q : list) {
            List<Object> options = new ArrayList<>();
            for (int i = 0; i < q.options.size(); i++)
                options.add(m("id", optionId(q, i), "title", String.valueOf(LETTERS.charAt(i)),
                        "content", q.options.get(i), "choose", false));
            out.add(m("id", q.id, "title", q.title, "analysis", q.analysis, "category_id", q.type.top.id,
                    "category_code", q.type.top.code, "type_id", q.type.id, "option", options));
        }
        return out;
    }

    /** The questions of type t; code WRONG / COLLECT keeps only the user's wrong / favourite ones. */
    private static List<Question> set(User u, Type t, String code) {
        List<Question> out = new ArrayList<>();
        for (Question q : Catalog.questionsOf(t, new ArrayList<Question>()))
            if (WRONG.equals(code) ? u != null && u.wrong.contains(q.id)
                    : !COLLECT.equals(code) || u != null && u.collect.contains(q.id))
                out.add(q);
        return out;
    }

    /** Point types holding questions of ids, as {id, code (the set marker), name}. */
    private List<Object> sets(Set<String> ids, String code, String categoryId) {
        Cat top = categoryId.isEmpty() ? null : Catalog.top(category(categoryId));
        List<Object> out = new ArrayList<>();
        for (Type t : cat.types.values()) {
            int n = 0;
            for (Question q : t.questions)
                if (ids.contains(q.id))
                    n++;
            if (n > 0 && (top == null || t.top == top))
                out.add(m("id", t.id, "code", code, "name", t.name, "category_id", t.top.id, "category_code", t.top.code,
                        "count", String.valueOf(n)));
        }
        return out;
    }

    private Object setCard(User u, String id, String optionId) {
        Question q = question(id);
        if (!ownsAny(u, q.type.top))
            throw no("请先购买题库");
        int picked = -1;
        for (int i = 0; i < q.options.size(); i++)
            if (optionId(q, i).equals(optionId))
                picked = i;
        if (picked < 0)
            throw no("选项不存在");
        Card card = null;
        for (Card c : u.cards.values())
            if (c.qids.contains(q.id) && (card == null || c.serial > card.serial))
                card = c;
        if (card == null)
            card = newCard(u, q.type, q.type.code);
        boolean right = picked == q.right;
        card.chosen.put(q.id, optionId);
        card.right.put(q.id, right);
        if (right)
            u.wrong.remove(q.id);
        else
            u.wrong.add(q.id);
        return m("id", q.id, "option_id", optionId, "is_right", right ? "1" : "0", "right_option_id", optionId(q, q.right));
    }

    /** A fresh answer card of u for the questions of t under code, replacing the one before. */
    private Card newCard(User u, Type t, String code) {
        Card c = new Card(++seq);
        for (Question q : set(u, t, code))
            c.qids.add(q.id);
        u.cards.put(t.id + "|" + code, c);
        return c;
    }

    /** examcard, or with results examresults; per question "" = not answered, "1" = right, "0" = wrong. */
    private Object card(User u, Type t, String code, boolean results) {
        Card c = u.cards.get(t.id + "|" + code);
        List<String> qids = new ArrayList<>();
        if (c != null)
            qids.addAll(c.qids);
        else
            for (Question q : set(u, t, code))
                qids.add(q.id);
        List<Object> marks = new ArrayList<>(), answers = new ArrayList<>();
        int fit = 0, wrong = 0;
        for (String id : qids) {
            Boolean ok = c == null ? null : c.right.get(id);
            String mark = ok == null ? "" : ok ? "1" : "0";
            if (ok != null && ok)
                fit++;
            else if (ok != null)
                wrong++;
            marks.add(mark);
            answers.add(m("id", id, "answer", mark));
        }
        if (!results)
            return m("already", String.valueOf(fit + wrong), "unfinished", String.valueOf(qids.size() - fit - wrong),
                    "subject", m("text", t.name, "exam", marks));
        int score = qids.isEmpty() ? 0 : Math.round(100f * fit / qids.size());
        String rate = (fit + wrong == 0 ? 0 : Math.round(100f * fit / (fit + wrong))) + "%";
        long minute = c == null ? 0 : (System.currentTimeMillis() - c.start) / 60000;
        return m("examlist", m("score", String.valueOf(score), "text", t.name, "exam", answers),
                "user_exam", m("minute", String.valueOf(minute), "fit", String.valueOf(fit), "wrong", String.valueOf(wrong), "rate", rate));
    }

    // ---- payment ----

    /** Creates an unpaid order; ALI answers the order string, WX the WeChat pay request fields. */
    private Object order(Req r, String paydata, String paytype) {
        User u = r.user;
        Pkg k = cat.packages.get(paydata);
        if (k == null)
            throw no("套餐不存在");
        if (!paytype.equals("ALI") && !paytype.equals("WX"))
            throw no("不支持的支付方式");
        String id = "O" + System.currentTimeMillis() + (++seq);
        orders.add(m("id", id, "mobile", u.mobile, "paydata", k.paydata, "paytype", paytype, "amount", k.finalprice, "status", "UNPAID"));
        r.msg = "订单已创建";
        if (paytype.equals("ALI")) {
            try {
                // The returned order string carries no sign or sign_type, and out_trade_no,
                // total_amount and subject sit as top-level parameters. The real app-payment order
                // string is signed, and it puts those fields inside biz_content.
                return "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + id
                        + "&total_amount=" + k.finalprice + "&subject=" + URLEncoder.encode(k.package_name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String nonce = Long.toHexString(random.nextLong());
        // The sign here is the hex hash code of the order id plus the nonce. The real app pay
        // request is signed with MD5 or HMAC-SHA256 over its sorted fields and the merchant key,
        // so a client that verifies the signature would not accept this one.
        return m("partnerId", "1900000109", "prepayId", "wx" + id, "nonceStr", nonce,
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((id + nonce).hashCode()).toUpperCase());
    }

    // ---- helpers ----

    private static Refuse no(String msg) {
        return new Refuse("0", msg);
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static int num(Req r, String key) {
        try {
            return Math.max(1, Integer.parseInt(r.q(key)));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static List<Object> paged(List<Object> list, int page, int size) {
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private String media(String name) {
        return url + "media/" + name;
    }

    private String abs(String u) {
        return u == null || u.isEmpty() || u.startsWith("http") ? (u == null ? "" : u) : url + u;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
