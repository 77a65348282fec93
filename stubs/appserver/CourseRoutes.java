/* Stands in for the app's backend (not available): course, teacher, lesson, live and ad endpoints (CourseApi, /ad/list.htm). */
package appserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralriro.entity.APICode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import static appserver.AppServer.escape;
import static appserver.AppServer.fail;
import static appserver.AppServer.map;
import static appserver.AppServer.num;
import static appserver.AppServer.ok;
import static appserver.AppServer.page;
import static appserver.AppServer.str;

/**
 * The course catalogue (catalogue-course.json) as one member sees it. A member has a course when
 * an order for one of its editions completed (bizType 1; bizType 6 upgrades from the paid edition
 * below, and counts only over it) or a free edition was added (subscribe), and keeps it until
 * that edition's deadline. Lessons play for members who have the course, trial lessons (free) for
 * everyone, and so does a lesson's video link. The live room id, and the recording id of an ended
 * session, go only to members who have the course. Watch records,
 * trial browse time and course searches are kept in memory. Also serves GET /course/img/RRGGBB.png
 * (a plain image of that colour), /course/handout/... (a handout PDF behind a link signed for one
 * member), /course/video/... (a lesson's placeholder MP4, linked the same way) and
 * /app/course/detail/index.html (the course intro page the app shows).
 */
public final class CourseRoutes {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    /** The routes of each server's state, for courseItem. */
    private static final Map<State, CourseRoutes> ROUTES = new WeakHashMap<>();

    private final State state;
    /** Per member: lesson id to watch record. */
    private final Map<Long, Map<Long, Watch>> watches = new HashMap<>();
    /** Per member: course id to seconds browsed on trial. */
    private final Map<Long, Map<Long, Long>> browsed = new HashMap<>();
    /** Keywords of course searches that found something, with their counts. */
    private final Map<String, Integer> searched = new HashMap<>();
    /** Signs handout links. */
    private final String secret;
    /** The base URL of the last request here: order goods take their cover image from it. */
    private String base = "";

    /** Where a member got to in a lesson, in seconds. */
    private static final class Watch {
        int point;
        int furthest;
        long cost;
        long time;
    }

    private CourseRoutes(State state) {
        this.state = state;
        this.secret = state.token(16);
    }

    public static void register(AppServer server) {
        CourseRoutes r = new CourseRoutes(server.state());
        ROUTES.put(r.state, r);
        server.route("/course/categories.htm", r.at(r::categories));
        server.route("/course/years.htm", r.at(r::years));
        server.route("/course/sorts.htm", r.at(call -> ok(r.state.catalogue("courseSorts"))));
        server.route("/course/types.htm", r.at(call -> ok(r.state.catalogue("courseTypes"))));
        server.route("/course/list.htm", r.at(r::list));
        server.route("/course/sales.htm", r.at(r::sales));
        server.route("/course/hot.htm", r.at(r::hot));
        server.route("/course/custom.htm", r.at(r::custom));
        server.route("/course/mine.htm", r.at(call -> ok(page(r.mine(call), 1, 2))));
        server.route("/course/search.htm", r.at(r::search));
        server.route("/hotsearch.htm", r.at(r::hotSearch));
        server.route("/ad/list.htm", r.at(r::ads));
        server.route("/teacher/hot.htm", r.at(r::hotTeachers));
        server.route("/teacher/detail.htm", r.at(r::teacherDetail));
        server.route("/teacher/relevant/courses.htm", r.at(r::teacherCourses));
        server.route("/v2/course/detail.htm", r.at(r::detail));
        server.route("/course/chapters.htm", r.at(r::chapters));
        server.route("/course/chapter/media.htm", r.at(r::media));
        server.route("/v2/course/download/size.htm", r.at(r::sizes));
        server.member("/member/course/list.htm", r.at(call -> ok(call.page(r.mine(call)))));
        server.member("/member/course/subscribe.htm", r.at(r::subscribe));
        server.member("/chapter/watch.htm", r.at(r::watch));
        server.member("/v2/course/memberPushBrowse.htm", r.at(r::browse));
        server.member("/course/resource/detail.htm", r.at(r::resource));
        server.member("/v2/course/paper/click.htm", r.at(r::practice));
        server.member("/v2/course/paper/pop.htm", r.at(r::practice));
        server.files("/course/img/", (name, call) -> image(name));
        server.files("/course/handout/", r::handout);
        server.files("/course/video/", r::video);
        server.files("/app/course/detail/", r::introPage);
        r.state.goods(1, r::editionGoods);
        r.state.goods(6, r::upgradeGoods);
    }

    /** The app's Course item of a catalogue course as the call's member sees it (for other areas' lists), null when none. */
    public static Map<String, Object> courseItem(State state, AppServer.Call call, long id) {
        CourseRoutes r = ROUTES.get(state);
        JsonObject c = r == null ? null : r.course(id);
        return c == null ? null : r.item(call, c);
    }

    private AppServer.Handler at(AppServer.Handler handler) {
        return call -> {
            base = call.base;
            return handler.handle(call);
        };
    }

    // ---- catalogue ----

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, long id) {
        for (JsonObject o : list) {
            if (id(o) == id) {
                return o;
            }
        }
        return null;
    }

    private List<JsonObject> courses() {
        return objects(state.catalogue("courses"));
    }

    private JsonObject course(long id) {
        return find(courses(), id);
    }

    private JsonObject teacher(long id) {
        return find(objects(state.catalogue("teachers")), id);
    }

    private static List<JsonObject> editions(JsonObject c) {
        return objects(c.get("editions"));
    }

    private static int index(JsonObject c, int editionId) {
        List<JsonObject> editions = editions(c);
        for (int i = 0; i < editions.size(); i++) {
            if (num(editions.get(i), "id") == editionId) {
                return i;
            }
        }
        return -1;
    }

    private static List<JsonObject> lessons(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject chapter : objects(c.get("chapters"))) {
            list.addAll(objects(chapter.get("lessons")));
        }
        return list;
    }

    /** {course, lesson} of a lesson id, null when none. */
    private JsonObject[] lesson(long id) {
        for (JsonObject c : courses()) {
            JsonObject l = find(lessons(c), id);
            if (l != null) {
                return new JsonObject[]{c, l};
            }
        }
        return null;
    }

    /** {course, item} of an id in each course's list under key, null when none. */
    private JsonObject[] part(String key, long id) {
        for (JsonObject c : courses()) {
            JsonObject o = find(objects(c.get(key)), id);
            if (o != null) {
                return new JsonObject[]{c, o};
            }
        }
        return null;
    }

    private List<JsonObject> teacherCourses(long teacherId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : courses()) {
            for (JsonElement t : c.getAsJsonArray("teacherIds")) {
                if (t.getAsLong() == teacherId) {
                    list.add(c);
                }
            }
        }
        return list;
    }

    /** URL of the plain image of the object's colour ("#RRGGBB"), "" when it has none. */
    private static String img(String base, JsonObject o) {
        String color = str(o, "color");
        return color.isEmpty() ? "" : base + "/course/img/" + color.substring(1) + ".png";
    }

    /** End of the catalogue day (or the given minute). */
    private static long end(String date) {
        return State.millis(date) + (date.length() > 10 ? 0 : DAY - 1);
    }

    private static boolean expired(JsonObject edition) {
        return edition.has("deadline") && end(str(edition, "deadline")) < System.currentTimeMillis();
    }

    private static boolean onSale(JsonObject c) {
        return c.has("sale") && end(str(c.getAsJsonObject("sale"), "deadline")) >= System.currentTimeMillis();
    }

    /** What an edition costs now: its price, or its struck-through price once the course's sale has ended. */
    private static int price(JsonObject c, JsonObject e) {
        return c.has("sale") && !onSale(c) && num(e, "originalPrice") > 0 ? num(e, "originalPrice") : num(e, "price");
    }

    /** The struck-through price beside price(), 0 when none. */
    private static int originalPrice(JsonObject c, JsonObject e) {
        return price(c, e) == num(e, "price") ? num(e, "originalPrice") : 0;
    }

    private static JsonObject cheapest(JsonObject c) {
        JsonObject best = null;
        for (JsonObject e : editions(c)) {
            if (best == null || price(c, e) < price(c, best)) {
                best = e;
            }
        }
        return best;
    }

    /** Index of the paid edition an upgrade to edition i starts from, -1 when none. */
    private static int below(JsonObject c, int i) {
        List<JsonObject> editions = editions(c);
        for (int j = i - 1; j >= 0; j--) {
            if (price(c, editions.get(j)) > 0) {
                return j;
            }
        }
        return -1;
    }

    private static boolean isLive(JsonObject c) {
        return str(c, "courseType").equals("2");
    }

    private static int duration(JsonObject lesson) {
        return lesson.has("begin")
                ? (int) ((State.millis(str(lesson, "end")) - State.millis(str(lesson, "begin"))) / 1000)
                : num(lesson, "duration");
    }

    /** A live lesson: 1 on air, 2 not started, 0 over. */
    private static int liveStatus(JsonObject lesson) {
        long now = System.currentTimeMillis();
        return now < State.millis(str(lesson, "begin")) ? 2 : now <= State.millis(str(lesson, "end")) ? 1 : 0;
    }

    /** The live lesson on air, else the next one, null when all are over. */
    private static JsonObject liveLesson(JsonObject c) {
        JsonObject next = null;
        for (JsonObject l : lessons(c)) {
            if (liveStatus(l) == 1) {
                return l;
            } else if (liveStatus(l) == 2 && (next == null || State.millis(str(l, "begin")) < State.millis(str(next, "begin")))) {
                next = l;
            }
        }
        return next;
    }

    // ---- what a member has ----

    private static long uid(AppServer.Call call) {
        return call.user == null ? 0 : call.user.id;
    }

    /** The best edition of the course the member has (even if expired), null when none. */
    private JsonObject held(long userId, JsonObject c) {
        int best = -1;
        List<Integer> upgrades = new ArrayList<>();
        for (State.Purchase p : state.purchases(userId)) {
            if (p.bizId == id(c) && p.bizType == 1) {
                best = Math.max(best, index(c, p.editionId));
            } else if (p.bizId == id(c) && p.bizType == 6) {
                upgrades.add(index(c, p.editionId));
            }
        }
        // An upgrade counts only over the edition below it; lowest first, so upgrades can build on each other.
        Collections.sort(upgrades);
        for (int i : upgrades) {
            if (below(c, i) >= 0 && below(c, i) <= best) {
                best = Math.max(best, i);
            }
        }
        return best < 0 ? null : editions(c).get(best);
    }

    private boolean bought(long userId, JsonObject c) {
        JsonObject held = held(userId, c);
        return held != null && !expired(held);
    }

    /** Catalogue learners plus the members who have the course. */
    private int learners(JsonObject c) {
        int n = num(c, "learners");
        for (long userId : state.accounts.keySet()) {
            n += held(userId, c) != null ? 1 : 0;
        }
        return n;
    }

    /** The catalogue rating together with the members' scores, to one decimal. */
    private double score(JsonObject c) {
        Map<Long, Integer> scores = state.scores(id(c));
        double sum = c.get("score").getAsDouble() * num(c, "scoreCount");
        for (int s : scores.values()) {
            sum += s;
        }
        int n = num(c, "scoreCount") + scores.size();
        return n == 0 ? 0 : Math.round(sum / n * 10) / 10.0;
    }

    private int percent(long userId, JsonObject lesson) {
        Watch w = watches.getOrDefault(userId, Collections.emptyMap()).get(id(lesson));
        return w == null || duration(lesson) == 0 ? 0 : Math.min(100, w.furthest * 100 / duration(lesson));
    }

    /** Share of the course's recorded lesson time the member has watched, in percent. */
    private int progress(long userId, JsonObject c) {
        long total = 0;
        long seen = 0;
        for (JsonObject l : lessons(c)) {
            Watch w = watches.getOrDefault(userId, Collections.emptyMap()).get(id(l));
            total += l.has("begin") ? 0 : duration(l);
            seen += w == null || l.has("begin") ? 0 : Math.min(w.furthest, duration(l));
        }
        return total == 0 ? 0 : (int) (seen * 100 / total);
    }

    // ---- the app's models ----

    /** The app's Editions. */
    private static Map<String, Object> edition(JsonObject c, JsonObject e) {
        return map("id", num(e, "id"), "courseId", id(c), "name", str(e, "name"), "presidentPrice", price(c, e),
                "originalPrice", originalPrice(c, e), "status", 1, "limitNum", "", "detail", str(e, "detail"),
                "isSend", num(e, "isSend"));
    }

    /** The app's Course: prices are those of the cheapest edition. */
    private Map<String, Object> item(AppServer.Call call, JsonObject c) {
        List<Map<String, Object>> editions = new ArrayList<>();
        for (JsonObject e : editions(c)) {
            editions.add(edition(c, e));
        }
        JsonObject cheapest = cheapest(c);
        JsonObject sale = onSale(c) ? c.getAsJsonObject("sale") : null;
        long uid = uid(call);
        return map("id", id(c), "categoryId", num(c, "categoryId"), "subjectId", num(c, "subjectId"),
                "coverImg", img(call.base, c), "name", str(c, "name"),
                "year", str(c, "year"), "description", str(c, "description"), "detail", str(c, "detail"),
                "memberCount", learners(c),
                "price", originalPrice(c, cheapest) > 0 ? originalPrice(c, cheapest) : price(c, cheapest),
                "salePrice", price(c, cheapest),
                "newline", System.currentTimeMillis() - State.millis(str(c, "online")) < 30 * DAY,
                "sale", sale != null, "bought", bought(uid, c),
                "scored", state.scores(id(c)).containsKey(uid), "favorited", uid != 0 && state.favorite(uid, 3, id(c)) != null,
                "saleTitle", sale == null ? "" : str(sale, "title"),
                "saleDeadline", sale == null ? "" : String.valueOf(end(str(sale, "deadline"))),
                "score", score(c), "presidentPrice", price(c, cheapest), "originalPrice", originalPrice(c, cheapest),
                "courseType", str(c, "courseType"), "editions", editions, "status", "1",
                "needAddr", c.get("needAddr").getAsBoolean(),
                "teacherId", String.valueOf(c.getAsJsonArray("teacherIds").get(0).getAsLong()));
    }

    private List<Map<String, Object>> items(AppServer.Call call, List<JsonObject> courses) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : courses) {
            list.add(item(call, c));
        }
        return list;
    }

    /** The app's Teacher: learners and rating over the teacher's courses. */
    private Map<String, Object> teacherItem(AppServer.Call call, JsonObject t) {
        int learners = 0;
        double sum = 0;
        List<JsonObject> courses = teacherCourses(id(t));
        for (JsonObject c : courses) {
            learners += learners(c);
            sum += score(c);
        }
        return map("id", id(t), "name", str(t, "name"), "headImg", img(call.base, t), "description", str(t, "description"),
                "label", str(t, "label"), "detail", str(t, "detail"),
                "score", courses.isEmpty() ? 0 : Math.round(sum / courses.size() * 10) / 10.0, "memberCount", learners);
    }

    /** The app's CourseChapter list; a lesson's video link only where the member may play it. */
    private List<Map<String, Object>> chapterList(AppServer.Call call, JsonObject c) {
        boolean bought = bought(uid(call), c);
        List<Map<String, Object>> chapters = new ArrayList<>();
        for (JsonObject chapter : objects(c.get("chapters"))) {
            List<Map<String, Object>> children = new ArrayList<>();
            for (JsonObject l : objects(chapter.get("lessons"))) {
                JsonObject practice = null;
                for (JsonObject p : objects(c.get("practices"))) {
                    practice = num(p, "lessonId") == id(l) ? p : practice;
                }
                boolean free = l.has("free") && l.get("free").getAsBoolean();
                // coursePaperId carries the practice id: the id the app posts to /v2/course/paper/pop.htm.
                Map<String, Object> m = map("id", id(l), "name", str(l, "name"), "rank", children.size() + 1,
                        "duration", duration(l), "free", free, "isBought", bought,
                        "coursePaperId", practice == null ? 0 : id(practice));
                if (l.has("begin")) {
                    // An ended session's recording (the CC replay id), for members who have the course.
                    m.put("ccid", bought && liveStatus(l) == 0 ? "replay-" + id(l) : "");
                    m.put("liveStatus", liveStatus(l));
                    m.put("liveBegin", String.valueOf(State.millis(str(l, "begin"))));
                    m.put("liveEnd", String.valueOf(State.millis(str(l, "end"))));
                } else {
                    m.put("ccid", "lesson-" + id(l));
                    m.put("downloadUrl", bought || free ? video(call, l) : "");
                    m.put("size", duration(l) * 100000L);
                    m.put("watchPercent", percent(uid(call), l));
                }
                children.add(m);
            }
            chapters.add(map("id", id(chapter), "name", str(chapter, "name"), "rank", chapters.size() + 1, "children", children));
        }
        return chapters;
    }

    private String video(AppServer.Call call, JsonObject lesson) {
        return call.base + "/course/video/" + signed(id(lesson), uid(call)) + ".mp4";
    }

    /** The app's MyCourse; an expired course has status "2". */
    private Map<String, Object> myCourse(AppServer.Call call, JsonObject c) {
        Map<String, Object> item = item(call, c);
        item.put("status", expired(held(uid(call), c)) ? "2" : "1");
        JsonObject live = isLive(c) ? liveLesson(c) : null;
        return map("courseId", id(c), "course", item, "watchProgress", progress(uid(call), c),
                "is_live", live == null ? "0" : String.valueOf(liveStatus(live)),
                "nextTime", live == null ? "" : String.valueOf(State.millis(str(live, "begin"))));
    }

    /** The member's courses, the one most recently got or watched first; none for a guest. */
    private List<Map<String, Object>> mine(AppServer.Call call) {
        long uid = uid(call);
        Map<Long, Long> recent = new HashMap<>();
        for (State.Purchase p : state.purchases(uid)) {
            if (p.bizType == 1 || p.bizType == 6) {
                recent.merge((long) p.bizId, p.time, Math::max);
            }
        }
        for (Map.Entry<Long, Watch> e : watches.getOrDefault(uid, Collections.emptyMap()).entrySet()) {
            JsonObject[] cl = lesson(e.getKey());
            if (recent.containsKey(id(cl[0]))) {
                recent.merge(id(cl[0]), e.getValue().time, Math::max);
            }
        }
        List<JsonObject> courses = new ArrayList<>();
        for (long id : recent.keySet()) {
            JsonObject c = course(id);
            if (c != null && held(uid, c) != null) {
                courses.add(c);
            }
        }
        courses.sort((a, b) -> Long.compare(recent.get(id(b)), recent.get(id(a))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : courses) {
            list.add(myCourse(call, c));
        }
        return list;
    }

    // ---- lists ----

    private AppServer.Reply categories(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject o : objects(state.catalogue("courseCategories"))) {
            list.add(map("id", id(o), "name", str(o, "name"), "image", img(call.base, o)));
        }
        return ok(list);
    }

    /** The courses' years, latest first. */
    private AppServer.Reply years(AppServer.Call call) {
        List<String> years = new ArrayList<>();
        for (JsonObject c : courses()) {
            if (!years.contains(str(c, "year"))) {
                years.add(str(c, "year"));
            }
        }
        years.sort(Comparator.reverseOrder());
        return ok(years);
    }

    /** Sort ids of courseSorts: 1 newest, 2 most learners, 3 best rated. */
    private void sort(List<JsonObject> courses, int sortId) {
        if (sortId == 2) {
            courses.sort(Comparator.comparingInt((JsonObject c) -> learners(c)).reversed());
        } else if (sortId == 3) {
            courses.sort(Comparator.comparingDouble((JsonObject c) -> score(c)).reversed());
        } else {
            courses.sort(Comparator.comparingLong((JsonObject c) -> State.millis(str(c, "online"))).reversed());
        }
    }

    /** A page of courses of a category (0 all) and course type (1 recorded, 2 live, 0 both). */
    private AppServer.Reply list(AppServer.Call call) {
        int categoryId = call.num("categoryId", 0);
        String courseType = String.valueOf(call.num("courseType", 0));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : courses()) {
            if ((categoryId == 0 || num(c, "categoryId") == categoryId)
                    && (courseType.equals("0") || str(c, "courseType").equals(courseType))) {
                found.add(c);
            }
        }
        sort(found, call.num("sortId", 1));
        return ok(items(call, call.page(found)));
    }

    /** CouponCourse of each course on sale: its cheapest edition's price until the sale ends. */
    private AppServer.Reply sales(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : courses()) {
            if (onSale(c)) {
                JsonObject sale = c.getAsJsonObject("sale");
                list.add(map("id", id(c), "saleImg", img(call.base, sale), "saleTitle", str(sale, "title"),
                        "saleDeadline", end(str(sale, "deadline")), "salePrice", price(c, cheapest(c))));
            }
        }
        return ok(list);
    }

    /** HotCourseIndex: per category, its four courses with the most learners. */
    private AppServer.Reply hot(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject category : objects(state.catalogue("courseCategories"))) {
            List<JsonObject> courses = new ArrayList<>();
            for (JsonObject c : courses()) {
                if (id(category) != 0 && num(c, "categoryId") == id(category)) {
                    courses.add(c);
                }
            }
            if (!courses.isEmpty()) {
                sort(courses, 2);
                list.add(map("categoryId", String.valueOf(id(category)), "categoryName", str(category, "name"),
                        "image", img(call.base, category), "courseVOList", items(call, page(courses, 1, 4))));
            }
        }
        return ok(list);
    }

    /**
     * CustomerCourseIndex "为你推荐": up to four recorded courses the member does not have, those
     * sharing a category or teacher with the member's courses first, then by learners.
     */
    private AppServer.Reply custom(AppServer.Call call) {
        Set<Integer> categories = new HashSet<>();
        Set<Long> teachers = new HashSet<>();
        List<JsonObject> rest = new ArrayList<>();
        for (JsonObject c : courses()) {
            if (held(uid(call), c) != null) {
                categories.add(num(c, "categoryId"));
                for (JsonElement t : c.getAsJsonArray("teacherIds")) {
                    teachers.add(t.getAsLong());
                }
            } else if (!isLive(c)) {
                rest.add(c);
            }
        }
        sort(rest, 2);
        rest.sort(Comparator.comparing((JsonObject c) -> {
            boolean near = categories.contains(num(c, "categoryId"));
            for (JsonElement t : c.getAsJsonArray("teacherIds")) {
                near |= teachers.contains(t.getAsLong());
            }
            return !near;
        }));
        if (rest.isEmpty()) {
            return ok(new ArrayList<>());
        }
        return ok(Collections.singletonList(map("courseType", "1", "courseTypeName", "录播课",
                "list", items(call, page(rest, 1, 4)))));
    }

    /** Courses (type 1) whose name, description, labels, category or teachers hold the keyword. */
    private AppServer.Reply search(AppServer.Call call) {
        String keyword = call.text("keyword").toLowerCase();
        if (call.num("type", 0) != 1) {
            return fail("不支持的搜索类型");
        } else if (keyword.isEmpty()) {
            return fail("请输入搜索内容");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : courses()) {
            StringBuilder text = new StringBuilder(str(c, "name")).append(' ').append(str(c, "description"))
                    .append(' ').append(str(c, "label"));
            JsonObject category = find(objects(state.catalogue("courseCategories")), num(c, "categoryId"));
            text.append(' ').append(category == null ? "" : str(category, "name"));
            for (JsonElement t : c.getAsJsonArray("teacherIds")) {
                text.append(' ').append(str(teacher(t.getAsLong()), "name"));
            }
            if (text.toString().toLowerCase().contains(keyword)) {
                found.add(c);
            }
        }
        if (!found.isEmpty()) {
            searched.merge(keyword, 1, Integer::sum);
        }
        sort(found, 2);
        return ok(items(call, found));
    }

    /** Hot searches of a type: the catalogue's and those searched here, most searched first, eight at most. */
    private AppServer.Reply hotSearch(AppServer.Call call) {
        List<String> words = new ArrayList<>();
        JsonElement listed = state.catalogue("hotSearches").getAsJsonObject().get(call.text("type"));
        if (listed != null) {
            for (JsonElement w : listed.getAsJsonArray()) {
                words.add(w.getAsString());
            }
        }
        if (call.text("type").equals("1")) {
            for (String w : searched.keySet()) {
                if (!words.contains(w)) {
                    words.add(w);
                }
            }
        }
        words.sort(Comparator.comparingInt((String w) -> searched.getOrDefault(w.toLowerCase(), 0)).reversed());
        return ok(page(words, 1, 8));
    }

    /** Advertisement list of a position; a link path is made absolute on this server. */
    private AppServer.Reply ads(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        JsonElement ads = state.catalogue("ads").getAsJsonObject().get(String.valueOf(call.num("positionId", 0)));
        for (JsonObject a : objects(ads)) {
            String link = str(a, "linkUrl");
            list.add(map("id", id(a), "title", str(a, "title"), "image", img(call.base, a),
                    "linkUrl", link.startsWith("/") ? call.base + link : link, "type", link.startsWith("kdtkapp") ? "app" : "h5"));
        }
        return ok(list);
    }

    // ---- teachers ----

    private AppServer.Reply hotTeachers(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : objects(state.catalogue("teachers"))) {
            list.add(teacherItem(call, t));
        }
        list.sort((a, b) -> (Integer) b.get("memberCount") - (Integer) a.get("memberCount"));
        return ok(list);
    }

    private AppServer.Reply teacherDetail(AppServer.Call call) {
        JsonObject t = teacher(call.lng("id", 0));
        return t == null ? fail("老师不存在") : ok(teacherItem(call, t));
    }

    private AppServer.Reply teacherCourses(AppServer.Call call) {
        if (teacher(call.lng("teacherId", 0)) == null) {
            return fail("老师不存在");
        }
        List<JsonObject> courses = teacherCourses(call.lng("teacherId", 0));
        sort(courses, 2);
        return ok(items(call, courses));
    }

    // ---- a course ----

    /** CourseDetail as the member sees it. */
    private AppServer.Reply detail(AppServer.Call call) {
        JsonObject c = course(call.lng("id", 0));
        if (c == null) {
            return fail("课程不存在");
        }
        long uid = uid(call);
        boolean bought = bought(uid, c);
        JsonObject shown = bought ? held(uid, c) : editions(c).get(0);
        Map<String, Object> m = item(call, c);
        m.put("deadLine", shown.has("deadline") ? String.valueOf(end(str(shown, "deadline"))) : "");
        m.put("courseHours", lessons(c).size());
        m.put("boughtEditionId", bought ? num(shown, "id") : 0);
        m.put("courseLabel", str(c, "label"));
        if (isLive(c)) {
            JsonObject live = liveLesson(c);
            m.put("liveroomId", bought ? str(c, "liveRoomId") : "");
            m.put("courseLive", map("is_live", live == null ? 0 : liveStatus(live),
                    "nextBeginTime", live == null ? "" : String.valueOf(State.millis(str(live, "begin"))),
                    "nextEndTime", live == null ? "" : String.valueOf(State.millis(str(live, "end"))),
                    "liveId", bought ? str(c, "liveRoomId") : "", "liveChapterName", live == null ? "" : str(live, "name")));
        }
        Watch last = null;
        for (JsonObject l : lessons(c)) {
            Watch w = watches.getOrDefault(uid, Collections.emptyMap()).get(id(l));
            if (w != null && (last == null || w.time > last.time)) {
                last = w;
                m.put("lastWatch", map("chapterId", id(l), "chapterName", str(l, "name"), "watchPoint", w.point));
            }
        }
        m.put("chapters", chapterList(call, c));
        List<Map<String, Object>> resources = new ArrayList<>();
        for (JsonObject r : objects(c.get("resources"))) {
            resources.add(map("id", id(r), "name", str(r, "name"), "description", str(r, "description"),
                    "type", num(r, "type"), "bought", bought));
        }
        m.put("resources", resources);
        List<Map<String, Object>> books = new ArrayList<>();
        for (JsonObject b : objects(c.get("books"))) {
            books.add(map("id", id(b), "courseId", id(c), "name", str(b, "name"), "title", str(b, "title"),
                    "img", img(call.base, b), "description", str(b, "description")));
        }
        m.put("books", books);
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (JsonElement t : c.getAsJsonArray("teacherIds")) {
            teachers.add(teacherItem(call, teacher(t.getAsLong())));
        }
        m.put("teachers", teachers);
        List<Map<String, Object>> papers = new ArrayList<>();
        for (JsonObject p : objects(c.get("practices"))) {
            papers.add(practiceItem(uid, c, p));
        }
        m.put("coursePapers", papers);
        return ok(m);
    }

    private AppServer.Reply chapters(AppServer.Call call) {
        JsonObject c = course(call.lng("courseId", 0));
        return c == null ? fail("课程不存在") : ok(chapterList(call, c));
    }

    /** Why the member may not play a lesson, null when they may (a trial lesson plays for everyone). */
    private AppServer.Reply refusePlay(AppServer.Call call, JsonObject c, JsonObject lesson) {
        if (lesson.has("begin")) {
            return fail("直播课请在直播时间进入直播间");
        } else if (mayPlay(uid(call), c, lesson)) {
            return null;
        }
        return call.user == null ? fail(APICode.getMsg(APICode.CODE_USER_NEED_LOGIN), APICode.CODE_USER_NEED_LOGIN)
                : fail("请购买或添加课程后观看");
    }

    /** Whether the member may play a recorded lesson: a trial lesson, or the member has the course. */
    private boolean mayPlay(long userId, JsonObject c, JsonObject lesson) {
        return (lesson.has("free") && lesson.get("free").getAsBoolean()) || bought(userId, c);
    }

    /** CourseMedia of a lesson (chapterId is the lesson's id). */
    private AppServer.Reply media(AppServer.Call call) {
        JsonObject[] cl = lesson(call.lng("chapterId", 0));
        if (cl == null) {
            return fail("课时不存在");
        }
        AppServer.Reply refused = refusePlay(call, cl[0], cl[1]);
        return refused != null ? refused
                : ok(map("id", id(cl[1]), "name", str(cl[1], "name"), "mediaUrl", video(call, cl[1]), "sourceName", "mp4"));
    }

    /** CCDefinition list of a lesson's video (ccId "lesson-ID"): sizes at 400 and 800 kbit/s. */
    private AppServer.Reply sizes(AppServer.Call call) {
        String ccId = call.text("ccId");
        JsonObject[] cl = ccId.matches("lesson-\\d+") ? lesson(Long.parseLong(ccId.substring(7))) : null;
        if (cl == null || cl[1].has("begin")) {
            return fail("视频不存在");
        }
        int seconds = duration(cl[1]);
        return ok(Arrays.asList(
                map("definitionLevel", 10, "definitionDesc", "标清", "terminalType", 1, "fileSize", seconds * 50000L),
                map("definitionLevel", 20, "definitionDesc", "高清", "terminalType", 1, "fileSize", seconds * 100000L)));
    }

    /** Adds a free edition (editionId, or the course's first free one) to the member's courses. */
    private AppServer.Reply subscribe(AppServer.Call call) {
        JsonObject c = course(call.lng("courseId", 0));
        if (c == null) {
            return fail("课程不存在");
        }
        String editionId = call.text("editionId");
        JsonObject e = null;
        for (JsonObject x : editions(c)) {
            if (e == null && (editionId.isEmpty() ? price(c, x) == 0 : editionId.equals(String.valueOf(num(x, "id"))))) {
                e = x;
            }
        }
        if (e == null && !editionId.isEmpty()) {
            return fail("课程版本不存在");
        } else if (e == null || price(c, e) > 0) {
            return fail("该课程需要购买后学习");
        } else if (held(call.user.id, c) != null) {
            return fail("已经添加过该课程了");
        }
        state.addPurchase(call.user.id, 1, (int) id(c), num(e, "id"));
        return ok("添加成功");
    }

    /** Records how far (watchPoint) and how long (costTime) the member watched a lesson, in seconds. */
    private AppServer.Reply watch(AppServer.Call call) {
        JsonObject[] cl = lesson(call.lng("chapterId", 0));
        int point = call.num("watchPoint", -1);
        int cost = call.num("costTime", -1);
        if (cl == null) {
            return fail("课时不存在");
        } else if (point < 0 || cost < 0) {
            return fail("参数错误");
        }
        AppServer.Reply refused = refusePlay(call, cl[0], cl[1]);
        if (refused != null) {
            return refused;
        }
        Watch w = watches.computeIfAbsent(call.user.id, k -> new HashMap<>()).computeIfAbsent(id(cl[1]), k -> new Watch());
        w.point = Math.min(point, duration(cl[1]));
        w.furthest = Math.max(w.furthest, w.point);
        w.cost += cost;
        w.time = System.currentTimeMillis();
        return ok(map("watchPercent", percent(call.user.id, cl[1])));
    }

    /** Adds browseTime seconds to the member's trial browsing of the course and returns the total. */
    private AppServer.Reply browse(AppServer.Call call) {
        JsonObject c = course(call.lng("courseId", 0));
        long seconds = call.lng("browseTime", -1);
        if (c == null) {
            return fail("课程不存在");
        } else if (seconds < 0) {
            return fail("参数错误");
        }
        return ok(browsed.computeIfAbsent(call.user.id, k -> new HashMap<>()).merge(id(c), seconds, Long::sum));
    }

    /** CourseSourse with its content: a handout PDF link for this member (type 1) or rich text (type 2). */
    private AppServer.Reply resource(AppServer.Call call) {
        JsonObject[] cr = part("resources", call.lng("id", 0));
        if (cr == null || num(cr[1], "type") != call.num("type", 0)) {
            return fail("资料不存在");
        } else if (!bought(call.user.id, cr[0])) {
            return fail("请购买或添加课程后再打开！");
        }
        JsonObject r = cr[1];
        Map<String, Object> m = map("id", id(r), "name", str(r, "name"), "description", str(r, "description"),
                "type", num(r, "type"), "bought", true);
        if (num(r, "type") == 1) {
            m.put("downloadUrl", call.base + "/course/handout/" + signed(id(r), call.user.id) + ".pdf");
        } else {
            m.put("richText", str(r, "richText"));
        }
        return ok(m);
    }

    private String sign(long resourceId, long userId) {
        return State.hash((secret + ":" + resourceId + ":" + userId).getBytes(StandardCharsets.UTF_8)).substring(0, 16);
    }

    /** "ID-MEMBER-SIGN", the name of a file linked for one member. */
    private String signed(long id, long userId) {
        return id + "-" + userId + "-" + sign(id, userId);
    }

    /** {id, member} of a file name "ID-MEMBER-SIGN.ext" signed here, null when it is not. */
    private long[] signed(String name, String ext) {
        String[] p = name.matches("\\d+-\\d+-[0-9a-f]{16}\\." + ext) ? name.substring(0, name.lastIndexOf('.')).split("-") : null;
        return p == null || !sign(Long.parseLong(p[0]), Long.parseLong(p[1])).equals(p[2]) ? null
                : new long[]{Long.parseLong(p[0]), Long.parseLong(p[1])};
    }

    /** The app's ClassPractice; exercise, examCounts and results come from the question area (State.paperCard). */
    private Map<String, Object> practiceItem(long userId, JsonObject c, JsonObject p) {
        Map<String, Object> m = map("id", id(p), "courseId", id(c), "paperId", num(p, "paperId"), "name", str(p, "name"),
                "description", str(p, "description"), "examCounts", 0, "exercise", false, "top3", new ArrayList<>());
        if (state.paperCard != null && userId != 0) {
            m.putAll(state.paperCard.apply(userId, num(p, "paperId")));
        }
        return m;
    }

    /** CoursePaperCard (click) or VideoPlayOver (pop) of a course practice, for members who have the course. */
    private AppServer.Reply practice(AppServer.Call call) {
        JsonObject[] cp = part("practices", call.lng("id", 0));
        if (cp == null) {
            return fail("该练习不存在");
        } else if (!bought(call.user.id, cp[0])) {
            return fail("请购买或添加课程后再练习");
        }
        return ok(practiceItem(call.user.id, cp[0], cp[1]));
    }

    // ---- files ----

    /** A 320×180 PNG of one colour, name "RRGGBB.png". */
    private static AppServer.Blob image(String name) throws IOException {
        if (!name.matches("[0-9A-Fa-f]{6}\\.png")) {
            return null;
        }
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[320 * 180];
        Arrays.fill(pixels, Integer.parseInt(name.substring(0, 6), 16));
        img.setRGB(0, 0, 320, 180, pixels, 0, 320);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new AppServer.Blob("image/png", out.toByteArray());
    }

    /** A handout PDF, name "RESOURCE-MEMBER-SIGN.pdf", while the member has the course. */
    private AppServer.Blob handout(String name, AppServer.Call call) {
        long[] p = signed(name, "pdf");
        JsonObject[] cr = p == null ? null : part("resources", p[0]);
        if (cr == null || num(cr[1], "type") != 1 || !bought(p[1], cr[0])) {
            return null;
        }
        return new AppServer.Blob("application/pdf", UserRoutes.pdf(str(cr[1], "name"), str(cr[1], "text")));
    }

    /**
     * A lesson's video, name "LESSON-MEMBER-SIGN.mp4", while the member may play it: a placeholder
     * MP4 of just its file-type box (nothing plays here).
     */
    private AppServer.Blob video(String name, AppServer.Call call) {
        long[] p = signed(name, "mp4");
        JsonObject[] cl = p == null ? null : lesson(p[0]);
        if (cl == null || cl[1].has("begin") || !mayPlay(p[1], cl[0], cl[1])) {
            return null;
        }
        return new AppServer.Blob("video/mp4", new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
    }

    /** The intro page, index.html?id=COURSE&editionId=EDITION (default the first edition); teachers link to kdtkapp://instructor. */
    private AppServer.Blob introPage(String name, AppServer.Call call) {
        JsonObject c = name.equals("index.html") ? course(call.lng("id", 0)) : null;
        if (c == null) {
            return null;
        }
        JsonObject e = editions(c).get(Math.max(0, index(c, call.num("editionId", 0))));
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(str(c, "name")))
                .append("</title></head><body><h3>").append(escape(str(c, "name"))).append("</h3>");
        for (String para : str(c, "detail").split("\n")) {
            h.append("<p>").append(escape(para)).append("</p>");
        }
        h.append("<h4>").append(escape(str(e, "name"))).append("　")
                .append(price(c, e) == 0 ? "免费" : String.format("¥%.2f", price(c, e) / 100.0)).append("</h4><p>")
                .append(escape(str(e, "detail"))).append("</p>");
        if (e.has("deadline")) {
            h.append("<p>有效期至 ").append(str(e, "deadline")).append("</p>");
        }
        h.append("<h4>主讲老师</h4>");
        for (JsonElement id : c.getAsJsonArray("teacherIds")) {
            JsonObject t = teacher(id.getAsLong());
            h.append("<p><a href=\"kdtkapp://instructor?id=").append(id(t)).append("\">").append(escape(str(t, "name")))
                    .append("</a> ").append(escape(str(t, "description"))).append("</p>");
        }
        h.append("<h4>课程目录</h4>");
        for (JsonObject chapter : objects(c.get("chapters"))) {
            h.append("<p>").append(escape(str(chapter, "name"))).append("（").append(objects(chapter.get("lessons")).size())
                    .append("节）</p>");
        }
        return new AppServer.Blob("text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- goods ----

    /** An edition of a course (bizType 1: bizId course, editionId edition) at its price now. */
    private State.Goods editionGoods(int courseId, int editionId) {
        JsonObject c = course(courseId);
        int i = c == null ? -1 : index(c, editionId);
        if (i < 0) {
            return null;
        }
        JsonObject e = editions(c).get(i);
        return new State.Goods(str(c, "name"), str(e, "name"), img(base, c), price(c, e),
                Math.max(price(c, e), originalPrice(c, e)), e.has("deadline") ? str(e, "deadline") : null);
    }

    /** An upgrade to an edition from the paid edition below it (bizType 6), at the difference of their prices. */
    private State.Goods upgradeGoods(int courseId, int editionId) {
        JsonObject c = course(courseId);
        int i = c == null ? -1 : index(c, editionId);
        if (i < 0 || below(c, i) < 0) {
            return null;
        }
        JsonObject e = editions(c).get(i);
        int price = price(c, e) - price(c, editions(c).get(below(c, i)));
        return new State.Goods(str(c, "name"), "升级至" + str(e, "name"), img(base, c), price, price,
                e.has("deadline") ? str(e, "deadline") : null);
    }
}
