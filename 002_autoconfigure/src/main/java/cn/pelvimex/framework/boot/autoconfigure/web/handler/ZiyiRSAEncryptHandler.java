/*
 * Encrypts response bodies with RSA, but only when rsa.open is set and the controller class or
 * handler method carries ZiyiRSAEncrypt. The constructor builds one cipher from the configured key
 * pair. supports gates each handler, and beforeBodyWrite turns the body into JSON text and returns
 * its encrypted form. Order 2 places it after ZiyiResponseHandler (order 1), so it sees the
 * already wrapped result.
 */
package cn.pelvimex.framework.boot.autoconfigure.web.handler;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.pelvimex.framework.boot.autoconfigure.web.ZiyiWebProperties;
import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiRSAEncrypt;
import cn.pelvimex.framework.boot.enums.ErrorCodeEnum;
import cn.pelvimex.framework.boot.exception.ZiyiException;

import com.fasterxml.jackson.databind.ObjectMapper;

import lombok.extern.slf4j.Slf4j;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.Order;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * 响应结果加密
 */
@RestControllerAdvice
@Slf4j
@Order(2)
public class ZiyiRSAEncryptHandler implements ResponseBodyAdvice<Object> {

    private ZiyiWebProperties.RsaInfo rsaInfo;
    private RSA rsa;

    /**
     * Picks up Jackson modules found on the classpath; used only when the body is not already a
     * String.
     */
    private ObjectMapper objectMapper = new ObjectMapper().findAndRegisterModules();

    public ZiyiRSAEncryptHandler(ZiyiWebProperties webProperties) {
        this.rsaInfo = webProperties.getRsa();
        // Built from the configured keys at construction, whether or not encryption is open.
        this.rsa = new RSA(webProperties.getRsa().getPrivateKey(), webProperties.getRsa().getPublicKey());
    }


    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {
        // The open flag is checked first; with it false, no handler is encrypted, whatever
        // annotations it has.
        if (rsaInfo.isOpen() == false) {
            return false;
        }
        // The class check also sees ZiyiRSAEncrypt used as a meta-annotation; a match at either
        // level is enough.
        return AnnotatedElementUtils.hasAnnotation(returnType.getContainingClass(), ZiyiRSAEncrypt.class)
                || returnType.hasMethodAnnotation(ZiyiRSAEncrypt.class);
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, Class<? extends HttpMessageConverter<?>> selectedConverterType, ServerHttpRequest request, ServerHttpResponse response) {
        try {
            // A String body is already JSON text (ZiyiResponseHandler made it so) and is encrypted as it is.
            String content = body instanceof String ? (String) body : objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(body);
            // Encrypted with the public key and sent as a BCD-encoded string. If serializing or
            // encrypting throws, the request fails; the body is never sent unencrypted.
            return rsa.encryptBcd(content, KeyType.PublicKey);
        } catch (Exception e) {
            log.error("加密数据异常", e);
            // Wraps the cause with UTIL_ERROR so the failure surfaces as a ZiyiException instead
            // of a raw crypto or Jackson error.
            throw new ZiyiException(ErrorCodeEnum.UTIL_ERROR, e);
        }
    }

}
