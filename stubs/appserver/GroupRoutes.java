/* Stands in for the app's backend (not available): group (班组) endpoints: groups, joining, sign-ins, articles, files, group tests (GroupApi). */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static appserver.AppServer.escape;
import static appserver.AppServer.fail;
import static appserver.AppServer.num;
import static appserver.AppServer.ok;
import static appserver.AppServer.str;

/**
 * Groups come from the catalogue (groups, groupArticles, groupFiles, groupPapers, counselors,
 * writingTool); who is in which group and who signed in when is kept here. A free group is joined
 * through join.htm; a paid one (price in fen > 0) by a completed order of bizType 8, which makes
 * the buyer a member (a buyer who quit may join again without paying). Members, sign-ins,
 * articles, files and tests of a group are for its members. Sign-in is once a day inside the
 * group's window (startSignin-endSignin, server time); rankings count the days signed in a month.
 * A group test is a paper (paperId, questions in the app's QuestionsModel shape); its results
 * are the scored submissions State.exercises holds (recorded by whoever scores the paper).
 * Also serves GET /group/file/ID.pdf, /group/article/ID.html and the partner writing site's
 * /hexin/writing.html.
 */
public final class GroupRoutes {

    private static final ZoneId ZONE = ZoneId.systemDefault();
    /** Best submission first: higher score, then higher right rate, then less time, then earlier. */
    private static final Comparator<State.Exercise> BETTER = Comparator.comparingInt((State.Exercise e) -> -e.score)
            .thenComparingInt(e -> -e.rightRate).thenComparingInt(e -> e.costTime).thenComparingLong(e -> e.time);

    private final State state;
    /** groupId to its members (userId to the time they joined), in joining order. */
    private final Map<Integer, LinkedHashMap<Long, Long>> members = new HashMap<>();
    /** Paid purchases already turned into memberships. */
    private final Set<State.Purchase> applied = new HashSet<>();
    private final List<SignIn> signIns = new ArrayList<>();
    private final Map<Long, String> imTokens = new HashMap<>();
    private final Map<Long, String> passports = new HashMap<>();
    /** articleId to the times its page was served. */
    private final Map<Integer, Integer> views = new HashMap<>();

    private static final class SignIn {
        final int groupId;
        final long userId;
        final LocalDate day;
        final long time;

        SignIn(int groupId, long userId, long time) {
            this.groupId = groupId;
            this.userId = userId;
            this.day = Instant.ofEpochMilli(time).atZone(ZONE).toLocalDate();
            this.time = time;
        }
    }

    private GroupRoutes(State state) {
        this.state = state;
    }

    public static void register(AppServer server) {
        GroupRoutes r = new GroupRoutes(server.state());
        server.route("/zone/group/list.htm", r::groups);
        server.member("/zone/member/groups.htm", r::myGroups);
        server.member("/zone/group/join.htm", r::join);
        server.member("/zone/group/quit.htm", r::quit);
        server.member("/zone/group/members.htm", r::members);
        server.member("/zone/group/signin.htm", r::sign);
        server.member("/zone/group/signin/board.htm", r::board);
        server.member("/zone/group/signin/rank.htm", r::rank);
        server.member("/zone/group/article/list.htm", r::articles);
        server.member("/zone/group/file/list.htm", r::files);
        server.member("/zone/group/paper/list.htm", r::papers);
        server.member("/zone/group/paper/detail.htm", r::paper);
        server.member("/im/token.htm", call -> ok(r.imTokens.computeIfAbsent(call.user.id, id -> r.state.token(16))));
        server.member("/hexin/passport.htm", r::passport);
        server.route("/msg/counselor.htm", r::counselor);
        server.files("/group/file/", r::file);
        server.files("/group/article/", r::article);
        server.files("/hexin/", r::writing);
        r.state.goods(8, (bizId, editionId) -> {
            JsonObject g = r.group(bizId);
            if (g == null || num(g, "price") == 0 || r.memberMap(bizId).size() >= num(g, "maxMember")) {
                return null;
            }
            return new State.Goods(str(g, "name"), str(g, "slogen"), str(g, "logo"), num(g, "price"),
                    g.has("originalPrice") ? num(g, "originalPrice") : num(g, "price"), null);
        });
    }

    // ---- catalogue ----

    /** Milliseconds of a catalogue date, as text. */
    private static String gmt(JsonObject o, String name) {
        return String.valueOf(State.millis(str(o, name)));
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement all = state.catalogue(key);
        if (all != null) {
            for (JsonElement e : all.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject group(int id) {
        for (JsonObject g : list("groups")) {
            if (num(g, "id") == id) {
                return g;
            }
        }
        return null;
    }

    /** The group's entries of a catalogue list already sent (gmtSent not in the future), newest first. */
    private List<JsonObject> sent(String key, int groupId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : list(key)) {
            if (num(o, "groupId") == groupId && State.millis(str(o, "gmtSent")) <= System.currentTimeMillis()) {
                list.add(o);
            }
        }
        list.sort((a, b) -> Long.compare(State.millis(str(b, "gmtSent")), State.millis(str(a, "gmtSent"))));
        return list;
    }

    // ---- membership ----

    private LinkedHashMap<Long, Long> memberMap(int groupId) {
        sync();
        return members.computeIfAbsent(groupId, k -> new LinkedHashMap<>());
    }

    /** Makes each completed purchase of a group (bizType 8) not yet seen a membership. */
    private void sync() {
        for (State.Account a : state.accounts.values()) {
            for (State.Purchase p : a.purchases) {
                if (p.bizType == 8 && applied.add(p) && group(p.bizId) != null) {
                    members.computeIfAbsent(p.bizId, k -> new LinkedHashMap<>()).putIfAbsent(a.id, p.time);
                }
            }
        }
    }

    private boolean isMember(int groupId, long userId) {
        return memberMap(groupId).containsKey(userId);
    }

    /** Why the caller may not see the group's inside, null when a member. */
    private String notMember(AppServer.Call call, int groupId) {
        if (group(groupId) == null) {
            return "班组不存在";
        }
        return isMember(groupId, call.user.id) ? null : "请先加入该班组";
    }

    /** The app's GroupMember (and Member). */
    private static Map<String, Object> member(State.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("memberId", a.id);
        m.put("nickName", a.nickName);
        m.put("headImg", a.avatar);
        return m;
    }

    /** The app's GroupChat as the user (null when not signed in) sees it: price is what is left to pay. */
    private Map<String, Object> groupChat(JsonObject g, State.Account user) {
        int id = num(g, "id");
        List<Long> ids = new ArrayList<>(memberMap(id).keySet());
        List<Map<String, Object>> latest = new ArrayList<>();
        for (int i = ids.size() - 1; i >= 0 && latest.size() < 6; i--) {
            latest.add(member(state.account(ids.get(i))));
        }
        int readCount = 0;
        for (JsonObject a : list("groupArticles")) {
            readCount += num(a, "groupId") == id ? views.getOrDefault(num(a, "id"), 0) : 0;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", str(g, "name"));
        m.put("logo", str(g, "logo"));
        m.put("slogen", str(g, "slogen"));
        m.put("maxMember", num(g, "maxMember"));
        m.put("price", user != null && state.bought(user.id, 8, id) ? 0 : num(g, "price"));
        m.put("description", str(g, "description"));
        m.put("functionId", str(g, "functionId"));
        m.put("startSignin", str(g, "startSignin"));
        m.put("endSignin", str(g, "endSignin"));
        m.put("memberCount", ids.size());
        m.put("gmtCreate", gmt(g, "gmtCreate"));
        m.put("members", latest);
        m.put("joined", user != null && ids.contains(user.id));
        m.put("readCount", readCount);
        return m;
    }

    /** All groups, or those whose name holds the "name" field, a page of them. */
    private AppServer.Reply groups(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : list("groups")) {
            if (str(g, "name").contains(call.text("name"))) {
                list.add(groupChat(g, call.user));
            }
        }
        return ok(call.page(list));
    }

    /** The groups the member is in, last joined first. */
    private AppServer.Reply myGroups(AppServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject g : list("groups")) {
            if (isMember(num(g, "id"), call.user.id)) {
                mine.add(g);
            }
        }
        mine.sort((a, b) -> Long.compare(memberMap(num(b, "id")).get(call.user.id), memberMap(num(a, "id")).get(call.user.id)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject g : mine) {
            list.add(groupChat(g, call.user));
        }
        return ok(list);
    }

    /** Joins a free group, or a paid one the member has bought. */
    private AppServer.Reply join(AppServer.Call call) {
        int id = call.num("groupId", 0);
        JsonObject g = group(id);
        if (g == null) {
            return fail("班组不存在");
        } else if (isMember(id, call.user.id)) {
            return fail("你已加入该班组");
        } else if (num(g, "price") > 0 && !state.bought(call.user.id, 8, id)) {
            return fail("该班组需购买后加入");
        } else if (memberMap(id).size() >= num(g, "maxMember")) {
            return fail("班组人数已满");
        }
        memberMap(id).put(call.user.id, System.currentTimeMillis());
        return ok("加入成功");
    }

    private AppServer.Reply quit(AppServer.Call call) {
        int id = call.num("groupId", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        }
        memberMap(id).remove(call.user.id);
        return ok("已退出班组");
    }

    /** A page of the group's members (the app's Member), in joining order. */
    private AppServer.Reply members(AppServer.Call call) {
        int id = call.num("groupId", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (long userId : memberMap(id).keySet()) {
            list.add(member(state.account(userId)));
        }
        return ok(call.page(list));
    }

    // ---- sign-in ----

    private SignIn signIn(int groupId, long userId, LocalDate day) {
        for (SignIn s : signIns) {
            if (s.groupId == groupId && s.userId == userId && s.day.equals(day)) {
                return s;
            }
        }
        return null;
    }

    /** Once a day, between startSignin and endSignin (HH:mm, inclusive). */
    private AppServer.Reply sign(AppServer.Call call) {
        int id = call.num("groupId", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        }
        JsonObject g = group(id);
        LocalTime now = LocalTime.now(ZONE).withSecond(0).withNano(0);
        if (now.isBefore(LocalTime.parse(str(g, "startSignin"))) || now.isAfter(LocalTime.parse(str(g, "endSignin")))) {
            return fail("请在" + str(g, "startSignin") + "-" + str(g, "endSignin") + "进行签到");
        } else if (signIn(id, call.user.id, LocalDate.now(ZONE)) != null) {
            return fail("今天已经签到过了");
        }
        signIns.add(new SignIn(id, call.user.id, System.currentTimeMillis()));
        return ok("签到成功");
    }

    /** One member's place in a month's sign-in ranking. */
    private static final class Rank {
        final long userId;
        int days;
        long last;

        Rank(long userId) {
            this.userId = userId;
        }
    }

    /** The group's present members who signed in during the month, most days first, then who got there first. */
    private List<Rank> ranking(int groupId, YearMonth month) {
        Map<Long, Rank> ranks = new LinkedHashMap<>();
        for (SignIn s : signIns) {
            if (s.groupId == groupId && YearMonth.from(s.day).equals(month) && isMember(groupId, s.userId)) {
                Rank r = ranks.computeIfAbsent(s.userId, Rank::new);
                r.days++;
                r.last = Math.max(r.last, s.time);
            }
        }
        List<Rank> list = new ArrayList<>(ranks.values());
        list.sort(Comparator.comparingInt((Rank r) -> -r.days).thenComparingLong(r -> r.last));
        return list;
    }

    private static int place(List<Rank> ranking, long userId) {
        for (int i = 0; i < ranking.size(); i++) {
            if (ranking.get(i).userId == userId) {
                return i + 1;
            }
        }
        return 0;
    }

    /** Days signed in a row, up to today (or up to yesterday while today is not signed yet). */
    private int streak(int groupId, long userId) {
        LocalDate day = LocalDate.now(ZONE);
        if (signIn(groupId, userId, day) == null) {
            day = day.minusDays(1);
        }
        int n = 0;
        for (; signIn(groupId, userId, day) != null; day = day.minusDays(1)) {
            n++;
        }
        return n;
    }

    /**
     * SignBoardModel of a month (1-12; this year's, or last year's for a month still to come):
     * the member's sign-in days of that month, its rank in that month (0 none) and all the days
     * the member ever signed in the group (totalCount).
     */
    private AppServer.Reply board(AppServer.Call call) {
        int id = call.num("groupId", 0);
        int month = call.num("month", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        } else if (month < 1 || month > 12) {
            return fail("月份错误");
        }
        YearMonth now = YearMonth.now(ZONE);
        YearMonth ym = YearMonth.of(month > now.getMonthValue() ? now.getYear() - 1 : now.getYear(), month);
        List<Map<String, Object>> days = new ArrayList<>();
        int total = 0;
        for (SignIn s : signIns) {
            if (s.groupId == id && s.userId == call.user.id) {
                total++;
                if (YearMonth.from(s.day).equals(ym)) {
                    Map<String, Object> d = new LinkedHashMap<>();
                    d.put("year", s.day.getYear());
                    d.put("month", s.day.getMonthValue());
                    d.put("day", s.day.getDayOfMonth());
                    days.add(d);
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("month", month);
        m.put("rank", place(ranking(id, ym), call.user.id));
        m.put("totalCount", total);
        m.put("signins", days);
        return ok(m);
    }

    /** SignRankList: this month's ranking (the app's SignGroupMember, first place first) and the member's own line. */
    private AppServer.Reply rank(AppServer.Call call) {
        int id = call.num("groupId", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        }
        List<Rank> ranking = ranking(id, YearMonth.now(ZONE));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Rank r : ranking) {
            State.Account a = state.account(r.userId);
            SignIn today = signIn(id, r.userId, LocalDate.now(ZONE));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", list.size() + 1);
            m.put("groupId", id);
            m.put("memberId", a.id);
            m.put("signinCount", r.days);
            m.put("gmtLastSignin", String.valueOf(r.last));
            m.put("gmtTodaySignin", today == null ? "" : String.valueOf(today.time));
            m.put("gmtCreate", String.valueOf(memberMap(id).get(r.userId)));
            m.put("headImg", a.avatar);
            m.put("nickName", a.nickName);
            list.add(m);
        }
        int place = place(ranking, call.user.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tips", place == 0 ? "你本月还没有签到"
                : "你本月签到" + ranking.get(place - 1).days + "天，排名第" + place + "，已连续签到" + streak(id, call.user.id) + "天");
        m.put("groupMembers", list);
        return ok(m);
    }

    // ---- articles and files ----

    /** A page of the group's articles (the app's KnowledgeArticle), newest first; each links to its page here. */
    private AppServer.Reply articles(AppServer.Call call) {
        int id = call.num("groupId", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : sent("groupArticles", id)) {
            Map<String, Object> article = new LinkedHashMap<>();
            article.put("id", num(o, "id"));
            article.put("title", str(o, "title"));
            article.put("imgUrl", str(o, "imgUrl"));
            article.put("description", str(o, "description"));
            article.put("pv", views.getOrDefault(num(o, "id"), 0));
            article.put("url", call.base + "/group/article/" + num(o, "id") + ".html");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("articleId", num(o, "id"));
            m.put("groupId", id);
            m.put("gmtSent", gmt(o, "gmtSent"));
            m.put("article", article);
            list.add(m);
        }
        return ok(call.page(list));
    }

    /** GET /group/article/ID.html: the article's page; each serving counts as a read. */
    private AppServer.Blob article(String name, AppServer.Call call) {
        for (JsonObject o : list("groupArticles")) {
            if (name.equals(num(o, "id") + ".html")) {
                views.merge(num(o, "id"), 1, Integer::sum);
                String title = escape(str(o, "title"));
                StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(title)
                        .append("</title></head><body><h3>").append(title).append("</h3>");
                for (String para : str(o, "content").split("\n")) {
                    h.append("<p>").append(escape(para)).append("</p>");
                }
                return new AppServer.Blob("text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return null;
    }

    /** GET /hexin/writing.html: the partner writing site's page, signed in as the member whose passport cookie came with it. */
    private AppServer.Blob writing(String name, AppServer.Call call) {
        if (!name.equals("writing.html")) {
            return null;
        }
        String passport = call.cookie(str(state.catalogue("writingTool").getAsJsonObject(), "cookieName"));
        String text = "请从民师题库进入写作宝";
        for (Map.Entry<Long, String> e : passports.entrySet()) {
            if (e.getValue().equals(passport)) {
                text = "写作宝欢迎你，" + escape(state.account(e.getKey()).nickName);
            }
        }
        return new AppServer.Blob("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>写作宝</title></head><body><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] pdf(JsonObject file) {
        return UserRoutes.pdf(str(file, "name"), str(file, "text"));
    }

    /** A page of the group's files (the app's HistoryFile, size in bytes) whose name holds "name", newest first. */
    private AppServer.Reply files(AppServer.Call call) {
        int id = call.num("groupId", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : sent("groupFiles", id)) {
            if (str(o, "name").contains(call.text("name"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("url", call.base + "/group/file/" + num(o, "id") + ".pdf");
                m.put("name", str(o, "name"));
                m.put("size", String.valueOf(pdf(o).length));
                m.put("gmtSent", gmt(o, "gmtSent"));
                list.add(m);
            }
        }
        return ok(call.page(list));
    }

    /** GET /group/file/ID.pdf: the file, written from its catalogue text. */
    private AppServer.Blob file(String name, AppServer.Call call) {
        for (JsonObject o : list("groupFiles")) {
            if (name.equals(num(o, "id") + ".pdf")) {
                return new AppServer.Blob("application/pdf", pdf(o));
            }
        }
        return null;
    }

    // ---- group tests ----

    /** Each member's best submission of the paper, best first. */
    private List<State.Exercise> bests(int paperId) {
        Map<Long, State.Exercise> best = new LinkedHashMap<>();
        for (State.Exercise e : state.exercises(paperId)) {
            State.Exercise b = best.get(e.userId);
            if (b == null || BETTER.compare(e, b) < 0) {
                best.put(e.userId, e);
            }
        }
        List<State.Exercise> list = new ArrayList<>(best.values());
        list.sort(BETTER);
        return list;
    }

    private int times(int paperId, long userId) {
        int n = 0;
        for (State.Exercise e : state.exercises(paperId)) {
            n += e.userId == userId ? 1 : 0;
        }
        return n;
    }

    /** The app's RankTopThree of the three best members. */
    private List<Map<String, Object>> top3(List<State.Exercise> bests) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Exercise e : bests.subList(0, Math.min(3, bests.size()))) {
            State.Account a = state.account(e.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.id);
            m.put("memberId", a.id);
            m.put("nickName", a.nickName);
            m.put("headImg", a.avatar);
            m.put("paperId", e.paperId);
            m.put("exerciseId", e.id);
            m.put("times", times(e.paperId, e.userId));
            m.put("rightRate", e.rightRate);
            m.put("costTime", e.costTime);
            m.put("score", e.score);
            list.add(m);
        }
        return list;
    }

    /** Fields TestChallengeComplete and TestChallengeDetial share. */
    private static Map<String, Object> test(JsonObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", num(o, "id"));
        m.put("groupId", num(o, "groupId"));
        m.put("title", str(o, "title"));
        m.put("description", str(o, "description"));
        m.put("paperId", String.valueOf(num(o, "paperId")));
        m.put("gmtSent", gmt(o, "gmtSent"));
        return m;
    }

    /** The group's tests (TestChallengeComplete), newest first; complete 1 once the member has handed the paper in. */
    private AppServer.Reply papers(AppServer.Call call) {
        int id = call.num("groupId", 0);
        String why = notMember(call, id);
        if (why != null) {
            return fail(why);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : sent("groupPapers", id)) {
            List<State.Exercise> bests = bests(num(o, "paperId"));
            Map<String, Object> m = test(o);
            m.put("uvCount", bests.size());
            m.put("complete", times(num(o, "paperId"), call.user.id) > 0 ? 1 : 0);
            m.put("top3", top3(bests));
            list.add(m);
        }
        return ok(list);
    }

    /** TestChallengeDetial: the test, its question count, top three and the member's best (null before any). */
    private AppServer.Reply paper(AppServer.Call call) {
        JsonObject test = null;
        for (JsonObject o : list("groupPapers")) {
            if (num(o, "id") == call.num("id", 0) && State.millis(str(o, "gmtSent")) <= System.currentTimeMillis()) {
                test = o;
            }
        }
        if (test == null) {
            return fail("课后测不存在");
        }
        String why = notMember(call, num(test, "groupId"));
        if (why != null) {
            return fail(why);
        }
        int paperId = num(test, "paperId");
        List<State.Exercise> bests = bests(paperId);
        Map<String, Object> best = null;
        for (int i = 0; i < bests.size(); i++) {
            State.Exercise e = bests.get(i);
            if (e.userId == call.user.id) {
                best = new LinkedHashMap<>();
                best.put("id", e.id);
                best.put("memberId", e.userId);
                best.put("exerciseId", e.id);
                best.put("times", times(paperId, e.userId));
                best.put("rightRate", e.rightRate);
                best.put("costTime", e.costTime);
                best.put("score", e.score);
                best.put("rank", i + 1);
                best.put("paperId", paperId);
            }
        }
        Map<String, Object> m = test(test);
        m.put("itemCount", test.getAsJsonArray("questions").size());
        m.put("top3", top3(bests));
        m.put("bestExercise", best);
        return ok(m);
    }

    // ---- IM, partner site, counselor ----

    /**
     * WritingTreasure for the partner writing site (写作宝): its login URL from the catalogue
     * ("" while no partner is set up, which the app reports as an empty link; a path is the page
     * served here) and this member's passport cookie, issued once.
     */
    private AppServer.Reply passport(AppServer.Call call) {
        JsonObject w = state.catalogue("writingTool").getAsJsonObject();
        String url = str(w, "loginUrl");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("loginUrl", url.startsWith("/") ? call.base + url : url);
        m.put("key", str(w, "cookieName"));
        m.put("value", passports.computeIfAbsent(call.user.id, id -> state.token(16)));
        return ok(m);
    }

    /** ConsultantModel: the counselor of the subject, else the catalogue's default ("0"). */
    private AppServer.Reply counselor(AppServer.Call call) {
        JsonObject all = state.catalogue("counselors").getAsJsonObject();
        JsonElement c = all.get(call.text("subjectId"));
        return ok(c != null ? c : all.get("0"));
    }
}
