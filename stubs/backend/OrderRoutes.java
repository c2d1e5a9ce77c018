// Backend stand-in for the app's REST server (used by tests and the start command): orders and common goods sources.
package stubs.backend;

import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders ("orders", stored by ShipRoutes' order/add; orderStatus 1 in progress, 4 paused, 2 cancelled,
 * 3 completed; orderMode 1 grab, 2 QR code) with waybill counters computed from "waybills", and
 * common goods sources ("goodsSources") saved from an order.
 */
final class OrderRoutes {
    private OrderRoutes() {}

    static void register(Router r) {
        r.get("order/list", OrderRoutes::list);
        r.get("order/get/{id}", req -> bean(req.state, own(req, req.pathParam("id"))));
        r.post("order/cancel/{id}", req -> {
            JsonObject o = open(own(req, req.pathParam("id")));
            o.addProperty("orderStatus", "2");
            o.addProperty("cancelRemark", req.param("remark"));
            return bean(req.state, o);
        });
        r.put("order/suspend", req -> {
            JsonObject o = own(req, req.required("id", "订单"));
            String status = req.required("status", "订单状态"), from = "4".equals(status) ? "1" : "1".equals(status) ? "4" : null;
            if (from == null) throw ApiException.fail("订单状态不正确");
            if (!from.equals(Json.str(o, "orderStatus"))) throw ApiException.fail("4".equals(status) ? "订单当前不能暂停接单" : "订单当前不能恢复接单");
            o.addProperty("orderStatus", status);
            return status;
        });
        r.put("order/edit/{id}", OrderRoutes::edit);
        r.get("goodsSource/list", req -> {
            JsonObject user = req.user();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject g : req.state.list("goodsSources")) if (UserRoutes.owns(user, g)) hits.add(g);
            return page(req, hits);
        });
        r.get("goodsSource/get/{id}", req -> {
            JsonObject g = req.state.find("goodsSources", "id", req.pathParam("id"));
            if (g == null || !UserRoutes.owns(req.user(), g)) throw ApiException.fail("货源不存在");
            return g;
        });
        r.post("goodsSource/add", OrderRoutes::addGoodsSource);
    }

    private static Object list(Request req) {
        JsonObject user = req.user();
        List<String> statuses = "1".equals(req.param("isHistoryOrder")) ? List.of("2", "3") : List.of("1", "4");
        String mode = req.param("orderMode"), status = req.param("orderStatus");
        boolean mine = "1".equals(req.param("isMyOrder"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : req.state.list("orders")) {
            if (!UserRoutes.owns(user, o) || !statuses.contains(Json.str(o, "orderStatus"))) continue;
            if (mode != null && !mode.isBlank() && !mode.equals(Json.str(o, "orderMode"))) continue;
            if (status != null && !status.isBlank() && !status.equals(Json.str(o, "orderStatus"))) continue;
            if (mine && !Json.str(user, "id").equals(Json.str(o, "createBy"))) continue;
            hits.add(bean(req.state, o));
        }
        return page(req, hits);
    }

    private static Object edit(Request req) {
        JsonObject o = open(own(req, req.pathParam("id")));
        JsonObject form = req.jsonBody();
        for (String f : new String[] {"monetaryAmount", "preMonetaryAmount", "realMonetaryAmount", "oilGasValue"}) {
            String v = Json.str(form, f);
            if (v == null) continue;
            if (number(v) <= 0) throw ApiException.fail("金额不正确");
            o.addProperty(f, v);
        }
        String count = Json.str(form, "vehicleCount");
        if (count != null) {
            if (!count.matches("[1-9][0-9]*")) throw ApiException.fail("发车数量不正确");
            o.addProperty("vehicleCount", count);
        }
        String mode = Json.str(form, "orderMode");
        if (mode != null) {
            if (!mode.equals("1") && !mode.equals("2")) throw ApiException.fail("接单方式不正确");
            o.addProperty("orderMode", mode);
        }
        String distance = Json.str(form, "listDistance");
        if (distance != null) {
            int i = (int) number(distance);
            if (i < 0 || i >= WaybillRoutes.DISTANCES.size() || !distance.equals(String.valueOf(i))) throw ApiException.fail("定位要求不存在");
            o.addProperty("listDistance", distance);
        }
        String ids = Json.str(form, "vehicleIds");
        if (ids != null) o.add("carrierList", ShipRoutes.carrierList(req.state, ids));
        return bean(req.state, o);
    }

    private static Object addGoodsSource(Request req) {
        JsonObject user = req.user();
        JsonObject g = req.jsonBody();
        if (blank(g, "loadingProvinceCode") || blank(g, "placeOfLoading")) throw ApiException.fail("装货地址不能为空");
        if (blank(g, "unloadingProvinceCode") || blank(g, "goodsReceiptPlace")) throw ApiException.fail("卸货地址不能为空");
        g.remove("id");
        g.addProperty("goodsTypeValue", ShipRoutes.goodsTypeValue(req.state, Json.str(g, "goodsType")));
        g.addProperty("loadingAddress", Json.str(g, "placeOfLoading"));
        g.addProperty("unloadingAddress", Json.str(g, "goodsReceiptPlace"));
        g.addProperty("loadingContact", Json.str(g, "senderName"));
        g.addProperty("loadingPhone", Json.str(g, "senderPhone"));
        g.addProperty("unloadingContact", Json.str(g, "consigneeName"));
        g.addProperty("unloadingPhone", Json.str(g, "consigneePhone"));
        g.addProperty("lineName", Json.str(g, "loadingCityAddress") + "-" + Json.str(g, "unloadingCityAddress"));
        g.addProperty("userId", Json.str(user, "id"));
        g.addProperty("consignorId", Json.str(user, "consignorId"));
        g.addProperty("createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        req.state.insert("goodsSources", g);
        g.addProperty("goodsSorceCode", "HY" + LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE) + Json.str(g, "id"));
        return g;
    }

    /** The order as the app reads it: stored fields plus its waybill counters. */
    static JsonObject bean(State state, JsonObject o) {
        JsonObject b = o.deepCopy();
        int received = 0, toLoad = 0, toSign = 0, toPay = 0;
        for (JsonObject w : state.list("waybills")) {
            if (!Json.str(o, "id").equals(Json.str(w, "orderId"))) continue;
            String s = Json.str(w, "transportStatus");
            if (!"0".equals(s)) received++;
            if ("1".equals(s)) toLoad++;
            if ("3".equals(s)) toSign++;
            if ("4".equals(s)) toPay++;
        }
        b.addProperty("receivingNum", received);
        b.addProperty("truckNum", toLoad);
        b.addProperty("signforNum", toSign);
        b.addProperty("paymentNum", toPay);
        b.addProperty("listDistanceValue", WaybillRoutes.DISTANCES.get(Integer.parseInt(def(Json.str(o, "listDistance"), "0"))));
        return b;
    }

    private static JsonObject own(Request req, String id) {
        JsonObject user = req.user();
        JsonObject o = req.state.find("orders", "id", id);
        if (o == null || !UserRoutes.owns(user, o)) throw ApiException.fail("订单不存在");
        return o;
    }

    /** An order that can still change: in progress or paused. */
    private static JsonObject open(JsonObject o) {
        if (!List.of("1", "4").contains(Json.str(o, "orderStatus"))) throw ApiException.fail("订单已结束，不能修改");
        return o;
    }

    /** Newest first, then one page of them. */
    private static List<JsonObject> page(Request req, List<JsonObject> hits) {
        hits.sort((a, b) -> String.valueOf(Json.str(b, "createDate")).compareTo(String.valueOf(Json.str(a, "createDate"))));
        return MessageRoutes.page(req, hits);
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            throw ApiException.fail("数字格式不正确：" + v);
        }
    }

    private static boolean blank(JsonObject o, String f) {
        String v = Json.str(o, f);
        return v == null || v.isBlank();
    }

    private static String def(String v, String d) {
        return v == null || v.isBlank() ? d : v;
    }
}
