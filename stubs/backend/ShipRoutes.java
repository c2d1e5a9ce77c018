// Backend stand-in for the app's REST server (used by tests and the start command): ship area.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Region tree ("areas": id = code, parentId, areaLevel 1..3), dictionaries ("dicts"), and publishing
 * an order: the form is checked, dates normalised to yyyy-MM-dd HH:mm:ss, directed carrier ids
 * resolved against "carriers", and the order stored in "orders" as in progress (orderStatus "1").
 */
final class ShipRoutes {
    private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("y-M-d H:m:s");
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private ShipRoutes() {}

    static void register(Router r) {
        r.get("area/getByPid", req -> {
            req.user();
            String parentId = req.param("parentId") == null ? "0" : req.param("parentId");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : req.state.list("areas")) {
                if (parentId.equals(Json.str(a, "parentId"))) out.add(Json.pick(a, "id", "areaName"));
            }
            return out;
        });
        r.get("area/getAreaInfo/{id}", req -> {
            req.user();
            JsonObject area = req.state.find("areas", "id", req.pathParam("id"));
            if (area == null) throw ApiException.fail("地区不存在");
            JsonObject out = Json.pick(area, "id", "areaName", "areaLevel");
            // fi = province, se = city, up the parent chain from this area
            for (JsonObject a = area; a != null; a = req.state.find("areas", "id", Json.str(a, "parentId"))) {
                int level = a.get("areaLevel").getAsInt();
                if (level == 1) { out.addProperty("fiId", Json.str(a, "id")); out.addProperty("fiName", Json.str(a, "areaName")); }
                if (level == 2) { out.addProperty("seId", Json.str(a, "id")); out.addProperty("seName", Json.str(a, "areaName")); }
            }
            return out;
        });
        r.get("dict/findDictByType/{dictType}", req -> {
            req.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : req.state.list("dicts")) {
                if (req.pathParam("dictType").equals(Json.str(d, "dictType"))) out.add(Json.pick(d, "dicCode", "dicValue"));
            }
            return out;
        });
        r.post("order/add", ShipRoutes::addOrder);
    }

    private static Object addOrder(Request req) {
        JsonObject user = req.user();
        JsonObject o = req.jsonBody();
        String[][] required = {{"despatchActualBeginDateTime", "发货日期"}, {"loadingProvinceCode", "装货地址"},
                {"placeOfLoading", "装货详细地址"}, {"unloadingProvinceCode", "卸货地址"}, {"goodsReceiptPlace", "卸货详细地址"},
                {"vehicleCount", "发车数量"}, {"goodsType", "货物类型"}, {"unitPrice", "货物单价"}};
        for (String[] f : required) {
            String v = Json.str(o, f[0]);
            if (v == null || v.isBlank()) throw ApiException.fail(f[1] + "不能为空");
        }
        boolean signed = "1".equals(Json.str(user, "isSignUpCustomer"));
        for (String f : signed ? new String[] {"preMonetaryAmount", "realMonetaryAmount"} : new String[] {"monetaryAmount"}) {
            try {
                if (Double.parseDouble(Json.str(o, f)) <= 0) throw new NumberFormatException();
            } catch (RuntimeException e) {
                throw ApiException.fail("运费不正确");
            }
        }
        LocalDateTime begin = date(o, "despatchActualBeginDateTime"), end = date(o, "despatchActualEndDateTime");
        if (end.isBefore(begin)) throw ApiException.fail("发货结束日期不能早于开始日期");
        int mode = o.has("orderMode") ? o.get("orderMode").getAsInt() : 0;
        if (mode != 1 && mode != 2) throw ApiException.fail("接单方式不正确");
        JsonArray carriers = carrierList(req.state, Json.str(o, "carrierId"));
        o.remove("carrierId");
        o.addProperty("despatchActualBeginDateTime", OUT.format(begin));
        o.addProperty("despatchActualEndDateTime", OUT.format(end));
        o.addProperty("orderMode", String.valueOf(mode));
        o.add("carrierList", carriers);
        o.addProperty("orderStatus", "1");
        o.addProperty("goodsTypeValue", goodsTypeValue(req.state, Json.str(o, "goodsType")));
        o.addProperty("isSignUpCustomer", signed ? 1 : 0);
        o.addProperty("consignorId", Json.str(user, "consignorId"));
        o.addProperty("consignorName", Json.str(user, "consignorName"));
        o.addProperty("createBy", Json.str(user, "id"));
        o.addProperty("createDate", OUT.format(LocalDateTime.now()));
        o.remove("id");
        return req.state.insert("orders", o);
    }

    /** The goods type's name in the dictionary ("" when the code is unknown). */
    static String goodsTypeValue(State state, String code) {
        JsonObject type = state.find("dicts", "dicCode", code);
        return type == null ? "" : Json.str(type, "dicValue");
    }

    /** The directed carriers of comma-separated ids (none when blank), each looked up in "carriers"; at most 5. */
    static JsonArray carrierList(State state, String ids) {
        JsonArray carriers = new JsonArray();
        if (ids != null && !ids.isBlank()) {
            for (String id : ids.split(",")) {
                JsonObject c = state.find("carriers", "id", id.trim());
                if (c == null) throw ApiException.fail("承运人不存在");
                carriers.add(Json.pick(c, "id", "driverName", "telephone"));
            }
        }
        if (carriers.size() > 5) throw ApiException.fail("指定承运人最多5个");
        return carriers;
    }

    private static LocalDateTime date(JsonObject o, String field) {
        try {
            return LocalDateTime.parse(Json.str(o, field), IN);
        } catch (RuntimeException e) {
            throw ApiException.fail("发货日期格式不正确");
        }
    }
}
