/*
 * Registers and looks up users for the service layer. register checks that the caller's channel
 * exists and that its SHA-256 signature over the channel code and user ID matches one built with
 * that channel's secret. It then inserts the user once per channel and records a log row. The
 * other two methods find a user by an example object (by openId, or by unionId then openId) and
 * return it, insert it or update it.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Channel;
import cn.gallatec.base.entity.Log;
import cn.gallatec.base.entity.User;
import cn.gallatec.base.repository.ChannelRepository;
import cn.gallatec.base.repository.LogRepository;
import cn.gallatec.base.repository.UserRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.UserService;
import cn.gallatec.base.util.Encrypt;
import cn.gallatec.base.vo.UserVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService{
    private static final Logger log = LoggerFactory.getLogger(UserServiceImpl.class);
    @Autowired
    UserRepository userRepository;
    @Autowired
    ChannelRepository channelRepository;
    @Autowired
    LogRepository logRepository;
    @Override
    public ApiResult register(UserVO userVO) {
        // Any null DTO or blank channel code, user ID or sign stops here, before any repository
        // call.
        if(Objects.isNull(userVO) || StringUtils.isBlank(userVO.getChannelCode()) || StringUtils.isBlank(userVO.getUserId()) || StringUtils.isBlank(userVO.getSign())){
            return ApiResult.error(ApiCode.PARAMETER_ERROR);
        }
        Channel channel=channelRepository.findByCode(userVO.getChannelCode());
        if(Objects.isNull(channel)){
            return ApiResult.error(ApiCode.NO_CHANNEL);
        }
        // The channel's own secret is the signing key, so a signature made with another channel's
        // secret does not verify.
        String signKey=channel.getSecret();
        Map<String,String> param = new HashMap<>();
        param.put("channelCode", userVO.getChannelCode());
        param.put("userId",userVO.getUserId());
        String sign=userVO.getSign();
        // Only channelCode and userId go into the signed map; no other request field is covered by
        // the signature.
        String expectedSign=Encrypt.createSHA256Sign(param,signKey);
        // The comparison ignores case, so a signature that differs from the expected one only in
        // letter case still passes.
        if (!sign.equalsIgnoreCase(expectedSign)){
            return ApiResult.error(ApiCode.SIGNATURE_ERROR);
        }
        // Duplicates are judged by the pair of channel code and user ID; the same user ID under a
        // different channel counts as a separate user.
        User dbUser=userRepository.findByChannelAndCode(userVO.getChannelCode(),userVO.getUserId());
        if(Objects.nonNull(dbUser)){
            return ApiResult.error(ApiCode.USERNAME_REPEAT);
        }
        User user = new User();
        user.setChannel(userVO.getChannelCode());
        user.setCode(userVO.getUserId());
        user = userRepository.save(user);
        if(Objects.isNull(user)){
            return ApiResult.error(ApiCode.SERVER_ERROR);
        }
        // This local Log entity hides the class's SLF4J logger inside the method; it records the
        // new user's database id against the "register" address.
        Log log=new Log();
        log.setUserId(user.getId());
        log.setApiAddress("register");
        logRepository.save(log);
        return ApiResult.ok();
    }

    @Override
    public ApiResult<User> save(String openid) {
        // A User with only openId set acts as the query example; if no match is found, that same
        // object is saved, so the new row carries just the openId.
        User sample = new User();
        sample.setOpenId(openid);
        User user = userRepository.findFirst(sample);
        return ApiResult.ok(Objects.nonNull(user) ? user : userRepository.save(sample));
    }

    @Override
    public ApiResult<User> userLoginOrRegist(User user) {
        User sample = new User();
        // Lookup order is unionId first, then openId, and the openId lookup runs only when unionId
        // finds nothing and the incoming openId is not blank.
        sample.setUnionId(user.getUnionId());
        User dbUser = userRepository.findFirst(sample);
        if (Objects.isNull(dbUser) && StringUtils.isNotBlank(user.getOpenId())) {
            sample = new User();
            sample.setOpenId(user.getOpenId());
            dbUser = userRepository.findFirst(sample);
        }
        if (Objects.isNull(dbUser)) {
            return ApiResult.ok(userRepository.save(user));
        }
        // Copying the found id onto the incoming user makes update overwrite that existing row
        // with the caller's field values.
        user.setId(dbUser.getId());
        return ApiResult.ok(userRepository.update(user));
    }
}
