/*
 * Sample payload whose BigDecimal and String fields carry the ZiyiDecimalAccuracy and
 * ZiyiValueHide annotations; Lombok @Data generates the setters the controller calls.
 */
package cn.pelvimex.framework.boot.sample.fastjson;

import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation.ZiyiDecimalAccuracy;
import cn.pelvimex.framework.boot.autoconfigure.fastjson.filter.annotation.ZiyiValueHide;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SampleEntity {
    @ZiyiDecimalAccuracy(scale = 1)
    private BigDecimal decimalValue;

    @ZiyiValueHide(start = 1, length = 3)
    private String codePhose;
}
