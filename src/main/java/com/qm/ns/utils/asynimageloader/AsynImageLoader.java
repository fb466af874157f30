package com.qm.ns.utils.asynimageloader;

/**
 * 异步图片加载器(图片统一由 SetPictureUtil 加载,这里只作字段类型)
 *
 */
public class AsynImageLoader {
}
