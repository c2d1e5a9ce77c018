// Backend stand-in for the app's REST server (used by tests and the start command): object storage for uploaded files.
package stubs.backend;

import com.google.gson.JsonObject;
import java.util.Base64;

/**
 * The object store the app's OssUploader writes to: PUT /oss/{key} (signed-in users, an image
 * body up to 10 MB) stores the bytes in the "files" collection; GET /oss/{key} serves them.
 */
final class FileRoutes {
    static final int MAX_BYTES = 10 << 20;

    private FileRoutes() {}

    static void register(Router r) {
        r.put("/oss/{key}", req -> {
            JsonObject user = req.user();
            String key = req.pathParam("key");
            String type = req.contentType;
            if (!key.matches("[A-Za-z0-9._-]{1,128}")) throw ApiException.fail("文件名不合法");
            if (type == null || !type.startsWith("image/")) throw ApiException.fail("只能上传图片");
            if (req.bytes.length == 0) throw ApiException.fail("文件为空");
            if (req.bytes.length > MAX_BYTES) throw ApiException.fail("文件不能超过10M");
            JsonObject file = req.state.find("files", "id", key);
            if (file == null) file = req.state.insert("files", new JsonObject());
            file.addProperty("id", key);
            file.addProperty("userId", Json.str(user, "id"));
            file.addProperty("contentType", type);
            file.addProperty("size", req.bytes.length);
            file.addProperty("data", Base64.getEncoder().encodeToString(req.bytes));
            return key;
        });
        r.get("/oss/{key}", req -> {
            JsonObject file = req.state.find("files", "id", req.pathParam("key"));
            if (file == null) throw new ApiException(404, "文件不存在");
            return new Router.Raw(Json.str(file, "contentType"), Base64.getDecoder().decode(Json.str(file, "data")));
        });
    }
}
