package cn.gallatec.base.service;

import cn.gallatec.base.entity.User;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.UserVO;

public interface UserService {



    /**
     * 用户注册
     * @param user
     * @return
     */
    ApiResult register(UserVO user);

    /**
     * 保存openid作为临时用户，已有则直接返回
     * @param openid
     * @return
     */
    ApiResult<User> save(String openid);

    /**
     * 按unionId（或openId）更新用户信息，没有则新建
     * @param user
     * @return
     */
    ApiResult<User> userLoginOrRegist(User user);

}
