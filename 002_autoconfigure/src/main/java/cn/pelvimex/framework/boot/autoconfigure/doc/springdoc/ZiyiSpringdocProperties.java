/*
 * Registers a component bound to the ziyi.doc.springdoc prefix; it declares no fields, so it binds
 * no values from that prefix.
 */
package cn.pelvimex.framework.boot.autoconfigure.doc.springdoc;

import cn.pelvimex.framework.boot.autoconfigure.doc.core.Constants;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = Constants.SPRINGDOC_PREFIX)
public class ZiyiSpringdocProperties {

}
