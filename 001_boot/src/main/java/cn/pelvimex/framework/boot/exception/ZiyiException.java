/*
 * Unchecked exception that carries an integer return code, rtn, alongside its message, so callers
 * can turn a failure into a coded result; ZiyiResponse does this by copying both into a response.
 * Constructors given no code fall back to ErrorCodeEnum.SERVER_ERROR's rtn, those given an
 * ErrorCodeEnum take its rtn and, unless a message is passed, its message.
 */
package cn.pelvimex.framework.boot.exception;

import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;

/**
 * ZiyiException
 *
 * 异常封装
 *
 */
public class ZiyiException extends RuntimeException {

    /**
     * Set once by every constructor, and this class has no setter for it.
     */
    private int rtn;

    protected ZiyiException() {
        super(ErrorCodeEnum.SERVER_ERROR.getMessage());
        this.rtn = ErrorCodeEnum.SERVER_ERROR.getRtn();
    }

    public ZiyiException(String message) {
        super(message);
        this.rtn = ErrorCodeEnum.SERVER_ERROR.getRtn();
    }

    public ZiyiException(String message, Throwable cause) {
        super(message, cause);
        this.rtn = ErrorCodeEnum.SERVER_ERROR.getRtn();
    }

    /**
     * With only a cause, Throwable builds the message from cause.toString(), and the code stays
     * the server-error one.
     */
    public ZiyiException(Throwable cause) {
        super(cause);
        this.rtn = ErrorCodeEnum.SERVER_ERROR.getRtn();
    }

    public ZiyiException(int rtn, String message) {
        super(message);
        this.rtn = rtn;
    }

    public ZiyiException(int rtn, String message, Throwable cause) {
        super(message, cause);
        this.rtn = rtn;
    }

    public ZiyiException(int rtn, Throwable cause) {
        super(cause);
        this.rtn = rtn;
    }

    public ZiyiException(ErrorCodeEnum errorCode) {
        super(errorCode.getMessage());
        this.rtn = errorCode.getRtn();
    }

    /**
     * Only the enum's rtn is used; the passed message replaces the enum's message.
     */
    public ZiyiException(ErrorCodeEnum errorCode, String message) {
        super(message);
        this.rtn = errorCode.getRtn();
    }

    public ZiyiException(ErrorCodeEnum errorCode, String message, Throwable cause) {
        super(message, cause);
        this.rtn = errorCode.getRtn();
    }

    public ZiyiException(ErrorCodeEnum errorCode, Throwable cause) {
        super(errorCode.getMessage(), cause);
        this.rtn = errorCode.getRtn();
    }

    public int getRtn() {
        return rtn;
    }
}
