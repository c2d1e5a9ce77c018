// Backend stand-in for the app's REST server (used by tests and the start command): messages.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The user's messages: list by type ("0" system / "1" order), newest first, paged; mark read; details. */
final class MessageRoutes {
    private MessageRoutes() {}

    static void register(Router r) {
        r.get("message/list", req -> {
            JsonObject user = req.user();
            String type = req.required("messageType", "消息类型");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : req.state.list("messages")) {
                if (UserRoutes.owns(user, m) && type.equals(Json.str(m, "messageType"))) mine.add(m);
            }
            mine.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "updateDate")).reversed());
            return page(req, mine);
        });
        r.put("message/edit", req -> {
            JsonObject body = req.jsonBody();
            JsonObject m = own(req, Json.str(body, "id"));
            String read = Json.str(body, "mobileIsRead");
            if (!"0".equals(read) && !"1".equals(read)) throw ApiException.fail("已读状态不正确");
            m.addProperty("mobileIsRead", read);
            return m;
        });
        r.get("message/getVoInfoById", req -> own(req, req.required("id", "消息id")));
    }

    private static JsonObject own(Request req, String id) {
        JsonObject user = req.user();
        JsonObject m = req.state.find("messages", "id", id);
        if (m == null || !UserRoutes.owns(user, m)) throw ApiException.fail("消息不存在");
        return m;
    }

    /** One page of items: "page" from 1, "pageSize" (default 10). */
    static List<JsonObject> page(Request req, List<JsonObject> all) {
        int page, size;
        try {
            page = Integer.parseInt(req.required("page", "页码"));
            size = req.param("pageSize") == null ? 10 : Integer.parseInt(req.param("pageSize"));
        } catch (NumberFormatException e) {
            throw ApiException.fail("分页参数格式错误");
        }
        if (page < 1 || size < 1) throw ApiException.fail("分页参数格式错误");
        int from = Math.min((page - 1) * size, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }
}
