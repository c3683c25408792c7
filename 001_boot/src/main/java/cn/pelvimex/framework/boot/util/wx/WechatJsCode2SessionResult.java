/*
 * Holds the reply of the jscode2session endpoint; @JsonProperty maps snake-case keys such as
 * session_key onto the fields, and only the session key is exposed.
 */
package cn.pelvimex.framework.boot.util.wx;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 微信 jscode2session 接口返回结果
 */
public class WechatJsCode2SessionResult {

    @JsonProperty("openid")
    private String openId;

    @JsonProperty("session_key")
    private String sessionKey;

    @JsonProperty("unionid")
    private String unionId;

    @JsonProperty("errcode")
    private Integer errCode;

    @JsonProperty("errmsg")
    private String errMsg;

    public String getSessionKey() {
        return sessionKey;
    }
}
