/*
 * Lists, reads, creates, updates and deletes lessons; documents belong to a lesson through their
 * lessonId. update and delete go ahead only when isOwner finds a lesson matching both the id and
 * the user id. Both list methods count a Lesson sample and fetch one page. The one taking
 * DocumentReq also counts each lesson's documents through DocumentRepository.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Document;
import cn.gallatec.base.entity.Lesson;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.repository.DocumentRepository;
import cn.gallatec.base.repository.LessonRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.LessonService;
import cn.gallatec.base.vo.DocumentReq;
import cn.gallatec.base.vo.LessonReq;
import cn.gallatec.base.vo.LessonVO;

import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LessonServiceImpl implements LessonService {

    @Autowired
    LessonRepository lessonRepository;
    @Autowired
    DocumentRepository documentRepository;

    @Override
    public ApiResult<OnePage<Lesson>> list(LessonReq lessonReq, Integer pageNo, Integer pageSize) {
        Lesson sample = new Lesson();
        // lessonId from the request filters on the lesson's own id.
        sample.setId(lessonReq.getLessonId());
        sample.setUserId(lessonReq.getUserId());
        sample.setName(lessonReq.getName());
        OnePage<Lesson> onePage = new OnePage<>(lessonRepository.count(sample), pageNo, pageSize);
        onePage.setList(lessonRepository.find(sample, onePage.getStart(), onePage.getPageSize()));
        return ApiResult.ok(onePage);
    }

    @Override
    public ApiResult<Lesson> getLessonById(Long id) {
        Lesson lesson = lessonRepository.find(id);
        return Objects.isNull(lesson) ? ApiResult.error(ApiCode.NOT_FOUND) : ApiResult.ok(lesson);
    }

    @Override
    public ApiResult create(Lesson lesson) {
        lesson.setId(null);
        return ApiResult.ok(lessonRepository.save(lesson));
    }

    @Override
    public ApiResult update(Lesson lesson) {
        // Ownership is checked against the user id carried in the request's lesson; a lesson of
        // another user answers NOT_FOUND, the same as a missing one.
        if (!isOwner(lesson.getId(), lesson.getUserId())) {
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
        Lesson updated = lessonRepository.update(lesson);
        return Objects.isNull(updated) ? ApiResult.error(ApiCode.NOT_FOUND) : ApiResult.ok(updated);
    }

    @Override
    public ApiResult delete(Long id, Long userId) {
        if (!isOwner(id, userId)) {
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
        lessonRepository.deleteById(id);
        return ApiResult.ok();
    }

    /**
     * 该文件库属于该用户
     */
    private boolean isOwner(Long id, Long userId) {
        Lesson sample = new Lesson();
        sample.setId(id);
        sample.setUserId(userId);
        // True when at least one lesson matches both values; update and delete stop on false.
        return lessonRepository.count(sample) > 0;
    }

    @Override
    public ApiResult<OnePage<LessonVO>> list(DocumentReq documentReq, Integer pageNo, Integer pageSize) {
        Lesson sample = new Lesson();
        // copyProperties carries userId and name from DocumentReq onto the sample, where Lesson
        // has matching properties.
        BeanUtils.copyProperties(documentReq, sample);
        OnePage<LessonVO> onePage = new OnePage<>(lessonRepository.count(sample), pageNo, pageSize);
        onePage.setList(lessonRepository.find(sample, onePage.getStart(), onePage.getPageSize()).stream().map(lesson -> {
            LessonVO lessonVO = new LessonVO();
            BeanUtils.copyProperties(lesson, lessonVO);
            // A Document sample holding only lessonId counts that lesson's documents. This is one
            // count per lesson, so a page of 10 lessons costs 12 queries along with the total
            // count and the page fetch.
            Document document = new Document();
            document.setLessonId(lesson.getId());
            lessonVO.setDocumentCount(documentRepository.count(document));
            return lessonVO;
        }).collect(Collectors.toList()));
        return ApiResult.ok(onePage);
    }
}
