/*
 * Checks the response envelope and the JSON helpers. An exception's error code and message carry
 * into ZiyiResponse, and a data response is valid and serializes as rtn, message, data. Parsing
 * tolerates unknown keys and wraps syntax errors in ZiyiException.
 */
package cn.pelvimex.framework.boot;

import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;
import cn.pelvimex.framework.boot.model.ZiyiDataResponse;
import cn.pelvimex.framework.boot.model.ZiyiResponse;
import cn.pelvimex.framework.boot.util.json.JsonUtils;
import cn.pelvimex.framework.boot.util.wx.WechatUserInfo;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

class ResponseTest {

    @Test
    void exceptionGivesResponseWithItsCode() {
        ZiyiResponse response = new ZiyiResponse(new ZiyiException(ErrorCodeEnum.PID_NOT_EXIST));
        // The code comes from ErrorCodeEnum, and a non-zero rtn such as 70042 makes valid() false.
        assertEquals(70042, response.getRtn());
        assertEquals(ErrorCodeEnum.PID_NOT_EXIST.getMessage(), response.getMessage());
        assertFalse(response.valid());
        // Without an enum the exception's rtn is -1; with an enum plus a custom message it keeps
        // the enum's code, 7001.
        assertEquals(-1, new ZiyiException("x").getRtn());
        assertEquals(7001, new ZiyiException(ErrorCodeEnum.BAD_REQUEST, "bad").getRtn());
    }

    @Test
    void dataResponseIsValidAndSerializesItsData() {
        ZiyiDataResponse<Object> response = new ZiyiDataResponse<>(Collections.singletonMap("a", 1));
        assertTrue(response.valid());
        // The field order rtn, message, data is part of the expected text.
        assertEquals("{\"rtn\":0,\"message\":\"ok\",\"data\":{\"a\":1}}", JsonUtils.toJson(response));
    }

    @Test
    void jsonParseIgnoresUnknownFieldsAndWrapsFailures() {
        WechatUserInfo info = JsonUtils.parse("{\"nickName\":\"n\",\"watermark\":{\"appid\":\"x\"}}", WechatUserInfo.class);
        assertEquals("n", info.getNickName());
        ZiyiException e = assertThrows(ZiyiException.class, () -> JsonUtils.parse("{", WechatUserInfo.class));
        assertEquals(ErrorCodeEnum.UTIL_ERROR.getRtn(), e.getRtn());
    }
}
