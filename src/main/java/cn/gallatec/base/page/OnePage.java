/*
 * Holds one page of query results with its paging figures, implementing Pageable over a List. The
 * constructors validate and store the total, page number and page size, falling back to page 1 and
 * size 10. Total pages, start offset and the next and previous flags are computed on each call
 * from those three fields, so they follow any later setter changes. The list is optional and reads
 * as empty until it is set.
 */
package cn.gallatec.base.page;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OnePage<E> implements Pageable<List<E>>, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 每页的默认记录数
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * 当前页码
     */
    private int pageNo = 1;
    /**
     * 每页的记录数
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * 总记录数
     */
    private long totalSize;
    /**
     * 记录列表
     */
    private List<E> list;

    /**
     * Keeps the defaults of page 1, size 10 and total 0.
     */
    protected OnePage() {

    }

    public OnePage(Long totalSize) {
        this(totalSize, null,null);
    }
    public OnePage(Long totalSize, Integer pageNo) {
        this(totalSize, pageNo,null);
    }
    /**
     * A null argument keeps its default: 0 records, page 1, size 10. A negative total, or a page
     * number or size below 1, throws.
     */
    public OnePage(Long totalSize, Integer pageNo, Integer pageSize) {
        if(null != totalSize) {
            if(totalSize < 0) {
                throw new RuntimeException("totalSize must be not less than zero!");
            }
            this.totalSize = totalSize;
        }
        if(null != pageNo) {
            if(pageNo < 1) {
                throw new RuntimeException("pageNo must be not less than one!");
            }
            this.pageNo = pageNo;
        }   
        if(null != pageSize) {
            if(pageSize < 1) {
                throw new RuntimeException("pageSize must be not less than one!");
            }
            this.pageSize = pageSize;
        }
    }

    /**
     * 获得总页数
     *
     * @return
     */
    @Override
    public int getTotalNo() {
        // Ceiling division: 25 records at size 10 give 2 + 1 = 3 pages, 20 give exactly 2, and an
        // empty result still counts as one page.
        return totalSize == 0 ? 1 : (int) (totalSize / pageSize + ((totalSize % pageSize == 0) ? 0 : 1));
    }

    /**
     * 获得总记录数
     *
     * @return
     */
    @Override
    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 获取当前页码
     */
    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }
    
    /**
     * 是否有下一页
     *
     * @return
     */
    @Override
    public boolean hasNext() {
        // With 25 records at size 10, page 2 has a next page and page 3 does not.
        return getPageNo() < getTotalNo();
    }

    /**
     * 是否有前一页
     *
     * @return
     */
    @Override
    public boolean hasPrevious() {
        return getPageNo() > 1;
    }

    /**
     * The setters write the fields directly, without the range checks the constructor applies.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isHasNext() {
        return hasNext();
    }

    public boolean isHasPrevious() {
        return hasPrevious();
    }

    public void setList(List<E> list) {
        this.list = list;
    }

    @Override
    public List<E> getList() {
        // Never returns null; an unset list reads as an empty immutable list.
        return null == list ? Collections.emptyList() : list;
    }

    @Override
    public long getStart() {
        // Zero-based offset of the page's first record, e.g. page 3 at size 10 starts at (3 - 1) *
        // 10 = 20.
        return (getPageNo() - 1) * getPageSize();
    }

}
