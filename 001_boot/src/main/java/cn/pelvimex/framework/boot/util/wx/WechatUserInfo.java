/*
 * Holds the decrypted user data with getters only. The tests fill it from JSON whose keys match
 * the field names, so renaming a field stops that key from being read; extra keys like watermark
 * are ignored by the lenient mapper.
 */
package cn.pelvimex.framework.boot.util.wx;

/**
 * 微信小程序解密后的用户信息
 */
public class WechatUserInfo {

    private String openId;

    private String nickName;

    /**
     * 性别 0未知 1男 2女
     */
    private Integer gender;

    private String city;

    private String province;

    private String country;

    private String avatarUrl;

    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getGender() {
        return gender;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUnionId() {
        return unionId;
    }
}
