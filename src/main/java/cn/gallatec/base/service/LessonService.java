/*
 * File library operations for two kinds of caller. The user-side list, lookup, create, rename and
 * delete limit rename and delete to the owning userId. The second list takes a DocumentReq and
 * returns LessonVO pages.
 */
package cn.gallatec.base.service;

import cn.gallatec.base.entity.Lesson;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.vo.DocumentReq;
import cn.gallatec.base.vo.LessonReq;
import cn.gallatec.base.vo.LessonVO;

/**
 * 文件库服务
 */
public interface LessonService {

    /**
     * 文件库列表，按样本筛选分页
     */
    ApiResult<OnePage<Lesson>> list(LessonReq lessonReq, Integer pageNo, Integer pageSize);

    ApiResult<Lesson> getLessonById(Long id);

    ApiResult create(Lesson lesson);

    /**
     * 重命名，只改该用户（lesson.userId）自己的文件库
     */
    ApiResult update(Lesson lesson);

    /**
     * 删除该用户自己的文件库
     */
    ApiResult delete(Long id, Long userId);

    /**
     * 后台文件库列表，带文件数
     */
    ApiResult<OnePage<LessonVO>> list(DocumentReq documentReq, Integer pageNo, Integer pageSize);
}
