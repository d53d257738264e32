/*
 * REST controller under /api/v1/ware that binds query parameters into a WareVO, checks the
 * required fields and only then delegates to WareService. A missing or blank required field
 * returns a PARAMETER_ERROR result without calling the service. Lookup by id needs resourceId,
 * userId and channelCode, and search needs content, userId and channelCode.
 */
package cn.gallatec.base.controller;

import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.WareService;
import cn.gallatec.base.vo.WareVO;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/ware")
public class WareController {

    @Autowired
    WareService wareService;

    @GetMapping
    public ApiResult getById(WareVO wareVO) {
        if(Objects.isNull(wareVO)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // Blank means null, empty or whitespace only, so a userId of " " is rejected just like a
        // missing one.
        if(Objects.isNull(wareVO.getResourceId()) || StringUtils.isBlank(wareVO.getUserId()) || StringUtils.isBlank(wareVO.getChannelCode())) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        return wareService.getById(wareVO);
    }

    @GetMapping("/search")
    public ApiResult getByContent(WareVO wareVO, Integer pageNo, Integer pageSize) {
        if(Objects.isNull(wareVO)) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        if(StringUtils.isBlank(wareVO.getContent()) || StringUtils.isBlank(wareVO.getUserId()) || StringUtils.isBlank(wareVO.getChannelCode())) {
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        // pageNo and pageSize are passed on unchecked and may be null.
        return wareService.getByContent(wareVO, pageNo, pageSize);
    }

}
