/*
 * User lookups; the evaluation service passes a channel code and user code and treats a null
 * result as no such user.
 */
package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.User;

public interface UserRepository extends BasicRepository<User> {


    /**
     * 根据渠道号和code获取惟一用户
     * @param channelCode
     * @param code
     * @return
     */
    User findByChannelAndCode(String channelCode,String code);


}
