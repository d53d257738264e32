package cn.gallatec.base.service;

import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.UserVO;

public interface UserService {



    /**
     * 用户注册
     * @param user
     * @return
     */
    ApiResult register(UserVO user);

}
