// Backend stand-in for the app's REST server (used by tests and the start command): payment (remit) applications.
package stubs.backend;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Remit applications live in "payments", each holding its waybill's id and number. consignorPayAuditStatus:
 * "0" pending, "1" approved (paid), "-1" rejected. List by auditStatus "0" (pending) or "9" (processed),
 * newest change first; audit approves (1) or rejects (-1) pending ones.
 */
final class RemitRoutes {
    private RemitRoutes() {}

    static void register(Router r) {
        r.get("remitApplication/list", req -> {
            JsonObject user = req.user();
            String status = req.required("auditStatus", "审批状态");
            if (!"0".equals(status) && !"9".equals(status)) throw ApiException.fail("审批状态不正确");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : req.state.list("payments")) {
                boolean pending = "0".equals(Json.str(p, "consignorPayAuditStatus"));
                if (UserRoutes.owns(user, p) && pending == "0".equals(status)) out.add(p);
            }
            out.sort(Comparator.comparing(RemitRoutes::changed).reversed());
            return MessageRoutes.page(req, out);
        });
        r.post("remitApplication/audit", RemitRoutes::audit);
    }

    private static Object audit(Request req) {
        JsonObject user = req.user();
        JsonObject body = req.jsonBody();
        String ids = Json.str(body, "ids");
        int result = body.has("auditResult") && !body.get("auditResult").isJsonNull() ? body.get("auditResult").getAsInt() : 0;
        if (result != 1 && result != -1) throw ApiException.fail("审批结果不正确");
        if (ids == null || ids.isBlank()) throw ApiException.fail("请选择付款申请");
        List<JsonObject> targets = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject p = req.state.find("payments", "id", id.trim());
            if (p == null || !UserRoutes.owns(user, p)) throw ApiException.fail("付款申请不存在");
            if (!"0".equals(Json.str(p, "consignorPayAuditStatus"))) throw ApiException.fail("付款申请已审批");
            targets.add(p);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonObject p : targets) {
            p.addProperty("consignorPayAuditStatus", String.valueOf(result));
            p.addProperty("operationPayAuditStatus", result == 1 ? "0" : null);
            p.addProperty("updateDate", now);
            WaybillRoutes.paymentAudited(req, p, result);
        }
        return "审批成功";
    }

    /** When the application last changed: its updateDate, else its createDate. */
    private static String changed(JsonObject p) {
        String d = Json.str(p, "updateDate");
        return d != null ? d : String.valueOf(Json.str(p, "createDate"));
    }
}
