/*
 * Returns the decoded JSON text of a JWT's middle segment, or an empty string when there is no
 * second segment or it is not valid base64url.
 */
package app.calendar

import android.util.Base64

/**
 * 取出 JWT 的载荷（第二段，base64url 编码的 JSON）
 */
object JwtDecoder {
    fun extractPayload(jwt: String): String {
        val parts = jwt.split(".")
        if (parts.size < 2) return ""
        return try {
            String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }
}
