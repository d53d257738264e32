/*
 * File library operations: listing by owner or by sample, upload, rename, delete, and the callback
 * that stores a processed file's url. Results are wrapped in ApiResult, with paged lists in
 * OnePage. notify reads its parameters directly from the request and returns nothing.
 */
package cn.gallatec.base.service;

import cn.gallatec.base.entity.Document;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.LessonReq;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件服务
 */
public interface DocumentService {

    /**
     * 用户的文件列表，按 lessonReq 筛选分页
     */
    ApiResult<OnePage<Document>> list(Long userId, LessonReq lessonReq, Integer pageNo, Integer pageSize);

    ApiResult<Document> getDocumentById(Long id);

    /**
     * 把上传的文件保存到 document.path 下，并记入文件库
     */
    ApiResult save(MultipartFile file, Long lessonId);

    /**
     * 重命名
     */
    ApiResult update(Document document);

    ApiResult delete(Long id);

    /**
     * 按样本筛选分页
     */
    ApiResult<OnePage<Document>> list(Document document, Integer pageNo, Integer pageSize);

    /**
     * 文件处理完成的回调：请求参数 id 与 url，把 url 存到该文件上
     */
    void notify(HttpServletRequest request);
}
