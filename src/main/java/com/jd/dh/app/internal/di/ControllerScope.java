package com.jd.dh.app.internal.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * One instance per ControllerComponent.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ControllerScope {
}
