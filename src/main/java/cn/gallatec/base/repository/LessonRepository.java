package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicRepository;
import cn.gallatec.base.entity.Lesson;

/**
 * 文件库
 */
public interface LessonRepository extends BasicRepository<Lesson> {
}
