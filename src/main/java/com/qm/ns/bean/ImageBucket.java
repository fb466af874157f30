/*
 * Album record with public fields; nothing here ties count to imageList's size, so callers must
 * keep the two in step.
 */
package com.qm.ns.bean;

import java.util.List;

/**
 * 相册的实体类
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
