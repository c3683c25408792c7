/*
 * Wraps controller return values in the shared response model before they are written. supports
 * picks handlers marked with ZiyiResponseBody at class or method level, and ZiyiExcludeBody takes
 * precedence. beforeBodyWrite passes existing ZiyiResponse objects through and wraps anything
 * else. Running at order 1, it hands its result on to the encryption advice, which has order 2.
 */
package cn.pelvimex.framework.boot.autoconfigure.web.handler;

import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiExcludeBody;
import cn.pelvimex.framework.boot.autoconfigure.web.annotation.ZiyiResponseBody;
import cn.pelvimex.framework.boot.model.ZiyiDataResponse;
import cn.pelvimex.framework.boot.model.ZiyiResponse;
import cn.pelvimex.framework.boot.util.json.JsonUtils;

import lombok.extern.slf4j.Slf4j;
import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.core.annotation.Order;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * 功能描述： 统一包装响应结果
 */
@RestControllerAdvice
@Order(1)
@Slf4j
public class ZiyiResponseHandler implements ResponseBodyAdvice<Object> {


    @Override
    public boolean supports(MethodParameter returnType, Class<? extends HttpMessageConverter<?>> converterType) {

        // Exclusion is tested before inclusion, so a method marked ZiyiExcludeBody inside a
        // ZiyiController class returns its raw body.
        boolean exclude = AnnotatedElementUtils.hasAnnotation(returnType.getContainingClass(), ZiyiExcludeBody.class) ||
                returnType.hasMethodAnnotation(ZiyiExcludeBody.class);
        if (exclude) {
            return false;
        }

        // hasAnnotation on the class also finds ZiyiResponseBody through ZiyiController, which
        // carries it as a meta-annotation.
        return AnnotatedElementUtils.hasAnnotation(returnType.getContainingClass(), ZiyiResponseBody.class) ||
                returnType.hasMethodAnnotation(ZiyiResponseBody.class);
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter returnType, MediaType selectedContentType, Class<? extends HttpMessageConverter<?>> selectedConverterType,
                                  ServerHttpRequest request, ServerHttpResponse response) {
        Object result;
        // Bodies that are already response objects pass through unchanged. Anything else, null
        // included, is wrapped in a ZiyiDataResponse.
        if (body instanceof ZiyiResponse) {
            result = body;
        } else {
            result = new ZiyiDataResponse(body);
        }


        if (log.isDebugEnabled()) {
            log.debug("响应参数：{} ", result);
        }

        // 由字符串转换器写出的返回值（String类型，含null），需先转成JSON
        if (StringHttpMessageConverter.class.isAssignableFrom(selectedConverterType)) {
            // The string converter was chosen for the original String return and can only write a
            // String, so the wrapper is serialized here; a returned "ok", for example, becomes the
            // JSON text of ZiyiDataResponse("ok").
            return JsonUtils.toJson(result);
        }else {
            return result;
        }
    }
}
