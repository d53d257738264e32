package cn.gallatec.base.service;

import cn.gallatec.base.result.ApiResult;

import javax.servlet.http.HttpServletRequest;

/**
 * 评测服务
 *
 */
public interface EvaluationService {

    /**
     * 获取评测标识符号
     * @param resourceId
     * @param channelCode
     * @param userId
     * @return
     */
    ApiResult getRecordId(Long resourceId,String channelCode,String userId);

    /**
     * http分段上传推送数据
     *  recordId   record Id
     *  accessToken  Token
     *  cookie  cookie
     *  seqId  分段序号
     *  end  结束标识，为 1 时拉取评测结果
     *  请求体为音频数据
     * @return
     */
    ApiResult pushData( HttpServletRequest request);


}
