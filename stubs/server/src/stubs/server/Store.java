// Stand-in for the app's backend: the in-memory state of stubs.server.StubServer, loaded from stubs/server/seed.json.
package stubs.server;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in server's state: loaded from seed.json, changed by the requests (and by tests). */
public class Store {
    public static class Area { public String D_CODE, D_NAME, pId; }
    public static class Skill { public int jsId; public String jsName; }
    public static class Category { public String jcId, jcName; public boolean isNeed; public List<Skill> listone; }
    public static class Task {
        public String JO_ID, JOS_NAME, JC_NAME, JO_DATE, JO_CREATE_TIME, JO_CREATETIME = "", JO_SEX, JO_MESSAGE_3, JO_INFO,
                JO_PHONE, JO_NAME, JO_DOMAIN;
        public double JO_PRICE;
        public int JO_SCHEDULE;
        /** city code (6 digits), taker's M_ID, finish time (ms), publisher */
        public String cityCode, mId, joLinkMan, joLinkManPhone;
        public long finishTime;
    }
    public static class Jprovider {
        public String jpId, jpName, jpNickName, jpPhone, jpIdCard, jpSex, jpNational, jpProvince, jpCity, jpArea, jpAreaText,
                jpCurrentAddress, jpStarScore, jpHeadImg, jpUpImg, jpDownImg, jpSkillImg, jpEmergencyUser, jpEmergencyPhone,
                jpMessage1, jpMessage3, jpMessage4;
    }
    public static class Alipay { public String jsbcMessage1, jsbcMessage2; }
    public static class Record { public int JSWD_STATE; public double JSWD_MONEY; public String JSWD_CREATE_TIME; }
    public static class Master {
        /** password as the app sends it: Base64 of the plain text */
        public String M_ID, telphone, password, bondPaid = "0";
        public Jprovider jprovider;
        public List<Integer> skills = new ArrayList<>();
        public double balance;
        public Alipay alipay;
        public List<Record> withdrawals = new ArrayList<>();
        /** last form posted to master/position/updateProviderCoordinate */
        public Map<String, String> position;
    }
    public static class Message { public String cityCode, mMessage; public long mCreateTime; }
    public static class Video { public String videoPath, title, videoImg; }
    public static class Version {
        public int versionCode, versionStatus;
        public String updateTitle, updateMessage, updateRight, updateLeft, dowloadUrl;
    }

    public List<Area> areas;
    public List<Category> categories;
    public List<Task> tasks;
    public List<Master> masters;
    public List<Message> messages;
    public Video video;
    public Version version;
    public String apkPath, deposit, protocol;
    public int apkSize, uploads;
    public byte[] apk;
    public Map<String, String> images = new HashMap<>();
    /** uploaded (and seeded) files by path, e.g. "/upload/1.jpg" */
    public Map<String, byte[]> files = new LinkedHashMap<>();
    /** last SMS code issued per phone */
    public Map<String, String> smsCodes = new HashMap<>();
    /** session cookie value → M_ID */
    public Map<String, String> sessions = new HashMap<>();

    static Store load(Path seed) throws IOException {
        Store s = new Gson().fromJson(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8), Store.class);
        for (Map.Entry<String, String> e : s.images.entrySet()) s.files.put(e.getKey(), Base64.getDecoder().decode(e.getValue()));
        // The APK served at apkPath is apkSize bytes that count up from 0 and wrap every 256. That
        // is not a zip-based Android package, so the app can download it but cannot install it.
        s.apk = new byte[s.apkSize];
        for (int i = 0; i < s.apk.length; i++) s.apk[i] = (byte) i;
        return s;
    }

    public Master master(String mId) {
        for (Master m : masters) if (m.M_ID.equals(mId)) return m;
        return null;
    }

    public Master masterByPhone(String phone) {
        for (Master m : masters) if (m.telphone.equals(phone)) return m;
        return null;
    }

    public Task task(String joId) {
        for (Task t : tasks) if (t.JO_ID.equals(joId)) return t;
        return null;
    }

    public List<Task> tasksOf(String mId) {
        List<Task> r = new ArrayList<>();
        for (Task t : tasks) if (mId.equals(t.mId)) r.add(t);
        return r;
    }

    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The customer confirms the service: the task counts as finished now and its price goes to the taker's balance. */
    public void finishTask(String joId) {
        Task t = task(joId);
        t.JO_SCHEDULE = 3;
        t.finishTime = System.currentTimeMillis();
        Master m = master(t.mId);
        m.balance = Math.round((m.balance + t.JO_PRICE) * 100) / 100.0;
    }

    String areaName(String code) {
        for (Area a : areas) if (a.D_CODE.equals(code)) return a.D_NAME;
        return "";
    }
}
