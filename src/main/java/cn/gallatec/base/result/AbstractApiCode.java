/*
 * Immutable pair of a code and a message. Subclasses supply both through the protected constructor
 * and cannot change them afterwards.
 */
package cn.gallatec.base.result;

/**
 * api 返回码的基类：状态码与提示信息
 */
public abstract class AbstractApiCode {

    private final int code;

    private final String message;

    protected AbstractApiCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
