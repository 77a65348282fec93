/* Stands in for the app's backend (not available): the in-memory state and the catalogue of the server stand-in. */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/**
 * Everything the server knows: the catalogue (every catalogue*.json of the data folder, merged by
 * top-level key) and the state it keeps in memory (accounts, sessions, SMS codes, uploads, orders,
 * purchases, favourites, ...). Handlers run one at a time while holding this object's lock.
 */
public final class State {

    /** Folder of the data files: system property appserver.data, else stubs/appserver under the working directory. */
    public static File dataDir() {
        return new File(System.getProperty("appserver.data", "stubs/appserver")).getAbsoluteFile();
    }

    public final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public final File dir;
    private final JsonObject catalogue = new JsonObject();
    private final SecureRandom random = new SecureRandom();

    /** Called with (phone, code) for each SMS code issued; null keeps them quiet. */
    public BiConsumer<String, String> smsLog;

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<Long, Order> orders = new LinkedHashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    private final Map<Integer, GoodsLookup> goods = new HashMap<>();
    private final Map<Integer, Integer> couponsGiven = new HashMap<>();
    private final Map<Long, Map<Long, Integer>> scores = new HashMap<>();
    private long nextId = 1;

    public State(File dir) {
        this.dir = dir;
        File[] files = dir.listFiles((d, name) -> name.startsWith("catalogue") && name.endsWith(".json"));
        if (files == null || files.length == 0) {
            throw new IllegalStateException("no catalogue*.json in " + dir);
        }
        Arrays.sort(files);
        for (File file : files) {
            try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> e : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                    if (catalogue.has(e.getKey())) {
                        throw new IllegalStateException("catalogue key " + e.getKey() + " twice (" + file.getName() + ")");
                    }
                    catalogue.add(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    /** A top-level entry of the catalogue, null when absent. */
    public JsonElement catalogue(String key) {
        return catalogue.get(key);
    }

    /** An id for anything this server creates (accounts take their own range). */
    public synchronized long newId() {
        return nextId++;
    }

    // ---- accounts and sessions ----

    /** A member. Only the state holder changes the password. */
    public static final class Account {
        public final long id;
        /** The bound phone, "" for a trial account. */
        public String mobile;
        public String nickName;
        public String avatar;
        /** Balance in fen. */
        public int balance;
        private String salt;
        private String pwdHash;
        String trialKey;
        final List<Address> addresses = new ArrayList<>();
        final List<MemberCoupon> coupons = new ArrayList<>();
        final Set<Integer> readNotices = new HashSet<>();
        final List<Favorite> favorites = new ArrayList<>();
        final List<Purchase> purchases = new ArrayList<>();

        Account(long id) {
            this.id = id;
        }
    }

    public Account account(long id) {
        return accounts.get(id);
    }

    public Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (mobile != null && !mobile.isEmpty() && mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Account newAccount(String mobile, String pwd, String nickName) {
        Account a = new Account(10000 + accounts.size() + 1);
        a.mobile = mobile;
        a.nickName = nickName;
        a.avatar = "";
        if (pwd != null) {
            setPassword(a, pwd);
        }
        accounts.put(a.id, a);
        return a;
    }

    void setPassword(Account a, String pwd) {
        a.salt = token(8);
        a.pwdHash = hash((a.salt + pwd).getBytes(StandardCharsets.UTF_8));
    }

    boolean passwordMatches(Account a, String pwd) {
        return a.pwdHash != null && pwd != null && a.pwdHash.equals(hash((a.salt + pwd).getBytes(StandardCharsets.UTF_8)));
    }

    /** Starts a session for the account and returns its cookie value. */
    String newSession(Account a) {
        String token = token(16);
        sessions.put(token, a.id);
        return token;
    }

    Account sessionUser(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : accounts.get(id);
    }

    void endSession(String token) {
        sessions.remove(token);
    }

    // ---- SMS codes ----

    private static final class Sms {
        String code;
        String sign;
        int checkType;
        long expires;
    }

    /** Issues a 6-digit code for the phone (checkType 0 register/bind, 1 password) and returns the sign sent back with it. */
    String issueCode(String phone, int checkType) {
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.sign = token(8);
        s.checkType = checkType;
        s.expires = System.currentTimeMillis() + 10 * 60 * 1000;
        sms.put(phone, s);
        if (smsLog != null) {
            smsLog.accept(phone, s.code);
        }
        return s.sign;
    }

    /** True when code and sign are the ones last issued to the phone for checkType; a matching code is used up. */
    boolean useCode(String phone, int checkType, String sign, String code) {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null || s.checkType != checkType || s.expires < System.currentTimeMillis()
                || !s.code.equals(code) || !s.sign.equals(sign)) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    /** The code last issued to the phone and not yet used (for tests), or null. */
    public synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    // ---- uploads ----

    static final class Upload {
        final String type;
        final byte[] bytes;

        Upload(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    // ---- goods, orders and purchases ----

    /** What an order buys, as another area's catalogue describes it. Prices in fen. */
    public static final class Goods {
        public String name;
        /** Edition or detail line shown under the name. */
        public String detail;
        public String img;
        public int price;
        public int originalPrice;
        /** Validity end "yyyy-MM-dd", null when unlimited. */
        public String deadline;

        public Goods(String name, String detail, String img, int price, int originalPrice, String deadline) {
            this.name = name;
            this.detail = detail;
            this.img = img;
            this.price = price;
            this.originalPrice = originalPrice;
            this.deadline = deadline;
        }
    }

    /**
     * Set by the question area: what it knows of a course practice paper for a member, (userId,
     * paperId) to fields of the app's CoursePaperCard (examCounts, exercise, bestExercise, top3).
     * Null while no area sets it.
     */
    public BiFunction<Long, Integer, Map<String, Object>> paperCard;

    /** Resolves (bizId, editionId) of one bizType to its goods, or null when there is none. */
    public interface GoodsLookup {
        Goods find(int bizId, int editionId);
    }

    /**
     * Makes bizType orderable (order bizTypes: 1 course, 6 course upgrade, 2 study tab, 3 module,
     * 13 paper, 8 group, 20 notes, 10 recharge). One lookup per bizType.
     */
    public synchronized void goods(int bizType, GoodsLookup lookup) {
        if (goods.put(bizType, lookup) != null) {
            throw new IllegalStateException("goods of bizType " + bizType + " twice");
        }
    }

    Goods findGoods(int bizType, int bizId, int editionId) {
        GoodsLookup lookup = goods.get(bizType);
        return lookup == null ? null : lookup.find(bizId, editionId);
    }

    /** An order, in the JSON shape of the app's Order model (transient fields stay on the server). */
    public static final class Order {
        long id;
        String code;
        int bizType;
        int bizId;
        int editionId;
        String editionName;
        String detailName;
        String goodName;
        String goodImg;
        int price;
        int originalPrice;
        boolean sale;
        int salePrice;
        int expressId;
        String express;
        int expressPrice;
        int couponBill;
        int totalFee;
        int balanceFee;
        int fee;
        int payStatus;
        String gmtCreate;
        String gmtPay;
        int expressStatus;
        String contactName;
        String contactPhone;
        String address;
        int refundStatus;
        transient long memberId;
        transient long memberCouponId;
        transient String payType = "";
        transient String deadline;

        public long id() {
            return id;
        }

        public boolean paid() {
            return payStatus == 1;
        }
    }

    /** Something a member has: a paid order, or what another area records (a free course added, a group joined). */
    public static final class Purchase {
        public final int bizType;
        public final int bizId;
        public final int editionId;
        /** The paying order, 0 when none. */
        public final long orderId;
        public final long time;

        Purchase(int bizType, int bizId, int editionId, long orderId) {
            this.bizType = bizType;
            this.bizId = bizId;
            this.editionId = editionId;
            this.orderId = orderId;
            this.time = System.currentTimeMillis();
        }
    }

    /** Records that the member has (bizType, bizId) without an order. */
    public synchronized void addPurchase(long userId, int bizType, int bizId, int editionId) {
        accounts.get(userId).purchases.add(new Purchase(bizType, bizId, editionId, 0));
    }

    void addPurchase(Order order) {
        accounts.get(order.memberId).purchases.add(new Purchase(order.bizType, order.bizId, order.editionId, order.id));
    }

    public synchronized boolean bought(long userId, int bizType, int bizId) {
        Account a = accounts.get(userId);
        if (a != null) {
            for (Purchase p : a.purchases) {
                if (p.bizType == bizType && p.bizId == bizId) {
                    return true;
                }
            }
        }
        return false;
    }

    public synchronized List<Purchase> purchases(long userId) {
        Account a = accounts.get(userId);
        return a == null ? new ArrayList<>() : new ArrayList<>(a.purchases);
    }

    /** Course scores of members, userId to score (1..5). */
    public synchronized Map<Long, Integer> scores(long courseId) {
        return scores.computeIfAbsent(courseId, k -> new HashMap<>());
    }

    // ---- paper exercises ----

    /** A scored submission of a paper. rightRate in tenths of a percent (987 = 98.7%), costTime in seconds. */
    public static final class Exercise {
        public final long id;
        public final long userId;
        public final int paperId;
        public final int score;
        public final int rightRate;
        public final int costTime;
        public final long time;

        Exercise(long id, long userId, int paperId, int score, int rightRate, int costTime) {
            this.id = id;
            this.userId = userId;
            this.paperId = paperId;
            this.score = score;
            this.rightRate = rightRate;
            this.costTime = costTime;
            this.time = System.currentTimeMillis();
        }
    }

    private final List<Exercise> exercises = new ArrayList<>();

    /** Records a submission the area that scored it (the question area) has scored; group tests rank from these. */
    public synchronized Exercise addExercise(long userId, int paperId, int score, int rightRate, int costTime) {
        Exercise e = new Exercise(newId(), userId, paperId, score, rightRate, costTime);
        exercises.add(e);
        return e;
    }

    /** The submissions of a paper, oldest first. */
    public synchronized List<Exercise> exercises(int paperId) {
        List<Exercise> list = new ArrayList<>();
        for (Exercise e : exercises) {
            if (e.paperId == paperId) {
                list.add(e);
            }
        }
        return list;
    }

    // ---- addresses, coupons, favourites, feedback ----

    /** A delivery address, in the JSON shape of the app's Address model. */
    static final class Address {
        long id;
        String contactName;
        String contactPhone;
        String area;
        String address;
        int def;
    }

    /** A coupon a member holds; name, bill and period come from the catalogue template. */
    static final class MemberCoupon {
        long id;
        int templateId;
        int status;
        long gmtCreate;
        long gmtUsed;
    }

    /** Gives the member one coupon of the catalogue's coupon template; false when there is no such template. */
    public synchronized boolean grantCoupon(long userId, int templateId) {
        if (couponTemplate(templateId) == null) {
            return false;
        }
        MemberCoupon c = new MemberCoupon();
        c.id = newId();
        c.templateId = templateId;
        c.gmtCreate = System.currentTimeMillis();
        accounts.get(userId).coupons.add(c);
        couponsGiven.merge(templateId, 1, Integer::sum);
        return true;
    }

    JsonObject couponTemplate(int templateId) {
        JsonElement list = catalogue("coupons");
        if (list != null) {
            for (JsonElement t : list.getAsJsonArray()) {
                if (t.getAsJsonObject().get("id").getAsInt() == templateId) {
                    return t.getAsJsonObject();
                }
            }
        }
        return null;
    }

    int couponsGiven(int templateId) {
        return couponsGiven.getOrDefault(templateId, 0);
    }

    /** A favourite: type 1 question (subject), 2 knowledge point, 3 course. */
    public static final class Favorite {
        public final long id;
        public final int type;
        public final long refId;
        /** What the list shows as the item's reference (the app's reference model of that type). */
        public Object reference;
        public final long time;

        Favorite(long id, int type, long refId, Object reference) {
            this.id = id;
            this.type = type;
            this.refId = refId;
            this.reference = reference;
            this.time = System.currentTimeMillis();
        }
    }

    /** Adds (or refreshes the reference of) a favourite and returns it. */
    public synchronized Favorite addFavorite(long userId, int type, long refId, Object reference) {
        Favorite f = favorite(userId, type, refId);
        if (f != null) {
            f.reference = reference;
            return f;
        }
        f = new Favorite(newId(), type, refId, reference);
        accounts.get(userId).favorites.add(0, f);
        return f;
    }

    public synchronized boolean removeFavorite(long userId, int type, long refId) {
        Favorite f = favorite(userId, type, refId);
        return f != null && accounts.get(userId).favorites.remove(f);
    }

    /** The member's favourite of (type, refId), null when not collected. */
    public synchronized Favorite favorite(long userId, int type, long refId) {
        for (Favorite f : favorites(userId, type)) {
            if (f.refId == refId) {
                return f;
            }
        }
        return null;
    }

    /** The member's favourites of a type, newest first. */
    public synchronized List<Favorite> favorites(long userId, int type) {
        List<Favorite> list = new ArrayList<>();
        Account a = accounts.get(userId);
        if (a != null) {
            for (Favorite f : a.favorites) {
                if (f.type == type) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    /** A feedback message as sent (userId 0 when not logged in). */
    public static final class Feedback {
        public long userId;
        public int type;
        public String content;
        public String phoneNum;
        public String subjectId;
        public String referenceId;
        public String subtitleStatus;
        public long time;
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- helpers ----

    /** Milliseconds of a catalogue date "yyyy-MM-dd" or "yyyy-MM-dd HH:mm". */
    public static long millis(String date) {
        try {
            return new SimpleDateFormat(date.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad catalogue date " + date, e);
        }
    }

    String token(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return hex(b);
    }

    /** SHA-256 of the bytes, in hex. */
    static String hash(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
