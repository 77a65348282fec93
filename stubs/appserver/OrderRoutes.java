/* Stands in for the app's backend (not available): order, payment, coupon and address endpoints (OrderApi). */
package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralriro.entity.APICode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static appserver.AppServer.fail;
import static appserver.AppServer.map;
import static appserver.AppServer.num;
import static appserver.AppServer.ok;

/**
 * Orders are priced from the goods another area registered for their bizType (State.goods), less
 * a coupon, plus the express. Only a balance payment (payType 0) that the balance covers, or an
 * order costing nothing, completes here; Alipay (2) and WeChat (4) get what their SDK needs to
 * start for what the balance leaves (taken when the order is paid), but nothing here can confirm
 * them, so those orders stay unpaid. A completed order is
 * recorded as the member's purchase. Recharge (bizType 10, bizId = yuan) is orderable but can only
 * be paid by Alipay or WeChat, so the balance grows by no path here.
 */
public final class OrderRoutes {

    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final State state;

    private OrderRoutes(State state) {
        this.state = state;
    }

    public static void register(AppServer server) {
        OrderRoutes r = new OrderRoutes(server.state());
        server.member("/order/account.htm", r::account);
        server.member("/order/create.htm", r::create);
        server.member("/order/pay.htm", r::pay);
        server.member("/member/coupon/usable.htm", r::usableCoupons);
        server.member("/member/coupon/list.htm", r::coupons);
        server.route("/express/list.htm", call -> ok(r.state.catalogue("express")));
        server.member("/member/address/list.htm", call -> ok(call.user.addresses));
        server.member("/member/address/save.htm", r::saveAddress);
        server.member("/member/address/delete.htm", r::deleteAddress);
        server.member("/member/order/list.htm", r::orders);
        server.member("/member/order/detail.htm", r::detail);
        server.member("/order/coupon.htm", r::orderCoupon);
        server.member("/member/course/score.htm", r::score);
        r.state.goods(10, (bizId, editionId) ->
                bizId > 0 ? new State.Goods("余额充值", bizId + "元", "", bizId * 100, bizId * 100, null) : null);
    }

    // ---- account ----

    /**
     * AccountInfo: balance, default address, and the best coupon for the goods. The coupon is
     * picked for bizType 1 (course edition, bizId = editionId) and 3 (module); the app also sends 2
     * for both live courses and study tabs, so there it picks none (the coupon list still offers them).
     */
    private AppServer.Reply account(AppServer.Call call) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("balance", call.user.balance);
        for (State.Address a : call.user.addresses) {
            if (a.def == 1) {
                m.put("address", a);
            }
        }
        int bizType = call.num("bizType", 0);
        if (call.num("upGrade", 0) != 1 && (bizType == 1 || bizType == 3)) {
            State.MemberCoupon best = null;
            for (State.MemberCoupon c : call.user.coupons) {
                JsonObject t = state.couponTemplate(c.templateId);
                if (usable(c, t) && suits(t, bizType == 1 ? 1 : 4, call.num("bizId", 0))
                        && (best == null || num(t, "bill") > num(state.couponTemplate(best.templateId), "bill"))) {
                    best = c;
                }
            }
            if (best != null) {
                m.put("memberCoupon", coupon(call.user, best, 1));
            }
        }
        return ok(m);
    }

    // ---- coupons ----

    private static long start(JsonObject t) {
        return State.millis(t.get("gmtStart").getAsString());
    }

    /** End of the last valid day (or the given minute). */
    private static long end(JsonObject t) {
        String end = t.get("gmtEnd").getAsString();
        return State.millis(end) + (end.length() > 10 ? 0 : DAY - 1);
    }

    /** 0 unused, 1 used, 2 expired. */
    private static int status(State.MemberCoupon c, JsonObject t) {
        return c.status == 1 ? 1 : end(t) < System.currentTimeMillis() ? 2 : 0;
    }

    private static boolean usable(State.MemberCoupon c, JsonObject t) {
        return status(c, t) == 0 && start(t) <= System.currentTimeMillis();
    }

    /**
     * Whether a coupon template fits goods in the coupon codes the app uses: 1 course edition (id
     * = editionId), 2 live course, 3 study tab, 4 module (id = bizId). A template id of 0 fits all.
     */
    private static boolean suits(JsonObject t, int code, int id) {
        int key = code == 1 ? num(t, "editionId") : num(t, "bizId");
        return num(t, "type") == code && (key == 0 || key == id);
    }

    /** Whether a coupon template fits an order's goods. */
    private static boolean suitsOrder(JsonObject t, State.Order o) {
        switch (o.bizType) {
            case 1:
            case 6:
                return suits(t, 1, o.editionId) || suits(t, 2, o.bizId);
            case 2:
                return suits(t, 3, o.bizId);
            case 3:
                return suits(t, 4, o.bizId);
            default:
                return false;
        }
    }

    /** The app's MyCouponModel. */
    private Map<String, Object> coupon(State.Account user, State.MemberCoupon c, int suitable) {
        JsonObject t = state.couponTemplate(c.templateId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("couponId", c.templateId);
        m.put("couponName", t.get("name").getAsString());
        m.put("memberId", String.valueOf(user.id));
        m.put("couponType", num(t, "type"));
        m.put("couponBill", num(t, "bill"));
        m.put("couponDescription", t.has("description") ? t.get("description").getAsString() : "");
        m.put("bizId", num(t, "bizId"));
        m.put("editionId", num(t, "editionId"));
        m.put("status", status(c, t));
        m.put("gmtStart", String.valueOf(start(t)));
        m.put("gmtEnd", String.valueOf(end(t)));
        m.put("gmtUsed", c.gmtUsed > 0 ? String.valueOf(c.gmtUsed) : "");
        m.put("gmtCreate", String.valueOf(c.gmtCreate));
        m.put("suitable", suitable);
        m.put("started", start(t) <= System.currentTimeMillis() ? 1 : 0);
        return m;
    }

    /** The member's unused coupons, those fitting (bizType, bizId) first (suitable 1; none fit an upgrade), larger bills first. */
    private AppServer.Reply usableCoupons(AppServer.Call call) {
        List<Map<String, Object>> fit = new ArrayList<>();
        List<Map<String, Object>> rest = new ArrayList<>();
        for (State.MemberCoupon c : call.user.coupons) {
            JsonObject t = state.couponTemplate(c.templateId);
            if (status(c, t) == 0) {
                boolean suits = call.num("upGrade", 0) != 1 && suits(t, call.num("bizType", 0), call.num("bizId", 0));
                (suits ? fit : rest).add(coupon(call.user, c, suits ? 1 : 0));
            }
        }
        fit.sort((a, b) -> (Integer) b.get("couponBill") - (Integer) a.get("couponBill"));
        fit.addAll(rest);
        return ok(fit);
    }

    /** The member's coupons of a status (0 unused, 1 used, 2 expired), newest first. */
    private AppServer.Reply coupons(AppServer.Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.MemberCoupon c : call.user.coupons) {
            if (status(c, state.couponTemplate(c.templateId)) == call.num("status", 0)) {
                list.add(0, coupon(call.user, c, 0));
            }
        }
        return ok(call.page(list));
    }

    // ---- addresses ----

    /** Adds (id 0) or changes an address; a default one (def 1) makes the others not default. */
    private AppServer.Reply saveAddress(AppServer.Call call) {
        if (call.text("contactName").isEmpty() || call.text("contactPhone").isEmpty()
                || call.text("area").isEmpty() || call.text("address").isEmpty()) {
            return fail("请填写完整的收货信息");
        }
        State.Address a = address(call);
        if (a == null && call.lng("id", 0) != 0) {
            return fail("地址不存在");
        } else if (a == null) {
            a = new State.Address();
            a.id = state.newId();
            call.user.addresses.add(a);
        }
        a.contactName = call.text("contactName");
        a.contactPhone = call.text("contactPhone");
        a.area = call.text("area");
        a.address = call.text("address");
        a.def = call.num("def", 0) == 1 ? 1 : 0;
        if (a.def == 1) {
            for (State.Address other : call.user.addresses) {
                other.def = other == a ? 1 : 0;
            }
        }
        return ok(a);
    }

    private AppServer.Reply deleteAddress(AppServer.Call call) {
        State.Address a = address(call);
        if (a == null) {
            return fail("地址不存在");
        }
        call.user.addresses.remove(a);
        return ok(null);
    }

    private static State.Address address(AppServer.Call call) {
        for (State.Address a : call.user.addresses) {
            if (a.id == call.lng("id", 0)) {
                return a;
            }
        }
        return null;
    }

    // ---- orders ----

    private JsonObject express(long id) {
        JsonElement list = state.catalogue("express");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.getAsJsonObject().get("id").getAsLong() == id) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static State.MemberCoupon memberCoupon(State.Account user, long id) {
        for (State.MemberCoupon c : user.coupons) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** Creates an unpaid order (OrderInfo: id, fee to pay); one that costs nothing completes at once. */
    private AppServer.Reply create(AppServer.Call call) {
        State.Order o = new State.Order();
        o.bizType = call.num("bizType", 0);
        o.bizId = call.num("bizId", 0);
        o.editionId = call.num("editionId", 0);
        State.Goods goods = state.findGoods(o.bizType, o.bizId, o.editionId);
        if (goods == null) {
            return fail("商品不存在");
        } else if (o.bizType != 10 && state.bought(call.user.id, o.bizType, o.bizId)) {
            return fail("您已购买过该商品");
        }
        o.memberId = call.user.id;
        o.goodName = goods.name;
        o.editionName = goods.detail;
        o.detailName = goods.detail;
        o.goodImg = goods.img;
        o.price = goods.price;
        o.originalPrice = goods.originalPrice;
        o.sale = goods.originalPrice > goods.price;
        o.salePrice = goods.price;
        o.deadline = goods.deadline;
        o.contactName = call.text("contactName");
        o.contactPhone = call.text("contactPhone");
        o.address = call.text("address");
        if (call.lng("expressId", 0) > 0) {
            JsonObject e = express(call.lng("expressId", 0));
            if (e == null) {
                return fail("请选择快递方式");
            } else if (o.contactName.isEmpty() || o.contactPhone.isEmpty() || o.address.isEmpty()) {
                return fail("请填写收货地址");
            }
            o.expressId = e.get("id").getAsInt();
            o.express = e.get("name").getAsString();
            o.expressPrice = e.get("price").getAsInt();
        }
        if (call.lng("memberCouponId", 0) > 0) {
            State.MemberCoupon c = memberCoupon(call.user, call.lng("memberCouponId", 0));
            JsonObject t = c == null ? null : state.couponTemplate(c.templateId);
            if (c == null || !usable(c, t) || !suitsOrder(t, o)) {
                return fail("该优惠券不可用");
            }
            o.memberCouponId = c.id;
            o.couponBill = num(t, "bill");
        }
        o.totalFee = Math.max(0, o.price + o.expressPrice - o.couponBill);
        o.fee = o.totalFee;
        o.id = state.newId();
        long now = System.currentTimeMillis();
        o.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", o.id % 10000);
        o.gmtCreate = String.valueOf(now);
        state.orders.put(o.id, o);
        if (o.totalFee == 0) {
            complete(o, "0");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("fee", o.fee);
        return ok(m);
    }

    /** Marks the order paid, takes its balance part, uses its coupon and records the purchase. */
    private void complete(State.Order o, String payType) {
        long now = System.currentTimeMillis();
        state.account(o.memberId).balance -= o.balanceFee;
        o.payStatus = 1;
        o.payType = payType;
        o.gmtPay = String.valueOf(now);
        if (o.memberCouponId > 0) {
            State.MemberCoupon c = memberCoupon(state.account(o.memberId), o.memberCouponId);
            c.status = 1;
            c.gmtUsed = now;
        }
        state.addPurchase(o);
    }

    private State.Order order(AppServer.Call call) {
        State.Order o = state.orders.get(call.lng("orderId", 0));
        return o == null || o.memberId != call.user.id ? null : o;
    }

    /**
     * PayInfo. payType 0 pays from the balance when it covers the order; 2 and 4 hand the pay SDK
     * what the balance leaves of it (all of a recharge), unconfirmed.
     */
    private AppServer.Reply pay(AppServer.Call call) throws UnsupportedEncodingException {
        State.Order o = order(call);
        if (o == null) {
            return fail("订单不存在");
        } else if (o.paid()) {
            return fail("订单已支付");
        } else if (o.memberCouponId > 0 && memberCoupon(call.user, o.memberCouponId).status == 1) {
            return fail("该优惠券已使用，请重新下单");
        }
        JsonObject pay = state.catalogue("payment").getAsJsonObject();
        Map<String, Object> m = new LinkedHashMap<>();
        int payType = call.num("payType", -1);
        if ((payType == 2 || payType == 4) && o.bizType != 10) {
            o.balanceFee = Math.min(call.user.balance, o.totalFee);
            o.fee = o.totalFee - o.balanceFee;
        }
        switch (payType) {
            case 0:
                if (o.bizType == 10) {
                    return fail("余额不能用于充值");
                } else if (call.user.balance < o.totalFee) {
                    return fail(APICode.getMsg(APICode.CODE_USER_BALANCE_UNENOUGH), APICode.CODE_USER_BALANCE_UNENOUGH);
                }
                o.balanceFee = o.totalFee;
                o.fee = 0;
                complete(o, "0");
                m.put("payType", "0");
                m.put("payStatus", "1");
                return ok(m);
            case 2:
                // An unsigned app-pay request: no merchant key is held here, so Alipay cannot accept it.
                String biz = state.gson.toJson(map("out_trade_no", o.code, "total_amount", String.format("%.2f", o.fee / 100.0),
                        "subject", o.goodName, "product_code", "QUICK_MSECURITY_PAY"));
                m.put("payType", "2");
                m.put("payStatus", "0");
                m.put("orderInfo", "app_id=" + URLEncoder.encode(pay.get("alipayAppId").getAsString(), "UTF-8")
                        + "&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "UTF-8")
                        + "&version=1.0");
                return ok(m);
            case 4:
                // No prepay id or sign: only WeChat's own order service issues them.
                m.put("payType", "4");
                m.put("payStatus", "0");
                m.put("params", map("appid", pay.get("wechatAppId").getAsString(), "partnerid", pay.get("wechatPartnerId").getAsString(),
                        "prepayid", "", "noncestr", state.token(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "sign", ""));
                return ok(m);
            default:
                return fail("不支持的支付方式");
        }
    }

    /** The member's orders (the app's Order), newest first. */
    private AppServer.Reply orders(AppServer.Call call) {
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : state.orders.values()) {
            if (o.memberId == call.user.id) {
                list.add(0, o);
            }
        }
        return ok(list);
    }

    /** The app's OrderDetail (ids and codes as text). gmtPay is the creation time while unpaid: the app reads it as a number. */
    private AppServer.Reply detail(AppServer.Call call) {
        State.Order o = order(call);
        if (o == null) {
            return fail("订单不存在");
        }
        return ok(map("id", String.valueOf(o.id), "memberNickName", call.user.nickName, "code", o.code,
                "bizType", String.valueOf(o.bizType), "bizId", String.valueOf(o.bizId), "goodName", o.goodName,
                "totalFee", o.totalFee, "balanceFee", o.balanceFee, "fee", o.fee,
                "payStatus", String.valueOf(o.payStatus), "payType", o.payType, "gmtPay", o.paid() ? o.gmtPay : o.gmtCreate,
                "contactName", o.contactName, "contactPhone", o.contactPhone, "address", o.address,
                "expressId", String.valueOf(o.expressId), "expressName", o.express == null ? "" : o.express,
                "expressPrice", o.expressPrice, "price", o.price, "originalPrice", o.originalPrice, "source", "1",
                "couponBill", o.couponBill, "deadline", o.deadline == null ? "" : o.deadline,
                "useCoupon", o.memberCouponId > 0 ? "1" : "0"));
    }

    /** OrderCoupon: the catalogue's share-coupon offer for a paid order's goods (orderCoupons), null when none. */
    private AppServer.Reply orderCoupon(AppServer.Call call) {
        State.Order o = order(call);
        if (o == null) {
            return fail("订单不存在");
        }
        JsonElement offers = state.catalogue("orderCoupons");
        if (!o.paid() || offers == null) {
            return ok(null);
        }
        for (JsonElement e : offers.getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            JsonObject t = state.couponTemplate(num(a, "couponId"));
            if (num(a, "bizType") == o.bizType && (num(a, "bizId") == 0 || num(a, "bizId") == o.bizId) && t != null) {
                return ok(map("id", num(a, "id"), "memberId", call.user.id, "bizType", o.bizType, "bizId", o.bizId,
                        "templateId", num(a, "couponId"), "couponId", num(a, "couponId"),
                        "banner", a.get("banner").getAsString(), "detail", a.get("detail").getAsString(),
                        "quantity", num(a, "quantity"), "inviteFee", num(a, "inviteFee"), "receivedQuantity", 0,
                        "coupon", map("id", num(t, "id"), "name", t.get("name").getAsString(), "type", num(t, "type"),
                                "bizId", num(t, "bizId"), "bill", num(t, "bill"),
                                "description", t.has("description") ? t.get("description").getAsString() : "",
                                "gmtStart", String.valueOf(start(t)), "gmtEnd", String.valueOf(end(t)),
                                "circulation", num(t, "circulation"), "receiveCount", state.couponsGiven(num(t, "id")))));
            }
        }
        return ok(null);
    }

    /** Scores (1-5) a course the member has (bizType 1, or 6 upgrade); a new score replaces the member's old one. */
    private AppServer.Reply score(AppServer.Call call) {
        long courseId = call.lng("courseId", 0);
        int score = call.num("score", 0);
        if (score < 1 || score > 5) {
            return fail("请选择1到5分");
        } else if (!state.bought(call.user.id, 1, (int) courseId) && !state.bought(call.user.id, 6, (int) courseId)) {
            return fail("购买课程后才能评分");
        }
        state.scores(courseId).put(call.user.id, score);
        return ok(null);
    }
}
