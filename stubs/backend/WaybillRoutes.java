// Backend stand-in for the app's REST server (used by tests and the start command): waybills area.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Waybills ("waybills") with their timeline, carrier and payees, pound-bill audits, settlement,
 * remit applications ("payments": consignorPayAuditStatus "0" pending / "1" processed, auditResult
 * 1 approved / -1 refused), evaluations ("evaluations") and the driver's track; carriers are looked
 * up in "carriers". transportStatus: 0 cancelled, 1 to load, -2 loading rejected, 2 in transit,
 * 3 unloaded (auditStatus "2" = waiting for sign-off), -4 sign-off rejected, 4 payment requested,
 * 6 payment approved, 5 completed.
 */
final class WaybillRoutes {
    static final List<String> DISTANCES = List.of("不限制", "1公里", "3公里", "5公里", "10公里", "20公里");
    private static final String[] BEAN_FIELDS = {"id", "orderId", "waybillNumber", "createDate", "transportStatus", "auditStatus",
            "orderTypeValue", "isUpdated", "carrierId", "carrierName", "carrierMobile", "vehicleNumber", "driverId", "driverName",
            "driverMobile", "isSignUpCustomer", "dispatchMode", "preMonetaryAmount", "realMonetaryAmount", "monetaryAmount",
            "clearModeValue", "unitPrice", "lossWay", "reasonableLoss", "informationFee", "oilGasValueOfWaybill", "loadingCharge",
            "unloadingCharge", "payee", "payeeName", "payeeMobile", "backupPayee", "backupPayeeName", "flowList",
            "goodsItemGrossWeight", "goodsRealityWeight", "realityLoss", "loadingPicUrl", "unloadingPicUrl"};

    private WaybillRoutes() {}

    static void register(Router r) {
        r.get("waybill/list", WaybillRoutes::list);
        r.get("waybill/get/{id}", req -> bean(req.state, own(req, req.pathParam("id"))));
        r.put("waybill/edit/{id}", WaybillRoutes::edit);
        r.put("waybill/updateCarrier", WaybillRoutes::updateCarrier);
        r.put("waybill/addBackupPayee", WaybillRoutes::addBackupPayee);
        r.put("waybill/cancel", WaybillRoutes::cancel);
        r.post("waybill/audit", WaybillRoutes::audit);
        r.get("waybill/getSettlementByWaybillId/{id}", req -> settlement(signing(own(req, req.pathParam("id"))), null, null));
        r.post("remitApplication/getSettleByWaybill", req -> {
            JsonObject form = req.jsonBody();
            return settlement(signing(own(req, Json.str(form, "waybillId"))), Json.str(form, "calculateType"), Json.str(form, "modifiedLossFee"));
        });
        r.post("remitApplication/add", WaybillRoutes::applySettlement);
        r.post("evaluation/add", WaybillRoutes::addEvaluation);
        r.get("evaluation/findById/{waybillId}/{evaluationType}", req -> {
            JsonObject w = own(req, req.pathParam("waybillId"));
            JsonArray out = new JsonArray();
            for (JsonObject e : req.state.list("evaluations")) {
                if (Json.str(w, "id").equals(Json.str(e, "waybillId")) && req.pathParam("evaluationType").equals(Json.str(e, "evaluationType"))) out.add(e);
            }
            return out;
        });
        r.get("waybill/wheelPath", WaybillRoutes::track);
        r.get("order/getCarrier/{mobile}", req -> {
            req.user();
            JsonObject c = req.state.find("carriers", "telephone", req.pathParam("mobile"));
            if (c == null) throw ApiException.fail("未找到该手机号的承运人");
            return c;
        });
    }

    // ---- reading ----

    private static Object list(Request req) {
        JsonObject user = req.user();
        String status = req.param("transportStatus"), orderId = req.param("orderId");
        List<String> statuses = status == null || status.isBlank() ? null : Arrays.asList(status.split(","));
        int page = Math.max(1, intParam(req, "page", 1)), size = Math.max(1, intParam(req, "pageSize", 10));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject w : req.state.list("waybills")) {
            if (!UserRoutes.owns(user, w)) continue;
            if (orderId != null && !orderId.isBlank() && !orderId.equals(Json.str(w, "orderId"))) continue;
            if (statuses != null && !statuses.contains(Json.str(w, "transportStatus"))) continue;
            hits.add(w);
        }
        hits.sort((a, b) -> Json.str(b, "createDate").compareTo(Json.str(a, "createDate")));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) out.add(bean(req.state, hits.get(i)));
        return out;
    }

    /** The waybill as the app reads it: stored fields, location requirement text and its latest remit application. */
    static JsonObject bean(State state, JsonObject w) {
        JsonObject b = Json.pick(w, BEAN_FIELDS);
        b.addProperty("listDistanceValue", DISTANCES.get(Integer.parseInt(def(Json.str(w, "listDistance"), "0"))));
        JsonObject remit = null;
        for (JsonObject p : state.list("payments")) if (Json.str(w, "id").equals(Json.str(p, "waybillId"))) remit = p;
        if (remit != null) b.add("remitApplicationVo", Json.pick(remit, "id", "amountOfPayment", "modifiedLossFee", "calculateType", "informationFee", "payeeName"));
        return b;
    }

    private static JsonObject own(Request req, String id) {
        JsonObject user = req.user();
        JsonObject w = req.state.find("waybills", "id", id);
        if (w == null || !UserRoutes.owns(user, w)) throw ApiException.fail("运单不存在");
        return w;
    }

    private static JsonObject signing(JsonObject w) {
        if (!is(w, "3") || !"2".equals(Json.str(w, "auditStatus"))) throw ApiException.fail("运单当前不能签收");
        return w;
    }

    // ---- changes ----

    private static Object edit(Request req) {
        JsonObject w = own(req, req.pathParam("id"));
        String d = Json.str(req.jsonBody(), "listDistance");
        if (d != null) {
            int i = parseInt(d, "定位要求");
            if (i < 0 || i >= DISTANCES.size()) throw ApiException.fail("定位要求不存在");
            if (is(w, "0", "4", "5", "6")) throw ApiException.fail("运单当前不能修改");
            w.addProperty("listDistance", String.valueOf(i));
        }
        return bean(req.state, w);
    }

    private static Object updateCarrier(Request req) {
        JsonObject form = req.jsonBody();
        JsonObject w = own(req, Json.str(form, "id"));
        if (!is(w, "1")) throw ApiException.fail("车辆已装货，不能更换承运人");
        JsonObject c = carrier(req.state, Json.str(form, "carrierId"));
        if (c.get("id").getAsString().equals(Json.str(w, "carrierId"))) throw ApiException.fail("新承运人与原承运人相同");
        w.addProperty("carrierId", Json.str(c, "id"));
        w.addProperty("carrierName", Json.str(c, "driverName"));
        w.addProperty("carrierMobile", Json.str(c, "telephone"));
        w.addProperty("payee", Json.str(c, "id"));
        w.addProperty("payeeName", Json.str(c, "driverName"));
        w.addProperty("payeeMobile", Json.str(c, "telephone"));
        w.addProperty("isUpdated", "1");
        flow(req, w, "更换承运人");
        return bean(req.state, w);
    }

    private static Object addBackupPayee(Request req) {
        JsonObject w = own(req, req.required("waybillId", "运单"));
        if (is(w, "0", "4", "5", "6")) throw ApiException.fail("运单当前不能添加备用收款人");
        JsonObject c = carrier(req.state, req.required("backupPayeeId", "备用收款人"));
        if (!Json.str(c, "telephone").equals(req.required("backupPayeeMobile", "备用收款人手机号"))) throw ApiException.fail("备用收款人手机号不符");
        if (Json.str(c, "id").equals(Json.str(w, "payee"))) throw ApiException.fail("备用收款人不能是收款人本人");
        w.addProperty("backupPayee", Json.str(c, "id"));
        w.addProperty("backupPayeeName", Json.str(c, "driverName"));
        return bean(req.state, w);
    }

    private static Object cancel(Request req) {
        JsonObject form = req.jsonBody();
        JsonObject w = own(req, Json.str(form, "id"));
        String reason = Json.str(form, "reason");
        if (reason == null || reason.isBlank()) throw ApiException.fail("取消原因不能为空");
        if (!is(w, "1", "-2")) throw ApiException.fail("车辆已装货，运单不能取消");
        w.addProperty("transportStatus", "0");
        w.addProperty("cancelReason", reason.trim());
        flow(req, w, "取消");
        return bean(req.state, w);
    }

    /** isReject=1 only: transportTaskName loadingGoods rejects the loading pound bill, receive the sign-off. */
    private static Object audit(Request req) {
        JsonObject w = own(req, req.required("waybillId", "运单"));
        if (!"1".equals(req.param("isReject"))) throw ApiException.fail("不支持的审核操作");
        String remark = req.param("remark");
        if ("loadingGoods".equals(req.param("transportTaskName"))) {
            if (!is(w, "2")) throw ApiException.fail("运单当前不能驳回装货磅单");
            if (remark == null || remark.isBlank()) throw ApiException.fail("驳回原因不能为空");
            w.addProperty("transportStatus", "-2");
            flow(req, w, "装车驳回");
        } else if ("receive".equals(req.param("transportTaskName"))) {
            signing(w);
            String type = req.required("auditRejectType", "驳回类型");
            w.addProperty("transportStatus", "-4");
            w.addProperty("auditRejectType", type);
            w.addProperty("rejectReason", req.param("rejectReason"));
            flow(req, w, "签收驳回");
        } else {
            throw ApiException.fail("不支持的审核环节");
        }
        w.addProperty("rejectRemark", remark);
        return "驳回成功";
    }

    private static Object applySettlement(Request req) {
        JsonObject form = req.jsonBody();
        JsonObject w = signing(own(req, Json.str(form, "waybillId")));
        String payee = Json.str(form, "payee");
        if (payee == null || !(payee.equals(Json.str(w, "payee")) || payee.equals(Json.str(w, "backupPayee")))) throw ApiException.fail("请选择收款人");
        JsonObject s = settlement(w, Json.str(form, "calculateType"), Json.str(form, "modifiedLossFee"));
        // What the approval list shows of the waybill's order
        JsonObject p = Json.pick(req.state.find("orders", "id", Json.str(w, "orderId")), "orderTypeValue", "loadingProvinceAddress",
                "loadingCityAddress", "loadingPrefectureAddress", "unloadingProvinceAddress", "unloadingCityAddress", "unloadingPrefectureAddress");
        p.addProperty("waybillId", Json.str(w, "id"));
        p.addProperty("waybillNumber", Json.str(w, "waybillNumber"));
        p.addProperty("consignorId", Json.str(w, "consignorId"));
        p.addProperty("consignorPayAuditStatus", "0");
        p.addProperty("amountOfPayment", Json.str(s, "consignorPayFee"));
        p.addProperty("modifiedLossFee", Json.str(s, "modifiedLossFee"));
        p.addProperty("calculateType", Json.str(s, "calculateType"));
        p.addProperty("lossPrice", Json.str(s, "lossPrice"));
        p.addProperty("informationFee", Json.str(s, "informationFee"));
        p.addProperty("payee", payee);
        p.addProperty("payeeName", payee.equals(Json.str(w, "payee")) ? Json.str(w, "payeeName") : Json.str(w, "backupPayeeName"));
        p.addProperty("createDate", now());
        req.state.insert("payments", p);
        w.addProperty("transportStatus", "4");
        flow(req, w, "签收");
        return true;
    }

    /** A payment request audited on RemitRoutes moves its waybill on: approved → paid, refused → back to settlement. */
    static void paymentAudited(Request req, JsonObject p, int audit) {
        JsonObject w = req.state.find("waybills", "id", Json.str(p, "waybillId"));
        if (w == null) return;
        if (audit == 1) {
            w.addProperty("transportStatus", "6");
            flow(req, w, "付款审批");
        } else {
            w.addProperty("transportStatus", "3");
            w.addProperty("auditStatus", "2");
            flow(req, w, "拒绝付款");
        }
    }

    private static Object addEvaluation(Request req) {
        JsonObject form = req.jsonBody();
        JsonObject w = own(req, Json.str(form, "waybillId"));
        if (!is(w, "5", "6")) throw ApiException.fail("运单未完成，不能评价");
        if (req.state.find("evaluations", "waybillId", Json.str(w, "id")) != null) throw ApiException.fail("该运单已评价");
        String carrierScore = score(Json.str(form, "carrierScore"));
        JsonObject carrier = evaluation(req.state, w, "1", carrierScore, Json.str(form, "carrierComments"), Json.str(form, "evaluationPicture"));
        if (Json.str(form, "driverId") != null) {
            evaluation(req.state, w, "2", score(Json.str(form, "driverScore")), Json.str(form, "driverComments"), Json.str(form, "evaluationPicture"));
        }
        return carrier;
    }

    private static Object track(Request req) {
        JsonObject w = own(req, req.required("waybillId", "运单"));
        JsonObject t = Json.pick(w, "loadingLatitude", "loadingLongitude", "unloadingLatitude", "unloadingLongitude", "vehicleNumber");
        JsonArray points = w.has("locationVos") ? w.getAsJsonArray("locationVos") : new JsonArray();
        t.add("locationVos", points);
        t.add("createDate", points.isEmpty() ? null : points.get(points.size() - 1).getAsJsonObject().get("createDate"));
        return t;
    }

    // ---- settlement ----

    /**
     * Freight (price × real weight per ton, or the price per vehicle), minus or plus the loss fee:
     * the system's loss fee is (real loss − reasonable loss) × goods price, unless the caller sets
     * calculateType ("1" minus, "0" plus) and modifiedLossFee. Other fees are added on top.
     */
    static JsonObject settlement(JsonObject w, String calculateType, String modifiedLossFee) {
        BigDecimal gross = num(w, "goodsItemGrossWeight"), real = num(w, "goodsRealityWeight");
        BigDecimal lossKg = gross.subtract(real).multiply(BigDecimal.valueOf(1000)).max(BigDecimal.ZERO);
        BigDecimal allowKg = "1".equals(Json.str(w, "lossWay")) ? gross.multiply(num(w, "reasonableLoss")) : num(w, "reasonableLoss");
        boolean overLoss = lossKg.compareTo(allowKg) > 0;
        BigDecimal lossPrice = overLoss ? lossKg.subtract(allowKg).divide(BigDecimal.valueOf(1000)).multiply(num(w, "unitPrice")) : BigDecimal.ZERO;
        BigDecimal price = num(w, "1".equals(Json.str(w, "isSignUpCustomer")) ? "realMonetaryAmount" : "monetaryAmount");
        boolean perTon = "1".equals(Json.str(w, "dispatchMode"));
        BigDecimal freight = perTon ? price.multiply(real) : price;
        String type = calculateType == null ? "1" : calculateType;
        if (!type.equals("0") && !type.equals("1")) throw ApiException.fail("扣损方式不正确");
        BigDecimal lossFee;
        try {
            lossFee = modifiedLossFee == null ? lossPrice : new BigDecimal(modifiedLossFee.trim());
        } catch (NumberFormatException e) {
            throw ApiException.fail("扣损金额格式错误");
        }
        if (lossFee.signum() < 0) throw ApiException.fail("扣损金额不能小于0");
        BigDecimal noOther = type.equals("1") ? freight.subtract(lossFee) : freight.add(lossFee);
        BigDecimal other = num(w, "informationFee").add(num(w, "loadingCharge")).add(num(w, "unloadingCharge"));
        JsonObject s = new JsonObject();
        s.addProperty("informationFee", money(num(w, "informationFee")));
        s.addProperty("consignorClearFormula", perTon ? "运价×实收重量（" + money(price) + "元/吨×" + real.toPlainString() + "吨）" : "按车结算（" + money(price) + "元/车）");
        s.addProperty("noOtherMonetaryAmount", money(noOther));
        s.addProperty("otherMonetaryAmount", money(other));
        s.addProperty("consignorPayFee", money(noOther.add(other)));
        s.addProperty("realityLoss", lossKg.stripTrailingZeros().toPlainString());
        s.addProperty("lossStatus", overLoss ? "1" : "0");
        s.addProperty("modifiedLossFee", money(lossFee));
        s.addProperty("calculateType", type);
        s.addProperty("lossPrice", money(lossPrice));
        return s;
    }

    // ---- helpers ----

    private static JsonObject evaluation(State state, JsonObject w, String type, String score, String comments, String pictures) {
        JsonObject e = new JsonObject();
        e.addProperty("waybillId", Json.str(w, "id"));
        e.addProperty("consignorId", Json.str(w, "consignorId"));
        e.addProperty("evaluationType", type);
        e.addProperty("score", score);
        e.addProperty("comments", comments);
        e.addProperty("evaluationPicture", pictures);
        e.addProperty("createDate", now());
        return state.insert("evaluations", e);
    }

    private static String score(String s) {
        try {
            float f = Float.parseFloat(s);
            if (f >= 1 && f <= 5) return s;
        } catch (RuntimeException ignored) {
            // falls through
        }
        throw ApiException.fail("请选择1到5星评分");
    }

    private static JsonObject carrier(State state, String id) {
        JsonObject c = state.find("carriers", "id", id);
        if (c == null) throw ApiException.fail("承运人不存在");
        return c;
    }

    private static void flow(Request req, JsonObject w, String name) {
        JsonObject f = new JsonObject();
        f.addProperty("taskDefineName", name);
        f.addProperty("createDate", now());
        f.addProperty("userName", Json.str(req.user(), "realName"));
        if (!w.has("flowList")) w.add("flowList", new JsonArray());
        w.getAsJsonArray("flowList").add(f);
    }

    private static boolean is(JsonObject w, String... statuses) {
        return Arrays.asList(statuses).contains(Json.str(w, "transportStatus"));
    }

    private static BigDecimal num(JsonObject o, String key) {
        String s = Json.str(o, key);
        return s == null || s.isBlank() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int intParam(Request req, String name, int def) {
        String v = req.param(name);
        return v == null || v.isBlank() ? def : parseInt(v, name);
    }

    private static int parseInt(String v, String label) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.fail(label + "格式错误");
        }
    }

    private static String def(String v, String d) {
        return v == null ? d : v;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
