/*
 * Serves fixed base data at GET /cms/data by opening the classpath resource /data.json, parsing it
 * with fastjson into a JSONObject and returning it inside a successful ApiResult, so the response
 * only changes when the packaged file does.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.result.ApiResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.InputStream;

import lombok.extern.slf4j.Slf4j;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "基础数据相关接口")
@RestController
@RequestMapping("/cms/data")
@Slf4j
public class CmsDataController {

    @ApiOperation(value = "获取基础数据", notes = "获取基础数据接口")
    @GetMapping
    public ApiResult data() throws IOException {
        // Try-with-resources closes the stream on every exit, including the throw below and any
        // failure while parsing.
        try (InputStream config = this.getClass().getResourceAsStream("/data.json")) {
            // A null stream means /data.json is not on the classpath, so the request ends in a
            // RuntimeException instead of reaching the parser.
            if(config == null) {
                throw new RuntimeException("读取文件失败");
            }
            JSONObject json = JSON.parseObject(config, JSONObject.class);
            return ApiResult.ok(json);
        }
    }
}
