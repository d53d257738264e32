/*
 * Holds five Integer assessment scores; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package cn.gallatec.base.vo;

import lombok.Data;

/**
 * @Description: 评测返回结果对象
 */
@Data
public class AssessmentVO {
    private Integer integrity;
    private Integer accuracy;
    private Integer fluency;
    private Integer tone;
    private Integer score;
}
