/*
 * Channel lookups by code; the service layer treats a null result from findByCode as an unknown
 * channel.
 */
package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Channel;

public interface ChannelRepository extends BasicRepository<Channel> {


    /**
     * 根据渠道标识获取渠道
     * @param code
     * @return
     */
    Channel findByCode(String code);


}
