/*
 * Generates a mini-program code image through a POST to /app/weixin/qrCode. It gets an access
 * token from WxApiUtil, appends the token to the configured URL, and posts a scene string built
 * from the request's type and lessonId. The raw response bytes are returned to the client as a
 * Base64 string inside an ok result. If no access info is available, an empty ok result is
 * returned.
 */
package cn.gallatec.base.controller.app;

import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DocumentService;
import cn.gallatec.base.service.LessonService;
import cn.gallatec.base.util.WxApiUtil;
import cn.gallatec.base.vo.WeixinReq;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.internal.util.codec.Base64;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@Api(tags = "微信小程序")
@RestController
@RequestMapping("/app/weixin")
public class AppWeiXinController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppWeiXinController.class);

    @Autowired
    LessonService lessonService;
    @Autowired
    DocumentService documentService;
    @Autowired
    private RestTemplate restTemplate;
    @Value("${wx.qrcode.url}")
    private String qrCodeUrl;

    @ApiOperation(value = "获取小程序码", notes = "获取小程序码接口")
    @PostMapping("/qrCode")
    public ApiResult qrCode(@RequestBody WeixinReq weixinReq) {
        JSONObject wxAccessInfo = WxApiUtil.getWXAccessInfo();
        // When WxApiUtil returns null, the code skips the request and replies with an ok result
        // that carries no data.
        if (wxAccessInfo != null) {
            String access_token = wxAccessInfo.getString("access_token");
            // The token is appended directly, so the configured URL must end where the token value
            // begins.
            String url = qrCodeUrl + access_token;
            Map<String, Object> param = new HashMap<>();
            // The scene is type and lessonId joined by "&"; for example, type 1 and lessonId 42
            // give "1&42". A null value is written as "null".
            param.put("scene", weixinReq.getType() + "&" + weixinReq.getLessonId());
            // Left empty, so RestTemplate chooses the request headers for the Map body.
            MultiValueMap<String, String> headers = new LinkedMultiValueMap<String, String>();
            // 构造请求参数和请求头
            HttpEntity requestEntity = new HttpEntity<>(param, headers);
            // 发送请求，定义请求参数类型，方法
            ResponseEntity<byte[]> entity = restTemplate.exchange(url, HttpMethod.POST, requestEntity, byte[].class);
            // 获取响应结果
            byte[] result = entity.getBody();
            // Whatever bytes come back are Base64-encoded, with no check of status or content
            // type.
            return ApiResult.ok(Base64.encodeBase64String(result));
        }
        return ApiResult.ok();
    }


}
