/*
 * Serializable holder for one image string, used in photo lists.
 */
package com.pelvania.model;

import java.io.Serializable;

public class ImageInfo implements Serializable {

	/**
     * 图片
     */
    public String image;
    
    
}
