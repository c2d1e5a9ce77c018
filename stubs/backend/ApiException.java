// Backend stand-in for the app's REST server (used by tests and the start command): an error answer.
package stubs.backend;

/** Thrown by a handler to answer with an HTTP error and {"message": ...}. */
public final class ApiException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    /** HTTP 500 with a business message, the app's usual error shape. */
    public static ApiException fail(String message) {
        return new ApiException(500, message);
    }

    public static ApiException unauthorized() {
        return new ApiException(401, "身份已失效，请重新登录");
    }
}
