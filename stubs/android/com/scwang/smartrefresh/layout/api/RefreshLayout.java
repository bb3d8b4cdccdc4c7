package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's 1.x RefreshLayout interface: the 2.x interface
 * (com.scwang.smart.refresh.layout.api.RefreshLayout) under its 1.x name.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
