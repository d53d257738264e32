/*
 * Exposes endpoints under /app/document to list, fetch, upload, rename and delete documents, plus
 * a notify callback. Each one delegates to DocumentService and returns that service's ApiResult
 * unchanged. Listing reads the user from the userId header and the filters from query parameters
 * bound into LessonReq. Upload takes a multipart file together with the id of the lesson it
 * belongs to.
 */
package cn.gallatec.base.controller.app;

import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.entity.Document;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DocumentService;
import cn.gallatec.base.vo.LessonReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Api(tags = "文件管理相关接口")
@RestController
@RequestMapping("/app/document")
public class AppDocumentController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppDocumentController.class);

    @Autowired
    DocumentService documentService;

    @ApiOperation(value = "获取文件列表信息", notes = "获取文件列表信息接口")
    @GetMapping
    public ApiResult<OnePage<Document>> list(@RequestHeader(name = "userId") Long userId, LessonReq lessonReq, Integer pageNo, Integer pageSize) {
        return documentService.list(userId,lessonReq,pageNo,pageSize);
    }

    @ApiOperation(value = "根据文件id获取文件信息", notes = "根据文件id获取文件信息接口")
    @GetMapping(value = "/{id}")
    public ApiResult<Document> getDocumentById(@PathVariable(name = "id") Long id){
        return documentService.getDocumentById(id);
    }

    @ApiOperation(value = "添加文件", notes = "添加文件接口")
    @PostMapping
    public ApiResult create(@RequestParam("file") MultipartFile file,Long lessonId) {
        return documentService.save(file,lessonId);
    }

    @ApiOperation(value = "文件重命名", notes = "文件重命名接口")
    @PutMapping
    public ApiResult update(@RequestBody Document document) {
        return documentService.update(document);
    }

    @ApiOperation(value = "删除文件", notes = "删除文件接口")
    @DeleteMapping
    public ApiResult delete(@RequestBody Document document) {
        return documentService.delete(document.getId());
    }

    @RequestMapping("/live/notify")
    public ApiResult notify(HttpServletRequest request){
        documentService.notify(request);
        return ApiResult.ok();
    }



}
