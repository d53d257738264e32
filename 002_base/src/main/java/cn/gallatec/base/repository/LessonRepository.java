package cn.gallatec.base.repository;

import cn.gallatec.base.data.BasicStringRepository;
import cn.gallatec.base.entity.Lesson;

/**
 * 文件库
 */
public interface LessonRepository extends BasicStringRepository<Lesson> {
}
