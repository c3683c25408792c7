/*
 * Registers the response envelope handler and the RSA request and response handlers only in
 * servlet web applications, and binds ZiyiWebProperties for them. Wrapping stays on unless
 * ziyi.web.enable holds a value other than true; the RSA pair stays off unless ziyi.web.rsa.open
 * is true.
 */
package cn.pelvimex.framework.boot.autoconfigure.web;

import cn.pelvimex.framework.boot.autoconfigure.web.handler.ZiyiRSADecryptHandler;
import cn.pelvimex.framework.boot.autoconfigure.web.handler.ZiyiRSAEncryptHandler;
import cn.pelvimex.framework.boot.autoconfigure.web.handler.ZiyiResponseHandler;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.ConditionalOnWebApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 响应包装与RSA加解密
 */
@Configuration
@ConditionalOnWebApplication(type = ConditionalOnWebApplication.Type.SERVLET)
@EnableConfigurationProperties(ZiyiWebProperties.class)
public class ZiyiWebAutoConfiguration {

    /**
     * matchIfMissing keeps wrapping on when the property is absent; the test sets it to false to
     * get raw results.
     */
    @Bean
    @ConditionalOnProperty(prefix = "ziyi.web", name = "enable", havingValue = "true", matchIfMissing = true)
    public ZiyiResponseHandler ziyiResponseHandler() {
        return new ZiyiResponseHandler();
    }

    /**
     * 默认私钥只是占位，不能解析，所以仅在 ziyi.web.rsa.open=true 时注册
     */
    @Bean
    @ConditionalOnProperty(prefix = "ziyi.web.rsa", name = "open", havingValue = "true")
    public ZiyiRSAEncryptHandler ziyiRSAEncryptHandler(ZiyiWebProperties webProperties) {
        return new ZiyiRSAEncryptHandler(webProperties);
    }

    /**
     * Shares the encrypt handler's switch, so request decryption and response encryption are
     * either both registered or neither.
     */
    @Bean
    @ConditionalOnProperty(prefix = "ziyi.web.rsa", name = "open", havingValue = "true")
    public ZiyiRSADecryptHandler ziyiRSADecryptHandler(ZiyiWebProperties webProperties) {
        return new ZiyiRSADecryptHandler(webProperties);
    }
}
