/*
 * Service contract for turning a channel code into an ApiResult that wraps the matching channel.
 */
package cn.gallatec.base.service;

import cn.gallatec.base.result.ApiResult;

public interface ChannelService {

    /**
     * 根据渠道标识获取渠道
     * @param code
     * @return
     */
    ApiResult getChannelByCode(String code);
}
