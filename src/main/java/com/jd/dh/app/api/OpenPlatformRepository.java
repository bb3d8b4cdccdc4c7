/*
 * Repository that keeps the open-platform service passed to its constructor and adds no calls of
 * its own.
 */
package com.jd.dh.app.api;

/**
 * 开放平台相关Repository
 */
public class OpenPlatformRepository extends BaseRepository {

    private OpenPlatformService openPlatformService;

    public OpenPlatformRepository(OpenPlatformService openPlatformService) {
        this.openPlatformService = openPlatformService;
    }
}
