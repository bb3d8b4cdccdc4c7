/*
 * Plain event object, not serializable, that carries one int target code.
 */
package com.jd.dh.app.api.yz.event;

/**
 * 开方页的跳转事件；typeGoto 区分跳转目标
 */
public class GoToEvent {

    public int typeGoto;
}
