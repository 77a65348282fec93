/* Stands in for the app's backend (not available): account, profile, message, content and favourite endpoints (UserApi). */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.AppServer.escape;
import static appserver.AppServer.fail;
import static appserver.AppServer.ok;

/**
 * Accounts (phone and password, SMS codes, trial login), profile and avatar, notices, feedback,
 * app contents and versions from the catalogue, favourites, the debug screen's greeting
 * (DemoApi). Also serves GET /upload/NAME (uploaded avatars), GET /content/TYPE.pdf|html (app
 * contents written from the catalogue text) and the pages /about, /faq and /share (the app
 * contents of those names).
 */
public final class UserRoutes {

    private final State state;

    private UserRoutes(State state) {
        this.state = state;
    }

    public static void register(AppServer server) {
        UserRoutes r = new UserRoutes(server.state());
        server.route("/sms/code.htm", r::code);
        server.route("/member/login.htm", r::login);
        server.route("/member/authLogin.htm", r::authLogin);
        server.route("/member/register.htm", r::register);
        server.route("/member/findPwd.htm", r::findPwd);
        server.route("/member/logout.htm", r::logout);
        server.member("/member/bindPhone.htm", r::bindPhone);
        server.member("/member/completeInfo.htm", r::completeInfo);
        server.member("/member/info.htm", call -> ok(userInfo(call.user)));
        server.member("/member/uploadAvatar.htm", r::uploadAvatar);
        server.member("/member/updateHead.htm", r::updateHead);
        server.member("/member/updateNick.htm", r::updateNick);
        server.route("/feedback.htm", r::feedback);
        server.member("/msg/notice.htm", r::notice);
        server.member("/msg/notice/list.htm", r::noticeList);
        server.member("/msg/readAll.htm", r::readAll);
        server.route("/msg/service.htm", call -> ok(r.state.catalogue("service")));
        server.route("/app/version.htm", r::version);
        server.route("/demo/string.htm", call -> ok("你好，" + (call.user == null ? "游客" : call.user.nickName)
                + "，现在是 " + LocalTime.now().withNano(0)));
        server.route("/appContent.htm", r::appContent);
        server.member("/member/favorite/list.htm", r::favorites);
        server.member("/member/favorite/delete.htm", r::deleteFavorites);
        server.files("/upload/", (name, call) -> {
            State.Upload u = r.state.uploads.get(name);
            return u == null ? null : new AppServer.Blob(u.type, u.bytes);
        });
        server.files("/content/", r::content);
        for (String page : new String[]{"about", "faq", "share"}) {
            server.files("/" + page, (rest, call) -> rest.isEmpty() ? r.content(page + ".html", call) : null);
        }
    }

    /** The app's UserInfo. */
    static Map<String, Object> userInfo(State.Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", a.id);
        m.put("nickName", a.nickName);
        m.put("avatar", a.avatar);
        m.put("mobile", a.mobile);
        return m;
    }

    private static boolean isMobile(String s) {
        return s.matches("1\\d{10}");
    }

    // ---- account ----

    private AppServer.Reply code(AppServer.Call call) {
        String mobile = call.text("mobile");
        int checkType = call.num("checkType", -1);
        if (!isMobile(mobile)) {
            return fail("请输入正确的手机号");
        }
        boolean known = state.accountByMobile(mobile) != null;
        if (checkType == 0 && known) {
            return fail("该手机号已注册");
        } else if (checkType == 1 && !known) {
            return fail("该手机号未注册");
        } else if (checkType != 0 && checkType != 1) {
            return fail("参数错误");
        }
        return ok(state.issueCode(mobile, checkType));
    }

    private AppServer.Reply login(AppServer.Call call) {
        String pwd = call.str("pwd");
        if (call.text("name").isEmpty() || pwd == null || pwd.isEmpty()) {
            return fail("请输入手机号和密码");
        }
        State.Account a = state.accountByMobile(call.text("name"));
        if (a == null) {
            return fail("该手机号未注册");
        }
        if (!state.passwordMatches(a, pwd)) {
            return fail("密码错误");
        }
        call.login(a);
        return ok(userInfo(a));
    }

    /**
     * Type 4 (体验登录) signs in to the trial account of the openId the app sends, made on first
     * use. QQ, WeChat and Weibo (1-3) are refused: no authorisation of theirs can be checked here.
     */
    private AppServer.Reply authLogin(AppServer.Call call) {
        int type = call.num("type", 0);
        if (type >= 1 && type <= 3) {
            return fail("第三方登录暂不可用，请使用手机号登录");
        } else if (type != 4) {
            return fail("不支持的登录方式");
        }
        String key = call.text("openId");
        State.Account trial = null;
        for (State.Account a : state.accounts.values()) {
            if (key.equals(a.trialKey)) {
                trial = a;
            }
        }
        if (trial == null) {
            trial = state.newAccount("", null, "体验用户");
            trial.trialKey = key;
        }
        call.login(trial);
        return ok(userInfo(trial));
    }

    private AppServer.Reply register(AppServer.Call call) {
        String phone = call.text("phone");
        String pwd = call.str("pwd");
        if (!isMobile(phone)) {
            return fail("请输入正确的手机号");
        } else if (pwd == null || pwd.isEmpty()) {
            return fail("请输入密码");
        } else if (call.text("code").isEmpty()) {
            return fail("请输入验证码");
        } else if (state.accountByMobile(phone) != null) {
            return fail("该手机号已注册");
        } else if (!state.useCode(phone, 0, call.text("sign"), call.text("code"))) {
            return fail("验证码错误或已过期");
        }
        State.Account a = state.newAccount(phone, pwd, phone.substring(0, 3) + "****" + phone.substring(7));
        JsonElement coupons = state.catalogue("coupons");
        if (coupons != null) {
            for (JsonElement t : coupons.getAsJsonArray()) {
                JsonObject o = t.getAsJsonObject();
                if (o.has("onRegister") && o.get("onRegister").getAsBoolean()) {
                    state.grantCoupon(a.id, o.get("id").getAsInt());
                }
            }
        }
        call.login(a);
        return ok(userInfo(a));
    }

    private AppServer.Reply findPwd(AppServer.Call call) {
        String mobile = call.text("mobile");
        String pwd = call.str("pwd");
        State.Account a = state.accountByMobile(mobile);
        if (a == null) {
            return fail("该手机号未注册");
        } else if (pwd == null || pwd.isEmpty()) {
            return fail("请输入新密码");
        } else if (call.text("code").isEmpty()) {
            return fail("请输入验证码");
        } else if (!state.useCode(mobile, 1, call.text("sign"), call.text("code"))) {
            return fail("验证码错误或已过期");
        }
        state.setPassword(a, pwd);
        return ok(userInfo(a));
    }

    private AppServer.Reply logout(AppServer.Call call) {
        call.logout();
        return ok("已退出登录");
    }

    private AppServer.Reply bindPhone(AppServer.Call call) {
        String phone = call.text("phone");
        State.Account owner = state.accountByMobile(phone);
        if (!isMobile(phone)) {
            return fail("请输入正确的手机号");
        } else if (owner != null && owner != call.user) {
            return fail("该手机号已被绑定");
        } else if (call.text("code").isEmpty()) {
            return fail("请输入验证码");
        } else if (!state.useCode(phone, 0, call.text("checkcode"), call.text("code"))) {
            return fail("验证码错误或已过期");
        }
        call.user.mobile = phone;
        return ok(userInfo(call.user));
    }

    // ---- profile ----

    private AppServer.Reply completeInfo(AppServer.Call call) {
        if (call.text("nickName").isEmpty()) {
            return fail("请输入昵称");
        }
        call.user.nickName = call.text("nickName");
        if (!call.text("picUrl").isEmpty()) {
            call.user.avatar = call.text("picUrl");
        }
        return ok(userInfo(call.user));
    }

    /** Stores the Base64 image (JPEG or PNG) and returns its URL on this server; updateHead makes it the avatar. */
    private AppServer.Reply uploadAvatar(AppServer.Call call) {
        String text = call.text("imgBase64");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(text.substring(text.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        String type;
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            type = "jpg";
        } else if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            type = "png";
        } else {
            return fail("图片格式错误");
        }
        String name = call.user.id + "-" + state.newId() + "." + type;
        state.uploads.put(name, new State.Upload(type.equals("jpg") ? "image/jpeg" : "image/png", bytes));
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("key", name);
        head.put("hash", State.hash(bytes));
        head.put("url", call.base + "/upload/" + name);
        return ok(head);
    }

    private AppServer.Reply updateHead(AppServer.Call call) {
        if (call.text("url").isEmpty()) {
            return fail("请选择头像");
        }
        call.user.avatar = call.text("url");
        return ok(userInfo(call.user));
    }

    private AppServer.Reply updateNick(AppServer.Call call) {
        if (call.text("nickName").isEmpty()) {
            return fail("昵称不能为空");
        }
        call.user.nickName = call.text("nickName");
        return ok(userInfo(call.user));
    }

    private AppServer.Reply feedback(AppServer.Call call) {
        if (call.text("content").isEmpty()) {
            return fail("请填写反馈内容");
        }
        State.Feedback f = new State.Feedback();
        f.userId = call.user == null ? 0 : call.user.id;
        f.type = call.num("type", 1);
        f.content = call.text("content");
        f.phoneNum = call.str("phoneNum");
        f.subjectId = call.str("subjectId");
        f.referenceId = call.str("referenceId");
        f.subtitleStatus = call.str("subtitleStatus");
        f.time = System.currentTimeMillis();
        state.feedback.add(f);
        return ok("提交成功，感谢您的反馈");
    }

    // ---- notices ----

    /** The catalogue's notices, newest first, as the app's OfficialNoticeList with this member's read state. */
    private List<Map<String, Object>> notices(State.Account user) {
        List<Map<String, Object>> list = new ArrayList<>();
        JsonElement notices = state.catalogue("notices");
        if (notices == null) {
            return list;
        }
        for (JsonElement e : notices.getAsJsonObject().getAsJsonArray("list")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", o.get("id").getAsInt());
            m.put("title", o.get("title").getAsString());
            m.put("content", o.get("content").getAsString());
            m.put("imgUrl", o.has("imgUrl") ? o.get("imgUrl").getAsString() : "");
            m.put("actionType", o.has("actionType") ? o.get("actionType").getAsInt() : 0);
            m.put("actionUrl", o.has("actionUrl") ? o.get("actionUrl").getAsString() : "");
            m.put("gmtCreate", String.valueOf(State.millis(o.get("gmtCreate").getAsString())));
            m.put("status", user.readNotices.contains(o.get("id").getAsInt()) ? 1 : 0);
            list.add(m);
        }
        list.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("gmtCreate")), Long.parseLong((String) a.get("gmtCreate"))));
        return list;
    }

    /** OfficialNotice: the channel name, the latest notice and the member's unread count. */
    private AppServer.Reply notice(AppServer.Call call) {
        List<Map<String, Object>> list = notices(call.user);
        int unread = 0;
        for (Map<String, Object> m : list) {
            unread += (Integer) m.get("status") == 0 ? 1 : 0;
        }
        JsonElement notices = state.catalogue("notices");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", notices == null ? "" : notices.getAsJsonObject().get("name").getAsString());
        m.put("title", list.isEmpty() ? "" : list.get(0).get("title"));
        m.put("time", list.isEmpty() ? "" : list.get(0).get("gmtCreate"));
        m.put("unReadConts", unread);
        return ok(m);
    }

    private AppServer.Reply noticeList(AppServer.Call call) {
        return ok(call.page(notices(call.user)));
    }

    private AppServer.Reply readAll(AppServer.Call call) {
        for (Map<String, Object> m : notices(call.user)) {
            call.user.readNotices.add((Integer) m.get("id"));
        }
        return ok("已全部标为已读");
    }

    // ---- catalogue contents ----

    private AppServer.Reply version(AppServer.Call call) {
        JsonElement versions = state.catalogue("versions");
        JsonElement v = versions == null ? null : versions.getAsJsonObject().get(call.text("type"));
        return v == null ? fail("暂无版本信息") : ok(v);
    }

    /**
     * AppContent: content is a URL. A catalogue entry with "url" gives it (a path is made absolute
     * on this server); one with "text" is served here as /content/TYPE.pdf or .html ("format").
     */
    private AppServer.Reply appContent(AppServer.Call call) {
        JsonObject c = content(call.text("type"));
        if (c == null) {
            return fail("暂无内容");
        }
        String url = c.has("url") ? c.get("url").getAsString()
                : "/content/" + call.text("type") + "." + c.get("format").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("content", url.startsWith("/") ? call.base + url : url);
        return ok(m);
    }

    private JsonObject content(String type) {
        JsonElement contents = state.catalogue("appContents");
        JsonElement c = contents == null ? null : contents.getAsJsonObject().get(type);
        return c == null ? null : c.getAsJsonObject();
    }

    private AppServer.Blob content(String name, AppServer.Call call) {
        int dot = name.lastIndexOf('.');
        JsonObject c = dot < 0 ? null : content(name.substring(0, dot));
        if (c == null || !c.has("text") || !c.get("format").getAsString().equals(name.substring(dot + 1))) {
            return null;
        }
        String title = c.get("title").getAsString();
        String text = c.get("text").getAsString();
        if (name.endsWith(".pdf")) {
            return new AppServer.Blob("application/pdf", pdf(title, text));
        }
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>").append(escape(title))
                .append("</title></head><body><h3>").append(escape(title)).append("</h3>");
        for (String para : text.split("\n")) {
            h.append("<p>").append(escape(para)).append("</p>");
        }
        return new AppServer.Blob("text/html;charset=UTF-8", h.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A plain PDF of the text: A4 pages, 14pt STSong-Light (UCS-2 encoded, not embedded), 34 characters a line. */
    static byte[] pdf(String title, String text) {
        List<String> lines = new ArrayList<>();
        lines.add(title);
        lines.add("");
        for (String para : text.split("\n")) {
            for (int i = 0; i < para.length(); i += 34) {
                lines.add(para.substring(i, Math.min(para.length(), i + 34)));
            }
        }
        int perPage = 36;
        int pages = (lines.size() + perPage - 1) / perPage;
        StringBuilder kids = new StringBuilder();
        for (int p = 0; p < pages; p++) {
            kids.append(6 + 2 * p).append(" 0 R ");
        }
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type0 /BaseFont /STSong-Light /Encoding /UniGB-UCS2-H /DescendantFonts [4 0 R] >>");
        objects.add("<< /Type /Font /Subtype /CIDFontType0 /BaseFont /STSong-Light /CIDSystemInfo"
                + " << /Registry (Adobe) /Ordering (GB1) /Supplement 2 >> /FontDescriptor 5 0 R >>");
        objects.add("<< /Type /FontDescriptor /FontName /STSong-Light /Flags 6 /FontBBox [0 -200 1000 900]"
                + " /ItalicAngle 0 /Ascent 880 /Descent -120 /CapHeight 880 /StemV 93 >>");
        for (int p = 0; p < pages; p++) {
            StringBuilder s = new StringBuilder("BT /F1 14 Tf 20 TL 50 790 Td");
            for (String line : lines.subList(p * perPage, Math.min(lines.size(), (p + 1) * perPage))) {
                s.append(" <");
                for (char ch : line.toCharArray()) {
                    s.append(String.format("%04X", (int) ch));
                }
                s.append("> Tj T*");
            }
            s.append(" ET");
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >>"
                    + " /Contents " + (7 + 2 * p) + " 0 R >>");
            objects.add("<< /Length " + s.length() + " >>\nstream\n" + s + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- favourites ----

    /** The member's favourites of a type as the app's Collect* items: id, reference, gmtFavorite. */
    private AppServer.Reply favorites(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Favorite f : state.favorites(call.user.id, call.num("type", 0))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", f.id);
            m.put("reference", f.reference);
            m.put("gmtFavorite", String.valueOf(f.time));
            list.add(m);
        }
        return ok(call.page(list));
    }

    private AppServer.Reply deleteFavorites(AppServer.Call call) {
        if (call.text("ids").isEmpty()) {
            return fail("请选择要删除的收藏");
        }
        for (String id : call.text("ids").split(",")) {
            call.user.favorites.removeIf(f -> String.valueOf(f.id).equals(id.trim()));
        }
        return ok(null);
    }
}
