package cn.gallatec.base.page;

/**
 * E is the type of the whole record container, not of one record. OnePage uses List<E> for it.
 */
public interface Pageable<E>{
    /**
     * 获取当前记录的集合
     * @return
     */
    E getList();
    
    /**
     * 获取总页数
     * @return
     */
    int getTotalNo();
  
    /**
     * 获取总记录数
     * @return
     */
    long getTotalSize();
  
    /**
     * 获取当前页码
     */
    int getPageNo();

    /**
     * 每页记录数
     * @return
     */
    int getPageSize();
  
    /**
     * 获取当前页的起始位置
     * @return
     */
    long getStart();
    
    /**
     * 是否有后一页
     * @return
     */
    boolean hasNext();
    
    /**
     * 是否有前一页
     * @return
     */
    boolean hasPrevious();
}
