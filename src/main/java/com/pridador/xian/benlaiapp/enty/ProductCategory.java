/*
 * Holds one category node with its id, name and children; categoryVoList nests the same type, so
 * one object can carry a tree of any depth. Only groupId can be set here.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类
 */
public class ProductCategory implements Serializable {
    /**
     * Boxed, so a missing id reads as null, not 0.
     */
    private Integer categoryId;
    private String categoryName;
    /**
     * 子分类
     */
    private List<ProductCategory> categoryVoList;
    /**
     * 父分类ID
     */
    private Integer groupId;

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<ProductCategory> getCategoryVoList() {
        return categoryVoList;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
