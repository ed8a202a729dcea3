package com.pelvinia.strands.httprequest;

/**
 * 服务器返回的业务错误
 * <p>
 * Thrown by {@link MyGsonConverterFactory} when the reply envelope carries a code other than the
 * success code. It is deliberately not an IOException, so ApiErrorHelper reaches its ApiException
 * branch: "101" ({@link ApiErrorCode#ERROR_USER_AUTHORIZED}) asks the user to log in again, any
 * other code has its message toasted.
 */
public class ApiException extends RuntimeException {

    private final String errorCode;

    public ApiException(String errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * @return the envelope's code, never null (a missing code reads as "")
     */
    public String getErrorCode() {
        return errorCode == null ? "" : errorCode;
    }
}
