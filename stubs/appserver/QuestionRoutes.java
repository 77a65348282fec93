/* Stands in for the app's backend (not available): question-bank endpoints (QuestionsApi) and the shared favourite, search and channel-rank paths. */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import static appserver.AppServer.escape;
import static appserver.AppServer.fail;
import static appserver.AppServer.map;
import static appserver.AppServer.num;
import static appserver.AppServer.ok;
import static appserver.AppServer.page;
import static appserver.AppServer.str;

/**
 * The question bank of the catalogue's "qbank" (plus the group tests of "groupPapers"): subjects
 * (题库) and the teacher-exam filters, study tabs, modules, channels, knowledge points, papers,
 * notes, rich-text material, the postgraduate target lists and major materials.
 * <p>
 * Per member it keeps the chosen subjects (catalogue defaults until saved), the teacher and
 * postgraduate targets, the 出题量 settings, trials used per tab, modules unlocked by sharing or in
 * sequence, browse records and the wrong-question book; answers and submissions are kept for all
 * members, so reports, rankings, counts, predictions and ability analyses are computed from them.
 * Paper submissions are also recorded in State.exercises for the areas that rank papers.
 * <p>
 * Locks: a paid tab (lock "1") is open when bought (order bizType 2) or while a trial runs; a VIP
 * tab (lock "2") only when bought. A module is open when bought (bizType 3), or when its tab (or
 * parent module) is open and its unlockMode allows it: 0 free, 1 after the previous module's
 * questions are all done, 2 after shareTimes shares, 3 never without buying (a paper module also
 * by buying the paper, bizType 13), 4 from unlockDate. Channels, points, papers, notes and
 * material are served only from open modules. Major materials are sold as bizType 20.
 * <p>
 * Also serves GET /qbank/note/ID.pdf?t=TOKEN (a full note, token from note/detail.htm),
 * /qbank/note/ID-preview.pdf, /qbank/journal/N.html and /qbank/audio/ID.wav (an audio material
 * question's clip: a placeholder of silence as long as the catalogue's clipSeconds).
 */
public final class QuestionRoutes {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String[] TYPE_TEXT = {"单选题", "多选题", "填空题", "判断题", "自测题", "主观题", "", "", "材料题"};

    /** A question, a sub-question of a material question (parent set) or a group-test question. */
    private static final class Question {
        int id;
        int subjectId;
        int type;
        String text;
        List<String> options = new ArrayList<>();
        Set<Integer> right = new HashSet<>();
        String guide;
        int score;
        /** A course lesson explaining it (CourseRoutes' catalogue), 0 when none. */
        int chapterId;
        /** The length of an audio material question's clip, 0 for a text material. */
        int clipSeconds;
        Question parent;
        final List<Question> subs = new ArrayList<>();

        /** The parts a member answers: the sub-questions of a material question, else itself. */
        List<Question> units() {
            return type == 8 ? subs : Collections.singletonList(this);
        }

        Question top() {
            return parent == null ? this : parent;
        }

        /** The app's materialType: 1 for an audio material (it has a clip), else 0. */
        int materialType() {
            return clipSeconds > 0 ? 1 : 0;
        }
    }

    /** One answer of a member to a question unit. */
    private static final class Answer {
        final long userId;
        final boolean answered;
        final boolean right;
        final long time;

        Answer(long userId, boolean answered, boolean right, long time) {
            this.userId = userId;
            this.answered = answered;
            this.right = right;
            this.time = time;
        }
    }

    /** A submitted paper, channel practice or subject practice. rightRate in tenths of a percent. */
    private static final class Attempt {
        long id;
        long userId;
        int excerType;
        int paperId;
        int channelId;
        int moduleId;
        int subjectId;
        int score;
        int rightNum;
        int total;
        int rightRate;
        int costTime;
        long start;
        long submit;
        String title;

        String scope() {
            return paperId > 0 ? "p" + paperId : channelId > 0 ? "c" + channelId : "s" + subjectId + ":" + excerType;
        }
    }

    /** A running or used-up trial of a tab. */
    private static final class Trial {
        int used;
        long expires;
    }

    /** What the server keeps for one member. */
    private static final class Member {
        /** Chosen subject ids; null until saved (then the catalogue defaults apply). */
        List<Integer> subjects;
        Map<String, Object> teacherTarget;
        Map<String, Object> application;
        int[] exerciseNum;
        final Map<Integer, Trial> trials = new HashMap<>();
        final Set<Integer> unlocked = new HashSet<>();
        final Map<Integer, Integer> shares = new HashMap<>();
        final List<long[]> browse = new ArrayList<>();
        /** Wrong-question book: unit id to the time it was added, newest last. */
        final LinkedHashMap<Integer, Long> wrong = new LinkedHashMap<>();
        final Set<String> coursePapers = new HashSet<>();
        final Map<String, Integer> gifts = new HashMap<>();
    }

    private final State state;
    private final JsonObject bank;
    private final Map<Integer, JsonObject> subjects = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> tabs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> modules = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> channels = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> points = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> papers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> notes = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> materials = new LinkedHashMap<>();
    /** Every question and unit by id (top-level questions, sub-questions, group-test questions). */
    private final Map<Integer, Question> questions = new LinkedHashMap<>();
    /** Knowledge point to its channel. */
    private final Map<Integer, Integer> pointChannel = new HashMap<>();

    private final Map<Long, Member> members = new HashMap<>();
    private final List<Attempt> attempts = new ArrayList<>();
    /** Unit id to every answer given to it, oldest first. */
    private final Map<Integer, List<Answer>> answers = new HashMap<>();
    /** Download token of a full note to (noteId, userId). */
    private final Map<String, long[]> noteTokens = new HashMap<>();
    private final Random random = new Random();

    private QuestionRoutes(State state) {
        this.state = state;
        this.bank = state.catalogue("qbank").getAsJsonObject();
        index("subjects", subjects);
        index("tabs", tabs);
        index("modules", modules);
        index("channels", channels);
        index("points", points);
        index("papers", papers);
        index("notes", notes);
        index("materials", materials);
        for (JsonElement e : bank.getAsJsonArray("questions")) {
            question(e.getAsJsonObject(), null);
        }
        for (JsonObject c : channels.values()) {
            for (int p : ints(c, "points")) {
                pointChannel.put(p, num(c, "id"));
            }
        }
        JsonElement tests = state.catalogue("groupPapers");
        if (tests != null) {
            for (JsonElement e : tests.getAsJsonArray()) {
                groupPaper(e.getAsJsonObject());
            }
        }
    }

    public static void register(AppServer server) {
        QuestionRoutes r = new QuestionRoutes(server.state());
        // question-bank home, subjects and targets
        server.route("/member/subject/list.htm", r::mySubjects);
        server.route("/subject/custom.htm", r::customSubjects);
        server.member("/member/subject/custom.htm", r::saveSubjects);
        server.route("/subject/search.htm", r::searchSubjects);
        server.route("/application/detail.htm", r::application);
        server.member("/application/save.htm", r::saveApplication);
        server.route("/v2/paperIndex.htm", r::paperIndex);
        server.route("/v2/recommend/paper/click.htm", r::recommendCard);
        server.route("/v2/exam/index.htm", r::examIndex);
        server.member("/member/exercise/num.htm", r::exerciseNum);
        server.member("/member/exercise/saveNum.htm", r::saveExerciseNum);
        server.route("/hot/college/list.htm", r::hotColleges);
        server.route("/apply/province.htm", call -> ok(r.list("provinces", o -> true, "code", "name")));
        server.route("/apply/college.htm", r::colleges);
        server.route("/apply/academy.htm", call -> ok(r.list("academies",
                o -> str(o, "collegeCode").equals(call.text("collegeCode")), "code", "name")));
        server.route("/apply/major.htm", r::majors);
        server.route("/apply/major/search.htm", r::searchMajors);
        server.route("/apply/subject.htm", r::applySubjects);
        server.route("/apply/qualification.htm", r::qualification);
        server.route("/apply/qualificationSection.htm", call -> ok(r.sections("q", call.num("type", 0))));
        server.route("/apply/qualificationSubject.htm", call -> ok(r.examSubjects(call.num("sectionId", 0), call.num("type", 0))));
        server.route("/apply/recruitArea.htm", call -> ok(r.list("areas", o -> true, "id", "name")));
        server.route("/apply/recruitSection.htm", r::recruitSections);
        server.route("/apply/recruitSubject.htm", call -> ok(r.examSubjects(call.num("sectionId", 0), call.num("type", 0))));
        // study tabs, modules, channels and material
        server.route("/studyTab/index.htm", r::studyTab);
        server.member("/studyTab/browse.htm", r::browse);
        server.member("/studyTab/trial.htm", r::trial);
        server.member("/studyTab/buy.htm", call -> r.buy(call, 2, r.tabs.get(call.num("id", 0))));
        server.member("/module/buy.htm", call -> r.buy(call, 3, r.modules.get(call.num("id", 0))));
        server.member("/module/sequenceUnlock.htm", r::sequenceUnlock);
        server.member("/module/shareUnlock.htm", r::shareUnlock);
        server.member("/module/freeUnlock.htm", r::freeUnlock);
        server.route("/module/list.htm", r::moduleList);
        server.route("/module/preview.htm", r::previewNote);
        server.route("/note/detail.htm", r::noteDetail);
        server.route("/material/detail.htm", r::material);
        server.route("/v2/channel/list.htm", r::channelList);
        server.route("/studyPoint/list.htm", r::pointList);
        server.route("/studyPoint/detail.htm", r::pointDetail);
        server.route("/v2/channel/doExercise.htm", r::doExercise);
        // answering, reports and rankings
        server.member("/exam/paper/create.htm", r::createPaper);
        server.route("/exam/paper/detail.htm", r::paperDetail);
        server.member("/exam/paper/submit.htm", r::submit);
        server.route("/examitem/detail.htm", r::questionDetail);
        server.route("/examitem/search.htm", r::searchSubjective);
        server.member("/v2/course/paper/submit.htm", r::coursePaperSubmit);
        server.member("/channel/sendH5GiftPack.htm", r::gift);
        server.route("/exam/paper/exercise/rank.htm", r::paperRank);
        server.route("/channel/exercise/rank.htm", r::channelRank);
        server.route("/predictionrank/totalrank.htm", call -> r.predictionRank(call, 0));
        server.route("/predictionrank/subjectRank.htm", call -> r.predictionRank(call, call.num("subjectId", 0)));
        server.member("/member/singleSubject/capabilityAnalysis.htm", r::subjectAbility);
        server.member("/member/prediction/capabilityAnalysis.htm", r::ability);
        server.route("/chapter/detail.htm", r::chapterVideo);
        server.route("/tips/random.htm", r::tip);
        server.route("/v2/journal.htm", r::journal);
        // wrong questions and favourites
        server.member("/member/mistake/subject.htm", call -> ok(r.subjectCounts(call.user, 1, true)));
        server.member("/member/mistake/detail.htm", r::mistakes);
        server.member("/member/mistake/remove.htm", r::removeMistake);
        server.member("/member/favorite.htm", r::favorite);
        server.member("/member/unfavorite.htm", r::unfavorite);
        server.member("/member/favorite/subject.htm", call -> ok(r.subjectCounts(call.user, call.num("type", 0), false)));
        server.member("/member/favorite/detail.htm", r::favoriteDetail);
        server.member("/member/studyPointFavorite/detail.htm",
                call -> ok(call.page(r.pointFavorites(call.user, call.num("subjectId", 0)))));
        server.member("/member/examFavorite/detail.htm", r::questionFavorites);
        // search and major materials
        server.route("/search.htm", r::search);
        server.route("/majorMaterial/list.htm", r::majorMaterials);
        server.route("/majorMaterial/detail.htm", r::majorMaterial);
        server.files("/qbank/", r::file);

        r.state.paperCard = (userId, paperId) -> {
            String scope = "p" + paperId;
            // examCounts: the paper's questions (the practice card shows "共 N 题" and opens only a paper that has some).
            JsonObject paper = r.papers.get(paperId);
            return map("examCounts", paper == null ? 0 : ints(paper, "items").size(), "exercise", r.times(scope, userId) > 0,
                    "bestExercise", r.best(r.state.account(userId), scope), "top3", r.top(scope, 3));
        };
        r.state.goods(2, (bizId, editionId) -> {
            JsonObject t = r.tabs.get(bizId);
            if (t == null || num(t, "price") <= 0 || str(t, "lock").equals("0")) {
                return null;
            }
            return new State.Goods(str(r.subjects.get(num(t, "subjectId")), "name") + "：" + str(t, "name"),
                    validity(t), "", num(t, "price"), num(t, "price"), deadline(t));
        });
        r.state.goods(3, (bizId, editionId) -> {
            JsonObject m = r.modules.get(bizId);
            return m == null || num(m, "price") <= 0 ? null
                    : new State.Goods(str(m, "name"), validity(m), "", num(m, "price"), num(m, "price"), deadline(m));
        });
        r.state.goods(13, (bizId, editionId) -> {
            JsonObject p = r.papers.get(bizId);
            return p == null || num(p, "price") <= 0 ? null
                    : new State.Goods(str(p, "title"), str(p, "originalYear") + "年", "", num(p, "price"), num(p, "price"), null);
        });
        r.state.goods(20, (bizId, editionId) -> {
            JsonObject m = r.find("majorMaterials", "id", String.valueOf(bizId));
            return m == null ? null : new State.Goods(str(m, "name"), str(m, "number"), str(m, "imageUrl"),
                    num(m, "salePrice"), num(m, "fixedPrice"), null);
        });
    }

    // ---- catalogue helpers ----

    private void index(String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : bank.getAsJsonArray(key)) {
            into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
    }

    private Question question(JsonObject o, Question parent) {
        Question q = new Question();
        q.id = num(o, "id");
        q.parent = parent;
        q.subjectId = parent != null ? parent.subjectId : num(o, "subjectId");
        q.type = num(o, "type");
        q.text = str(o, "text");
        q.guide = str(o, "guide");
        q.score = o.has("score") ? num(o, "score") : 2;
        q.chapterId = num(o, "chapterId");
        q.clipSeconds = num(o, "clipSeconds");
        if (o.has("options")) {
            for (JsonElement e : o.getAsJsonArray("options")) {
                q.options.add(e.getAsString());
            }
            q.right.addAll(indices(str(o, "answer")));
        }
        if (o.has("subs")) {
            for (JsonElement e : o.getAsJsonArray("subs")) {
                q.subs.add(question(e.getAsJsonObject(), q));
            }
        }
        questions.put(q.id, q);
        return q;
    }

    /** A group test (QuestionsModel-shaped questions) as a free paper of this bank. */
    private void groupPaper(JsonObject test) {
        List<Integer> items = new ArrayList<>();
        for (JsonElement e : test.getAsJsonArray("questions")) {
            JsonObject o = e.getAsJsonObject();
            Question q = new Question();
            q.id = num(o, "id");
            q.type = num(o, "answerType");
            q.text = str(o, "description");
            q.guide = str(o, "solveGuide");
            q.score = o.has("score") ? num(o, "score") : 2;
            if (o.has("examAnswers")) {
                for (JsonElement a : o.getAsJsonArray("examAnswers")) {
                    if (num(a.getAsJsonObject(), "trueOption") == 1) {
                        q.right.add(q.options.size());
                    }
                    q.options.add(str(a.getAsJsonObject(), "description"));
                }
            }
            questions.put(q.id, q);
            items.add(q.id);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", num(test, "paperId"));
        p.addProperty("title", str(test, "title"));
        p.addProperty("originalYear", "");
        p.addProperty("free", true);
        p.add("items", new JsonParser().parse(items.toString()));
        papers.put(num(test, "paperId"), p);
    }

    private static List<Integer> ints(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                list.add(e.getAsInt());
            }
        }
        return list;
    }

    /** Option indices of "0,2" or of an app answer "0©©2". */
    private static Set<Integer> indices(String answer) {
        Set<Integer> set = new HashSet<>();
        for (String part : answer.split("\u00a9\u00a9|,")) {
            try {
                set.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                // not an option index
            }
        }
        return set;
    }

    /** The entries of a catalogue list passing the filter, with just the named fields. */
    private List<Map<String, Object>> list(String key, Predicate<JsonObject> filter, String... fields) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (filter.test(o)) {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String f : fields) {
                    m.put(f, o.get(f).isJsonPrimitive() && o.get(f).getAsJsonPrimitive().isNumber() ? o.get(f).getAsInt() : o.get(f).getAsString());
                }
                list.add(m);
            }
        }
        return list;
    }

    private JsonObject find(String key, String field, String value) {
        for (JsonElement e : bank.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String validity(JsonObject o) {
        return num(o, "validDays") > 0 ? "有效期" + num(o, "validDays") + "天" : "长期有效";
    }

    private static String deadline(JsonObject o) {
        return num(o, "validDays") > 0 ? LocalDate.now(ZONE).plusDays(num(o, "validDays")).toString() : null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private Member member(State.Account user) {
        return members.computeIfAbsent(user.id, id -> {
            Member m = new Member();
            JsonObject n = bank.getAsJsonObject("exerciseNum");
            m.exerciseNum = new int[]{num(n, "intelligent"), num(n, "special"), num(n, "mistake")};
            return m;
        });
    }

    // ---- structure: what belongs where ----

    private JsonObject subjectOf(String idOrCode) {
        for (JsonObject s : subjects.values()) {
            if (str(s, "id").equals(idOrCode) || str(s, "code").equals(idOrCode)) {
                return s;
            }
        }
        return null;
    }

    /** The tab a module or channel sits in. */
    private JsonObject tabOfModule(JsonObject m) {
        return tabs.get(num(m, "tabId"));
    }

    /** The module a channel hangs under (through parent channels). */
    private JsonObject moduleOfChannel(JsonObject c) {
        while (c != null && !modules.containsKey(num(c, "pid"))) {
            c = channels.get(num(c, "pid"));
        }
        return c == null ? null : modules.get(num(c, "pid"));
    }

    private int subjectOfChannel(JsonObject c) {
        JsonObject m = moduleOfChannel(c);
        return m == null ? 0 : num(tabOfModule(m), "subjectId");
    }

    private List<JsonObject> childChannels(int pid, int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : channels.values()) {
            if (num(c, "pid") == pid && (type == 0 || num(c, "type") == type)) {
                list.add(c);
            }
        }
        return list;
    }

    private List<JsonObject> childModules(int tabId, int pid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : modules.values()) {
            if ((pid != 0 ? num(m, "pid") == pid : num(m, "pid") == 0 && (tabId == 0 || num(m, "tabId") == tabId))) {
                list.add(m);
            }
        }
        list.sort(Comparator.comparingInt(m -> num(m, "orders")));
        return list;
    }

    /** Question ids of a channel and the channels under it. */
    private List<Integer> channelItems(JsonObject c) {
        List<Integer> items = new ArrayList<>(ints(c, "items"));
        for (JsonObject child : childChannels(num(c, "id"), 0)) {
            for (int id : channelItems(child)) {
                if (!items.contains(id)) {
                    items.add(id);
                }
            }
        }
        return items;
    }

    /** Question ids a module gives: its paper, its channels, or its child modules'. */
    private List<Integer> moduleItems(JsonObject m) {
        List<Integer> items = new ArrayList<>();
        if (num(m, "type") == 3 && papers.containsKey(num(m, "contentId"))) {
            items.addAll(ints(papers.get(num(m, "contentId")), "items"));
        }
        for (JsonObject c : childChannels(num(m, "id"), 0)) {
            items.addAll(channelItems(c));
        }
        for (JsonObject child : childModules(0, num(m, "id"))) {
            items.addAll(moduleItems(child));
        }
        return new ArrayList<>(new LinkedHashSet<>(items));
    }

    private List<Integer> tabItems(JsonObject t) {
        Set<Integer> items = new LinkedHashSet<>();
        for (JsonObject m : childModules(num(t, "id"), 0)) {
            items.addAll(moduleItems(m));
        }
        return new ArrayList<>(items);
    }

    /** Knowledge points of a channel and the channels under it. */
    private List<Integer> channelPoints(JsonObject c) {
        List<Integer> pts = new ArrayList<>(ints(c, "points"));
        for (JsonObject child : childChannels(num(c, "id"), 0)) {
            pts.addAll(channelPoints(child));
        }
        return pts;
    }

    private List<Integer> modulePoints(JsonObject m) {
        List<Integer> pts = new ArrayList<>();
        for (JsonObject c : childChannels(num(m, "id"), 0)) {
            pts.addAll(channelPoints(c));
        }
        for (JsonObject child : childModules(0, num(m, "id"))) {
            pts.addAll(modulePoints(child));
        }
        return pts;
    }

    /**
     * Points the member has learned: answered a question of the point's channel or, when it has
     * none, of its nearest parent channel that has some.
     */
    private int learnedPoints(State.Account user, List<Integer> pts) {
        int n = 0;
        for (int p : pts) {
            JsonObject c = channels.get(pointChannel.get(p));
            while (c != null && channelItems(c).isEmpty()) {
                c = channels.get(num(c, "pid"));
            }
            n += c != null && doneCount(user, units(channelItems(c))) > 0 ? 1 : 0;
        }
        return n;
    }

    /** The answerable units of the questions. */
    private List<Question> units(List<Integer> ids) {
        List<Question> list = new ArrayList<>();
        for (int id : ids) {
            Question q = questions.get(id);
            if (q != null) {
                list.addAll(q.units());
            }
        }
        return list;
    }

    // ---- locks ----

    private Trial trial(State.Account user, int tabId) {
        return user == null ? null : member(user).trials.get(tabId);
    }

    private boolean trialRunning(State.Account user, int tabId) {
        Trial t = trial(user, tabId);
        return t != null && t.expires > now();
    }

    /** The clock of trials and unlock dates: now, moved on by the system property appserver.clockShift (ms) when set. */
    private static long now() {
        return System.currentTimeMillis() + Long.getLong("appserver.clockShift", 0L);
    }

    private boolean tabOpen(State.Account user, JsonObject t) {
        String lock = str(t, "lock");
        if (lock.equals("0") || lock.isEmpty()) {
            return true;
        } else if (user == null) {
            return false;
        }
        return state.bought(user.id, 2, num(t, "id")) || lock.equals("1") && trialRunning(user, num(t, "id"));
    }

    private boolean moduleOpen(State.Account user, JsonObject m) {
        if (user != null && state.bought(user.id, 3, num(m, "id"))) {
            return true;
        }
        JsonObject parent = modules.get(num(m, "pid"));
        if (parent != null ? !moduleOpen(user, parent) : !tabOpen(user, tabOfModule(m))) {
            return false;
        }
        switch (num(m, "unlockMode")) {
            case 0:
                return true;
            case 3:
                return user != null && num(m, "type") == 3 && state.bought(user.id, 13, num(m, "contentId"));
            case 4:
                return !str(m, "unlockDate").isEmpty() && now() >= State.millis(str(m, "unlockDate"));
            default:
                return user != null && member(user).unlocked.contains(num(m, "id"));
        }
    }

    private boolean channelOpen(State.Account user, JsonObject c) {
        JsonObject m = moduleOfChannel(c);
        return m != null && moduleOpen(user, m);
    }

    /** A paper is open when free, bought, reached through an open module, or sold by no module at no price. */
    private boolean paperOpen(State.Account user, int paperId) {
        JsonObject p = papers.get(paperId);
        if (p.has("free") && p.get("free").getAsBoolean() || user != null && state.bought(user.id, 13, paperId)) {
            return true;
        }
        boolean inModule = false;
        for (JsonObject m : modules.values()) {
            if (num(m, "type") == 3 && num(m, "contentId") == paperId) {
                inModule = true;
                if (moduleOpen(user, m)) {
                    return true;
                }
            }
        }
        return !inModule && num(p, "price") == 0;
    }

    /** Whether an open module of the type shows the content. */
    private boolean contentOpen(State.Account user, int type, int contentId) {
        for (JsonObject m : modules.values()) {
            if (num(m, "type") == type && num(m, "contentId") == contentId && moduleOpen(user, m)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> auth(boolean authorized, int authType, long expire, int trialCounts) {
        return map("authorized", authorized, "authType", authType, "expireDate", expire, "trialCounts", trialCounts);
    }

    // ---- done counts and rankings ----

    /** Whether the member has answered the unit (a non-empty answer). */
    private boolean done(long userId, int unitId) {
        for (Answer a : answers.getOrDefault(unitId, Collections.emptyList())) {
            if (a.userId == userId && a.answered) {
                return true;
            }
        }
        return false;
    }

    private int doneCount(State.Account user, List<Question> units) {
        int n = 0;
        for (Question u : units) {
            n += user != null && done(user.id, u.id) ? 1 : 0;
        }
        return n;
    }

    /** Members who answered any of the units. */
    private Set<Long> learners(List<Question> units) {
        Set<Long> set = new HashSet<>();
        for (Question u : units) {
            for (Answer a : answers.getOrDefault(u.id, Collections.emptyList())) {
                set.add(a.userId);
            }
        }
        return set;
    }

    /** Better first: higher score, higher right rate, less time, earlier. */
    private static final Comparator<Attempt> BETTER = Comparator.comparingInt((Attempt a) -> -a.score)
            .thenComparingInt(a -> -a.rightRate).thenComparingInt(a -> a.costTime).thenComparingLong(a -> a.submit);

    private List<Attempt> scope(String scope) {
        List<Attempt> list = new ArrayList<>();
        for (Attempt a : attempts) {
            if (a.scope().equals(scope)) {
                list.add(a);
            }
        }
        return list;
    }

    /** Each member's best attempt of the scope, best first. */
    private List<Attempt> bests(String scope) {
        Map<Long, Attempt> best = new LinkedHashMap<>();
        for (Attempt a : scope(scope)) {
            Attempt b = best.get(a.userId);
            if (b == null || BETTER.compare(a, b) < 0) {
                best.put(a.userId, a);
            }
        }
        List<Attempt> list = new ArrayList<>(best.values());
        list.sort(BETTER);
        return list;
    }

    private int times(String scope, long userId) {
        int n = 0;
        for (Attempt a : scope(scope)) {
            n += a.userId == userId ? 1 : 0;
        }
        return n;
    }

    /** A ranking row in the union of BrushRecordModel, QuestionsListRank and BestExerciseModel. */
    private Map<String, Object> record(Attempt a, int rank) {
        State.Account who = state.account(a.userId);
        return map("id", a.id, "memberId", a.userId, "nickName", who == null ? "" : who.nickName,
                "headImg", who == null ? "" : who.avatar, "paperId", a.paperId, "exerciseId", a.id,
                "times", times(a.scope(), a.userId), "rightRate", a.rightRate, "costTime", a.costTime,
                "score", a.score, "rank", rank);
    }

    /** The member's best record of the scope, null when none. */
    private Map<String, Object> best(State.Account user, String scope) {
        if (user == null) {
            return null;
        }
        List<Attempt> bests = bests(scope);
        for (int i = 0; i < bests.size(); i++) {
            if (bests.get(i).userId == user.id) {
                return record(bests.get(i), i + 1);
            }
        }
        return null;
    }

    private List<Map<String, Object>> top(String scope, int n) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Attempt> bests = bests(scope);
        for (int i = 0; i < bests.size() && i < n; i++) {
            list.add(record(bests.get(i), i + 1));
        }
        return list;
    }

    // ---- JSON of the app's models ----

    private Map<String, Object> subjectJson(JsonObject s) {
        return map("id", num(s, "id"), "name", str(s, "name"), "code", str(s, "code"), "icon", str(s, "icon"),
                "abbrName", str(s, "abbrName"));
    }

    /** StudyTab. Auth: none for a free tab; for a paid one the member's state; for VIP only when bought. */
    private Map<String, Object> tabJson(State.Account user, JsonObject t) {
        int id = num(t, "id");
        Object auth = null;
        if (user != null && str(t, "lock").equals("1")) {
            Trial trial = trial(user, id);
            int left = num(t, "trialCounts") - (trial == null ? 0 : trial.used);
            boolean bought = state.bought(user.id, 2, id);
            auth = auth(bought || trialRunning(user, id), bought ? 1 : trial != null ? 2 : 0,
                    trial != null && !bought ? trial.expires : 0, Math.max(left, 0));
        } else if (user != null && str(t, "lock").equals("2") && state.bought(user.id, 2, id)) {
            auth = auth(true, 1, 0, 0);
        }
        List<Map<String, Object>> mods = new ArrayList<>();
        for (JsonObject m : childModules(id, 0)) {
            mods.add(moduleJson(user, m));
        }
        List<Question> units = units(tabItems(t));
        List<Integer> pts = new ArrayList<>();
        for (JsonObject mod : childModules(id, 0)) {
            pts.addAll(modulePoints(mod));
        }
        boolean points = num(t, "type") == 2;
        Map<String, Object> m = map("id", id, "subjectId", num(t, "subjectId"), "name", str(t, "name"), "type", num(t, "type"),
                "price", num(t, "price"), "trialDays", num(t, "trialDays"), "description", str(t, "description"),
                "auth", auth, "sort", num(t, "sort"), "trialCounts", num(t, "trialCounts"), "courseId", num(t, "courseId"),
                "courseName", str(t, "courseName"), "edtionId", num(t, "editionId"), "edtionName", str(t, "editionName"),
                "lock", str(t, "lock"), "validDays", num(t, "validDays"), "studyModules", mods,
                "itemCount", points ? pts.size() : units.size(),
                "exerciseCount", points ? learnedPoints(user, pts) : doneCount(user, units));
        return m;
    }

    /**
     * StudyModule / ModuleSecondModel (a paper module adds the member's best and the top 3 of its
     * paper). In a knowledge tab (type 2) the counts are of knowledge points, else of questions;
     * memberExerciseCount and memberPointCount are the members who practised it.
     */
    private Map<String, Object> moduleJson(State.Account user, JsonObject m) {
        int id = num(m, "id");
        List<Question> units = units(moduleItems(m));
        List<Integer> pts = modulePoints(m);
        boolean points = num(tabOfModule(m), "type") == 2;
        int learners = learners(units).size();
        int children = childModules(0, id).size() + childChannels(id, 0).size();
        boolean open = moduleOpen(user, m);
        Map<String, Object> j = map("id", id, "name", str(m, "name"), "type", num(m, "type"), "description", str(m, "description"),
                "contentId", num(m, "contentId"), "directoryType", num(m, "directoryType"), "unlockMode", num(m, "unlockMode"),
                "price", num(m, "price"), "shareTimes", num(m, "shareTimes"),
                "unlockDate", str(m, "unlockDate").isEmpty() ? "" : String.valueOf(State.millis(str(m, "unlockDate"))),
                "url", str(m, "url"), "orders", num(m, "orders"), "childCount", children,
                "itemCount", points ? pts.size() : units.size(),
                "exerciseCount", points ? learnedPoints(user, pts) : doneCount(user, units), "memberCount", learners,
                "memberExerciseCount", learners, "memberPointCount", learners, "pid", num(m, "pid"),
                "validDays", num(m, "validDays"),
                "auth", user == null ? null : auth(open, state.bought(user.id, 3, id) ? 1 : 0, 0, 0));
        if (num(m, "type") == 3 && papers.containsKey(num(m, "contentId"))) {
            j.put("bestExercise", best(user, "p" + num(m, "contentId")));
            j.put("top3", top("p" + num(m, "contentId"), 3));
        }
        return j;
    }

    /** ChildrenModel: a channel with the member's best practice and the top 3; a knowledge channel (type 2) counts points. */
    private Map<String, Object> channelJson(State.Account user, JsonObject c) {
        int id = num(c, "id");
        List<Question> units = units(channelItems(c));
        List<Integer> pts = channelPoints(c);
        boolean points = num(c, "type") == 2;
        int level = 1;
        for (JsonObject p = channels.get(num(c, "pid")); p != null; p = channels.get(num(p, "pid"))) {
            level++;
        }
        return map("id", id, "name", str(c, "name"), "description", str(c, "description"), "level", level,
                "examRate", num(c, "examRate"), "childCount", childChannels(id, num(c, "type")).size(),
                "itemCount", points ? pts.size() : units.size(), "bestExercise", best(user, "c" + id),
                "exerciseCount", points ? learnedPoints(user, pts) : doneCount(user, units), "top3", top("c" + id, 3),
                "courseId", String.valueOf(subjectOfChannel(c)));
    }

    /** StudySubject with its tabs; for the study-tab screen (studyTabsOnly) without the 资料 tabs (type 3) it has no page for. */
    private Map<String, Object> studySubject(State.Account user, JsonObject s, boolean studyTabsOnly) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject t : tabs.values()) {
            if (num(t, "subjectId") == num(s, "id") && (!studyTabsOnly || num(t, "type") != 3)) {
                list.add(tabJson(user, t));
            }
        }
        list.sort(Comparator.comparingInt(t -> (Integer) t.get("sort")));
        return map("id", num(s, "id"), "name", str(s, "name"), "abbrName", str(s, "abbrName"), "code", str(s, "code"),
                "studyTabs", list, "sort", 0);
    }

    private boolean favorite(State.Account user, int type, int refId) {
        return user != null && state.favorite(user.id, type, refId) != null;
    }

    /** Right/total answers and members of a unit, over all members. */
    private int[] stats(int unitId) {
        int right = 0;
        Set<Long> who = new HashSet<>();
        List<Answer> list = answers.getOrDefault(unitId, Collections.emptyList());
        for (Answer a : list) {
            right += a.right ? 1 : 0;
            who.add(a.userId);
        }
        return new int[]{right, list.size(), who.size()};
    }

    private List<Map<String, Object>> options(Question q) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < q.options.size(); i++) {
            list.add(map("itemId", q.id, "trueOption", q.right.contains(i) ? 1 : 0, "description", q.options.get(i),
                    "choiceType", String.valueOf(q.type), "anwserStr", ""));
        }
        return list;
    }

    /** ExamSubtitles: a sub-question of a material question. */
    private Map<String, Object> subtitle(AppServer.Call call, Question s) {
        int[] st = stats(s.id);
        Map<String, Object> m = map("favorite", favorite(call.user, 1, s.id), "id", String.valueOf(s.id),
                "answerType", String.valueOf(s.type), "solveGuide", s.guide, "examSubtitleAnswers", options(s),
                "pid", String.valueOf(s.parent.id), "description", s.text, "score", s.score, "video", "",
                "memberCount", st[2], "totalCount", st[1], "rightCount", st[0]);
        m.putAll(video(call, s));
        return m;
    }

    private List<Map<String, Object>> subtitles(AppServer.Call call, Question q, Predicate<Question> which) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question s : q.subs) {
            if (which.test(s)) {
                list.add(subtitle(call, s));
            }
        }
        return list;
    }

    /** ExamItem of a paper or practice. */
    private Map<String, Object> examItem(AppServer.Call call, Question q) {
        return map("id", String.valueOf(q.id), "answerType", String.valueOf(q.type), "materialType", String.valueOf(q.materialType()),
                "examSubtitles", subtitles(call, q, s -> true));
    }

    private List<Map<String, Object>> examItems(AppServer.Call call, List<Integer> ids) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : ids) {
            if (questions.containsKey(id)) {
                list.add(examItem(call, questions.get(id)));
            }
        }
        return list;
    }

    /** QuestionsModel: a question with its options (or sub-questions), analysis and answer statistics. */
    private Map<String, Object> questionJson(AppServer.Call call, Question q) {
        int right = 0;
        int total = 0;
        Set<Long> who = new HashSet<>();
        for (Question u : q.units()) {
            int[] st = stats(u.id);
            right += st[0];
            total += st[1];
            for (Answer a : answers.getOrDefault(u.id, Collections.emptyList())) {
                who.add(a.userId);
            }
        }
        Map<String, Object> m = map("id", q.id, "answerType", q.type, "answerTypeText", q.type < TYPE_TEXT.length ? TYPE_TEXT[q.type] : "",
                "status", "1", "uvCounts", who.size(), "evCounts", total, "score", q.score, "video", "",
                "materialType", String.valueOf(q.materialType()), "materialText", q.type == 8 ? q.text : "",
                "audioPath", q.clipSeconds > 0 ? call.base + "/qbank/audio/" + q.id + ".wav" : "", "description", q.text, "examSubtitles", subtitles(call, q, s -> true),
                "examAnswers", options(q), "favorite", favorite(call.user, 1, q.id), "solveGuide", q.guide,
                "rightCount", right, "totalCount", total, "memberCount", who.size());
        m.putAll(video(call, q));
        return m;
    }

    // ---- question-bank home, subjects and targets ----

    /** The member's subjects (the catalogue defaults for a guest or until saved). */
    private List<JsonObject> mySubjectList(State.Account user) {
        List<Integer> ids = user == null || member(user).subjects == null ? ints(bank, "defaultSubjects") : member(user).subjects;
        List<JsonObject> list = new ArrayList<>();
        for (int id : ids) {
            list.add(subjects.get(id));
        }
        return list;
    }

    /** QuestionBankSubject / SelectedSubjectModel. */
    private AppServer.Reply mySubjects(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : mySubjectList(call.user)) {
            list.add(subjectJson(s));
        }
        return ok(map("applies", list));
    }

    /**
     * Without type: every subject by category (SelectSubjectModel). With type (1 资格笔试, 2 资格面试,
     * 3 招聘笔试, 4 招聘面试) and areaId/sectionId/subjectId (0 = all): the matching subjects (MoreQuestionBank).
     */
    private AppServer.Reply customSubjects(AppServer.Call call) {
        if (call.str("type") == null) {
            Map<String, List<Map<String, Object>>> byCategory = new LinkedHashMap<>();
            for (JsonObject s : subjects.values()) {
                byCategory.computeIfAbsent(str(s, "category"), k -> new ArrayList<>()).add(subjectJson(s));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            byCategory.forEach((name, subs) -> list.add(map("categoryName", name, "subjects", subs)));
            return ok(list);
        }
        int type = call.num("type", 0);
        String kind = type <= 2 ? "q" : "r";
        int mode = type == 2 || type == 4 ? 1 : 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : subjects.values()) {
            if (str(s, "kind").equals(kind) && num(s, "mode") == mode
                    && (call.num("areaId", 0) == 0 || num(s, "areaId") == call.num("areaId", 0))
                    && (call.num("sectionId", 0) == 0 || num(s, "sectionId") == call.num("sectionId", 0))
                    && (call.num("subjectId", 0) == 0 || num(s, "examSubjectId") == call.num("subjectId", 0))) {
                list.add(subjectJson(s));
            }
        }
        return ok(list);
    }

    /** Replaces the member's subjects with the ids (or codes: the app sends both) in "ids", comma separated. */
    private AppServer.Reply saveSubjects(AppServer.Call call) {
        List<Integer> ids = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (String token : call.text("ids").split(",")) {
            if (token.trim().isEmpty()) {
                continue;
            }
            JsonObject s = subjectOf(token.trim());
            if (s == null) {
                return fail("科目不存在：" + token.trim());
            } else if (!ids.contains(num(s, "id"))) {
                ids.add(num(s, "id"));
                codes.add(str(s, "code"));
            }
        }
        member(call.user).subjects = ids;
        return ok(String.join(",", codes));
    }

    private AppServer.Reply searchSubjects(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        String name = call.text("name");
        for (JsonObject s : subjects.values()) {
            if (!name.isEmpty() && (str(s, "name").contains(name) || str(s, "category").contains(name))) {
                list.add(subjectJson(s));
            }
        }
        return ok(list);
    }

    /** The member's targets in one object (TeacherTargetDetial and ApplicationDetial fields); null when none is set. */
    private AppServer.Reply application(AppServer.Call call) {
        Member m = call.user == null ? null : member(call.user);
        if (m == null || m.teacherTarget == null && m.application == null) {
            return ok(null);
        }
        Map<String, Object> j = new LinkedHashMap<>();
        if (m.application != null) {
            j.putAll(m.application);
        }
        if (m.teacherTarget != null) {
            j.putAll(m.teacherTarget);
        }
        return ok(j);
    }

    /** Saves the teacher target (sectionId sent) or the postgraduate target; nickName/avatar update the profile. */
    private AppServer.Reply saveApplication(AppServer.Call call) {
        Member m = member(call.user);
        if (call.str("sectionId") != null) {
            JsonObject section = find("sections", "id", call.text("sectionId"));
            JsonObject subject = find("examSubjects", "id", call.text("subjectId"));
            JsonObject area = find("areas", "id", call.text("areaId"));
            if (section == null) {
                return fail("请选择学段");
            } else if (subject == null || num(subject, "sectionId") != num(section, "id")) {
                return fail("请选择学科");
            } else if (str(section, "kind").equals("r") && area == null) {
                return fail("请选择地区");
            }
            m.teacherTarget = map("id", String.valueOf(state.newId()), "type", call.text("type"),
                    "areaId", area == null ? "" : str(area, "id"), "areaName", area == null ? "" : str(area, "name"),
                    "sectionId", str(section, "id"), "sectionName", str(section, "name"),
                    "subjectId", str(subject, "id"), "subjectName", str(subject, "name"));
        } else {
            JsonObject college = find("colleges", "code", call.text("applyCollegeCode"));
            JsonObject major = find("majors", "code", call.text("applyMajorCode"));
            JsonObject academy = major == null ? null : find("academies", "code", str(major, "academyCode"));
            if (college == null) {
                return fail("请选择目标院校");
            } else if (major == null || !str(academy, "collegeCode").equals(str(college, "code"))) {
                return fail("请选择目标专业");
            } else if (call.text("subjectCodes").isEmpty()) {
                return fail("请选择考试科目");
            } else if (call.text("applyYear").isEmpty()) {
                return fail("请选择报考年份");
            }
            m.application = map("applyCollegeCode", str(college, "code"), "applyCollegeName", str(college, "name"),
                    "applyMajorCode", str(major, "code"), "applyMajorName", str(major, "name"),
                    "subjectCodes", call.text("subjectCodes").replace(" ", ""), "applyYear", call.text("applyYear"),
                    "applyTimes", Math.max(call.num("applyTimes", 1), 1), "applyAcademyCode", str(academy, "code"),
                    "applyAcademyName", str(academy, "name"), "direction", call.text("direction"));
        }
        if (!call.text("nickName").isEmpty()) {
            call.user.nickName = call.text("nickName");
        }
        if (!call.text("avatar").isEmpty()) {
            call.user.avatar = call.text("avatar");
        }
        return ok(new LinkedHashMap<>());
    }

    /** QuestionBankPractise: the recommended papers of 教师资格 (1) or 教师招聘 (2), with how many members did each. */
    private AppServer.Reply paperIndex(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray("recommend")) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "kind") == call.num("type", 0)) {
                Set<Long> who = new HashSet<>();
                for (Attempt a : scope("p" + num(r, "paperId"))) {
                    who.add(a.userId);
                }
                list.add(map("id", num(r, "id"), "paperId", num(r, "paperId"), "name", str(r, "name"),
                        "image", str(r, "image"), "memberCount", who.size()));
            }
        }
        return ok(list);
    }

    /** PracticeTodayCard of a recommended paper: submissions so far, the member's best and the top 3. */
    private AppServer.Reply recommendCard(AppServer.Call call) {
        JsonObject r = find("recommend", "id", call.text("id"));
        if (r == null) {
            return fail("推荐试卷不存在");
        }
        String scope = "p" + num(r, "paperId");
        return ok(map("id", num(r, "id"), "examPaperId", num(r, "paperId"), "name", str(r, "name"), "image", str(r, "image"),
                "examCounts", scope(scope).size(), "bestExercise", best(call.user, scope), "top3", top(scope, 3)));
    }

    /** IndexModel (the older home): night after 19:00, days to the next exam date, the target and the subjects. */
    private AppServer.Reply examIndex(AppServer.Call call) {
        LocalDate today = LocalDate.now(ZONE);
        long left = 0;
        for (JsonElement e : bank.getAsJsonArray("examDates")) {
            LocalDate d = LocalDate.parse(e.getAsString());
            if (!d.isBefore(today)) {
                left = ChronoUnit.DAYS.between(today, d);
                break;
            }
        }
        int hour = LocalTime.now(ZONE).getHour();
        Map<String, Object> application = null;
        if (call.user != null && member(call.user).application != null) {
            Map<String, Object> a = member(call.user).application;
            application = map("id", (int) call.user.id, "applyCollegeCode", a.get("applyCollegeCode"),
                    "applyCollegeName", a.get("applyCollegeName"), "applyMajorCode", a.get("applyMajorCode"),
                    "applyMajorName", a.get("applyMajorName"), "subjectCodes", a.get("subjectCodes"),
                    "applyYear", parse(((String) a.get("applyYear")).replaceAll("\\D", "")), "applyTimes", a.get("applyTimes"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : mySubjectList(call.user)) {
            list.add(studySubject(call.user, s, false));
        }
        return ok(map("night", hour >= 19 || hour < 6, "leftDays", (int) left, "application", application, "subjects", list));
    }

    private AppServer.Reply exerciseNum(AppServer.Call call) {
        int[] n = member(call.user).exerciseNum;
        return ok(map("intelligent", n[0], "special", n[1], "mistake", n[2]));
    }

    private AppServer.Reply saveExerciseNum(AppServer.Call call) {
        int[] n = {call.num("intelligent", 0), call.num("special", 0), call.num("mistake", 0)};
        for (int v : n) {
            if (v < 1 || v > 100) {
                return fail("出题量需在1到100题之间");
            }
        }
        member(call.user).exerciseNum = n;
        return ok("保存成功");
    }

    /** Colleges most targeted by members first (catalogue order among equals). */
    private AppServer.Reply hotColleges(AppServer.Call call) {
        Map<String, Integer> count = new HashMap<>();
        for (Member m : members.values()) {
            if (m.application != null) {
                count.merge((String) m.application.get("applyCollegeCode"), 1, Integer::sum);
            }
        }
        List<Map<String, Object>> list = list("colleges", o -> true, "code", "name");
        list.sort(Comparator.comparingInt(c -> -count.getOrDefault(c.get("code"), 0)));
        return ok(page(list, 1, 10));
    }

    /** Colleges of a province (code or name; "" all) whose name contains "name". */
    private AppServer.Reply colleges(AppServer.Call call) {
        String province = call.text("province");
        JsonObject p = find("provinces", "name", province);
        String code = p != null ? str(p, "code") : province;
        return ok(list("colleges", o -> (code.isEmpty() || str(o, "province").equals(code))
                && str(o, "name").contains(call.text("name")), "code", "name"));
    }

    /** A major in the union of ApplyMajor and ApplyCollegeMajor. */
    private Map<String, Object> majorJson(JsonObject o) {
        JsonObject academy = find("academies", "code", str(o, "academyCode"));
        return map("code", str(o, "code"), "name", str(o, "name"), "direction", str(o, "direction"),
                "majorCode", str(o, "code"), "majorName", str(o, "name"), "academyName", str(academy, "name"),
                "majorInitial", str(o, "initial"));
    }

    /** Majors of an academy (academyCode; a college code there, as some callers send, means all its academies) or of a college. */
    private List<Map<String, Object>> majorsOf(String academyOrCollege, String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray("majors")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject academy = find("academies", "code", str(o, "academyCode"));
            if ((str(o, "academyCode").equals(academyOrCollege) || str(academy, "collegeCode").equals(academyOrCollege))
                    && str(o, "name").contains(name)) {
                list.add(majorJson(o));
            }
        }
        return list;
    }

    private AppServer.Reply majors(AppServer.Call call) {
        String key = call.str("academyCode") != null ? call.text("academyCode") : call.text("collegeCode");
        return ok(majorsOf(key, call.text("majorName")));
    }

    private AppServer.Reply searchMajors(AppServer.Call call) {
        return ok(call.page(majorsOf(call.text("collegeCode"), call.text("majorName"))));
    }

    /** The exam subjects of a major (ApplySubject). */
    private AppServer.Reply applySubjects(AppServer.Call call) {
        JsonObject major = find("majors", "code", call.text("majorCode"));
        if (major == null) {
            return fail("未找到该专业");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : major.getAsJsonArray("subjects")) {
            JsonObject s = find("pgSubjects", "code", e.getAsString());
            list.add(map("code", str(s, "code"), "name", str(s, "name")));
        }
        return ok(list);
    }

    /** Sections of kind q/r that have exam subjects of the mode (type 0 笔试, 1 面试). */
    private List<Map<String, Object>> sections(String kind, int mode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "kind").equals(kind) && !examSubjects(num(s, "id"), mode).isEmpty()) {
                list.add(map("id", num(s, "id"), "name", str(s, "name")));
            }
        }
        return list;
    }

    private List<Map<String, Object>> examSubjects(int sectionId, int mode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray("examSubjects")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "sectionId") == sectionId && num(s, "mode") == mode) {
                list.add(map("id", num(s, "id"), "name", str(s, "name"), "sectionId", sectionId));
            }
        }
        return list;
    }

    /** InstitutionFilter: qualification sections with their subjects. */
    private AppServer.Reply qualification(AppServer.Call call) {
        List<Map<String, Object>> list = sections("q", call.num("type", 0));
        for (Map<String, Object> s : list) {
            s.put("qualificationSubjects", examSubjects((Integer) s.get("id"), call.num("type", 0)));
        }
        return ok(list);
    }

    private AppServer.Reply recruitSections(AppServer.Call call) {
        List<Map<String, Object>> list = sections("r", call.num("type", 0));
        for (Map<String, Object> s : list) {
            s.put("areaId", call.num("areaId", 0));
        }
        return ok(list);
    }

    // ---- study tabs and modules ----

    /** QuestionStudyTab of one subject (id or code: the app sends either) with the member's auth and progress. */
    private AppServer.Reply studyTab(AppServer.Call call) {
        JsonObject s = subjectOf(call.text("id"));
        if (s == null) {
            return fail("科目不存在");
        }
        int hour = LocalTime.now(ZONE).getHour();
        return ok(map("subjects", Collections.singletonList(studySubject(call.user, s, true)), "night", hour >= 19 || hour < 6));
    }

    private AppServer.Reply browse(AppServer.Call call) {
        if (!tabs.containsKey(call.num("tabId", 0))) {
            return fail("学习模块不存在");
        }
        member(call.user).browse.add(new long[]{call.num("tabId", 0), System.currentTimeMillis()});
        return ok(null);
    }

    /** Starts a trial of a paid tab (trialDays days, trialCounts times per member); TrialAuthInfo with the uses left. */
    private AppServer.Reply trial(AppServer.Call call) {
        JsonObject t = tabs.get(call.num("id", 0));
        if (t == null) {
            return fail("学习模块不存在");
        } else if (!str(t, "lock").equals("1")) {
            return fail("该模块不支持试用");
        }
        int id = num(t, "id");
        Trial trial = member(call.user).trials.computeIfAbsent(id, k -> new Trial());
        if (state.bought(call.user.id, 2, id)) {
            return ok(auth(true, 1, 0, num(t, "trialCounts") - trial.used));
        } else if (trial.expires > now()) {
            return ok(auth(true, 2, trial.expires, num(t, "trialCounts") - trial.used));
        } else if (trial.used >= num(t, "trialCounts")) {
            return fail("您的试用次数已用完，购买即可继续使用该内容");
        }
        trial.used++;
        trial.expires = now() + Math.max(num(t, "trialDays"), 1) * DAY;
        return ok(auth(true, 2, trial.expires, num(t, "trialCounts") - trial.used));
    }

    /** The tab/module buy paths: buying happens through an order (bizType 2 or 3); this only reports what is held. */
    private AppServer.Reply buy(AppServer.Call call, int bizType, JsonObject o) {
        if (o == null) {
            return fail("学习模块不存在");
        } else if (state.bought(call.user.id, bizType, num(o, "id"))) {
            return ok("已购买");
        }
        return fail(num(o, "price") > 0 ? "请下单购买后使用" : "该模块无需购买");
    }

    private AppServer.Reply sequenceUnlock(AppServer.Call call) {
        JsonObject m = modules.get(call.num("id", 0));
        if (m == null) {
            return fail("学习模块不存在");
        } else if (moduleOpen(call.user, m)) {
            return ok("已解锁");
        } else if (num(m, "unlockMode") != 1) {
            return fail("该任务不能按顺序解锁");
        }
        JsonObject parent = modules.get(num(m, "pid"));
        if (parent != null ? !moduleOpen(call.user, parent) : !tabOpen(call.user, tabOfModule(m))) {
            return fail("请先购买该学习模块");
        }
        JsonObject previous = null;
        for (JsonObject o : childModules(num(m, "tabId"), num(m, "pid"))) {
            if (num(o, "orders") < num(m, "orders")) {
                previous = o;
            }
        }
        if (previous != null) {
            List<Question> units = units(moduleItems(previous));
            if (doneCount(call.user, units) < units.size()) {
                return fail("请先完成上一任务");
            }
        }
        member(call.user).unlocked.add(num(m, "id"));
        return ok("已解锁");
    }

    /** Counts a share of a share-to-unlock module; it opens after shareTimes shares. */
    private AppServer.Reply shareUnlock(AppServer.Call call) {
        JsonObject m = modules.get(call.num("id", 0));
        if (m == null) {
            return fail("学习模块不存在");
        } else if (moduleOpen(call.user, m)) {
            return ok("已解锁");
        } else if (num(m, "unlockMode") != 2) {
            return fail("该任务不能分享解锁");
        }
        JsonObject parent = modules.get(num(m, "pid"));
        if (parent != null ? !moduleOpen(call.user, parent) : !tabOpen(call.user, tabOfModule(m))) {
            return fail("请先购买该学习模块");
        }
        Member member = member(call.user);
        int shares = member.shares.merge(num(m, "id"), 1, Integer::sum);
        if (shares < Math.max(num(m, "shareTimes"), 1)) {
            return fail("再分享" + (num(m, "shareTimes") - shares) + "次即可解锁");
        }
        member.unlocked.add(num(m, "id"));
        return ok("已解锁");
    }

    private AppServer.Reply freeUnlock(AppServer.Call call) {
        JsonObject m = modules.get(call.num("id", 0));
        if (m == null) {
            return fail("学习模块不存在");
        } else if (moduleOpen(call.user, m)) {
            return ok("已解锁");
        }
        return fail(num(m, "unlockMode") == 0 ? "请先购买该学习模块" : "该任务需要解锁后学习");
    }

    /** The child modules of parentId (0: every top-level module). */
    private AppServer.Reply moduleList(AppServer.Call call) {
        int parentId = call.num("parentId", 0);
        if (parentId != 0 && !modules.containsKey(parentId)) {
            return fail("学习模块不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject m : childModules(0, parentId)) {
            list.add(moduleJson(call.user, m));
        }
        return ok(list);
    }

    /** The note of a PDF module id or a note id. */
    private JsonObject noteOf(int id) {
        JsonObject m = modules.get(id);
        return m != null && num(m, "type") == 5 ? notes.get(num(m, "contentId")) : notes.get(id);
    }

    /** NoteModel with the preview's URL (the first previewParagraphs paragraphs), open to all. */
    private AppServer.Reply previewNote(AppServer.Call call) {
        JsonObject n = noteOf(call.num("id", 0));
        if (n == null) {
            return fail("笔记不存在");
        }
        return ok(map("id", num(n, "id"), "name", str(n, "name") + "（预览）",
                "downloadUrl", call.base + "/qbank/note/" + num(n, "id") + "-preview.pdf"));
    }

    /** NoteModel of the full note: its URL carries a download token of this member (the viewer downloads without cookies). */
    private AppServer.Reply noteDetail(AppServer.Call call) {
        JsonObject n = noteOf(call.num("id", 0));
        if (n == null) {
            return fail("笔记不存在");
        } else if (!contentOpen(call.user, 5, num(n, "id"))) {
            return fail(call.user == null ? "请登录后再试" : "购买后才能查看完整笔记");
        }
        String token = state.token(12);
        noteTokens.put(token, new long[]{num(n, "id"), call.user.id});
        return ok(map("id", num(n, "id"), "name", str(n, "name"),
                "downloadUrl", call.base + "/qbank/note/" + num(n, "id") + ".pdf?t=" + token));
    }

    private AppServer.Reply material(AppServer.Call call) {
        JsonObject m = materials.get(call.num("id", 0));
        if (m == null) {
            return fail("资料不存在");
        } else if (!contentOpen(call.user, 6, num(m, "id"))) {
            return fail(call.user == null ? "请登录后再试" : "请先购买或解锁后查看");
        }
        return ok(map("id", num(m, "id"), "title", str(m, "title"), "richText", str(m, "richText")));
    }

    /** The channels under pid (a module or a channel) of the type (1 practice, 2 knowledge; 0 both). */
    private AppServer.Reply channelList(AppServer.Call call) {
        int pid = call.num("pid", 0);
        JsonObject parent = modules.containsKey(pid) ? modules.get(pid) : channels.get(pid);
        if (parent == null) {
            return fail("目录不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject c : childChannels(pid, call.num("type", 0))) {
            list.add(channelJson(call.user, c));
        }
        return ok(list);
    }

    private Map<String, Object> pointJson(State.Account user, JsonObject p) {
        JsonObject c = channels.get(pointChannel.get(num(p, "id")));
        List<Question> units = units(channelItems(c));
        int right = 0;
        int answered = 0;
        for (Question u : units) {
            Answer a = user == null ? null : latest(user.id, u.id);
            answered += a != null && a.answered ? 1 : 0;
            right += a != null && a.right ? 1 : 0;
        }
        return map("id", num(p, "id"), "name", str(p, "name"), "content", str(p, "content"), "channelId", num(c, "id"),
                "courseId", subjectOfChannel(c), "examRate", num(p, "examRate"), "videoPath", str(p, "videoPath"),
                "score", answered == 0 ? 0 : right * 100 / answered, "favorite", favorite(user, 2, num(p, "id")));
    }

    private AppServer.Reply pointList(AppServer.Call call) {
        JsonObject c = channels.get(call.num("channelId", 0));
        if (c == null) {
            return fail("考点不存在");
        } else if (!channelOpen(call.user, c)) {
            return fail(call.user == null ? "请登录后再试" : "请先购买或解锁后学习");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int p : ints(c, "points")) {
            list.add(pointJson(call.user, points.get(p)));
        }
        return ok(list);
    }

    private AppServer.Reply pointDetail(AppServer.Call call) {
        JsonObject p = points.get(call.num("id", 0));
        if (p == null) {
            return fail("知识点不存在");
        } else if (!channelOpen(call.user, channels.get(pointChannel.get(num(p, "id"))))) {
            return fail(call.user == null ? "请登录后再试" : "请先购买或解锁后学习");
        }
        return ok(pointJson(call.user, p));
    }

    /** DoExerciseModel of a knowledge channel: its tab (id), subject and the member's auth of it. */
    private AppServer.Reply doExercise(AppServer.Call call) {
        JsonObject c = channels.get(call.num("id", 0));
        JsonObject m = c == null ? null : moduleOfChannel(c);
        if (m == null) {
            return fail("考点不存在");
        }
        JsonObject t = tabOfModule(m);
        return ok(map("id", num(t, "id"), "subjectId", num(t, "subjectId"), "name", str(c, "name"),
                "auth", auth(channelOpen(call.user, c), 0, 0, 0)));
    }

    // ---- answering ----

    /** Top-level objective questions of a subject that the member may practise (in an open channel or paper). */
    private List<Question> practicePool(State.Account user, int subjectId) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject c : channels.values()) {
            if (subjectOfChannel(c) == subjectId && channelOpen(user, c)) {
                ids.addAll(channelItems(c));
            }
        }
        for (JsonObject p : papers.values()) {
            if (num(p, "subjectId") == subjectId && paperOpen(user, num(p, "id"))) {
                ids.addAll(ints(p, "items"));
            }
        }
        List<Question> list = new ArrayList<>();
        for (int id : ids) {
            Question q = questions.get(id);
            if (q != null && q.type != 5 && q.top().subjectId == subjectId) {
                list.add(q);
            }
        }
        return list;
    }

    private Answer latest(long userId, int unitId) {
        Answer last = null;
        for (Answer a : answers.getOrDefault(unitId, Collections.emptyList())) {
            if (a.userId == userId) {
                last = a;
            }
        }
        return last;
    }

    /**
     * The questions of a practice: 3 (or 0, 8) a channel, 2 intelligent (never done first, then
     * last answered wrong), 5 daily (same set all day), 7 special (a channel or the subject),
     * 4/6 the wrong-question book, 1/9 a paper. Counts follow the member's 出题量.
     */
    private AppServer.Reply createPaper(AppServer.Call call) {
        int type = call.num("type", -1);
        int courseId = call.num("courseId", 0);
        int channelId = call.num("channelId", type == 0 ? courseId : 0);
        int[] n = member(call.user).exerciseNum;
        List<Question> list;
        switch (type) {
            case 0:
            case 3:
            case 8:
            case 7:
                JsonObject c = channels.get(channelId);
                if (type == 7 && c == null) {
                    list = practicePool(call.user, courseId);
                    Collections.shuffle(list, random);
                    return ok(examItems(call, ids(list, n[1])));
                } else if (c == null) {
                    return fail("章节不存在");
                } else if (!channelOpen(call.user, c)) {
                    return fail("请先购买或解锁后练习");
                }
                list = new ArrayList<>();
                for (int id : channelItems(c)) {
                    list.add(questions.get(id));
                }
                if (type == 8 || type == 7) {
                    Collections.shuffle(list, random);
                    return ok(examItems(call, ids(list, type == 8 ? n[0] : n[1])));
                }
                return ok(examItems(call, ids(list, list.size())));
            case 2:
                list = practicePool(call.user, courseId);
                Collections.shuffle(list, random);
                list.sort(Comparator.comparingInt(q -> {
                    Answer a = latest(call.user.id, q.units().get(0).id);
                    return a == null ? 0 : a.right ? 2 : 1;
                }));
                return ok(examItems(call, ids(list, n[0])));
            case 5:
                list = practicePool(call.user, courseId);
                Collections.shuffle(list, new Random(LocalDate.now(ZONE).toEpochDay() * 1000 + courseId));
                return ok(examItems(call, ids(list, n[0])));
            case 4:
            case 6:
                Set<Integer> wrong = new LinkedHashSet<>();
                for (int unit : member(call.user).wrong.keySet()) {
                    Question q = questions.get(unit).top();
                    if (q.subjectId == courseId || courseId == 0) {
                        wrong.add(q.id);
                    }
                }
                return ok(examItems(call, new ArrayList<>(wrong).subList(0, Math.min(wrong.size(), n[2]))));
            case 1:
            case 9:
                if (!papers.containsKey(courseId)) {
                    return fail("试卷不存在");
                } else if (!paperOpen(call.user, courseId)) {
                    return fail("购买后才能练习该试卷");
                }
                return ok(examItems(call, ints(papers.get(courseId), "items")));
            default:
                return fail("不支持的练习类型");
        }
    }

    private static List<Integer> ids(List<Question> list, int limit) {
        List<Integer> ids = new ArrayList<>();
        for (Question q : list) {
            if (ids.size() < limit) {
                ids.add(q.id);
            }
        }
        return ids;
    }

    /** PaperModel: the paper's questions, how many times and by how many members it was done, the average best score. */
    private AppServer.Reply paperDetail(AppServer.Call call) {
        int id = call.num("id", 0);
        JsonObject p = papers.get(id);
        if (p == null) {
            return fail("试卷不存在");
        } else if (!paperOpen(call.user, id)) {
            return fail(call.user == null ? "请登录后再试" : "购买后才能查看该试卷");
        }
        List<Attempt> bests = bests("p" + id);
        int sum = 0;
        for (Attempt a : bests) {
            sum += a.score;
        }
        return ok(map("avCounts", scope("p" + id).size(), "avgScore", bests.isEmpty() ? 0 : sum / bests.size(),
                "courseId", num(p, "subjectId"), "examItems", examItems(call, ints(p, "items")), "id", id,
                "originalYear", str(p, "originalYear"), "title", str(p, "title"), "uvCounts", bests.size()));
    }

    /** A field of the app's JsonParameter, sent in UpperCamelCase (PaperId) or lowerCamelCase. */
    private static JsonElement field(JsonObject o, String name) {
        JsonElement e = o.get(Character.toUpperCase(name.charAt(0)) + name.substring(1));
        if (e == null) {
            e = o.get(name);
        }
        return e == null || e.isJsonNull() ? null : e;
    }

    private static int intField(JsonObject o, String name) {
        JsonElement e = field(o, name);
        try {
            return e == null || e.getAsString().isEmpty() ? 0 : Integer.parseInt(e.getAsString());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static long longField(JsonObject o, String name) {
        JsonElement e = field(o, name);
        return e == null ? 0 : e.getAsLong();
    }

    /**
     * Scores a submission (userExercise: the app's JsonParameter) into a PracticeModel: each
     * selection is one unit (subtitleItemId for a material sub-question); score is the sum of the
     * right units' scores; rank is among the members' bests of the same paper or channel. Wrong
     * answers go to the wrong-question book, right ones leave it.
     */
    private AppServer.Reply submit(AppServer.Call call) {
        JsonObject p;
        try {
            p = new JsonParser().parse(call.text("userExercise")).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            return fail("提交的答案格式错误");
        }
        Attempt a = new Attempt();
        a.userId = call.user.id;
        a.excerType = intField(p, "excerType");
        a.paperId = intField(p, "paperId");
        a.channelId = intField(p, "channelId");
        a.moduleId = intField(p, "moduleId");
        a.subjectId = intField(p, "courseId");
        a.start = longField(p, "startTime");
        a.submit = longField(p, "submitTime");
        if (a.paperId > 0) {
            JsonObject paper = papers.get(a.paperId);
            if (paper == null) {
                return fail("试卷不存在");
            } else if (!paperOpen(call.user, a.paperId)) {
                return fail("购买后才能提交该试卷");
            }
            a.title = str(paper, "title");
            a.subjectId = num(paper, "subjectId") > 0 ? num(paper, "subjectId") : a.subjectId;
        } else if (a.channelId > 0) {
            JsonObject c = channels.get(a.channelId);
            if (c == null) {
                return fail("章节不存在");
            } else if (!channelOpen(call.user, c)) {
                return fail("请先购买或解锁后练习");
            }
            a.title = str(c, "name");
            a.subjectId = subjectOfChannel(c);
        } else {
            a.title = a.excerType == 4 || a.excerType == 6 ? "错题练习" : a.excerType == 5 ? "每日一练" : "智能练习";
        }
        JsonElement selections = field(p, "userSelections");
        if (selections == null || !selections.isJsonArray() || selections.getAsJsonArray().size() == 0) {
            return fail("请先作答后再提交");
        }
        long now = System.currentTimeMillis();
        List<Object[]> graded = new ArrayList<>();
        for (JsonElement e : selections.getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            int itemId = intField(s, "itemId");
            int subId = intField(s, "subtitleItemId");
            Question unit = questions.get(subId > 0 ? subId : itemId);
            if (unit == null || unit.type == 8) {
                return fail("题目不存在：" + (subId > 0 ? subId : itemId));
            }
            JsonElement answer = field(s, "answer");
            String text = answer == null ? "" : answer.getAsString().trim();
            boolean right = !text.isEmpty() && !unit.right.isEmpty() && indices(text).equals(unit.right);
            graded.add(new Object[]{unit, text, right, itemId, subId, intField(s, "isMaterial")});
        }
        Member m = member(call.user);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Object[] g : graded) {
            Question unit = (Question) g[0];
            boolean right = (Boolean) g[2];
            boolean answered = !((String) g[1]).isEmpty();
            answers.computeIfAbsent(unit.id, k -> new ArrayList<>()).add(new Answer(a.userId, answered, right, now));
            if (right) {
                a.rightNum++;
                a.score += unit.score;
                m.wrong.remove(unit.id);
            } else if (answered && !unit.right.isEmpty()) {
                m.wrong.remove(unit.id);
                m.wrong.put(unit.id, now);
            }
            a.total++;
            result.add(map("itemId", g[3], "right", right, "answer", g[1], "subtitleItemId", g[4], "isMaterial", g[5]));
        }
        if (a.submit <= 0) {
            a.submit = now;
        }
        a.rightRate = a.rightNum * 1000 / a.total;
        a.costTime = (int) Math.max(0, (a.submit - (a.start > 0 ? a.start : a.submit)) / 1000);
        a.id = a.paperId > 0 ? state.addExercise(a.userId, a.paperId, a.score, a.rightRate, a.costTime).id : state.newId();
        attempts.add(a);
        List<Attempt> bests = bests(a.scope());
        int rank = 1;
        int highest = 0;
        for (int i = 0; i < bests.size(); i++) {
            Attempt b = bests.get(i);
            if (b.userId != a.userId && BETTER.compare(b, a) < 0) {
                rank++;
            }
            if (b.userId == a.userId) {
                highest = i + 1;
            }
        }
        boolean ranked = a.paperId > 0 || a.channelId > 0;
        return ok(map("costTime", a.costTime, "courseId", a.subjectId, "exerType", a.excerType,
                "highestRank", ranked ? highest : 0, "id", a.id, "paperId", a.paperId, "paperType", a.paperId > 0 ? 1 : 0,
                "rank", ranked ? rank : 0, "refreshHighest", bests.get(highest - 1) == a ? 1 : 0,
                "rightNum", a.rightNum, "rightRate", a.rightRate, "score", a.score,
                "startTime", a.start > 0 ? time(a.start) : "", "submitTime", time(a.submit),
                "times", times(a.scope(), a.userId), "title", a.title, "totalNum", a.total, "userSelections", result));
    }

    /** QuestionsModel of a question (a sub-question's id gives its material question). */
    private AppServer.Reply questionDetail(AppServer.Call call) {
        Question q = questions.get(call.num("examId", 0));
        if (q == null) {
            return fail("题目不存在");
        }
        return ok(questionJson(call, q.top()));
    }

    /** 主观题搜索: subjective questions (of courseId's subject, 0 all) whose text contains the keyword. */
    private AppServer.Reply searchSubjective(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Question q : questions.values()) {
            if (q.type == 5 && (call.num("courseId", 0) == 0 || q.subjectId == call.num("courseId", 0))
                    && q.text.contains(call.text("keyword"))) {
                list.add(questionJson(call, q));
            }
        }
        return ok(call.page(list));
    }

    /** Records that the member handed in a course's practice paper (the paper was scored by submit). */
    private AppServer.Reply coursePaperSubmit(AppServer.Call call) {
        if (call.num("paperId", 0) <= 0 || call.num("courseId", 0) <= 0) {
            return fail("参数错误");
        }
        member(call.user).coursePapers.add(call.num("courseId", 0) + ":" + call.num("paperId", 0));
        return ok(null);
    }

    /** ReportGift: the gift page of a channel (type 1) or module (type 2) the member has practised, once; null when none. */
    private AppServer.Reply gift(AppServer.Call call) {
        int type = call.num("type", 0);
        int id = call.num("id", 0);
        JsonObject o = type == 1 ? channels.get(id) : type == 2 ? modules.get(id) : null;
        if (o == null) {
            return fail("参数错误");
        }
        boolean practised = false;
        for (Attempt a : attempts) {
            practised |= a.userId == call.user.id && (type == 1 ? a.channelId == id : a.moduleId == id);
        }
        Member m = member(call.user);
        if (str(o, "giftUrl").isEmpty() || !practised || m.gifts.containsKey(type + ":" + id)) {
            return ok(null);
        }
        m.gifts.put(type + ":" + id, 1);
        return ok(map("giftUrl", str(o, "giftUrl")));
    }

    private String rankTips(State.Account user, List<Attempt> bests) {
        if (user != null) {
            for (int i = 0; i < bests.size(); i++) {
                if (bests.get(i).userId == user.id) {
                    return "你当前排名第" + (i + 1) + "名，共" + bests.size() + "人参与";
                }
            }
        }
        return bests.isEmpty() ? "还没有人完成，快来争第一" : "共" + bests.size() + "人参与，快来挑战吧";
    }

    /** QuestionsIndexRank of a paper (top 100 of the members' bests). */
    private AppServer.Reply paperRank(AppServer.Call call) {
        if (!papers.containsKey(call.num("paperId", 0))) {
            return fail("试卷不存在");
        }
        String scope = "p" + call.num("paperId", 0);
        List<Attempt> bests = bests(scope);
        return ok(map("tips", rankTips(call.user, bests), "bestExercises", top(scope, 100), "memberCounts", bests.size()));
    }

    /** RankListModel of a channel (top 100 of the members' bests). */
    private AppServer.Reply channelRank(AppServer.Call call) {
        if (!channels.containsKey(call.num("channelId", 0))) {
            return fail("章节不存在");
        }
        String scope = "c" + call.num("channelId", 0);
        List<Attempt> bests = bests(scope);
        return ok(map("tips", rankTips(call.user, bests), "memberCounts", bests.size(), "bestExercises", top(scope, 100)));
    }

    // ---- predictions and ability ----

    /** [right, answered] over the member's latest answers to the units. */
    private int[] accuracy(long userId, List<Question> units) {
        int right = 0;
        int answered = 0;
        for (Question u : units) {
            Answer a = latest(userId, u.id);
            if (a != null && a.answered) {
                answered++;
                right += a.right ? 1 : 0;
            }
        }
        return new int[]{right, answered};
    }

    private List<Question> subjectUnits(int subjectId) {
        List<Question> list = new ArrayList<>();
        for (Question q : questions.values()) {
            if (q.parent == null && q.subjectId == subjectId && q.type != 5) {
                list.addAll(q.units());
            }
        }
        return list;
    }

    /**
     * Predicted score (of 100) of a subject: accuracy of the member's latest answers, weighted by
     * how much of the subject they covered (accuracy × (60 + 40 × coverage)); -1 when none answered.
     */
    private int predicted(long userId, int subjectId) {
        List<Question> units = subjectUnits(subjectId);
        int[] acc = accuracy(userId, units);
        if (acc[1] == 0) {
            return -1;
        }
        return Math.round(acc[0] * (60f + 40f * acc[1] / units.size()) / acc[1]);
    }

    private Set<Long> practisers() {
        Set<Long> who = new LinkedHashSet<>();
        for (Attempt a : attempts) {
            who.add(a.userId);
        }
        return who;
    }

    private int totalTime(long userId, int subjectId) {
        int sum = 0;
        for (Attempt a : attempts) {
            sum += a.userId == userId && (subjectId == 0 || a.subjectId == subjectId) ? a.costTime : 0;
        }
        return sum;
    }

    /** PredictionRankModel: members by predicted score of a subject (or the sum over subjects, subjectId 0). */
    private AppServer.Reply predictionRank(AppServer.Call call, int subjectId) {
        if (subjectId != 0 && !subjects.containsKey(subjectId)) {
            return fail("科目不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (long userId : practisers()) {
            int score = 0;
            boolean any = false;
            for (int s : subjectId == 0 ? subjects.keySet() : Collections.singleton(subjectId)) {
                int p = predicted(userId, s);
                if (p >= 0) {
                    score += p;
                    any = true;
                }
            }
            if (!any) {
                continue;
            }
            List<Question> units = new ArrayList<>();
            for (int s : subjectId == 0 ? subjects.keySet() : Collections.singleton(subjectId)) {
                units.addAll(subjectUnits(s));
            }
            int[] acc = accuracy(userId, units);
            State.Account who = state.account(userId);
            rows.add(map("avatar", who.avatar, "avgRightRate", acc[0] * 1000 / acc[1], "memberId", userId,
                    "nickName", who.nickName, "number", 0, "score", score, "totalTime", totalTime(userId, subjectId)));
        }
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> -(Integer) r.get("score"))
                .thenComparingInt(r -> -(Integer) r.get("avgRightRate")));
        String mine = "";
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("number", i + 1);
            if (call.user != null && (Long) rows.get(i).get("memberId") == call.user.id) {
                mine = String.valueOf(i + 1);
            }
        }
        return ok(map("memberRank", mine, "predictions", page(rows, 1, Math.max(call.num("topN", 100), 1)),
                "tips", rows.isEmpty() ? "还没有人参与预测" : "共" + rows.size() + "人参与预测，按预测分排名"));
    }

    /** Top-level channels of a subject (the first level under its modules). */
    private List<JsonObject> subjectChannels(int subjectId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : channels.values()) {
            if (modules.containsKey(num(c, "pid")) && subjectOfChannel(c) == subjectId) {
                list.add(c);
            }
        }
        return list;
    }

    /** CapabilityAnalyseSubject: time, accuracy and their ranks, channel scores and grasped knowledge points. */
    private AppServer.Reply subjectAbility(AppServer.Call call) {
        JsonObject s = subjects.get(call.num("subjectId", 0));
        if (s == null) {
            return fail("科目不存在");
        }
        int id = num(s, "id");
        List<Question> units = subjectUnits(id);
        long me = call.user.id;
        Set<Long> who = practisers();
        who.add(me);
        int myTime = totalTime(me, id);
        int myRate = rate(accuracy(me, units));
        int timeRank = 1;
        int rateRank = 1;
        int sumTime = 0;
        int others = 0;
        int otherRate = 0;
        Object college = member(call.user).application == null ? null : member(call.user).application.get("applyCollegeCode");
        for (long u : who) {
            int t = totalTime(u, id);
            int r = rate(accuracy(u, units));
            sumTime += t;
            timeRank += t > myTime ? 1 : 0;
            rateRank += r > myRate ? 1 : 0;
            Member m = members.get(u);
            if (u != me && (college == null || m != null && m.application != null && college.equals(m.application.get("applyCollegeCode")))) {
                others++;
                otherRate += r;
            }
        }
        List<Map<String, Object>> channelScores = new ArrayList<>();
        for (JsonObject c : subjectChannels(id)) {
            channelScores.add(map("channelId", num(c, "id"), "name", str(c, "name"),
                    "score", rate(accuracy(me, units(channelItems(c)))) / 10));
        }
        List<String> unGrasp = new ArrayList<>();
        int grasp = 0;
        for (Map.Entry<Integer, Integer> e : pointChannel.entrySet()) {
            JsonObject c = channels.get(e.getValue());
            if (subjectOfChannel(c) != id) {
                continue;
            }
            int[] acc = accuracy(me, units(channelItems(c)));
            if (acc[1] > 0 && acc[0] * 100 >= acc[1] * 60) {
                grasp++;
            } else {
                unGrasp.add(str(points.get(e.getKey()), "name"));
            }
        }
        int avg = sumTime / who.size();
        return ok(map("memberId", (int) me, "subjectCode", Integer.parseInt(str(s, "code")), "subjectId", id,
                "subjectName", str(s, "name"), "nickName", call.user.nickName, "totalTime", myTime, "totalTimeRank", timeRank,
                "questionTime", myTime, "videoTime", 0, "avgTotalTime", avg, "avgQuestionTime", avg, "avgVideoTime", 0,
                "sumTotalTime", sumTime, "memberAvgRightRate", myRate, "memberAvgRightRateRank", rateRank,
                "otherSchoolMateAvgRightRate", others == 0 ? 0 : otherRate / others, "predictionChannelDTOs", channelScores,
                "studyPointGraspNum", grasp, "studyPointUnGraspNum", unGrasp.size(), "studyPointUnGraspList", unGrasp));
    }

    /** Tenths of a percent of [right, answered]. */
    private static int rate(int[] acc) {
        return acc[1] == 0 ? 0 : acc[0] * 1000 / acc[1];
    }

    /**
     * CapabilityAnalyse: predicted scores of the member's subjects and totals; the abilities are
     * initiative (submissions), perseverance (days practised), attention (accuracy), memory
     * (accuracy on questions answered more than once) and their average, each of 100.
     */
    private AppServer.Reply ability(AppServer.Call call) {
        long me = call.user.id;
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject s : mySubjectList(call.user)) {
            int p = predicted(me, num(s, "id"));
            list.add(map("id", num(s, "id"), "name", str(s, "name"), "score", Math.max(p, 0), "icon", str(s, "icon"),
                    "noneView", p < 0));
        }
        int count = 0;
        long first = 0;
        Set<LocalDate> days = new HashSet<>();
        for (Attempt a : attempts) {
            if (a.userId == me) {
                count++;
                first = first == 0 ? a.submit : Math.min(first, a.submit);
                days.add(new Date(a.submit).toInstant().atZone(ZONE).toLocalDate());
            }
        }
        int right = 0;
        int answered = 0;
        int repeatRight = 0;
        int repeated = 0;
        for (Map.Entry<Integer, List<Answer>> e : answers.entrySet()) {
            int mine = 0;
            Answer last = null;
            for (Answer a : e.getValue()) {
                if (a.userId == me && a.answered) {
                    mine++;
                    last = a;
                }
            }
            if (last != null) {
                answered++;
                right += last.right ? 1 : 0;
                if (mine > 1) {
                    repeated++;
                    repeatRight += last.right ? 1 : 0;
                }
            }
        }
        int attention = answered == 0 ? 0 : right * 100 / answered;
        int initiative = Math.min(100, count * 10);
        int perseverance = Math.min(100, days.size() * 20);
        int memory = repeated == 0 ? attention : repeatRight * 100 / repeated;
        Map<String, Object> app = member(call.user).application;
        Map<String, Object> teacher = member(call.user).teacherTarget;
        return ok(map("memberId", me, "avatar", call.user.avatar,
                "collegeName", app != null ? app.get("applyCollegeName") : teacher != null ? teacher.get("sectionName") : "",
                "majorName", app != null ? app.get("applyMajorName") : teacher != null ? teacher.get("subjectName") : "",
                "subjects", list, "join", first == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(first)),
                "totalTime", totalTime(me, 0), "examCounts", count, "rightRate", answered == 0 ? 0 : right * 1000 / answered,
                "submitCounts", answered,
                "memberAbility", map("initiativeValue", initiative, "perseveranceValue", perseverance,
                        "attentionValue", attention, "memoryValue", memory,
                        "overallValue", (initiative + perseverance + attention + memory) / 4)));
    }

    // ---- course chapters, tips, journal ----

    /** {course, chapter, lesson} of a lesson id in the catalogue's "courses" (CourseRoutes' data), null when none. */
    private JsonObject[] lesson(int lessonId) {
        JsonElement courses = state.catalogue("courses");
        if (courses != null && lessonId > 0) {
            for (JsonElement c : courses.getAsJsonArray()) {
                for (JsonElement ch : c.getAsJsonObject().getAsJsonArray("chapters")) {
                    for (JsonElement l : ch.getAsJsonObject().getAsJsonArray("lessons")) {
                        if (num(l.getAsJsonObject(), "id") == lessonId) {
                            return new JsonObject[]{c.getAsJsonObject(), ch.getAsJsonObject(), l.getAsJsonObject()};
                        }
                    }
                }
            }
        }
        return null;
    }

    /** QuestionCourseVideo: the course lesson that explains a question, with its course as the member sees it. */
    private AppServer.Reply chapterVideo(AppServer.Call call) {
        JsonObject[] l = lesson(call.num("id", 0));
        Map<String, Object> course = l == null ? null : CourseRoutes.courseItem(state, call, num(l[0], "id"));
        if (course == null) {
            return fail("暂无讲解视频");
        }
        return ok(map("id", num(l[2], "id"), "name", str(l[2], "name"), "level", str(l[1], "name"),
                "free", l[2].has("free") && l[2].get("free").getAsBoolean() ? "1" : "0", "duration", num(l[2], "duration"),
                "course", course));
    }

    /** The explanation-video fields of a question (its "chapterId" names a course lesson). */
    private Map<String, Object> video(AppServer.Call call, Question q) {
        JsonObject[] l = lesson(q.top().chapterId);
        Map<String, Object> course = l == null ? null : CourseRoutes.courseItem(state, call, num(l[0], "id"));
        if (course == null) {
            return map("chapterId", "", "chapterName", "");
        }
        return map("chapterId", str(l[2], "id"), "chapterName", str(l[2], "name"),
                "chapterPlayDuration", str(l[2], "duration"), "className", course.get("name"),
                "classCoverImg", course.get("coverImg"), "classId", String.valueOf(course.get("id")),
                "classMemberCount", String.valueOf(course.get("memberCount")), "classStatus", course.get("status"));
    }

    private AppServer.Reply tip(AppServer.Call call) {
        List<String> tips = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray("tips")) {
            tips.add(e.getAsString());
        }
        return ok(map("tips", tips.get(random.nextInt(tips.size()))));
    }

    /** PostgraduateDaily: the URL of today's journal page (one a day in turn). */
    private AppServer.Reply journal(AppServer.Call call) {
        int n = bank.getAsJsonArray("journal").size();
        return ok(map("content", call.base + "/qbank/journal/" + (int) (LocalDate.now(ZONE).toEpochDay() % n) + ".html"));
    }

    /** A WAV file of the given seconds of silence (8 kHz, 8-bit mono). */
    private static byte[] silence(int seconds) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) {
            b.put((byte) 0x80);
        }
        return b.array();
    }

    private AppServer.Blob file(String name, AppServer.Call call) {
        if (name.startsWith("journal/") && name.endsWith(".html")) {
            int i;
            try {
                i = Integer.parseInt(name.substring(8, name.length() - 5));
            } catch (NumberFormatException e) {
                return null;
            }
            if (i < 0 || i >= bank.getAsJsonArray("journal").size()) {
                return null;
            }
            JsonObject j = bank.getAsJsonArray("journal").get(i).getAsJsonObject();
            StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(str(j, "title")))
                    .append("</title></head><body><h3>").append(escape(str(j, "title"))).append("</h3>");
            for (String para : str(j, "text").split("\n")) {
                h.append("<p>").append(escape(para)).append("</p>");
            }
            return new AppServer.Blob("text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        } else if (name.startsWith("note/") && name.endsWith(".pdf")) {
            String id = name.substring(5, name.length() - 4);
            boolean preview = id.endsWith("-preview");
            JsonObject n = notes.get(parse(preview ? id.substring(0, id.length() - 8) : id));
            if (n == null) {
                return null;
            }
            String text = str(n, "text");
            if (preview) {
                String[] paras = text.split("\n");
                text = String.join("\n", Arrays.copyOf(paras, Math.min(paras.length, num(n, "previewParagraphs"))))
                        + "\n……\n（预览结束，购买后可查看完整笔记）";
            } else {
                long[] t = call.str("t") == null ? null : noteTokens.get(call.str("t"));
                if (t == null || t[0] != num(n, "id")) {
                    return null;
                }
            }
            return new AppServer.Blob("application/pdf", UserRoutes.pdf(str(n, "name"), text));
        } else if (name.startsWith("audio/") && name.endsWith(".wav")) {
            Question q = questions.get(parse(name.substring(6, name.length() - 4)));
            return q == null || q.clipSeconds == 0 ? null : new AppServer.Blob("audio/wav", silence(q.clipSeconds));
        }
        return null;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- wrong questions and favourites ----

    private List<Integer> subjectIdsFor(State.Account user, Set<Integer> more) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (JsonObject s : mySubjectList(user)) {
            ids.add(num(s, "id"));
        }
        ids.addAll(more);
        ids.retainAll(subjects.keySet());
        return new ArrayList<>(ids);
    }

    /** The subject of a favourite (question unit or knowledge point). */
    private int favoriteSubject(State.Favorite f) {
        if (f.type == 1) {
            Question q = questions.get((int) f.refId);
            return q == null ? 0 : q.top().subjectId;
        }
        Integer c = pointChannel.get((int) f.refId);
        return c == null ? 0 : subjectOfChannel(channels.get(c));
    }

    /**
     * WrongQuestionContent / WrongQuestionTop per subject (the member's subjects and any with
     * entries): wrong-question and favourite counts (favourite type 1 questions, 2 knowledge
     * points, none given: both).
     */
    private List<Map<String, Object>> subjectCounts(State.Account user, int favoriteType, boolean mistakesOnly) {
        Map<Integer, Integer> wrong = new HashMap<>();
        for (int unit : member(user).wrong.keySet()) {
            wrong.merge(questions.get(unit).top().subjectId, 1, Integer::sum);
        }
        Map<Integer, Integer> favs = new HashMap<>();
        for (int type : favoriteType == 0 ? new int[]{1, 2} : new int[]{favoriteType}) {
            for (State.Favorite f : state.favorites(user.id, type)) {
                favs.merge(favoriteSubject(f), 1, Integer::sum);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : subjectIdsFor(user, mistakesOnly ? wrong.keySet() : favs.keySet())) {
            JsonObject s = subjects.get(id);
            list.add(map("id", id, "name", str(s, "name"), "mistakeCount", wrong.getOrDefault(id, 0),
                    "favoriteCount", favs.getOrDefault(id, 0), "icon", str(s, "icon")));
        }
        return list;
    }

    /** WrongQuestionContentDetial: one entry per question; a material question lists its sub-questions of the set. */
    private List<Map<String, Object>> grouped(AppServer.Call call, List<Integer> unitIds) {
        Map<Question, Set<Integer>> byTop = new LinkedHashMap<>();
        for (int id : unitIds) {
            Question u = questions.get(id);
            if (u != null) {
                byTop.computeIfAbsent(u.top(), k -> new HashSet<>()).add(u.id);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        byTop.forEach((q, ids) -> list.add(map("id", q.id, "answerType", q.type, "materialType", q.materialType(),
                "examSubtitles", subtitles(call, q, s -> ids.contains(s.id)))));
        return list;
    }

    private AppServer.Reply mistakes(AppServer.Call call) {
        List<Integer> ids = new ArrayList<>();
        for (int unit : member(call.user).wrong.keySet()) {
            if (questions.get(unit).top().subjectId == call.num("subjectId", 0)) {
                ids.add(0, unit);
            }
        }
        return ok(grouped(call, ids));
    }

    /** Removes a question unit (or every unit of a material question) from the wrong-question book. */
    private AppServer.Reply removeMistake(AppServer.Call call) {
        Question q = questions.get(call.num("itemId", 0));
        if (q == null) {
            return fail("题目不存在");
        }
        boolean removed = false;
        for (Question u : q.units()) {
            removed |= member(call.user).wrong.remove(u.id) != null;
        }
        return removed ? ok(null) : fail("该题不在错题本中");
    }

    /** Reference of a collected question: the app's SubjectReference. */
    private Map<String, Object> questionReference(Question u) {
        Question q = u.top();
        JsonObject channel = null;
        for (JsonObject c : channels.values()) {
            if (ints(c, "items").contains(q.id)) {
                channel = c;
                break;
            }
        }
        String source = channel != null ? str(channel, "name") : "";
        for (JsonObject p : papers.values()) {
            if (source.isEmpty() && ints(p, "items").contains(q.id)) {
                source = str(p, "title");
            }
        }
        int[] st = stats(u.id);
        return map("id", u.id, "channelId", channel == null ? 0 : num(channel, "id"), "courseId", q.subjectId,
                "itemType", u.type, "description", u.parent == null ? u.text : q.text + "\n" + u.text, "itemSource", source,
                "uvCounts", st[2], "evCounts", st[1], "itemReferenceName", str(subjects.get(q.subjectId), "name"),
                "answerTypeText", u.type < TYPE_TEXT.length ? TYPE_TEXT[u.type] : "");
    }

    /**
     * Collects a question (type 1: itemId, or subtitleItemId for a material sub-question), a
     * knowledge point (type 2: refId) or a course (type 3: refId).
     */
    private AppServer.Reply favorite(AppServer.Call call) {
        int type = call.num("type", 0);
        Object reference;
        long refId;
        if (type == 1) {
            Question u = questions.get(call.num("subtitleItemId", 0) > 0 ? call.num("subtitleItemId", 0) : call.num("itemId", 0));
            if (u == null) {
                return fail("题目不存在");
            }
            refId = u.id;
            reference = questionReference(u);
        } else if (type == 2) {
            JsonObject p = points.get(call.num("refId", 0));
            if (p == null) {
                return fail("知识点不存在");
            }
            refId = num(p, "id");
            reference = map("id", num(p, "id"), "name", str(p, "name"));
        } else if (type == 3) {
            refId = call.lng("refId", 0);
            reference = CourseRoutes.courseItem(state, call, refId);
            if (reference == null) {
                return fail("课程不存在");
            }
        } else {
            return fail("不支持的收藏类型");
        }
        state.addFavorite(call.user.id, type, refId, reference);
        return ok("收藏成功");
    }

    private AppServer.Reply unfavorite(AppServer.Call call) {
        int type = call.num("type", 0);
        long refId = type == 1 ? (call.num("subtitleItemId", 0) > 0 ? call.num("subtitleItemId", 0) : call.num("itemId", 0))
                : call.lng("refId", 0);
        return state.removeFavorite(call.user.id, type, refId) ? ok("已取消收藏") : fail("尚未收藏");
    }

    /** CollectQuestionKnowledge of a subject: type 1 the collected questions by channel, type 2 the collected points. */
    private AppServer.Reply favoriteDetail(AppServer.Call call) {
        int subjectId = call.num("subjectId", 0);
        if (call.num("type", 0) == 2) {
            return ok(call.page(pointFavorites(call.user, subjectId)));
        }
        Map<String, List<Integer>> bySource = new LinkedHashMap<>();
        Map<String, Integer> sourceId = new HashMap<>();
        for (State.Favorite f : state.favorites(call.user.id, 1)) {
            if (favoriteSubject(f) == subjectId) {
                Map<String, Object> ref = questionReference(questions.get((int) f.refId));
                String source = ((String) ref.get("itemSource")).isEmpty() ? "其他" : (String) ref.get("itemSource");
                bySource.computeIfAbsent(source, k -> new ArrayList<>()).add((int) f.refId);
                sourceId.put(source, (Integer) ref.get("channelId"));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        bySource.forEach((source, ids) -> {
            Set<Integer> tops = new LinkedHashSet<>();
            for (int id : ids) {
                tops.add(questions.get(id).top().id);
            }
            list.add(map("type", 1, "name", source, "favoriteCount", ids.size(), "id", sourceId.get(source),
                    "channelPathName", source, "examItems", examItems(call, new ArrayList<>(tops))));
        });
        return ok(call.page(list));
    }

    /** The member's collected knowledge points of a subject (CollectQuestionKnowledge, type 2), newest first. */
    private List<Map<String, Object>> pointFavorites(State.Account user, int subjectId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Favorite f : state.favorites(user.id, 2)) {
            if (favoriteSubject(f) != subjectId) {
                continue;
            }
            JsonObject p = points.get((int) f.refId);
            JsonObject c = channels.get(pointChannel.get(num(p, "id")));
            List<String> path = new ArrayList<>();
            for (JsonObject o = c; o != null; o = channels.get(num(o, "pid"))) {
                path.add(0, str(o, "name"));
            }
            path.add(0, str(moduleOfChannel(c), "name"));
            int collectors = 0;
            for (State.Account a : state.accounts.values()) {
                collectors += state.favorite(a.id, 2, num(p, "id")) != null ? 1 : 0;
            }
            list.add(map("type", 2, "name", str(p, "name"), "favoriteCount", collectors, "id", num(p, "id"),
                    "channelPathName", String.join(" > ", path), "examItems", new ArrayList<>()));
        }
        return list;
    }

    private AppServer.Reply questionFavorites(AppServer.Call call) {
        List<Integer> ids = new ArrayList<>();
        for (State.Favorite f : state.favorites(call.user.id, 1)) {
            if (favoriteSubject(f) == call.num("subjectId", 0)) {
                ids.add((int) f.refId);
            }
        }
        return ok(grouped(call, ids));
    }

    // ---- search and major materials ----

    /** Type 1: courses (catalogue "courses") by name; any other type: questions whose text or options contain the keyword. */
    private AppServer.Reply search(AppServer.Call call) {
        String keyword = call.text("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return ok(list);
        } else if (call.num("type", 0) == 1) {
            JsonElement courses = state.catalogue("courses");
            if (courses != null) {
                for (JsonElement e : courses.getAsJsonArray()) {
                    JsonObject c = e.getAsJsonObject();
                    Map<String, Object> item = CourseRoutes.courseItem(state, call, num(c, "id"));
                    if (item != null && (str(c, "name").contains(keyword) || str(c, "description").contains(keyword))) {
                        list.add(item);
                    }
                }
            }
        } else {
            for (Question q : questions.values()) {
                if (q.parent != null || q.subjectId == 0) {
                    continue;
                }
                boolean hit = q.text.contains(keyword);
                for (Question u : q.units()) {
                    hit |= u.text.contains(keyword) || String.join("", u.options).contains(keyword);
                }
                if (hit) {
                    list.add(map("id", q.id, "description", q.text, "answerType", q.type,
                            "answerTypeText", q.type < TYPE_TEXT.length ? TYPE_TEXT[q.type] : "",
                            "itemReferenceName", str(subjects.get(q.subjectId), "name")));
                }
            }
        }
        return ok(call.page(list));
    }

    /** Members who bought a major material. */
    private int buyers(int id) {
        int n = 0;
        for (State.Account a : state.accounts.values()) {
            n += state.bought(a.id, 20, id) ? 1 : 0;
        }
        return n;
    }

    private AppServer.Reply majorMaterials(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : bank.getAsJsonArray("majorMaterials")) {
            JsonObject o = e.getAsJsonObject();
            if (call.text("majorCode").isEmpty() || str(o, "majorCode").equals(call.text("majorCode"))) {
                list.add(map("id", num(o, "id"), "name", str(o, "name"), "imageUrl", str(o, "imageUrl"),
                        "fixedPrice", num(o, "fixedPrice"), "salePrice", num(o, "salePrice"), "memberCount", buyers(num(o, "id"))));
            }
        }
        return ok(call.page(list));
    }

    private AppServer.Reply majorMaterial(AppServer.Call call) {
        JsonObject o = find("majorMaterials", "id", call.text("id"));
        if (o == null) {
            return fail("资料不存在");
        }
        String created = String.valueOf(State.millis(str(o, "gmtCreate")));
        return ok(map("id", num(o, "id"), "name", str(o, "name"), "number", str(o, "number"), "subjectCode", str(o, "subjectCode"),
                "service", str(o, "service"), "fixedPrice", num(o, "fixedPrice"), "salePrice", num(o, "salePrice"),
                "memberCount", buyers(num(o, "id")), "detail", str(o, "detail"), "majorCode", str(o, "majorCode"),
                "gmtCreate", created, "gmtModified", created, "imageUrl", str(o, "imageUrl")));
    }
}
