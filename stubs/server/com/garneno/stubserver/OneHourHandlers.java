/*
 * Registers handlers on the StubServer that answer the app's delivery calls from fixed tables of
 * pharmacies, medicines and delivery ways, and keep sessions, per-user carts and addresses, orders
 * and order states in lists and maps the server holds by name. A request's user comes from its
 * session id, else its userId field, and cart, address and order lookups are made within that
 * user's data. Submitting an order takes the chosen lines out of the cart and adds the chosen
 * way's freight to the total. The payment calls never change an order's status, so an order paid
 * online stays at -2.
 */
package com.garneno.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 1-hour drug delivery (MDS): sessions for a user id, the pharmacies near a place and their
 * medicines, a cart per user, delivery addresses, orders made from the cart (waiting for payment
 * when paid online; cancellable with a reason) with their payment ways and delivery steps. The
 * app also tells its own server about each order (saveOrder / updateOrderState).
 */
public class OneHourHandlers {

    static final String MDS = "/mds/mds/api/app/apiv2_4/";

    /** Pharmacies: id, name, short name, address, longitude, latitude, phone. */
    static final Object[][] PHARMACIES = {
            {101, "九州通大药房（武昌店）", "九州通武昌店", "武昌区中南路10号", 114.335, 30.545, "027-87000001"},
            {102, "九州通大药房（江汉店）", "九州通江汉店", "江汉区解放大道20号", 114.270, 30.590, "027-87000002"},
    };

    /** Medicines of every pharmacy: goods id, name, spec, manufacturer, price, prescription (1). */
    static final Object[][] GOODS = {
            {2001, "感冒灵颗粒", "10g*9袋", "华润三九医药", "15.80", 0},
            {2002, "布洛芬缓释胶囊", "0.3g*20粒", "中美天津史克", "22.50", 0},
            {2003, "阿莫西林胶囊", "0.25g*24粒", "珠海联邦制药", "18.00", 1},
            {2004, "维生素C片", "0.1g*100片", "东北制药", "6.50", 0},
    };

    static final BigDecimal FREIGHT = new BigDecimal("5");
    static final BigDecimal FREE_FROM = new BigDecimal("99");

    /** Delivery ways of every pharmacy: id, way id, name, freight, note; free from 99 yuan (requirement). */
    static final Object[][] SHIPPING = {
            {"s1", "1", "送货上门", FREIGHT, "1小时内送达"},
            {"s2", "2", "到店自提", BigDecimal.ZERO, "到药店自取"},
    };

    public static void install(final StubServer s) {
        // A session for the user id; the signature over timestamp and user id is checked.
        s.register(MDS + "loginByUserId.json", ex -> {
            String user = ex.param("userId", "");
            if (user.isEmpty() || ex.param("timestamp", "").isEmpty() || ex.param("encryptKey", "").isEmpty()) {
                ex.json(fail("未登录"));
                return;
            }
            String sid = "sid" + s.nextId();
            s.<String, String>map("mds.sessions").put(sid, user);
            ex.json(ok("data", StubServer.obj("sid", sid)));
        });

        // The pharmacies nearest the chosen place first, each with its distance from there.
        s.register(MDS + "listNearPharmacy.json", ex -> {
            double lat = Double.parseDouble(ex.param("selLatitude", "0"));
            double lng = Double.parseDouble(ex.param("selLongitude", "0"));
            List<Object[]> near = new ArrayList<>(Arrays.asList(PHARMACIES));
            near.sort((a, b) -> Double.compare(distanceKm(lat, lng, (Double) a[5], (Double) a[4]),
                    distanceKm(lat, lng, (Double) b[5], (Double) b[4])));
            List<Object> pharmacies = new ArrayList<>();
            for (Object[] p : near) {
                Map<String, Object> m = pharmacy(p);
                m.put("distance", String.format(Locale.ROOT, "%.1fkm", distanceKm(lat, lng, (Double) p[5], (Double) p[4])));
                pharmacies.add(m);
            }
            pageReply(ex, pharmacies, "pharmacy");
        });

        s.register(MDS + "shopGoodsListByKeyword.json", ex -> {
            String keyword = ex.param("searchGoodsBrief", "");
            String pharmacyId = ex.param("pharmacyId", "");
            List<Object> goods = new ArrayList<>();
            for (Object[] p : PHARMACIES) {
                if (!pharmacyId.isEmpty() && !pharmacyId.equals(String.valueOf(p[0]))) {
                    continue;
                }
                for (Object[] g : GOODS) {
                    if (((String) g[1]).contains(keyword)) {
                        goods.add(StubServer.obj("goodsId", String.valueOf(g[0]), "goodsName", g[1],
                                "pharmacyId", String.valueOf(p[0]), "pharmShortName", p[2], "price", g[4], "smallPic", "goods" + g[0] + ".png"));
                    }
                }
            }
            pageReply(ex, goods, "goodsList");
        });

        s.register(MDS + "goodInfomationForT.json", ex -> {
            Object[] g = findGoods(ex.param("goodsId", ""));
            Object[] p = findPharmacy(ex.param("pharmacyId", ""));
            if (g == null || p == null) {
                ex.json(fail("商品不存在"));
                return;
            }
            List<Object> info = new ArrayList<>();
            info.add(StubServer.obj("name", "【成份】", "content", g[1] + "的主要成份。"));
            info.add(StubServer.obj("name", "【用法用量】", "content", "口服，遵医嘱。"));
            ex.json(ok("data", StubServer.obj("goodsId", g[0], "name", g[1], "spec", g[2], "manufacturer", g[3],
                    "price", new BigDecimal((String) g[4]), "smallPic", "goods" + g[0] + ".png",
                    "identification", ((Integer) g[5]) == 1 ? "处方药" : "非处方药", "isPrescription", g[5],
                    "goodsLimits", new ArrayList<Object>(), "info", info, "pharmacy", pharmacy(p))));
        });

        // The goods pictures (goods<id>.png), which the app asks of its picture host (URLs.MDS_IMG).
        s.register("/mdsimg/goods", HomeHandlers.pictures("(\\d+)\\.png", OneHourHandlers::findGoods));

        // ---------------------------------------------------------------- cart
        s.register(MDS + "getOneHourCart4.json", ex -> ex.json(cartReply(s, user(s, ex))));

        // cartJson: [{"pharmacyId":..,"listCart":[{"memberId":..,"productId":..,"productNum":..}]}]
        s.register(MDS + "addOneHourProductToCart4.json", ex -> {
            String user = user(s, ex);
            JsonElement json = parse(ex.param("cartJson", "[]"));
            int added = 0;
            for (JsonElement e : asArray(json)) {
                JsonObject pharmacyCart = e.getAsJsonObject();
                String pharmacyId = str(pharmacyCart, "pharmacyId");
                for (JsonElement l : asArray(pharmacyCart.get("listCart"))) {
                    JsonObject line = l.getAsJsonObject();
                    String member = str(line, "memberId").isEmpty() ? user : str(line, "memberId");
                    if (findGoods(str(line, "productId")) == null || findPharmacy(pharmacyId) == null) {
                        continue;
                    }
                    addToCart(s, member, pharmacyId, str(line, "productId"), parseInt(str(line, "productNum"), 1));
                    added++;
                }
            }
            ex.json(added == 0 ? fail("商品不存在") : ok("msg", "加入购物车成功"));
        });

        s.register(MDS + "updateOneHourProductToCart4.json", ex -> {
            String user = user(s, ex);
            Map<String, Object> line = findLine(s, user, ex.param("cartId", ""));
            int num = ex.intParam("productNum", 0);
            if (line == null || num <= 0) {
                ex.json(fail(line == null ? "购物车中没有该商品" : "数量不正确"));
                return;
            }
            line.put("productNum", num);
            ex.json(cartReply(s, user));
        });

        s.register(MDS + "deleteOneHourCart4.json", ex -> {
            String user = user(s, ex);
            Map<String, Object> line = findLine(s, user, ex.param("cartId", ""));
            if (line == null) {
                ex.json(fail("购物车中没有该商品"));
                return;
            }
            cart(s, user).remove(line);
            ex.json(cartReply(s, user));
        });

        s.register(MDS + "batchOneHourDeleteCarts4.json", ex -> {
            String user = user(s, ex);
            for (String id : ids(ex.param("cartIds", ""))) {
                Map<String, Object> line = findLine(s, user, id);
                if (line != null) {
                    cart(s, user).remove(line);
                }
            }
            ex.json(cartReply(s, user));
        });

        s.register(MDS + "updateOneHourCartSelected4.json", ex -> {
            String user = user(s, ex);
            String selected = "1".equals(ex.param("isSelected", "1")) ? "1" : "0";
            for (String id : ids(ex.param("cartIds", ""))) {
                Map<String, Object> line = findLine(s, user, id);
                if (line != null) {
                    line.put("isSelected", selected);
                }
            }
            ex.json(cartReply(s, user));
        });

        // The lines to order (cartJson: {"pharmacyId":..,"listCart":[{"cartId":..}]}) with the
        // payment and delivery ways of their pharmacy.
        s.register(MDS + "prepareOneHourCart4.json", ex -> {
            String user = user(s, ex);
            JsonObject json = asObject(parse(ex.param("cartJson", "{}")));
            Object[] p = findPharmacy(str(json, "pharmacyId"));
            List<Map<String, Object>> lines = linesOf(s, user, json);
            if (p == null || lines.isEmpty()) {
                ex.json(fail("请选择要结算的商品"));
                return;
            }
            List<Object> listCart = new ArrayList<>();
            for (Map<String, Object> l : lines) {
                listCart.add(cartLine(l));
            }
            List<Object> payment = new ArrayList<>();
            payment.add(StubServer.obj("pid", "1", "name", "在线支付"));
            payment.add(StubServer.obj("pid", "0", "name", "货到付款"));
            List<Object> shipping = new ArrayList<>();
            for (Object[] w : SHIPPING) {
                shipping.add(StubServer.obj("pharmacyShippingId", w[0], "shippingId", w[1], "shippingName", w[2],
                        "shippingPrice", w[3], "requirement", FREE_FROM, "memo", w[4], "shippingStarttime", "08:00", "shippingEndtime", "22:00",
                        "pharmacyId", String.valueOf(p[0]), "isShipping", 1));
            }
            ex.json(ok("data", StubServer.obj("pharmacy", pharmacy(p), "listCart", listCart,
                    "payment", payment, "shipping", shipping, "totalSubAmount", BigDecimal.ZERO)));
        });

        // An order of the lines in cartStr, delivered to addrId; the lines leave the cart.
        s.register(MDS + "submitOneHourOrder.json", ex -> {
            String user = user(s, ex);
            JsonObject json = asObject(parse(ex.param("cartStr", "{}")));
            Object[] p = findPharmacy(str(json, "pharmacyId"));
            List<Map<String, Object>> lines = linesOf(s, user, json);
            Map<String, Object> address = findAddress(s, user, ex.param("addrId", ""));
            if (p == null || lines.isEmpty()) {
                ex.json(fail("请选择要结算的商品"));
                return;
            }
            if (address == null) {
                ex.json(fail("请选择收货地址"));
                return;
            }
            List<Object> items = new ArrayList<>();
            BigDecimal total = BigDecimal.ZERO;
            int count = 0;
            for (Map<String, Object> l : lines) {
                Object[] g = findGoods(String.valueOf(l.get("productId")));
                int num = (Integer) l.get("productNum");
                BigDecimal price = new BigDecimal((String) g[4]);
                total = total.add(price.multiply(new BigDecimal(num)));
                count += num;
                items.add(StubServer.obj("itemId", String.valueOf(s.nextId()), "name", g[1], "spec", g[2], "nums", num,
                        "price", price, "thumbnailPic", "goods" + g[0] + ".png", "isGift", 0));
                cart(s, user).remove(l);
            }
            Object[] way = SHIPPING[0];
            for (Object[] w : SHIPPING) {
                if (w[0].equals(ex.param("shippingId", ""))) {
                    way = w;
                }
            }
            BigDecimal amount = total.add((BigDecimal) way[3]);
            boolean cashOnDelivery = "0".equals(ex.param("paymentType", "1"));
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", "MDS" + s.nextId());
            order.put("user", user);
            order.put("status", cashOnDelivery ? 0 : -2);
            order.put("payment", cashOnDelivery ? 0 : 1);
            order.put("pharmacyId", String.valueOf(p[0]));
            order.put("pharmacyName", p[1]);
            order.put("pharmShortName", p[2]);
            order.put("contactMobie", p[6]);
            order.put("shipping", way[2]);
            order.put("shipName", address.get("name"));
            order.put("shipMobile", address.get("mobile"));
            order.put("province", address.get("province"));
            order.put("city", address.get("city"));
            order.put("country", address.get("district"));
            order.put("shipaddress", String.valueOf(address.get("addr")) + address.get("detailedAddress"));
            order.put("captcha", String.valueOf(1000 + RegisteringHandlers.RANDOM.nextInt(9000)));
            order.put("createtime", RegisteringHandlers.today("yyyy-MM-dd HH:mm:ss"));
            order.put("itemnum", count);
            order.put("list", items);
            order.put("totalAmount", amount);
            order.put("finalAmount", amount);
            order.put("costFreight", way[3]);
            order.put("pmtAmount", 0);
            s.<Map<String, Object>>list("mds.orders").add(0, order);
            ex.json(ok("data", StubServer.obj("orderId", order.get("orderId"), "captcha", order.get("captcha"),
                    "totalAmount", amount.toString(), "pharmName", p[1], "pharmacyAddress", p[3], "shipping", way[2],
                    "contactMobie", p[6], "order", StubServer.obj("orderId", order.get("orderId"), "pharmacyName", p[1],
                            "contactmobie", p[6], "shipping", way[2], "captcha", order.get("captcha"), "totalAmount", amount))));
        });

        // ---------------------------------------------------------------- orders
        s.register(MDS + "listOrder.json", ex -> {
            String user = user(s, ex);
            int status = ex.intParam("status", 0);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : ordersOf(s, user)) {
                int st = (Integer) o.get("status");
                boolean keep = status == 0
                        || status == -1 && (st == -2 || st == -3)
                        || status == 1 && (st == -1 || st == 0 || st == 1 || st == 3)
                        || status == 2 && (st == 2 || st == 6);
                if (keep) {
                    list.add(publicOrder(o));
                }
            }
            int page = ex.intParam("Page", 1);
            int rows = ex.intParam("rows", 10);
            Map<String, Object> r = ok("data", RegisteringHandlers.page(list, page, rows));
            r.put("pagination", pagination(list.size(), page, rows));
            ex.json(r);
        });

        s.register(MDS + "getOrder.json", ex -> {
            Map<String, Object> o = findOrder(s, user(s, ex), ex.param("orderId", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            ex.json(ok("data", StubServer.obj("order", publicOrder(o), "shareFlag", 0)));
        });

        // The reasons to choose from before cancelling; only an order not yet delivered can go.
        s.register(MDS + "newCancelOrder.json", ex -> {
            Map<String, Object> o = findOrder(s, user(s, ex), ex.param("orderId", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            if (!cancellable((Integer) o.get("status"))) {
                ex.json(fail("该订单不能取消"));
                return;
            }
            List<Object> reasons = new ArrayList<>();
            String[] texts = {"不想买了", "信息填写错误", "药店联系电话：" + o.get("contactMobie"), "其他原因"};
            for (int i = 0; i < texts.length; i++) {
                reasons.add(StubServer.obj("reasonId", String.valueOf(i + 1), "reasonText", texts[i]));
            }
            ex.json(ok("data", reasons));
        });

        s.register(MDS + "cancelOrderReason.json", ex -> {
            Map<String, Object> o = findOrder(s, user(s, ex), ex.param("orderId", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            if (!cancellable((Integer) o.get("status"))) {
                ex.json(fail("该订单不能取消"));
                return;
            }
            if (ex.param("reasonText", "").isEmpty()) {
                ex.json(fail("请选择取消原因"));
                return;
            }
            synchronized (o) {
                o.put("status", 5);
                o.put("cancelReason", ex.param("reasonText", ""));
            }
            ex.json(ok("msg", "取消成功"));
        });

        s.register(MDS + "getOrderLogs.json", ex -> {
            Map<String, Object> o = findOrder(s, user(s, ex), ex.param("orderId", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            List<Object> logs = new ArrayList<>();
            logs.add(StubServer.obj("expressTime", o.get("createtime"), "memo", "订单已提交，等待药店接单"));
            int st = (Integer) o.get("status");
            if (st == 1 || st == 2 || st == 6) {
                logs.add(0, StubServer.obj("expressTime", o.get("createtime"), "memo", "药店已发货，配送中"));
            }
            if (st == 5) {
                logs.add(0, StubServer.obj("expressTime", RegisteringHandlers.today("yyyy-MM-dd HH:mm:ss"), "memo", "订单已取消"));
            }
            ex.json(ok("data", StubServer.obj("expressNo", o.get("orderId"), "expressType", "药店配送", "expressLog", logs)));
        });

        s.register(MDS + "getPaymentCfgAllByOrder.json", ex -> {
            Map<String, Object> o = findOrder(s, user(s, ex), ex.param("orderId", ""));
            if (o == null || (Integer) o.get("status") != -2) {
                ex.json(fail(o == null ? "订单不存在" : "该订单无需支付"));
                return;
            }
            List<Object> cfgs = new ArrayList<>();
            cfgs.add(StubServer.obj("paymentCfgId", 1, "customName", "支付宝"));
            cfgs.add(StubServer.obj("paymentCfgId", 2, "customName", "微信支付"));
            ex.json(ok("data", StubServer.obj("paymentCfgList", cfgs, "orderList", publicOrder(o))));
        });

        // The payment request for the chosen way; the order stays unpaid until paid.
        s.register(MDS + "getOneHourOrderPayment.json", ex -> {
            Map<String, Object> o = findOrder(s, user(s, ex), ex.param("orderId", ""));
            if (o == null || (Integer) o.get("status") != -2) {
                ex.json(fail(o == null ? "订单不存在" : "该订单无需支付"));
                return;
            }
            String orderId = String.valueOf(o.get("orderId"));
            if ("2".equals(ex.param("paymentCfgId", "1"))) {
                ex.json(ok("data", StubServer.obj("appid", "wxapp", "partnerId", "partner", "prepayId", "prepay" + orderId,
                        "nonceStr", String.valueOf(s.nextId()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "packageValue", "Sign=WXPay", "sign", "sign" + orderId)));
            } else {
                ex.json(ok("data", StubServer.obj("orderInfo", "out_trade_no=\"" + orderId + "\"&total_fee=\""
                        + o.get("totalAmount") + "\"&subject=\"" + o.get("pharmacyName") + "\"")));
            }
        });

        // Told after a payment try, paid or not: records the chosen way; the order stays unpaid.
        s.register(MDS + "saveOneHourOrderPayment.json", ex -> {
            Map<String, Object> o = findOrder(s, user(s, ex), ex.param("orderId", ""));
            if (o == null) {
                ex.json(fail("订单不存在"));
                return;
            }
            o.put("payment", ex.intParam("paymentCfgId", 1));
            ex.json(ok("data", StubServer.obj("orderId", o.get("orderId"), "pharmName", o.get("pharmacyName"),
                    "contactMobie", o.get("contactMobie"), "shipping", o.get("shipping"), "captcha", o.get("captcha"),
                    "totalAmount", o.get("totalAmount"))));
        });

        // ---------------------------------------------------------------- addresses
        s.register(MDS + "getUserAddressListF.json", ex -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : addresses(s, user(s, ex))) {
                list.add(a);
            }
            ex.json(ok("data", list));
        });

        s.register(MDS + "addOrUpdateUserAddress.json", ex -> {
            String user = user(s, ex);
            if (ex.param("name", "").isEmpty() || !ex.param("mobile", "").matches("1\\d{10}")) {
                ex.json(fail(ex.param("name", "").isEmpty() ? "请输入收货人" : "手机号格式不正确"));
                return;
            }
            if (ex.param("addr", "").isEmpty()) {
                ex.json(fail("请选择收货地址"));
                return;
            }
            Map<String, Object> a = findAddress(s, user, ex.param("addrId", "0"));
            if (a == null) {
                a = new LinkedHashMap<>();
                a.put("addrId", (int) s.nextId());
                addresses(s, user).add(0, a);
            }
            a.put("name", ex.param("name", ""));
            a.put("mobile", ex.param("mobile", ""));
            a.put("province", ex.param("province", ""));
            a.put("city", ex.param("city", ""));
            a.put("district", ex.param("district", ""));
            a.put("addr", ex.param("addr", ""));
            a.put("building", ex.param("building", ""));
            a.put("detailedAddress", ex.param("detailedAddress", ""));
            a.put("gdXcoord", parseDouble(ex.param("gdXcoord", ex.param("gdxcoord", "0"))));
            a.put("gdYcoord", parseDouble(ex.param("gdYcoord", ex.param("gdycoord", "0"))));
            a.put("isShipping", "1");
            ex.json(ok("data", a, "msg", "保存成功"));
        });

        s.register(MDS + "deleteAddr.json", ex -> {
            String user = user(s, ex);
            Map<String, Object> a = findAddress(s, user, ex.param("addrId", ""));
            if (a == null) {
                ex.json(fail("地址不存在"));
                return;
            }
            addresses(s, user).remove(a);
            ex.json(ok("msg", "删除成功"));
        });

        // ---------------------------------------------------------------- the app's own server
        s.register("/jkda/mobile/order/saveOrder.json", ex -> {
            if (ex.param("orderNum", "").isEmpty()) {
                ex.json(StubServer.obj("success", false, "code", 0, "message", "订单号不能为空"));
                return;
            }
            s.<String, String>map("app.orderStates").put(ex.param("orderNum", ""), ex.param("state", ""));
            ex.json(StubServer.obj("success", true, "code", 1, "message", "ok"));
        });

        s.register("/jkda/mobile/order/updateOrderState.json", ex -> {
            Map<String, String> states = s.map("app.orderStates");
            if (!states.containsKey(ex.param("orderNum", ""))) {
                ex.json(StubServer.obj("success", false, "code", 0, "message", "订单不存在"));
                return;
            }
            states.put(ex.param("orderNum", ""), ex.param("state", ""));
            ex.json(StubServer.obj("success", true, "code", 1, "message", "ok"));
        });
    }

    // ---------------------------------------------------------------- answers

    static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> m = StubServer.obj("status", 0, "msg", "ok");
        m.putAll(StubServer.obj(pairs));
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return StubServer.obj("status", 1, "msg", msg);
    }

    static Map<String, Object> pagination(int total, int page, int rows) {
        int pages = Math.max(1, (total + rows - 1) / Math.max(1, rows));
        return StubServer.obj("pageNo", page, "pageSize", rows, "totalCount", total, "totalPage", pages);
    }

    static void pageReply(StubServer.Exchange ex, List<Object> all, String listName) throws java.io.IOException {
        int page = ex.intParam("page", 1);
        int rows = ex.intParam("rows", 10);
        Map<String, Object> r = ok("data", StubServer.obj(listName, RegisteringHandlers.page(all, page, rows)));
        r.put("pagination", pagination(all.size(), page, rows));
        ex.json(r);
    }

    // ---------------------------------------------------------------- users and catalogue

    /** The user of a request: its session (sid header or field), else its userId field. */
    static String user(StubServer s, StubServer.Exchange ex) {
        String sid = ex.header("sid");
        if (sid == null || sid.isEmpty()) {
            sid = ex.param("sid", "");
        }
        String user = s.<String, String>map("mds.sessions").get(sid);
        return user != null ? user : ex.param("userId", "");
    }

    static Object[] findPharmacy(String id) {
        for (Object[] p : PHARMACIES) {
            if (String.valueOf(p[0]).equals(id)) {
                return p;
            }
        }
        return null;
    }

    static Object[] findGoods(String id) {
        for (Object[] g : GOODS) {
            if (String.valueOf(g[0]).equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** The great-circle distance between two places, in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static Map<String, Object> pharmacy(Object[] p) {
        Map<String, Object> m = StubServer.obj("pharmacyId", p[0], "pharmName", p[1], "pharmShortName", p[2],
                "pharmAddress", p[3], "servicesLevel", 5, "servicesCount", 100, "pharmTel", p[6], "isBusiness", 1,
                "announcement", "1小时送药上门", "pharmTotalComment", 100, "pharmType", new ArrayList<Object>());
        m.put("distance", "");
        m.put("gdXcoord", p[4]);
        m.put("gdYcoord", p[5]);
        m.put("contactMobie", p[6]);
        m.put("businessHoursBegin", "08:00");
        m.put("businessHoursEnd", "22:00");
        return m;
    }

    // ---------------------------------------------------------------- carts

    static List<Map<String, Object>> cart(StubServer s, String user) {
        return s.list("mds.cart." + user);
    }

    static void addToCart(StubServer s, String user, String pharmacyId, String goodsId, int num) {
        List<Map<String, Object>> cart = cart(s, user);
        synchronized (cart) {
            for (Map<String, Object> l : cart) {
                if (pharmacyId.equals(l.get("pharmacyId")) && goodsId.equals(l.get("productId"))) {
                    l.put("productNum", (Integer) l.get("productNum") + num);
                    return;
                }
            }
            Map<String, Object> l = new LinkedHashMap<>();
            l.put("cartId", String.valueOf(s.nextId()));
            l.put("pharmacyId", pharmacyId);
            l.put("productId", goodsId);
            l.put("productNum", num);
            l.put("isSelected", "1");
            cart.add(l);
        }
    }

    static Map<String, Object> findLine(StubServer s, String user, String cartId) {
        return RegisteringHandlers.findBy(cart(s, user), "cartId", cartId);
    }

    static List<Map<String, Object>> linesOf(StubServer s, String user, JsonObject json) {
        List<Map<String, Object>> lines = new ArrayList<>();
        for (JsonElement e : asArray(json.get("listCart"))) {
            Map<String, Object> l = findLine(s, user, str(e.getAsJsonObject(), "cartId"));
            if (l != null) {
                lines.add(l);
            }
        }
        return lines;
    }

    static Map<String, Object> cartLine(Map<String, Object> l) {
        Object[] g = findGoods(String.valueOf(l.get("productId")));
        BigDecimal price = new BigDecimal((String) g[4]);
        Map<String, Object> m = StubServer.obj("cartId", l.get("cartId"), "productId", l.get("productId"),
                "goodsId", l.get("productId"), "pharmacyId", l.get("pharmacyId"), "productNum", String.valueOf(l.get("productNum")),
                "isSelected", l.get("isSelected"), "name", g[1], "spec", g[2], "identification", g[2], "manufacturer", g[3],
                "price", price, "mktprice", price, "minPrice", price, "smallPic", "goods" + g[0] + ".png",
                "thumbnailPic", "goods" + g[0] + ".png", "isHave", "1", "store", "99", "storeStr", "有货",
                "isPrescription", ((Integer) g[5]) == 1 ? "2" : "1", "isGift", "0", "isPurchase", "0",
                "activityList", new ArrayList<Object>());
        return m;
    }

    /** The cart grouped by pharmacy, each with one promotion-free group of its lines. */
    static Map<String, Object> cartReply(StubServer s, String user) {
        List<Object> data = new ArrayList<>();
        List<Map<String, Object>> cart = cart(s, user);
        synchronized (cart) {
            for (Object[] p : PHARMACIES) {
                List<Object> lines = new ArrayList<>();
                List<String> all = new ArrayList<>();
                List<String> unselected = new ArrayList<>();
                int count = 0;
                BigDecimal money = BigDecimal.ZERO;
                for (Map<String, Object> l : cart) {
                    if (!String.valueOf(p[0]).equals(l.get("pharmacyId"))) {
                        continue;
                    }
                    lines.add(cartLine(l));
                    all.add(String.valueOf(l.get("cartId")));
                    if ("1".equals(l.get("isSelected"))) {
                        int num = (Integer) l.get("productNum");
                        count += num;
                        money = money.add(new BigDecimal((String) findGoods(String.valueOf(l.get("productId")))[4])
                                .multiply(new BigDecimal(num)));
                    } else {
                        unselected.add(String.valueOf(l.get("cartId")));
                    }
                }
                if (lines.isEmpty()) {
                    continue;
                }
                List<Object> groups = new ArrayList<>();
                groups.add(StubServer.obj("activityType", "", "activityLabelImg", "", "discountAmount", BigDecimal.ZERO,
                        "listCart", lines, "listGift", new ArrayList<Object>()));
                data.add(StubServer.obj("pharmacyId", String.valueOf(p[0]), "pharmacyName", p[1], "isCoupon", "0",
                        "allListCartIDS", String.join(",", all), "unSelectedIDS", String.join(",", unselected),
                        "selectedGoodsCount", String.valueOf(count), "selectedGoodsMoney", money, "listActivity", groups));
            }
        }
        return ok("data", data);
    }

    // ---------------------------------------------------------------- orders and addresses

    static List<Map<String, Object>> ordersOf(StubServer s, String user) {
        List<Map<String, Object>> mine = new ArrayList<>();
        List<Map<String, Object>> all = s.list("mds.orders");
        synchronized (all) {
            for (Map<String, Object> o : all) {
                if (user.equals(o.get("user"))) {
                    mine.add(o);
                }
            }
        }
        return mine;
    }

    static Map<String, Object> findOrder(StubServer s, String user, String orderId) {
        for (Map<String, Object> o : ordersOf(s, user)) {
            if (orderId.equals(o.get("orderId"))) {
                return o;
            }
        }
        return null;
    }

    static Map<String, Object> publicOrder(Map<String, Object> o) {
        Map<String, Object> m;
        synchronized (o) {
            // copied while another request may be adding the cancel reason
            m = new LinkedHashMap<>(o);
        }
        m.remove("user");
        m.remove("cancelReason");
        return m;
    }

    static boolean cancellable(int status) {
        return status == -3 || status == -2 || status == -1 || status == 0 || status == 3;
    }

    static List<Map<String, Object>> addresses(StubServer s, String user) {
        return s.list("mds.addresses." + user);
    }

    static Map<String, Object> findAddress(StubServer s, String user, String addrId) {
        return RegisteringHandlers.findBy(addresses(s, user), "addrId", addrId);
    }

    // ---------------------------------------------------------------- JSON helpers

    static JsonElement parse(String json) {
        try {
            return new JsonParser().parse(json);
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    static JsonArray asArray(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static JsonObject asObject(JsonElement e) {
        if (e != null && e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        if (e != null && e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).isJsonObject()) {
            return e.getAsJsonArray().get(0).getAsJsonObject();
        }
        return new JsonObject();
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Ids given as a JSON array or comma separated. */
    static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        String t = text.trim();
        if (t.startsWith("[")) {
            for (JsonElement e : asArray(parse(t))) {
                ids.add(e.getAsString());
            }
        } else {
            for (String id : t.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
