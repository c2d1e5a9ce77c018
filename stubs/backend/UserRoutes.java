// Backend stand-in for the app's REST server (used by tests and the start command): login, user, account area.
package stubs.backend;

import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Set;

/**
 * Login, SMS codes, password / mobile changes, account info, statistics, app version, logout.
 * Templates: "userLogin" (code login), "updateMobile" (checkMobileCode, then updateMobile),
 * "forgetPassword" (checkPasswordCode, then forgetPassword).
 */
final class UserRoutes {
    static final String LOGIN = "userLogin", UPDATE_MOBILE = "updateMobile", FORGET_PASSWORD = "forgetPassword";
    private static final Set<String> TEMPLATES = Set.of(LOGIN, UPDATE_MOBILE, FORGET_PASSWORD);

    private UserRoutes() {}

    static void register(Router r) {
        r.post("login/login", UserRoutes::login);
        r.get("login/verifyCodeType", req -> {
            registered(req.state, mobile(req, "mobile"));
            return null;
        });

        r.get("verifyCode/send", UserRoutes::sendCode);
        r.get("verifyCode/checkPasswordCode", req -> checkCode(req, FORGET_PASSWORD));
        r.get("verifyCode/checkMobileCode", req -> checkCode(req, UPDATE_MOBILE));
        r.get("verifyCode/isConsignorMobileExist", req -> {
            if (req.state.userByMobile(mobile(req, "mobile")) != null) throw ApiException.fail("该手机号已注册");
            return "该手机号可以使用";
        });

        r.get("user/isExistByMobile", req -> req.state.userByMobile(mobile(req, "mobile")) != null);
        r.get("user/getUserInfo", req -> {
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", req.state.issueToken(req.user()));
            return token;
        });
        r.put("user/updatePassword", UserRoutes::updatePassword);
        r.put("user/updateMobile", UserRoutes::updateMobile);
        r.put("user/forgetPassword", req -> {
            JsonObject user = registered(req.state, mobile(req, "mobile"));
            String password = newPassword(req.param("password"));
            if (!req.state.takeVerified(Json.str(user, "mobile"), FORGET_PASSWORD)) throw ApiException.fail("请先完成短信验证");
            user.addProperty("password", password);
            return "密码重置成功";
        });

        r.post("auth/logout", req -> {
            req.user();
            req.state.revokeToken(req.token());
            return "退出成功";
        });

        r.get("account/getUserInfo", req -> mineUser(req.user()));
        r.put("account/editUserLogo", req -> {
            JsonObject user = req.user();
            String logo = Json.str(req.jsonBody(), "companyLogo");
            if (logo == null || logo.isBlank()) throw ApiException.fail("头像地址不能为空");
            user.addProperty("companyLogo", logo.trim());
            return mineUser(user);
        });

        r.get("statistics/getStatisticsInfo", UserRoutes::statistics);

        r.get("version/getAppVersion", UserRoutes::appVersion);
        r.get("version/download/{versionCode}", req -> {
            JsonObject v = req.state.find("versions", "versionCode", req.pathParam("versionCode"));
            if (v == null) throw new ApiException(404, "安装包不存在");
            return new Router.Raw("application/vnd.android.package-archive", apk(v));
        });
    }

    // ---- handlers ----

    private static Object login(Request req) {
        JsonObject form = req.jsonBody();
        String phone = Json.str(form, "phone");
        if (phone == null || phone.isBlank()) throw ApiException.fail("手机号不能为空");
        JsonObject user = registered(req.state, checkMobile(phone.trim()));
        String type = Json.str(form, "type");
        if ("password".equals(type)) {
            String password = Json.str(form, "password");
            if (password == null || password.isEmpty()) throw ApiException.fail("密码不能为空");
            if (!password.equals(Json.str(user, "password"))) throw ApiException.fail("账号或密码错误");
        } else if ("verifyCode".equals(type)) {
            String code = Json.str(form, "code");
            if (code == null || code.isBlank()) throw ApiException.fail("验证码不能为空");
            if (!req.state.consumeCode(Json.str(user, "mobile"), LOGIN, code.trim())) throw ApiException.fail("验证码错误");
        } else {
            throw ApiException.fail("不支持的登录方式");
        }
        return req.state.issueToken(user);
    }

    private static Object sendCode(Request req) {
        String mobile = mobile(req, "mobile");
        String template = req.required("template", "短信模板");
        if (!TEMPLATES.contains(template)) throw ApiException.fail("短信模板不存在");
        if (!UPDATE_MOBILE.equals(template)) registered(req.state, mobile);
        req.state.issueCode(mobile, template);
        return "验证码已发送";
    }

    private static Object checkCode(Request req, String template) {
        String mobile = mobile(req, "mobile");
        String code = req.required("code", "验证码");
        if (!req.state.consumeCode(mobile, template, code)) throw ApiException.fail("验证码错误");
        req.state.markVerified(mobile, template);
        return "验证成功";
    }

    private static Object updatePassword(Request req) {
        JsonObject user = ownUser(req);
        String old = req.required("password", "原密码");
        String fresh = newPassword(req.param("newPassword"));
        if (!old.equals(Json.str(user, "password"))) throw ApiException.fail("原密码错误");
        if (fresh.equals(old)) throw ApiException.fail("新密码不能和原密码一致");
        user.addProperty("password", fresh);
        return "修改成功";
    }

    private static Object updateMobile(Request req) {
        JsonObject user = ownUser(req);
        String mobile = mobile(req, "mobile");
        if (mobile.equals(Json.str(user, "mobile"))) throw ApiException.fail("新手机号不能和原手机号一致");
        if (req.state.userByMobile(mobile) != null) throw ApiException.fail("该手机号已注册");
        if (!req.state.takeVerified(mobile, UPDATE_MOBILE)) throw ApiException.fail("请先完成短信验证");
        user.addProperty("mobile", mobile);
        return "修改成功";
    }

    private static Object statistics(Request req) {
        JsonObject user = req.user();
        JsonObject s = new JsonObject();
        s.addProperty("paymentNum", String.valueOf(req.state.count("payments",
                o -> owns(user, o) && "0".equals(Json.str(o, "consignorPayAuditStatus")))));
        s.addProperty("messageNum", String.valueOf(req.state.count("messages",
                o -> owns(user, o) && !"1".equals(Json.str(o, "mobileIsRead")))));
        s.addProperty("goodsSourceNum", String.valueOf(req.state.count("goodsSources", o -> owns(user, o))));
        String balance = Json.str(user, "balance");
        s.addProperty("balance", new BigDecimal(balance == null ? "0" : balance).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return s;
    }

    private static Object appVersion(Request req) {
        try {
            Integer.parseInt(req.required("versionCode", "版本号")); // the caller's build; the newest is answered regardless
        } catch (NumberFormatException e) {
            throw ApiException.fail("版本号格式错误");
        }
        JsonObject newest = null;
        for (JsonObject v : req.state.list("versions")) {
            if (newest == null || code(v) > code(newest)) newest = v;
        }
        if (newest == null) throw ApiException.fail("暂无版本信息");
        JsonObject out = Json.pick(newest, "version", "description");
        out.addProperty("versionCode", String.valueOf(code(newest)));
        out.addProperty("url", req.baseUrl() + Router.PREFIX.substring(1) + "version/download/" + code(newest));
        out.addProperty("md5", HexFormat.of().formatHex(md5(apk(newest))));
        return out;
    }

    // ---- helpers ----

    /** Mobile parameter: present and 11 digits starting with 1. */
    static String mobile(Request req, String name) {
        return checkMobile(req.required(name, "手机号"));
    }

    static String checkMobile(String m) {
        if (!m.matches("1\\d{10}")) throw ApiException.fail("手机号格式不正确");
        return m;
    }

    static JsonObject registered(State state, String mobile) {
        JsonObject user = state.userByMobile(mobile);
        if (user == null) throw ApiException.fail("该手机号未注册");
        return user;
    }

    /** The signed-in user, who must be the one named by the "id" parameter. */
    private static JsonObject ownUser(Request req) {
        JsonObject user = req.user();
        if (!req.required("id", "用户id").equals(Json.str(user, "id"))) throw ApiException.fail("无权修改其他用户");
        return user;
    }

    private static String newPassword(String p) {
        if (p == null || p.isBlank()) throw ApiException.fail("新密码不能为空");
        if (p.length() < 6 || p.length() > 30) throw ApiException.fail("密码长度应为6-30位");
        return p;
    }

    /** A record belongs to the user through "userId", or to the user's company through "consignorId". */
    static boolean owns(JsonObject user, JsonObject record) {
        String uid = Json.str(record, "userId"), cid = Json.str(record, "consignorId");
        return (uid != null && uid.equals(Json.str(user, "id")))
                || (uid == null && cid != null && cid.equals(Json.str(user, "consignorId")));
    }

    static JsonObject mineUser(JsonObject user) {
        JsonObject out = Json.pick(user, "id", "mobile", "realName", "roleName", "consignorId", "consignorName");
        out.addProperty("companyLogo", Json.str(user, "companyLogo"));
        return out;
    }

    private static int code(JsonObject version) {
        return Integer.parseInt(Json.str(version, "versionCode"));
    }

    private static byte[] apk(JsonObject version) {
        String content = Json.str(version, "content");
        return (content == null ? "apk " + Json.str(version, "version") : content).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
