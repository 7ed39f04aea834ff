package com.garneno.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The health mall (eHaoYao): categories, medicines (meals) with their details, the mall search,
 * orders placed by the app (status 0 waiting for payment until paid; 20 waiting for delivery, where
 * one paid on delivery starts; 30 sent, 40 done, 50 cancelled) listed and shown through the mall
 * route, their delivery tracked through the carrier's page (kuaidi100) and read back by the app's
 * server, the freight of a cart, the mall's access tokens, and the payment requests of the app's
 * payment server (Alipay order string, WeChat request; the health card pays nothing).
 */
public class MallHandlers {

    /** Categories: cid, parent cid, level, name. */
    static final Object[][] CATEGORIES = {
            {1, 0, 1, "中西药品"}, {2, 0, 1, "保健滋补"},
            {11, 1, 2, "感冒发烧"}, {12, 1, 2, "肠胃用药"}, {21, 2, 2, "维生素"},
            {111, 11, 3, "感冒"}, {112, 11, 3, "退烧"}, {121, 12, 3, "胃痛"}, {211, 21, 3, "维生素C"},
    };

    /** Meals: meal id, name, spec, factory, price, market price, category cid, prescription type ("3" Rx). */
    static final Object[][] MEALS = {
            {701, "感冒灵颗粒", "10g*9袋", "华润三九医药", "16.80", "19.90", 111, "1"},
            {702, "布洛芬缓释胶囊", "0.3g*20粒", "中美天津史克", "23.50", "26.00", 112, "1"},
            {703, "奥美拉唑肠溶胶囊", "20mg*14粒", "阿斯利康", "35.00", "39.00", 121, "1"},
            {704, "维生素C咀嚼片", "0.1g*60片", "汤臣倍健", "58.00", "68.00", 211, "1"},
            {705, "阿莫西林胶囊", "0.25g*24粒", "珠海联邦制药", "18.00", "21.00", 111, "3"},
    };

    static final String CARRIER = "圆通快递";
    static final String CARRIER_CODE = "yuantong";

    public static void install(final StubServer s) {
        // The mall route: api_uri names the mall call, params its arguments.
        s.register("/hys/haoyao_route/context", ex -> {
            String api = ex.param("api_uri", "");
            Map<String, String> params = query(ex.param("params", ""));
            if (api.endsWith("/v1/category/list.jsonp")) {
                List<Object> list = new ArrayList<>();
                for (Object[] c : CATEGORIES) {
                    list.add(StubServer.obj("cid", c[0], "parentId", c[1], "level", c[2], "name", c[3]));
                }
                ex.json(StubServer.obj("response", StubServer.obj("code", 1, "tip", "ok", "list", list)));
            } else if (api.endsWith("/v1/meal/getMealById.jsonp")) {
                Object[] m = findMeal(params.get("mid"));
                ex.json(StubServer.obj("response", m == null ? StubServer.obj("code", 0, "tip", "商品不存在")
                        : StubServer.obj("code", 1, "tip", "ok", "object", mealDetail(m))));
            } else if (api.endsWith("/v1/order/everyStatusList.jsonp")) {
                String uid = params.getOrDefault("uid", "");
                String status = params.getOrDefault("status", "");
                int pageSize = parseInt(params.get("pz"), 10);
                int page = parseInt(params.get("pn"), 1);
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : ordersOf(s, uid)) {
                    if (status.isEmpty() || status.equals(String.valueOf(o.get("status")))) {
                        list.add(orderItem(o));
                    }
                }
                ex.json(StubServer.obj("response", StubServer.obj("code", 1, "tip", "ok", "count", list.size(),
                        "list", RegisteringHandlers.page(list, page, pageSize))));
            } else if (api.endsWith("/v1/order/show.jsonp")) {
                Map<String, Object> o = findOrder(s, params.getOrDefault("uid", ""), params.getOrDefault("oid", ""));
                ex.json(StubServer.obj("response", o == null ? StubServer.obj("code", 0, "tip", "订单不存在")
                        : StubServer.obj("code", 1, "tip", "ok", "info", orderDetail(o))));
            } else if (api.endsWith("/v1/order/express.jsonp")) {
                Map<String, Object> o = findOrder(s, params.getOrDefault("uid", ""), params.getOrDefault("oid", ""));
                ex.json(StubServer.obj("response", o == null ? StubServer.obj("code", 0, "tip", "订单不存在")
                        : StubServer.obj("code", 1, "tip", "ok", "info", express(o))));
            } else {
                ex.json(StubServer.obj("response", StubServer.obj("code", 0, "tip", "未知的接口")));
            }
        });

        // The mall search (JSON body: q, page, per_page, filters.categories).
        s.register("/hys/haoyao_route/search", ex -> {
            JsonObject body = ex.jsonObject();
            String q = body.has("q") && !body.get("q").isJsonNull() ? body.get("q").getAsString() : "";
            List<String> categories = new ArrayList<>();
            if (body.has("filters") && body.getAsJsonObject("filters").has("categories")) {
                for (JsonElement e : body.getAsJsonObject("filters").getAsJsonArray("categories")) {
                    if (!e.isJsonNull()) {
                        categories.add(e.getAsString());
                    }
                }
            }
            List<Object> found = new ArrayList<>();
            for (Object[] m : MEALS) {
                boolean text = q.isEmpty() || ((String) m[1]).contains(q) || ((String) m[3]).contains(q);
                boolean category = categories.isEmpty() || inCategory((Integer) m[6], categories);
                if (text && category) {
                    found.add(StubServer.obj("item_id", m[0], "item_name", m[1], "factory", m[3],
                            "image_link", "/static/meal" + m[0] + ".png", "price", m[4], "market_price", m[5]));
                }
            }
            int page = body.has("page") ? body.get("page").getAsInt() : 1;
            int perPage = body.has("per_page") ? body.get("per_page").getAsInt() : 10;
            ex.json(StubServer.obj("pageInfo", StubServer.obj("page", page, "per_page", perPage, "total", found.size(),
                    "total_result_count", found.size()), "searchBaseInfo", RegisteringHandlers.page(found, page, perPage)));
        });

        // A new mall order of the cart lines in medicinalList, waiting for payment (or, paid on delivery, for shipping).
        s.register("/jkda/mobile/wys/confirmInuiryOrders.json", ex -> {
            String user = ex.param("userId", "");
            if (user.isEmpty()) {
                ex.json(StubServer.obj("success", 0, "msg", "请先登录"));
                return;
            }
            if (ex.param("addressId", "0").equals("0") || ex.param("addressId", "").isEmpty()) {
                ex.json(StubServer.obj("success", 0, "msg", "请选择收货地址"));
                return;
            }
            List<Object> goods = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            Object parsed = RegisteringHandlers.parseList(ex.param("medicinalList", "[]"));
            for (Object o : (List<?>) parsed) {
                if (!(o instanceof Map)) {
                    continue;
                }
                Map<?, ?> line = (Map<?, ?>) o;
                Object[] m = findMeal(String.valueOf(((Number) line.get("mealId")).intValue()));
                int count = line.get("count") == null ? 1 : ((Number) line.get("count")).intValue();
                if (m == null || count <= 0) {
                    continue;
                }
                BigDecimal price = new BigDecimal((String) m[4]);
                total = total.add(price.multiply(new BigDecimal(count)));
                goods.add(StubServer.obj("mealId", m[0], "goodsName", m[1], "mealNormName", m[2],
                        "imageUrl", "/static/meal" + m[0] + ".png", "price", price, "quantity", count, "count", count));
            }
            if (goods.isEmpty()) {
                ex.json(StubServer.obj("success", 0, "msg", "请选择商品"));
                return;
            }
            BigDecimal fee = freight(total);
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderSn", String.valueOf(s.nextId()) + "01");
            order.put("uid", user);
            order.put("payStatus", 0);
            order.put("goods", goods);
            order.put("goodsAmount", total);
            order.put("shipFee", fee);
            order.put("orderAmount", total.add(fee));
            order.put("addTime", RegisteringHandlers.today("yyyy-MM-dd HH:mm:ss"));
            order.put("operatorId", ex.param("operatorId", ""));
            order.put("paymentMethodId", ex.param("paymentMethodId", "1"));
            order.put("status", paidOnDelivery(order) ? 20 : 0);
            order.put("address", address(s, user, ex.param("addressId", "")));
            // invoice: 0 none, 1 personal, 2 company (with its title)
            order.put("receipt", ex.intParam("receipt", 0));
            order.put("receiptContent", ex.param("receiptContent", ""));
            s.<Map<String, Object>>list("mall.orders").add(0, order);
            ex.json(StubServer.obj("success", 1, "msg", "下单成功", "ordersId", order.get("orderSn")));
        });

        // The goods pictures (/static/meal<id>[_s|_b].png), which the app loads from its picture host.
        s.register("/avatar/static/meal", HomeHandlers.pictures("(\\d+)(_s|_b)?\\.png", MallHandlers::findMeal));

        // The doctor who placed an order for the user, when one did.
        s.register("/jkda/mobile/wys/getDoctorInfoByOrderId.json", ex -> {
            Map<String, Object> o = findOrder(s, null, ex.param("orderId", ""));
            if (o == null) {
                ex.json(StubServer.obj("success", 0, "msg", "订单不存在"));
                return;
            }
            String operator = String.valueOf(o.get("operatorId"));
            HomeHandlers.Manager m = HomeHandlers.manager(operator);
            ex.json(StubServer.obj("success", 1, "msg", "ok", "data", m == null ? null
                    : StubServer.obj("operatorName", m.name, "rank", m.jobTitle, "hospital", m.hospital)));
        });

        // The carrier's tracking page of a waybill.
        s.register("/ext/wap.kuaidi100.com/wap_result.jsp", ex -> {
            Map<String, Object> o = findByShipNo(s, ex.param("postid", ""));
            StringBuilder html = new StringBuilder("<html><body><div id=\"result\">");
            if (o != null && CARRIER_CODE.equals(ex.param("id", ""))) {
                for (Object[] step : steps(o)) {
                    html.append("<p>").append(step[0]).append("<br/>").append(step[1]).append("</p>");
                }
            } else {
                html.append("<p>查无结果</p>");
            }
            html.append("</div></body></html>");
            // the app reads the page as one JSON string (its Converter<String>)
            ex.text(200, "text/html", StubServer.toJson(html.toString()));
        });

        // The steps of a carrier's page, read by the app's server.
        s.register("/hys/mobile/wys/expressInfo.json", ex -> {
            String html = ex.param("html", "");
            List<Object> data = new ArrayList<>();
            Matcher m = Pattern.compile("<p>([^<]*)<br/>([^<]*)</p>").matcher(html);
            while (m.find()) {
                data.add(StubServer.obj("time", m.group(1), "action", m.group(2)));
            }
            ex.json(data.isEmpty() ? StubServer.obj("success", 0, "msg", "暂无物流信息")
                    : StubServer.obj("success", 1, "msg", "ok", "data", data));
        });

        // The freight of the meals of a cart; needs a token from getTokenE.
        s.register("/ehaoyao-cost/mall/v2/express/charge/calculate", ex -> {
            String token = ex.raw.getRequestURI().getRawQuery() == null ? "" : query(ex.raw.getRequestURI().getRawQuery())
                    .getOrDefault("access_token", "");
            if (!s.<String, String>map("mall.tokens").containsKey(token)) {
                ex.json(401, StubServer.obj("code", 401, "msg", "access_token无效"));
                return;
            }
            BigDecimal total = BigDecimal.ZERO;
            JsonObject body = ex.jsonObject();
            if (body.has("meals")) {
                for (JsonElement e : body.getAsJsonArray("meals")) {
                    JsonObject meal = e.getAsJsonObject();
                    Object[] m = findMeal(meal.get("mealId").getAsString());
                    if (m != null) {
                        total = total.add(new BigDecimal((String) m[4]).multiply(new BigDecimal(meal.get("quantity").getAsString())));
                    }
                }
            }
            ex.json(StubServer.obj("code", 1, "msg", "ok", "data", freight(total)));
        });

        StubServer.Handler token = ex -> {
            String t = "tk" + s.nextId();
            s.<String, String>map("mall.tokens").put(t, t);
            ex.json(StubServer.obj("success", 1, "token", t));
        };
        s.register("/jkda/mobile/extend/getToken.json", token);
        s.register("/jkda/mobile/extend/getTokenE.json", token);

        // The address of the mall's web page.
        s.register("/jkda/mobile/extend/httpInterfaceHys.json", ex ->
                ex.json(StubServer.obj("success", 1, "msg", "ok", "url", s.baseUrl() + "/hys/mall/index.html")));
        s.register("/hys/mall/", ex -> {
            StringBuilder html = new StringBuilder("<html><body><h3>健康商城</h3><ul>");
            for (Object[] m : MEALS) {
                html.append("<li>").append(m[1]).append(" ￥").append(m[4]).append("</li>");
            }
            ex.text(200, "text/html", html.append("</ul></body></html>").toString());
        });

        // ---------------------------------------------------------------- payment server
        s.register("/jkda/mobile/payment/alipay/sign.json", ex -> {
            String error = checkPayment(ex);
            if (error != null) {
                ex.json(StubServer.obj("code", 0, "message", error));
                return;
            }
            List<Object> data = new ArrayList<>();
            // The sign here is only the hex hash code of the trade number, unlike a real Alipay
            // order string, whose sign is an RSA signature computed over its parameters with the
            // merchant's private key.
            data.add("partner=\"jkda\"&out_trade_no=\"" + ex.param("out_trade_no", "") + "\"&subject=\""
                    + ex.param("subject", "") + "\"&body=\"" + ex.param("body", "") + "\"&total_fee=\""
                    + ex.param("total_fee", "") + "\"&sign=\"" + Integer.toHexString(ex.param("out_trade_no", "").hashCode()) + "\"");
            ex.json(StubServer.obj("code", 1, "message", "ok", "data", data));
        });

        s.register("/jkda/mobile/payment/wxpay/weixinPay.json", ex -> {
            String error = checkPayment(ex);
            if (error != null) {
                ex.json(StubServer.obj("code", 0, "message", error));
                return;
            }
            String trade = ex.param("out_trade_no", "");
            // The appid is fixed and the sign is the hex hash code of the trade number, unlike a
            // real WeChat Pay request, whose sign is computed over its sorted parameters with the
            // merchant key (MD5 or HMAC-SHA256).
            ex.json(StubServer.obj("code", 1, "message", "ok", "data", StubServer.obj("appid", "wxapp", "partnerid", "jkda",
                    "prepayid", "prepay" + trade, "noncestr", String.valueOf(s.nextId()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay",
                    "sign", Integer.toHexString(trade.hashCode()))));
        });

        // Paying with the health card: billing is not rebuilt, so nothing is paid.
        s.register("/wys/videoInquery/df/payByHealthCard", ex ->
                ex.json(StubServer.obj("success", false, "code", 0, "message", "健康卡余额不足，支付失败")));
    }

    static String checkPayment(StubServer.Exchange ex) {
        if (ex.param("out_trade_no", "").isEmpty()) {
            return "订单号不能为空";
        }
        try {
            if (new BigDecimal(ex.param("total_fee", "")).signum() <= 0) {
                return "支付金额不正确";
            }
        } catch (NumberFormatException e) {
            return "支付金额不正确";
        }
        return null;
    }

    // ---------------------------------------------------------------- catalogue

    static Object[] findMeal(String id) {
        for (Object[] m : MEALS) {
            if (String.valueOf(m[0]).equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** Whether category cid is one of the given ones or below one of them. */
    static boolean inCategory(int cid, List<String> categories) {
        Integer c = cid;
        while (c != null && c != 0) {
            if (categories.contains(String.valueOf(c))) {
                return true;
            }
            Integer parent = null;
            for (Object[] cat : CATEGORIES) {
                if (cat[0].equals(c)) {
                    parent = (Integer) cat[1];
                }
            }
            c = parent;
        }
        return false;
    }

    static Map<String, Object> mealDetail(Object[] m) {
        List<Object> images = new ArrayList<>();
        images.add(StubServer.obj("smallImgPath", "/static/meal" + m[0] + "_s.png", "middleImgPath", "/static/meal" + m[0] + ".png",
                "bigImgPath", "/static/meal" + m[0] + "_b.png"));
        return StubServer.obj("mealId", String.valueOf(m[0]), "mealName", m[1], "mealNormName", m[2], "factory", m[3],
                "mealPrice", m[4], "mealMarketPrice", m[5], "minPrice", m[4], "marketPrice", m[5],
                "mainProductId", String.valueOf(m[0]), "goodsId", String.valueOf(m[0]), "title", m[1], "normsName", m[2],
                "prescriptionType", m[7], "coverImgPath", "/static/meal" + m[0] + ".png",
                "mealDetail", "<p>" + m[1] + "，" + m[2] + "，" + m[3] + "生产。</p>", "approvalDocument", "国药准字H" + m[0],
                "brandName", m[3], "valid", "1", "coverImagePathList", images);
    }

    /** Free delivery from 99 yuan, else 10. */
    static BigDecimal freight(BigDecimal total) {
        return total.compareTo(new BigDecimal("99")) >= 0 ? BigDecimal.ZERO : BigDecimal.TEN;
    }

    // ---------------------------------------------------------------- orders

    static List<Map<String, Object>> ordersOf(StubServer s, String uid) {
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> all = s.list("mall.orders");
        synchronized (all) {
            for (Map<String, Object> o : all) {
                if (uid.equals(o.get("uid"))) {
                    mine.add(o);
                }
            }
        }
        return mine;
    }

    /** An order of uid (any user when uid is null) by its number. */
    static Map<String, Object> findOrder(StubServer s, String uid, String orderSn) {
        List<Map<String, Object>> all = s.list("mall.orders");
        synchronized (all) {
            for (Map<String, Object> o : all) {
                if (orderSn.equals(o.get("orderSn")) && (uid == null || uid.equals(o.get("uid")))) {
                    return o;
                }
            }
        }
        return null;
    }

    static Map<String, Object> findByShipNo(StubServer s, String shipNo) {
        List<Map<String, Object>> all = s.list("mall.orders");
        synchronized (all) {
            for (Map<String, Object> o : all) {
                if (shipNo.equals("YT" + o.get("orderSn"))) {
                    return o;
                }
            }
        }
        return null;
    }

    static Map<String, Object> orderItem(Map<String, Object> o) {
        return StubServer.obj("orderSn", o.get("orderSn"), "status", o.get("status"), "orderAmount", o.get("orderAmount"),
                "shipFee", o.get("shipFee"), "orderGoodsBean", o.get("goods"));
    }

    /** Payment method 9 is cash on delivery (type 1), 2 online. */
    static boolean paidOnDelivery(Map<String, Object> o) {
        return "9".equals(o.get("paymentMethodId"));
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> orderDetail(Map<String, Object> o) {
        Map<String, Object> a = (Map<String, Object>) o.get("address");
        boolean cod = paidOnDelivery(o);
        return StubServer.obj("orderSn", o.get("orderSn"), "produceSource", "mobile", "buyerLoginName", o.get("uid"),
                "status", o.get("status"), "payStatus", o.get("payStatus"), "receiveName", a.get("name"),
                "addTime", o.get("addTime"), "paymentName", cod ? "货到付款" : "在线支付", "goodsAmount", o.get("goodsAmount"),
                "orderAmount", o.get("orderAmount"), "provinceName", a.get("province"), "cityName", a.get("city"),
                "districtName", a.get("district"), "detailAddr", a.get("street"), "shipFee", o.get("shipFee"),
                "mobile", a.get("mobile"), "telphone", a.get("mobile"), "cancelStatus", 0, "orderGoods", o.get("goods"),
                "invoiceTitle", o.get("receiptContent"), "invoiceType", o.get("receipt"), "paymentMethodType", cod ? 1 : 0);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> express(Map<String, Object> o) {
        Map<String, Object> a = (Map<String, Object>) o.get("address");
        boolean shipped = ((Integer) o.get("payStatus")) == 1;
        return StubServer.obj("orderSn", o.get("orderSn"), "receiveName", a.get("name"), "mobile", a.get("mobile"),
                "detailAddr", String.valueOf(a.get("province")) + a.get("city") + a.get("district") + a.get("street"),
                "shipCorpName", shipped ? CARRIER : "", "shipNo", shipped ? "YT" + o.get("orderSn") : "",
                "orderStatus", o.get("status"));
    }

    /** Tracking steps, newest first: only paid orders are on their way. */
    @SuppressWarnings("unchecked")
    static List<Object[]> steps(Map<String, Object> o) {
        List<Object[]> steps = new ArrayList<>();
        if (((Integer) o.get("status")) >= 40) {
            steps.add(new Object[]{o.get("addTime"), "已签收，签收人：" + ((Map<String, Object>) o.get("address")).get("name")});
        }
        steps.add(new Object[]{o.get("addTime"), "商家已发货，" + CARRIER + "已揽收"});
        return steps;
    }

    /** The delivery address with that id among the personal centre's addresses of the user. */
    static Map<String, Object> address(StubServer s, String user, String id) {
        List<Map<String, Object>> all = s.list(PersonalCenterHandlers.ADDRESSES);
        synchronized (all) {
            for (Map<String, Object> m : all) {
                if (String.valueOf(m.get("id")).equals(id)) {
                    return StubServer.obj("name", m.get("contacts"), "mobile", m.get("contactNumber"),
                            "province", m.get("province"), "city", m.get("city"), "district", m.get("district"),
                            "street", m.get("street"));
                }
            }
        }
        return StubServer.obj("name", "", "mobile", "", "province", "", "city", "", "district", "", "street", "");
    }

    // ---------------------------------------------------------------- helpers

    /** "a=1&b=2&&c=3" as a map. */
    static Map<String, String> query(String text) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return m;
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
