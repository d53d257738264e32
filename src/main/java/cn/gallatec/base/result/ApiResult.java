/*
 * Envelope for API responses. ok sets the OK code and the data and leaves the message empty. error
 * sets a code and a message and leaves data null.
 */
package cn.gallatec.base.result;

import lombok.Data;

/**
 * api 统一返回结果
 */
@Data
public class ApiResult<T> {

    private int code;

    private String message;

    private T data;

    public static <T> ApiResult<T> ok() {
        // data stays null, so the response carries only the OK code.
        return ok(null);
    }

    public static <T> ApiResult<T> ok(T data) {
        ApiResult<T> result = new ApiResult<>();
        result.setCode(ApiCode.OK.getCode());
        result.setData(data);
        return result;
    }

    public static <T> ApiResult<T> error(ApiCode apiCode) {
        return error(apiCode.getCode(), apiCode.getMessage());
    }

    public static <T> ApiResult<T> error(int code, String message) {
        ApiResult<T> result = new ApiResult<>();
        result.setCode(code);
        result.setMessage(message);
        return result;
    }
}
