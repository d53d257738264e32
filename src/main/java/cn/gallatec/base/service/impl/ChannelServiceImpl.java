/*
 * Resolves a channel code through ChannelRepository and wraps the outcome: the found Channel as a
 * successful result, or NO_CHANNEL (10507) when the repository returns null.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Channel;
import cn.gallatec.base.repository.ChannelRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.ChannelService;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ChannelServiceImpl implements ChannelService {

    private static final Logger log = LoggerFactory.getLogger(ChannelServiceImpl.class);

    @Autowired
    ChannelRepository channelRepository;

    @Override
    public ApiResult getChannelByCode(String code) {
        Channel channel = channelRepository.findByCode(code);
        // A missing channel is reported as an error result rather than an exception, so callers
        // must check the result before using its payload.
        return Objects.isNull(channel) ? ApiResult.error(ApiCode.NO_CHANNEL) : ApiResult.ok(channel);
    }


}
