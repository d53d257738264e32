/*
 * Publishes the REST API description in Swagger 2 format, split into groups that the UI shows
 * separately. One group picks handlers whose controller class carries CommonApi. The other three
 * pick handlers by controller package: cms, app and tch. Each group lists every path of the
 * handlers it selects, and all groups use the ApiInfo built by apiInfo(). A controller in one of
 * those packages that also carries CommonApi appears in two groups. The component scan registers
 * the controller package so its handlers exist to be documented.
 */
package cn.gallatec.base.configuration;

import cn.gallatec.base.configuration.annotation.CommonApi;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

import springfox.documentation.builders.ApiInfoBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.builders.RequestHandlerSelectors;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Contact;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * Four Docket beans feed one Swagger UI, each as its own group. The group names must differ from
 * each other.
 */
@Configuration
@EnableSwagger2
@ComponentScan("cn.gallatec.base.controller")
public class Swagger2 {
    @Bean
    public Docket apiDocket() {
        // Selection here is by class annotation rather than package, and this is the only group
        // that sets pathMapping("/").
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName("基础接口")
                .pathMapping("/")
                .select()
                .paths(PathSelectors.any())
                .apis(RequestHandlerSelectors.withClassAnnotation(CommonApi.class))
                .build().apiInfo(apiInfo());
    }

    @Bean
    public Docket packageMgmtApi() {
        // basePackage also matches subpackages, so a new admin controller is documented by placing
        // it anywhere under controller.cms.
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName("后台管理接口")
                .apiInfo(apiInfo())
                .select()
                .apis(RequestHandlerSelectors.basePackage("cn.gallatec.base.controller.cms"))
                .paths(PathSelectors.any())
                .build();
    }

    @Bean
    public Docket packageAppApi() {
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName("app端接口")
                .apiInfo(apiInfo())
                .select()
                .apis(RequestHandlerSelectors.basePackage("cn.gallatec.base.controller.app"))
                .paths(PathSelectors.any())
                .build();
    }

    @Bean
    public Docket packageTchApi() {
        return new Docket(DocumentationType.SWAGGER_2)
                .groupName("教师端接口")
                .apiInfo(apiInfo())
                .select()
                .apis(RequestHandlerSelectors.basePackage("cn.gallatec.base.controller.tch"))
                .paths(PathSelectors.any())
                .build();
    }

    /**
     * All four groups share this one title, contact and version.
     */
    private ApiInfo apiInfo() {
        return new ApiInfoBuilder()
                .title("接口标题")
                .description("接口文档")
                .contact(new Contact("author", "127.0.0.1:8032", "contact@mail.example"))
                .version("1.0.0")
                .build();
    }
}
