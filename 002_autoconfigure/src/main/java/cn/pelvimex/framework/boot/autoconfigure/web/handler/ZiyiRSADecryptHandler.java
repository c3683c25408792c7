/*
 * For parameters marked @ZiyiRSADecrypt, reads the whole request body as text, decrypts it with
 * the configured private key and hands the plain bytes to the message converter in place of the
 * original stream. The keys are parsed once when the bean is built, so a key that cannot be parsed
 * fails at startup rather than on the first request.
 */
package cn.pelvimex.framework.boot.autoconfigure.web.handler;

import cn.hutool.core.io.IoUtil;
import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;
import cn.pelvimex.framework.boot.autoconfigure.web.ZiyiWebProperties;
import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiRSADecrypt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.RequestBodyAdviceAdapter;

/**
 * 请求体解密：用私钥解密 @ZiyiRSADecrypt 参数的请求体（Base64或Hex文本）
 */
@RestControllerAdvice
public class ZiyiRSADecryptHandler extends RequestBodyAdviceAdapter {

    private final ZiyiWebProperties.RsaInfo rsaInfo;
    private final RSA rsa;

    public ZiyiRSADecryptHandler(ZiyiWebProperties webProperties) {
        this.rsaInfo = webProperties.getRsa();
        // Built from both keys, though only the private key is used here.
        this.rsa = new RSA(rsaInfo.getPrivateKey(), rsaInfo.getPublicKey());
    }

    @Override
    public boolean supports(MethodParameter methodParameter, Type targetType, Class<? extends HttpMessageConverter<?>> converterType) {
        // Both the flag and the annotation must hold; other parameters have their body read
        // unchanged.
        return rsaInfo.isOpen() && methodParameter.hasParameterAnnotation(ZiyiRSADecrypt.class);
    }

    @Override
    public HttpInputMessage beforeBodyRead(HttpInputMessage inputMessage, MethodParameter parameter, Type targetType,
                                           Class<? extends HttpMessageConverter<?>> converterType) throws IOException {
        // trim strips surrounding whitespace or line breaks that would break Base64 or hex
        // decoding; Hutool works out which of the two forms the text is in.
        String encrypted = IoUtil.read(inputMessage.getBody(), StandardCharsets.UTF_8).trim();
        // A decryption failure propagates from here as Hutool's runtime exception and fails the
        // request.
        byte[] plain = rsa.decrypt(encrypted, KeyType.PrivateKey);
        return new HttpInputMessage() {
            @Override
            public InputStream getBody() {
                // Each call returns a fresh stream over the same bytes, so every read sees the
                // whole body.
                return new ByteArrayInputStream(plain);
            }

            @Override
            public HttpHeaders getHeaders() {
                // The original headers are kept, including the content type that selects the
                // converter.
                return inputMessage.getHeaders();
            }
        };
    }
}
