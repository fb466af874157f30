/*
 * Public-field image record whose isSelected flag starts false; being Serializable, it can be
 * written whole to an object stream.
 */
package com.qm.ns.bean;

import java.io.Serializable;

/**
 * 图片的实体类
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath; // 源文件地址
	public boolean isSelected = false;
}
