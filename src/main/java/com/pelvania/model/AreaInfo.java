/*
 * Serializable region record with its own id and name plus those of its parent and grandparent.
 */
package com.pelvania.model;

import java.io.Serializable;

/**
 *  地区信息
 */
public class AreaInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Ids start at "0" and names at the same prompt text, so an unfilled instance already holds
     * displayable values rather than null.
     */
    public String regionId = "0";
    
    public String parentId = "0";
    
    public String parentParentId = "0";
    
    public String parentParentName = "请选择地区";

    public String parentName = "请选择地区";

    public String chineseName = "请选择地区";

    public String englishName;

    public int subAreaCount;

    public String type;
    
    public String status;
    
    
}
