/*
 * Two sort directions, with the same names as Spring Data's Sort.Direction constants.
 */
package cn.gallatec.base.enums;

/**
 * 排序方向
 */
public enum BaseOrderEnum {

    ASC, DESC
}
