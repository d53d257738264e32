/*
 * Lists lessons, and the documents of one lesson, under /cms/lesson. The lesson list goes through
 * LessonService with a DocumentReq filter. The document list builds a Document holding only the
 * lesson id and pages it through DocumentService. Both handlers return the service result
 * unchanged.
 */
package cn.gallatec.base.controller.cms;

import cn.gallatec.base.configuration.annotation.CommonApi;
import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.entity.Document;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DocumentService;
import cn.gallatec.base.service.LessonService;
import cn.gallatec.base.vo.DocumentReq;
import cn.gallatec.base.vo.LessonVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@CommonApi
@Api(tags = "文件库管理相关接口")
@RestController
@RequestMapping("/cms/lesson")
@Slf4j
public class CmsLessonController extends BaseController {

    @Autowired
    LessonService lessonService;

    @Autowired
    DocumentService documentService;

    @ApiOperation(value = "获取文件库信息列表", notes = "获取文件库信息列表接口")
    @GetMapping
    public ApiResult<OnePage<LessonVO>> list(DocumentReq parameterReq, Integer pageNo, Integer pageSize) {
        // The filter type is DocumentReq even though the page holds LessonVO items, and its fields
        // bind from query parameters.
        return lessonService.list(parameterReq, pageNo, pageSize);
    }

    @ApiOperation(value = "获取文件列表", notes = "获取文件列表接口")
    @GetMapping("/document")
    public ApiResult<OnePage<Document>> listByLessonId(Long lessonId, Integer pageNo, Integer pageSize) {
        // A fresh Document serves as the filter passed to DocumentService.list. For
        // /cms/lesson/document?lessonId=7 it carries lessonId 7 and nothing else, and if lessonId
        // is omitted it carries no value at all.
        Document document = new Document();
        document.setLessonId(lessonId);
        return documentService.list(document, pageNo, pageSize);
    }

}
