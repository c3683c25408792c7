/*
 * Error catalogue in which each constant pairs a numeric code with a user-facing Chinese message.
 * Codes fall into ranges: -1 for a server failure, 0 for success, 1 to 5 for failures in a
 * processing layer, 7001 to 7004 for malformed requests, and five-digit 7004x and 7005x values for
 * business and authentication errors.
 */
package cn.pelvimex.framework.boot.enums;

public enum ErrorCodeEnum {
    SERVER_ERROR(-1, "服务器异常，请稍后重试"),
    SUCCESS(0, "ok"),
    /**
     * 系统基本错误
     */
    DAO_ERROR(1, "数据处理出错"),
    SERVICE_ERROR(2, "业务处理出错"),
    MANAGER_ERROR(3, "调用第三方出错"),
    UTIL_ERROR(4, "调用工具方法出错"),
    HTTP_ERROR(5, "发送http请求出错"),

    /**
     * 请求错误提示
     */
    BAD_REQUEST(7001, "请求错误"),
    METHOD_NOT_SUPPORTED(7002, "请求方法不支持"),
    MEDIA_TYPE_NOT_SUPPORTED(7003, "请求的Content-Type错误"),
    PARAMETER_NOT_SUPPORTED(7004, "请求参数不符合规定"),


    /**
     * 业务错误
     */
    //通用错误
    ID_NOT_EXIST(70041, "资源不存在,请检查"),
    PID_NOT_EXIST(70042, "上级节点不存在，请检查"),
    PID_IS_SELF(70043, "上级不能是自己"),
    NAME_REPEAT_ERROR(70044, "名字重复，请检查"),

    PERMISSION_REPEAT_ERROR(70045, "权限名重复，请检查"),

    /**
     * 认证错误
     */
    UN_LOGIN(70051, "未登录"),
    NO_PERMISSION(70052, "没有权限"),
    LIMIT_PERMISSION(70053, "权限不足");





    private final Integer code;
    private final String message;

    ErrorCodeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * The numeric code is exposed as getRtn; the enum has no getCode accessor.
     */
    public Integer getRtn() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
