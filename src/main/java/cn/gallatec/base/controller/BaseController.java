package cn.gallatec.base.controller;

/**
 * 控制器基类
 */
public class BaseController {

}
