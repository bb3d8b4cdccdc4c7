package com.jd.dh.app.api;

/**
 * 开放平台接口；目前没有调用方使用其中的方法
 */
public interface OpenPlatformService {
}
