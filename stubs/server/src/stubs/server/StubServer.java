// Stand-in for the app's backend, which cannot be had: a small working server on the JDK's HTTP server (see README.md).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's backend stand-in: http on 127.0.0.1:80, https on 127.0.0.1:443, state in {@link Store}.
 * Routes on the path after the last "api/" (or on a few paths without it), whatever the host and prefix.
 */
public class StubServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] PLAIN_PATHS = {"web/shifu/xieyi", "master/position/updateProviderCoordinate",
            "admin/jujia/jprovider/updateheadimg"};
    private static Store store;
    private static boolean started;

    public static Store state() {
        return store;
    }

    public static synchronized void startOnce() {
        if (started) return;
        try {
            start(System.getProperty("test.tls.keystore"), Paths.get("stubs/server/seed.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    /** args: keystore [seed.json] */
    public static void main(String[] args) throws Exception {
        start(args[0], Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json"));
    }

    private static void start(String keystore, Path seed) throws Exception {
        store = Store.load(seed);
        StubServer handler = new StubServer();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", handler);
        char[] password = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        http.start();
        https.start();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (store) {
                serve(ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        if (type != null && type.startsWith("multipart/")) {
            upload(ex, body, type);
            return;
        }
        form(new String(body, StandardCharsets.UTF_8), p);
        String key = path.contains("api/") ? path.substring(path.lastIndexOf("api/") + 4) : path;
        for (String s : PLAIN_PATHS) if (path.endsWith(s)) key = s;
        if (path.equals(store.apkPath)) {
            send(ex, 200, "application/vnd.android.package-archive", store.apk);
            return;
        }
        if (!path.contains("api/") && path.contains("/upload/")) {
            byte[] file = store.files.get(path.substring(path.lastIndexOf("/upload/")));
            if (file == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", file);
            return;
        }
        Store.Master m = who(ex, p);
        Map<String, Object> data = new LinkedHashMap<>();
        switch (key) {
            case "members/members/newlanding": {
                Store.Master u = store.masterByPhone(p.get("telphone"));
                if (u == null) { fail(ex, "该手机号尚未注册"); return; }
                if (!u.password.equals(p.get("password"))) { fail(ex, "密码错误"); return; }
                String token = UUID.randomUUID().toString();
                store.sessions.put(token, u.M_ID);
                ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
                data.put("memberInfo", memberInfo(u));
                ok(ex, "登录成功", data);
                return;
            }
            case "jujia/masterRegistration":
                if (m == null) { fail(ex, "用户不存在"); return; }
                data.put("jprovider", m.jprovider);
                data.put("jcIdList", jcIds(m));
                ok(ex, "", data);
                return;
            case "jujia/remasterRegistration":
                if (m == null) { fail(ex, "用户不存在"); return; }
                m.jprovider = null;
                m.skills.clear();
                ok(ex, "已清空注册信息", data);
                return;
            case "servicecentre/myinfo": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                double income = 0;
                for (Store.Task t : store.tasksOf(m.M_ID)) if (t.JO_SCHEDULE == 3) income += t.JO_PRICE;
                data.put("memberInfo", memberInfo(m));
                data.put("jprovider", m.jprovider);
                data.put("jcId", String.join(",", jcIds(m)));
                data.put("count", String.valueOf(store.tasksOf(m.M_ID).size()));
                data.put("jwallet", money(m.balance));
                data.put("income", money(income));
                data.put("uploadImg", base(ex));
                ok(ex, "", data);
                return;
            }
            case "members/members/GetRegisterSMSByRegister":
            case "members/members/GetRegisterSMSByForget": {
                String phone = p.getOrDefault("telphone", "");
                boolean forget = key.endsWith("Forget");
                if (!phone.matches("1\\d{10}")) { fail(ex, "手机号格式不正确"); return; }
                if (forget && store.masterByPhone(phone) == null) { fail(ex, "该手机号尚未注册"); return; }
                if (!forget && store.masterByPhone(phone) != null) { fail(ex, "该手机号已注册"); return; }
                // No SMS goes out here, unlike a backend that texts the code to the phone. The
                // six-digit code is only kept in store.smsCodes, where Store.smsCode can read it.
                store.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
                ok(ex, "验证码已发送", data);
                return;
            }
            case "members/members/newforgotPassword": {
                String phone = p.getOrDefault("telphone", "");
                Store.Master u = store.masterByPhone(phone);
                if (u == null) { fail(ex, "该手机号尚未注册"); return; }
                if (!p.getOrDefault("validateCode", "").equals(store.smsCodes.get(phone))) { fail(ex, "验证码错误"); return; }
                u.password = p.get("password");
                store.smsCodes.remove(phone);
                ok(ex, "密码重置成功", data);
                return;
            }
            case "members/members/newmodifyPasd":
                if (m == null) { fail(ex, "用户不存在"); return; }
                if (!m.password.equals(p.get("password"))) { fail(ex, "原密码错误"); return; }
                m.password = p.get("againpassword");
                ok(ex, "修改成功", data);
                return;
            case "jujia/jujia":
                data.put("jclasslist", store.categories);
                ok(ex, "", data);
                return;
            case "nursingHome/hNursingHomes/getDoMainById": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Area a : store.areas) if (a.pId.equals(p.get("pId"))) list.add(map("D_CODE", a.D_CODE, "D_NAME", a.D_NAME));
                data.put("list", list);
                ok(ex, "", data);
                return;
            }
            case "jujia/newlyinsertjprovider": {
                String phone = p.getOrDefault("jpPhone", "");
                if (!phone.matches("1\\d{10}")) { fail(ex, "手机号格式不正确"); return; }
                if (store.masterByPhone(phone) != null) { fail(ex, "该手机号已注册"); return; }
                if (!p.getOrDefault("jpCode", "").equals(store.smsCodes.get(phone))) { fail(ex, "验证码错误"); return; }
                if (p.getOrDefault("password", "").isEmpty()) { fail(ex, "请输入密码"); return; }
                Store.Master u = new Store.Master();
                u.M_ID = String.valueOf(10001 + store.masters.size());
                u.telphone = phone;
                u.password = Base64.getEncoder().encodeToString(p.get("password").getBytes(StandardCharsets.UTF_8));
                store.smsCodes.remove(phone);
                store.masters.add(u);
                register(u, p);
                ok(ex, "提交成功，请等待审核", data);
                return;
            }
            case "jujia/insertjprovider":
                if (m == null) { fail(ex, "用户不存在"); return; }
                if (m.jprovider != null) { fail(ex, "您已提交过师傅信息"); return; }
                register(m, p);
                ok(ex, "提交成功，请等待审核", data);
                return;
            case "master/position/updateProviderCoordinate": {
                Store.Master u = store.master(p.get("id"));
                if (u == null) { fail(ex, "用户不存在"); return; }
                u.position = p;
                ok(ex, "", data);
                return;
            }
            case "master/aMaster/selectVersion": {
                Store.Version v = GSON.fromJson(GSON.toJson(store.version), Store.Version.class);
                v.dowloadUrl = base(ex) + store.apkPath;
                data.put("masterDowloadList", Collections.singletonList(v));
                ok(ex, "", data);
                return;
            }
            case "web/shifu/xieyi":
                send(ex, 200, "text/html;charset=utf-8", store.protocol.getBytes(StandardCharsets.UTF_8));
                return;
            case "servicecentre/taskAllList": {
                List<Store.Task> open = new ArrayList<>();
                for (Store.Task t : cityTasks(p.get("quyu"))) if (t.JO_SCHEDULE == 1) open.add(t);
                page(data, open, p, 20);
                ok(ex, "", data);
                return;
            }
            case "servicecentre/receiving": {
                Store.Task t = task(p);
                if (t == null) { fail(ex, "任务不存在"); return; }
                if (m == null) { fail(ex, "请先登录"); return; }
                if (t.JO_SCHEDULE != 1) { fail(ex, "该任务已被抢"); return; }
                t.JO_SCHEDULE = 2;
                t.mId = m.M_ID;
                t.JO_CREATETIME = String.valueOf(System.currentTimeMillis());
                ok(ex, "抢单成功", data);
                return;
            }
            case "servicecentre/giveupreceiving": {
                Store.Task t = task(p);
                if (t == null) { fail(ex, "任务不存在"); return; }
                if (m == null) { fail(ex, "请先登录"); return; }
                if (t.JO_SCHEDULE != 2 || !m.M_ID.equals(t.mId)) { fail(ex, "该任务不能放弃"); return; }
                t.JO_SCHEDULE = 1;
                t.mId = null;
                t.JO_CREATETIME = "";
                ok(ex, "已放弃该任务", data);
                return;
            }
            case "servicecentre/constanttasklist":
                listPage(data, cityTasks(p.get("quyu")), p, 10);
                ok(ex, "", data);
                return;
            case "servicecentre/taskdetails": {
                Store.Task t = task(p);
                if (t == null) { fail(ex, "任务不存在"); return; }
                data.put("joffer", map("joLinkMan", t.joLinkMan, "joLinkManPhone", t.joLinkManPhone));
                ok(ex, "", data);
                return;
            }
            case "servicecentre/mynewtasklist": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                String status = p.getOrDefault("status", "");
                List<Store.Task> mine = new ArrayList<>();
                for (Store.Task t : sorted(store.tasksOf(m.M_ID))) {
                    boolean finished = t.JO_SCHEDULE == 3;
                    if (status.isEmpty() || status.equals("3") == finished) mine.add(t);
                }
                listPage(data, mine, p, 30);
                ok(ex, "", data);
                return;
            }
            case "servicecentre/dailyinfo": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                long from = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), to = from + 86400000L;
                int taken = 0;
                double income = 0;
                for (Store.Task t : store.tasksOf(m.M_ID)) {
                    if (!t.JO_CREATETIME.isEmpty() && Long.parseLong(t.JO_CREATETIME) >= from && Long.parseLong(t.JO_CREATETIME) < to) taken++;
                    if (t.JO_SCHEDULE == 3 && t.finishTime >= from && t.finishTime < to) income += t.JO_PRICE;
                }
                data.put("singularNum", taken);
                data.put("dailyIncome", income);
                ok(ex, "", data);
                return;
            }
            case "servicecentre/masterinformation": {
                List<Store.Message> list = new ArrayList<>();
                for (Store.Message msg : store.messages) if (msg.cityCode.equals(p.get("cityCode"))) list.add(msg);
                list.sort(Comparator.comparingLong((Store.Message msg) -> msg.mCreateTime).reversed());
                data.put("list", list);
                ok(ex, "", data);
                return;
            }
            case "aboutour/aboutour":
                data.put("videoList", Collections.singletonList(store.video));
                ok(ex, "", data);
                return;
            case "servicecentre/viewbindbank":
                if (m == null) { fail(ex, "用户不存在"); return; }
                data.put("jshopbankcard", m.alipay);
                ok(ex, "", data);
                return;
            case "servicecentre/bindAliPay": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                String account = p.getOrDefault("jsbcMessage1", ""), name = p.getOrDefault("jsbcMessage2", "");
                if (account.isEmpty() || name.isEmpty()) { fail(ex, "请填写支付宝账号和姓名"); return; }
                m.alipay = new Store.Alipay();
                m.alipay.jsbcMessage1 = account;
                m.alipay.jsbcMessage2 = name;
                ok(ex, "绑定成功", data);
                return;
            }
            case "servicecentre/viewmoney":
                if (m == null) { fail(ex, "用户不存在"); return; }
                data.put("money", money(m.balance));
                ok(ex, "", data);
                return;
            case "servicecentre/withdrawals": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                if (m.alipay == null) { fail(ex, "请先绑定支付宝账号"); return; }
                double amount;
                try {
                    amount = Double.parseDouble(p.getOrDefault("money", "").trim());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (!(amount > 0)) { fail(ex, "请输入正确提现金额"); return; }
                if (amount > m.balance) { fail(ex, "提现金额不能大于可提现余额"); return; }
                m.balance = Math.round((m.balance - amount) * 100) / 100.0;
                Store.Record r = new Store.Record();
                r.JSWD_STATE = 2;
                r.JSWD_MONEY = amount;
                r.JSWD_CREATE_TIME = String.valueOf(System.currentTimeMillis());
                m.withdrawals.add(r);
                ok(ex, "提现申请已提交", data);
                return;
            }
            case "servicecentre/balancedetails": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                List<Store.Record> list = new ArrayList<>(m.withdrawals);
                for (Store.Task t : store.tasksOf(m.M_ID)) {
                    if (t.JO_SCHEDULE != 3) continue;
                    Store.Record r = new Store.Record();
                    r.JSWD_STATE = 1;
                    r.JSWD_MONEY = t.JO_PRICE;
                    r.JSWD_CREATE_TIME = String.valueOf(t.finishTime);
                    list.add(r);
                }
                list.sort(Comparator.comparingLong((Store.Record r) -> Long.parseLong(r.JSWD_CREATE_TIME)).reversed());
                data.put("jBalanceDetailsList", list);
                ok(ex, "", data);
                return;
            }
            case "servicecentre/newtaskfinishlist": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                long from, to;
                try {
                    from = LocalDate.parse(p.get("startDate")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                    to = LocalDate.parse(p.get("endDate")).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
                } catch (RuntimeException e) {
                    fail(ex, "日期格式不正确");
                    return;
                }
                List<Store.Task> done = new ArrayList<>();
                for (Store.Task t : store.tasksOf(m.M_ID)) if (t.JO_SCHEDULE == 3 && t.finishTime >= from && t.finishTime < to) done.add(t);
                done.sort(Comparator.comparingLong((Store.Task t) -> t.finishTime).reversed());
                int size = num(p.get("pageSize"), 20), first = (Math.max(1, num(p.get("page"), 1)) - 1) * size;
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Task t : done.subList(Math.min(first, done.size()), Math.min(first + size, done.size())))
                    list.add(map("josName", t.JOS_NAME, "joTotalPrice", t.JO_PRICE, "joCreateTime", t.finishTime));
                data.put("resultList", list);
                data.put("pageInfo", map("count", done.size()));
                ok(ex, "", data);
                return;
            }
            case "servicecentre/jbond": {
                if (m == null || m.jprovider == null) { fail(ex, "用户不存在"); return; }
                String audit = m.jprovider.jpMessage1;
                if ("2".equals(p.get("type"))) {
                    data.put("money", m.bondPaid);
                    ok(ex, "", data);
                } else if ("0".equals(audit) || "1".equals(audit)) {
                    data.put("auditStatus", -1);
                    fail(ex, "审核通过后才能缴纳保证金", data);
                } else if (!"0".equals(m.jprovider.jpMessage3)) {
                    data.put("auditStatus", -1);
                    fail(ex, "您已缴纳保证金", data);
                } else {
                    data.put("auditStatus", 0);
                    data.put("money", store.deposit);
                    ok(ex, "", data);
                }
                return;
            }
            case "servicecentre/payinfo":
                if (m == null) { fail(ex, "用户不存在"); return; }
                // Alipay app-payment order strings name the merchant app and carry a sign. This
                // string has neither, only out_trade_no, subject and total_amount.
                data.put("payinfo", "out_trade_no=BOND" + m.M_ID + System.currentTimeMillis() + "&subject=保证金&total_amount=" + store.deposit);
                ok(ex, "", data);
                return;
            case "servicecentre/weixinpayinfo": {
                Map<String, Object> wx = new LinkedHashMap<>();
                if (m == null) {
                    wx.put("code", 401);
                } else {
                    String nonce = UUID.randomUUID().toString().replace("-", ""), time = String.valueOf(System.currentTimeMillis() / 1000);
                    String prepay = "wx" + time + m.M_ID;
                    wx.put("code", 200);
                    // WeChat Pay's app payment also passes a package field and signs the sorted
                    // fields with the merchant key by MD5 or HMAC-SHA256. Here package is absent,
                    // and sign is only the upper-case hex of String.hashCode over prepayid,
                    // noncestr and timestamp joined together.
                    wx.put("msg", map("appid", "wxstandin", "partnerid", "1000000001", "prepayid", prepay, "noncestr", nonce,
                            "timestamp", time, "sign", Integer.toHexString((prepay + nonce + time).hashCode()).toUpperCase(Locale.ROOT)));
                }
                send(ex, 200, "application/json;charset=utf-8", GSON.toJson(map("data", wx)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "servicecentre/tuihuan":
                if (m == null || m.jprovider == null) { fail(ex, "用户不存在"); return; }
                if (!"1".equals(m.jprovider.jpMessage3)) { fail(ex, "未缴纳保证金或已申请退还"); return; }
                m.jprovider.jpMessage3 = "2";
                ok(ex, "退还申请已提交", data);
                return;
            case "members/members/editPersonMsg": {
                if (m == null || m.jprovider == null) { fail(ex, "用户不存在"); return; }
                if (p.getOrDefault("realName", "").isEmpty()) { fail(ex, "姓名不能为空"); return; }
                m.jprovider.jpNickName = p.get("nickName");
                m.jprovider.jpName = p.get("realName");
                m.jprovider.jpIdCard = p.get("idCard");
                m.jprovider.jpCurrentAddress = p.get("jpCurrentAddress");
                ok(ex, "修改成功", data);
                return;
            }
            case "admin/jujia/jprovider/updateheadimg":
                if (m == null || m.jprovider == null) { fail(ex, "用户不存在"); return; }
                m.jprovider.jpHeadImg = p.get("jpImg");
                ok(ex, "头像修改成功", data);
                return;
            case "servicecentre/mySkills": {
                if (m == null) { fail(ex, "用户不存在"); return; }
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.Category c : store.categories) {
                    List<Map<String, Object>> skills = new ArrayList<>();
                    for (Store.Skill s : c.listone) skills.add(map("jsId", s.jsId, "jsName", s.jsName, "checked", m.skills.contains(s.jsId)));
                    list.add(map("jcId", c.jcId, "jcName", c.jcName, "listone", skills));
                }
                data.put("jclasslist", list);
                ok(ex, "", data);
                return;
            }
            case "jujia/updatejprovider": {
                if (m == null || m.jprovider == null) { fail(ex, "用户不存在"); return; }
                List<Integer> skills = ints(p.get("jsId"));
                if (skills.isEmpty()) { fail(ex, "请选择您的技能"); return; }
                m.skills = skills;
                if (!p.getOrDefault("jpSkillImg", "").isEmpty()) {
                    m.jprovider.jpSkillImg = p.get("jpSkillImg");
                    m.jprovider.jpMessage4 = "1";
                }
                ok(ex, "提交成功", data);
                return;
            }
            case "jujia/remasterSpecialSikll":
                if (m == null || m.jprovider == null) { fail(ex, "用户不存在"); return; }
                m.jprovider.jpMessage4 = "0";
                ok(ex, "", data);
                return;
            default:
                send(ex, 404, "application/json;charset=utf-8", GSON.toJson(envelope(1, "接口不存在", data)).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The master: by mId, else by the field with the empty name, else by the session cookie. Issues a session cookie when found otherwise. */
    private Store.Master who(HttpExchange ex, Map<String, String> p) {
        Store.Master m = store.master(p.get("mId"));
        if (m == null) m = store.master(p.get(""));
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher sm = Pattern.compile("SESSION=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
        String sid = sm.find() ? sm.group(1) : null;
        if (m == null) return store.master(store.sessions.get(sid));
        if (!m.M_ID.equals(store.sessions.get(sid))) {
            String token = UUID.randomUUID().toString();
            store.sessions.put(token, m.M_ID);
            ex.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
        }
        return m;
    }

    private Store.Task task(Map<String, String> p) {
        Store.Task t = store.task(p.get("joId"));
        return t != null ? t : store.task(p.get(""));
    }

    private void register(Store.Master u, Map<String, String> p) {
        Store.Jprovider j = new Store.Jprovider();
        j.jpId = "3" + u.M_ID.substring(1);
        j.jpName = p.get("jpName");
        j.jpPhone = p.get("jpPhone");
        j.jpIdCard = p.get("jpIdCard");
        j.jpSex = p.get("jpSex");
        j.jpNational = p.get("jpNational");
        j.jpProvince = p.get("jpProvince");
        j.jpCity = p.get("jpCity");
        j.jpArea = p.get("jpArea");
        j.jpAreaText = store.areaName(j.jpProvince) + " " + store.areaName(j.jpCity) + " " + store.areaName(j.jpArea);
        j.jpCurrentAddress = p.get("jpCurrentAddress");
        j.jpUpImg = p.get("jpUpImg");
        j.jpDownImg = p.get("jpDownImg");
        j.jpSkillImg = p.get("jpSkillImg");
        j.jpEmergencyUser = p.get("jpEmergencyUser");
        j.jpEmergencyPhone = p.get("jpEmergencyPhone");
        j.jpNickName = "";
        j.jpHeadImg = "";
        j.jpStarScore = "0";
        j.jpMessage1 = "1";
        j.jpMessage3 = "0";
        j.jpMessage4 = "0";
        u.jprovider = j;
        u.skills = ints(p.get("jsId"));
    }

    private void upload(HttpExchange ex, byte[] body, String type) throws IOException {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String path = "";
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.substring(0, end).contains("name=\"file\"")) continue;
            String head = part.substring(0, end).toLowerCase(Locale.ROOT);
            Matcher fn = Pattern.compile("filename=\"[^\"]*\\.(\\w+)\"").matcher(head);
            String ext = fn.find() ? fn.group(1) : head.contains("image/png") ? "png" : head.contains("image/jpeg") ? "jpg" : "bin";
            path = "/upload/" + (++store.uploads) + "." + ext;
            store.files.put(path, part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        send(ex, 200, "text/plain;charset=utf-8", ("\"" + path + "\"\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private List<Store.Task> cityTasks(String city) {
        List<Store.Task> r = new ArrayList<>();
        for (Store.Task t : sorted(store.tasks)) if (t.cityCode.equals(city)) r.add(t);
        return r;
    }

    private static List<Store.Task> sorted(List<Store.Task> tasks) {
        List<Store.Task> r = new ArrayList<>(tasks);
        r.sort(Comparator.comparingLong((Store.Task t) -> Long.parseLong(t.JO_CREATE_TIME)).reversed());
        return r;
    }

    /** data.list = the page, data.pageInfo = {count, totalPage} */
    private static List<Store.Task> page(Map<String, Object> data, List<Store.Task> all, Map<String, String> p, int defSize) {
        int size = num(p.get("pageSize"), defSize), first = (Math.max(1, num(p.get("page"), 1)) - 1) * size;
        List<Store.Task> list = all.subList(Math.min(first, all.size()), Math.min(first + size, all.size()));
        data.put("pageInfo", map("count", all.size(), "totalPage", Math.max(1, (all.size() + size - 1) / size)));
        data.put("list", list);
        return list;
    }

    /** page() plus data.jolist = the service names of the listed tasks */
    private static void listPage(Map<String, Object> data, List<Store.Task> all, Map<String, String> p, int defSize) {
        List<Map<String, Object>> jolist = new ArrayList<>();
        for (Store.Task t : page(data, all, p, defSize)) jolist.add(map("joId", t.JO_ID, "josName", t.JOS_NAME));
        data.put("jolist", jolist);
    }

    private List<String> jcIds(Store.Master m) {
        List<String> r = new ArrayList<>();
        for (Store.Category c : store.categories)
            for (Store.Skill s : c.listone)
                if (m.skills.contains(s.jsId)) {
                    r.add(c.jcId);
                    break;
                }
        return r;
    }

    private static Map<String, Object> memberInfo(Store.Master m) {
        return map("M_ID", m.M_ID, "M_PHONE", m.telphone);
    }

    private static String base(HttpExchange ex) {
        return (ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static List<Integer> ints(String s) {
        List<Integer> r = new ArrayList<>();
        for (String x : (s == null ? "" : s).split(",")) if (x.trim().matches("\\d+")) r.add(Integer.parseInt(x.trim()));
        return r;
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    private static Map<String, Object> envelope(int status, String desc, Object data) {
        return map("msg", map("status", status, "desc", desc), "data", data);
    }

    private static void ok(HttpExchange ex, String desc, Object data) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(envelope(0, desc, data)).getBytes(StandardCharsets.UTF_8));
    }

    private static void fail(HttpExchange ex, String desc) throws IOException {
        fail(ex, desc, new LinkedHashMap<>());
    }

    private static void fail(HttpExchange ex, String desc, Object data) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", GSON.toJson(envelope(1, desc, data)).getBytes(StandardCharsets.UTF_8));
    }

    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
    }
}
