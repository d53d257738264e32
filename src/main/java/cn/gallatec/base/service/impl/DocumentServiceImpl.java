/*
 * Manages the documents of lessons. It lists them a page at a time by example, finds, updates and
 * deletes them, and keeps the uploaded files on disk in one folder per lesson. save looks up the
 * lesson, writes the file and only then saves the row, so a failed write saves no row. delete
 * removes the row before the file. notify copies a url from the request parameters onto an
 * existing document.
 */
package cn.gallatec.base.service.impl;

import cn.gallatec.base.entity.Document;
import cn.gallatec.base.entity.Lesson;
import cn.gallatec.base.page.OnePage;
import cn.gallatec.base.repository.DocumentRepository;
import cn.gallatec.base.repository.LessonRepository;
import cn.gallatec.base.result.ApiCode;
import cn.gallatec.base.result.ApiResult;
import cn.gallatec.base.service.DocumentService;
import cn.gallatec.base.util.SnowflakeIdUtil;
import cn.gallatec.base.vo.LessonReq;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class DocumentServiceImpl implements DocumentService {

    private static final Logger log = LoggerFactory.getLogger(DocumentServiceImpl.class);

    @Autowired
    DocumentRepository documentRepository;
    @Autowired
    LessonRepository lessonRepository;
    /**
     * Root folder for uploads: documentPath target/test-upload and lesson 7 give files under
     * target/test-upload/7/.
     */
    @Value("${document.path}")
    private String documentPath;

    @Override
    public ApiResult<OnePage<Document>> list(Long userId, LessonReq lessonReq, Integer pageNo, Integer pageSize) {
        // The userId argument sets the owner filter, not any user id inside lessonReq; lessonReq
        // only adds the lesson and the name.
        Document sample = new Document();
        sample.setUserId(userId);
        sample.setLessonId(lessonReq.getLessonId());
        sample.setName(lessonReq.getName());
        return list(sample, pageNo, pageSize);
    }

    @Override
    public ApiResult<Document> getDocumentById(Long id) {
        Document document = documentRepository.find(id);
        return Objects.isNull(document) ? ApiResult.error(ApiCode.NOT_FOUND) : ApiResult.ok(document);
    }

    @Override
    public ApiResult save(MultipartFile file, Long lessonId) {
        Lesson lesson = lessonRepository.find(lessonId);
        if (Objects.isNull(lesson)) {
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
        Document document = new Document();
        document.setLessonId(lessonId);
        // The document takes the owner of the lesson, not a user from the request.
        document.setUserId(lesson.getUserId());
        document.setName(file.getOriginalFilename());
        try {
            Path folder = Paths.get(documentPath, String.valueOf(lessonId));
            Files.createDirectories(folder);
            // The file on disk is named by SnowflakeIdUtil's nextCode; the upload's own file name
            // is kept only in the name field.
            Path target = folder.resolve(SnowflakeIdUtil.getSnowflakeIdUtil().nextCode());
            file.transferTo(target);
            // The path is stored as target's string, so it is relative whenever documentPath is
            // relative, as in the tests.
            document.setPath(target.toString());
        } catch (IOException e) {
            log.error("save document failed", e);
            // Nothing has reached the repository yet, so a failed write leaves no row.
            return ApiResult.error(ApiCode.FILE_UPLOAD_ERROR);
        }
        return ApiResult.ok(documentRepository.save(document));
    }

    @Override
    public ApiResult update(Document document) {
        Document updated = documentRepository.update(document);
        return Objects.isNull(updated) ? ApiResult.error(ApiCode.NOT_FOUND) : ApiResult.ok(updated);
    }

    @Override
    public ApiResult delete(Long id) {
        Document document = documentRepository.find(id);
        if (Objects.isNull(document)) {
            return ApiResult.error(ApiCode.NOT_FOUND);
        }
        documentRepository.delete(document);
        // The file is removed using the path that save recorded.
        new File(document.getPath()).delete();
        return ApiResult.ok();
    }

    @Override
    public ApiResult<OnePage<Document>> list(Document document, Integer pageNo, Integer pageSize) {
        // OnePage is built from the total count, and its start and page size then bound the find
        // on the next line.
        OnePage<Document> onePage = new OnePage<>(documentRepository.count(document), pageNo, pageSize);
        onePage.setList(documentRepository.find(document, onePage.getStart(), onePage.getPageSize()));
        return ApiResult.ok(onePage);
    }

    @Override
    public void notify(HttpServletRequest request) {
        // NumberUtils.toLong gives 0 when the id parameter is missing or not a number, so such a
        // request finds no document unless one has id 0.
        Document document = documentRepository.find(NumberUtils.toLong(request.getParameter("id")));
        if (Objects.nonNull(document)) {
            document.setUrl(request.getParameter("url"));
            documentRepository.save(document);
        }
    }
}
