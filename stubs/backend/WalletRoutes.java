// Backend stand-in for the app's REST server (used by tests and the start command): wallet.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Balance (the user's "balance"), the account to transfer to ("rechargeAccounts" by consignorId), and the
 * user's "transactions" (tradeType "1" 充值 = income, others spending), newest first and paged, with the
 * income / spending totals of each month on the page computed from all that month's records.
 */
final class WalletRoutes {
    private WalletRoutes() {}

    static void register(Router r) {
        r.get("wallet/getWalletByUserId", req -> {
            JsonObject out = new JsonObject();
            out.addProperty("balance", money(new BigDecimal(str(walletUser(req), "balance", "0"))));
            return out;
        });
        r.get("wallet/getRechargeInfo", req -> {
            JsonObject a = req.state.find("rechargeAccounts", "consignorId", Json.str(walletUser(req), "consignorId"));
            if (a == null) throw ApiException.fail("暂无充值账户");
            JsonObject office = Json.pick(a, "officeName");
            office.add("invoiceInfoVo", Json.pick(a, "bankName", "openingBank", "bankAccount"));
            JsonObject out = new JsonObject();
            out.add("branchOfficeVo", office);
            return out;
        });
        r.get("wallet/getTransactionRecordList", WalletRoutes::records);
        r.get("wallet/getTransactionRecordDetails", req -> {
            JsonObject user = walletUser(req);
            JsonObject t = req.state.find("transactions", "id", req.required("id", "记录id"));
            if (t == null || !UserRoutes.owns(user, t) || !req.required("tradeType", "交易类型").equals(Json.str(t, "tradeType")))
                throw ApiException.fail("记录不存在");
            return t;
        });
    }

    private static Object records(Request req) {
        JsonObject user = walletUser(req);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject t : req.state.list("transactions")) if (UserRoutes.owns(user, t)) all.add(t);
        all.sort(Comparator.comparing((JsonObject t) -> Json.str(t, "createDate")).reversed());
        List<JsonObject> page = MessageRoutes.page(req, all);
        Set<String> months = new LinkedHashSet<>();
        for (JsonObject t : page) months.add(Json.str(t, "createDate").substring(0, 7));
        JsonArray statistical = new JsonArray();
        for (String month : months) {
            BigDecimal income = BigDecimal.ZERO, spending = BigDecimal.ZERO;
            for (JsonObject t : all) {
                if (!Json.str(t, "createDate").startsWith(month)) continue;
                BigDecimal m = new BigDecimal(Json.str(t, "tradeMoney"));
                if ("1".equals(Json.str(t, "tradeType"))) income = income.add(m); else spending = spending.add(m);
            }
            JsonObject s = new JsonObject();
            s.addProperty("statisticalDate", month);
            s.addProperty("income", money(income));
            s.addProperty("spending", money(spending));
            statistical.add(s);
        }
        JsonObject out = new JsonObject();
        out.add("statistical", statistical);
        out.add("listResult", Json.tree(page));
        return out;
    }

    private static JsonObject walletUser(Request req) {
        JsonObject user = req.user();
        if (!Json.bool(user, "isHaveWalletPermission")) throw ApiException.fail("暂无钱包权限");
        return user;
    }

    private static String str(JsonObject o, String key, String fallback) {
        String v = Json.str(o, key);
        return v == null ? fallback : v;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
