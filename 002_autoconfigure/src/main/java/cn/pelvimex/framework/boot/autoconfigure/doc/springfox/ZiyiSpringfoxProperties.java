/*
 * Binds the ziyi.doc.knife4j settings into a component, with every switch off by default. It turns
 * its nested setting and its markdown document list into a knife4j OpenApiExtensionResolver built
 * from those two values.
 */
package cn.pelvimex.framework.boot.autoconfigure.doc.springfox;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.pelvimex.framework.boot.autoconfigure.doc.core.Constants;

import com.github.xiaoymin.knife4j.core.model.MarkdownProperty;
import com.github.xiaoymin.knife4j.spring.extension.OpenApiExtensionResolver;

import java.util.List;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = Constants.KNIFE4J_SPRINGFOX_PREFIX)
public class ZiyiSpringfoxProperties {

    /**
     * 是否启动 Swagger
     */
    private boolean enabled = false;

    /**
     * CORS导致的跨域问题
     */
    private boolean cors = false;

    /**
     * 授权
     */
    private @NestedConfigurationProperty ZiyiHttpBasic basic = new ZiyiHttpBasic();

    /**
     * 是否屏蔽UI
     */
    private boolean production = false;

    /**
     * knife4j其他设置
     */
    private @NestedConfigurationProperty ZiyiOpenApiExtendSetting setting = new ZiyiOpenApiExtendSetting();

    /**
     * knife4j文档说明，支持md文件
     * markdownFiles属性可以实现将md文件渲染在swagger上
     * 同时一个接口可以有多个Markdown的接口说明
     */
    private @NestedConfigurationProperty List<ZiyiMarkdownProperty> documents;

    /**
     * Builds a new resolver on each call from the inner setting object of the nested setting. It
     * also passes a list of knife4j MarkdownProperty objects copied field by field from documents.
     * The documents list has no default value, unlike setting.
     */
    public OpenApiExtensionResolver getExtensionResolver() {
        // setIgnoreNullValue skips null source fields during the copy, so the target keeps its own
        // values for them.
        return new OpenApiExtensionResolver(this.setting.getSetting(),
                BeanUtil.copyToList(this.documents, MarkdownProperty.class, CopyOptions.create().setIgnoreNullValue(true)));
    }

}
