// Backend stand-in for the app's REST server (used by tests and the start command): complaints and suggestions.
package stubs.backend;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The user's complaints (type "0", about one of the company's waybills) and suggestions (type "1"):
 * history newest first, paged; create; details; edit (a pending complaint may be revoked: status "2");
 * and the waybill search a complaint picks its waybill from.
 */
final class ComplaintRoutes {
    private ComplaintRoutes() {}

    static void register(Router r) {
        r.get("complaint/list", req -> {
            JsonObject user = req.user();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : req.state.list("complaints")) if (UserRoutes.owns(user, c)) mine.add(0, c);
            mine.sort(Comparator.comparing((JsonObject c) -> Json.str(c, "createDate")).reversed());
            return MessageRoutes.page(req, mine);
        });
        r.get("complaint/getVoInfoById", req -> own(req, req.required("id", "投诉建议id")));
        r.post("complaint/create", req -> {
            JsonObject user = req.user();
            JsonObject f = req.jsonBody();
            String type = Json.str(f, "type"), content = Json.str(f, "content"), voucher = Json.str(f, "oprVoucher");
            if (!"0".equals(type) && !"1".equals(type)) throw ApiException.fail("类型不正确");
            if (content == null || content.isBlank()) throw ApiException.fail("0".equals(type) ? "请输入投诉内容" : "请输入建议内容");
            if (content.length() > 100) throw ApiException.fail("内容不能超过100字");
            if (voucher != null && voucher.split(",").length > 3) throw ApiException.fail("最多上传3张图片");
            JsonObject c = new JsonObject();
            c.addProperty("userId", Json.str(user, "id"));
            c.addProperty("type", type);
            if ("0".equals(type)) {
                String respondent = Json.str(f, "respondent");
                if (!"0".equals(respondent) && !"1".equals(respondent) && !"2".equals(respondent)) throw ApiException.fail("请选择投诉对象");
                JsonObject w = req.state.find("waybills", "id", Json.str(f, "waybillId"));
                if (w == null || !UserRoutes.owns(user, w)) throw ApiException.fail("请选择运单");
                c.addProperty("respondent", respondent);
                c.addProperty("status", "0");
                c.addProperty("waybillId", Json.str(w, "id"));
                c.addProperty("waybillNumber", Json.str(w, "waybillNumber"));
            } else {
                String suggestType = Json.str(f, "suggestType");
                if (suggestType == null || suggestType.isBlank()) throw ApiException.fail("请选择建议类型");
                c.addProperty("suggestType", suggestType);
            }
            Date now = new Date();
            c.addProperty("oprNo", ("0".equals(type) ? "TS" : "JY") + new SimpleDateFormat("yyyyMMdd").format(now)
                    + String.format("%04d", req.state.count("complaints", o -> type.equals(Json.str(o, "type"))) + 1));
            c.addProperty("content", content.trim());
            c.addProperty("oprVoucher", voucher == null ? "" : voucher);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now);
            c.addProperty("createDate", time);
            c.addProperty("updateDate", time);
            return req.state.insert("complaints", c);
        });
        r.put("complaint/edit", req -> {
            JsonObject body = req.jsonBody();
            JsonObject c = own(req, Json.str(body, "id"));
            if (!"0".equals(Json.str(c, "type")) || !"0".equals(Json.str(c, "status")) || !"2".equals(Json.str(body, "status"))) {
                throw ApiException.fail("只能撤销待处理的投诉");
            }
            c.addProperty("status", "2");
            c.addProperty("updateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return c;
        });
        r.get("complaint/searchWaybill", req -> {
            JsonObject user = req.user();
            String key = req.param("waybillNumber") == null ? "" : req.param("waybillNumber").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject w : req.state.list("waybills")) {
                String number = Json.str(w, "waybillNumber");
                if (!UserRoutes.owns(user, w) || number == null || !number.contains(key)) continue;
                JsonObject out = Json.pick(w, "id", "waybillNumber", "carrierName", "carrierMobile", "vehicleNumber",
                        "driverName", "transportStatus", "auditStatus");
                out.addProperty("receiveDate", Json.str(w, "createDate"));
                out.addProperty("consignorName", Json.str(user, "consignorName"));
                found.add(out);
            }
            found.sort(Comparator.comparing((JsonObject w) -> Json.str(w, "receiveDate")).reversed());
            return MessageRoutes.page(req, found);
        });
    }

    private static JsonObject own(Request req, String id) {
        JsonObject user = req.user();
        JsonObject c = req.state.find("complaints", "id", id);
        if (c == null || !UserRoutes.owns(user, c)) throw ApiException.fail("投诉建议不存在");
        return c;
    }
}
