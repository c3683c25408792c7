/*
 * Helpers for WeChat mini-program login: getWxSessionKey exchanges a login code for a session key
 * by calling the jscode2session endpoint with the app credentials, and decrypt uses that Base64
 * session key with a Base64 IV to AES-CBC-decrypt Base64 user data into a WechatUserInfo. Both
 * return null on the failures they catch, logging them only at debug level.
 */
package cn.pelvimex.framework.boot.util.wx;

import cn.pelvimex.framework.boot.exception.ZiyiException;
import cn.pelvimex.framework.boot.util.crypto.Base64Utils;
import cn.pelvimex.framework.boot.util.httpclient.HttpClientUtil;
import cn.pelvimex.framework.boot.util.json.JsonUtils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 微信通用工具
 *
 */
public class WechartUtils {
	private static final Logger log = LoggerFactory.getLogger(WechartUtils.class);

	/**
	 * 根据登录码code获取sessionKey
	 */
	public static final String JS_CODE_TO_SESSION = "https://api.weixin.qq.com/sns/jscode2session";

	/**
	 * 用于调用接口获取session_key
	 */
	public static final String GRANT_TYPE = "authorization_code";


	private WechartUtils() {}


	/**
	 * 用户信息解密
	 * @param sessionKey	sessionKey
	 * @param encryptedData	包括敏感数据在内的完整用户信息的加密数据
	 * @param iv	加密算法的初始向量
	 * @return				解密后用户微信信息
	 */
	public static WechatUserInfo decrypt(String sessionKey, String encryptedData, String iv) {
		// Key, ciphertext and IV all arrive Base64-encoded; the decoded key length picks the AES
		// variant, and the IV must be one 16-byte block or init throws.
		byte[] key = Base64Utils.decode(sessionKey);
		byte[] data = Base64Utils.decode(encryptedData);
		byte[] ivKey = Base64Utils.decode(iv);
		AlgorithmParameterSpec ivSpec = new IvParameterSpec(ivKey);
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
			// The plaintext is read as UTF-8 JSON; a wrong key or corrupted data typically shows
			// up as BadPaddingException, which is caught below.
			return JsonUtils.parse(new String(cipher.doFinal(data), StandardCharsets.UTF_8), WechatUserInfo.class);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
			| InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
			if (log.isDebugEnabled()) {
				log.debug("微信小程序数据解密失败", e);
			}
			// Callers must treat null as a failed decryption; only the crypto exceptions listed
			// above end up here.
			return null;
		}
	}

	/**
	 * 获取微信小程序用于用户登录校验的SessionKey
	 *
	 * @param appId     小程序ID
	 * @param appSecret 小程序秘钥
	 * @param jsCode    微信登录后得到的登录code
	 * @return 微信小程序用于用户登录校验的SessionKey
	 */
	public static String getWxSessionKey(String appId, String appSecret, String jsCode) {
		// Stays null if the request or parsing throws ZiyiException; failures are logged only at
		// debug level.
		String result = null;
		Map<String, String> params = new HashMap<>(4);
		params.put("appid", appId);
		params.put("secret", appSecret);
		params.put("js_code", jsCode);
		params.put("grant_type", GRANT_TYPE);

		try {
			// The four parameters are sent as a GET to JS_CODE_TO_SESSION, and the JSON reply is
			// mapped to WechatJsCode2SessionResult to read its session key.
			String res = HttpClientUtil.get(JS_CODE_TO_SESSION, params);
			WechatJsCode2SessionResult wechatJsCode2SessionResult = JsonUtils.parse(res,
				WechatJsCode2SessionResult.class);
			result = wechatJsCode2SessionResult.getSessionKey();
		} catch (ZiyiException e) {
			if (log.isDebugEnabled()) {
				log.debug("微信小程序获取sessionKey失败", e);
			}
		}
		return result;
	}
}
