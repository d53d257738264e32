/*
 * Provides endpoints under /app/lesson to list, fetch, create, rename and delete lessons (the file
 * libraries/folders), each delegating to LessonService. The userId header is written into the
 * request object for list, create and update. For delete it is passed to the service as a separate
 * argument. getLessonById uses only the path id.
 */
package cn.gallatec.base.controller.app;

import cn.gallatec.base.controller.BaseController;
import cn.gallatec.base.entity.Lesson;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DocumentService;
import cn.gallatec.base.service.LessonService;
import cn.gallatec.base.vo.LessonReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "文件库管理相关接口")
@RestController
@RequestMapping("/app/lesson")
public class AppLessonController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppLessonController.class);

    @Autowired
    LessonService lessonService;
    @Autowired
    DocumentService documentService;

    @ApiOperation(value = "获取文件库信息列表", notes = "获取文件库信息列表接口")
    @GetMapping
    public ApiResult<OnePage<Lesson>> list(@RequestHeader(name = "userId") Long userId,LessonReq lessonReq,Integer pageNo,Integer pageSize) {
        lessonReq.setUserId(userId);
        return lessonService.list(lessonReq,pageNo,pageSize);
    }

    @ApiOperation(value = "根据文件夹id获取文件夹信息", notes = "根据文件夹id获取文件夹信息接口")
    @GetMapping(value = "/{id}")
    public ApiResult<Lesson> getLessonById(@PathVariable(name = "id") Long id){
        return lessonService.getLessonById(id);
    }

    @ApiOperation(value = "创建文件库", notes = "创建文件库接口")
    @PostMapping
    public ApiResult create(@RequestHeader(name = "userId") Long userId, @RequestBody Lesson lesson) {
        lesson.setUserId(userId);
        return lessonService.create(lesson);
    }

    @ApiOperation(value = "文件夹重命名", notes = "文件夹重命名接口")
    @PutMapping
    public ApiResult update(@RequestHeader(name = "userId") Long userId, @RequestBody Lesson lesson) {
        // The header userId overwrites the body's, so the service sees the caller as the lesson's
        // owner.
        lesson.setUserId(userId);
        return lessonService.update(lesson);
    }

    @ApiOperation(value = "删除文件夹", notes = "删除文件夹接口")
    @DeleteMapping
    public ApiResult delete(@RequestHeader(name = "userId") Long userId, @RequestBody Lesson lesson) {
        // Only the id is taken from the body; ownership is decided by the service using the header
        // userId.
        return lessonService.delete(lesson.getId(), userId);
    }


}
