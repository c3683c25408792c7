/*
 * Adds a generic data payload to the ZiyiResponse envelope; the tests expect it to serialize as
 * rtn, message, then data.
 */
package cn.pelvimex.framework.boot.model;

/**
 * ZiyiDataResponse
 *
 * 带数据的结果包装
 *
 */
public class ZiyiDataResponse<T> extends ZiyiResponse {

    /**
     * 数据
     */
    private T data;

    public ZiyiDataResponse() {
    }

    public ZiyiDataResponse(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
