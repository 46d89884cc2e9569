/*
 * Plain holder for one page of items plus pageSize and total.
 */
package com.pridador.xian.benlaiapp.http.base;

import java.util.List;

/**
 * 分页实体
 */

public class PageResult<T> {
    public int pageSize;
    public int total;
    public List<T> items;
}
