package cn.pelvimex.framework.boot.sample.fastjson;

import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation.ZiyiDecimalAccuracy;
import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation.ZiyiValueHide;
import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.enums.ValueHidePositionEnum;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;
import lombok.Data;
import org.junit.jupiter.api.Test;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class FastJsonSampleTest {

    @LocalServerPort
    private int port;

    @Autowired
    private HttpMessageConverters converters;

    @Test
    void jsonIsWrittenByTheConverterWithTheFilters() throws Exception {
        String body = get("/json");
        assertTrue(body.contains("\n\t"), "pretty-printed");
        assertEquals(JSON.parseObject("{\"rtn\":0,\"message\":\"ok\",\"data\":{\"decimalValue\":23.5,\"codePhose\":\"1***5678901\"}}"),
                JSON.parseObject(body));
    }

    @Test
    void hidePositionsAndRoundingModes() {
        Sample sample = new Sample();
        sample.front = "abcdef";
        sample.behind = "abcdef";
        sample.tooLong = "abcdef";
        sample.halfUp = 2.345;
        sample.plain = new BigDecimal("1.999");
        FastJsonConfig config = converters.getConverters().stream().filter(FastJsonHttpMessageConverter.class::isInstance)
                .map(c -> ((FastJsonHttpMessageConverter) c).getFastJsonConfig()).findFirst().get();
        String json = JSON.toJSONString(sample, config.getSerializeConfig(), config.getSerializeFilters());
        assertEquals(JSON.parseObject("{\"front\":\"##cdef\",\"behind\":\"abc***\",\"tooLong\":\"abcd**\",\"halfUp\":2.35,\"plain\":1.999}"),
                JSON.parseObject(json));
    }

    @Data
    public static class Sample {
        @ZiyiValueHide(length = 2, position = ValueHidePositionEnum.FRONT, placeholder = '#')
        private String front;
        @ZiyiValueHide(length = 3, position = ValueHidePositionEnum.BEHIND)
        private String behind;
        @ZiyiValueHide(start = 4, length = 5)
        private String tooLong;
        @ZiyiDecimalAccuracy(roundingMode = BigDecimal.ROUND_HALF_UP)
        private double halfUp;
        private BigDecimal plain;
    }

    private String get(String path) throws Exception {
        try (InputStream in = new URL("http://localhost:" + port + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
