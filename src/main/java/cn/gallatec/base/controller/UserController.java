/*
 * REST controller under /api/v1/user whose single POST handler forwards a JSON body to UserService
 * for registration and returns the service's result.
 */
package cn.gallatec.base.controller;

import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.UserService;
import cn.gallatec.base.vo.UserVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/v1/user")
public class UserController {

    /**
     * Holds the UserService despite the field name.
     */
    @Autowired
    private UserService memberService;

    /**
     * The request body is deserialized into a UserVO and handed on with no validation here.
     */
    @PostMapping
    ApiResult register(@RequestBody UserVO userVO) {
        return memberService.register(userVO);

    }

}
