/*
 * Result wrapper holding a return code and a message for a caller. A new instance starts as
 * success unless built from an ErrorCodeEnum, an explicit code and message, or a ZiyiException,
 * whose rtn and message are copied; valid() then tests the code.
 */
package cn.pelvimex.framework.boot.model;

import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;

/**
 * ZiyiResponse
 *
 * 结果数据包装
 *
 */
public class ZiyiResponse {

    public ZiyiResponse() {
        this.rtn = ErrorCodeEnum.SUCCESS.getRtn();
        this.message = ErrorCodeEnum.SUCCESS.getMessage();
    }

    /**
     * Either argument may be null; a null rtn later makes valid() throw.
     */
    public ZiyiResponse(Integer rtn, String message) {
        this.rtn = rtn;
        this.message = message;
    }

    public ZiyiResponse(ErrorCodeEnum errorCode) {
        this.rtn = errorCode.getRtn();
        this.message = errorCode.getMessage();
    }

    public ZiyiResponse(ErrorCodeEnum errorCode, String message) {
        this.rtn = errorCode.getRtn();
        this.message = message;
    }

    /**
     * An exception built only from a cause yields that cause's toString() as the message here.
     */
    public ZiyiResponse(ZiyiException ziyiException) {
        this.rtn = ziyiException.getRtn();
        this.message = ziyiException.getMessage();
    }

    public ZiyiResponse(ZiyiException ziyiException, String message) {
        this.rtn = ziyiException.getRtn();
        this.message = message;
    }

    /**
     * Unboxes rtn, so a null code throws NullPointerException; for example rtn 0 gives true and
     * any other value gives false.
     */
    public boolean valid(){
        return 0 == this.rtn;
    }

    /**
     * 返回值
     */
    private Integer rtn;

    /**
     * 错误消息
     */
    private String message;

    public Integer getRtn() {
        return rtn;
    }

    public String getMessage() {
        return message;
    }

    public void setRtn(Integer rtn) {
        this.rtn = rtn;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
