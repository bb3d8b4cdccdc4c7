package com.jd.dh.app.internal.di.components;

import com.jd.dh.app.internal.di.modules.AppModule;
import com.jd.dh.app.internal.di.modules.ControllerModule;

import dagger.Component;

/**
 * Top-level component; every binding lives in the ControllerComponent it makes.
 */
@Component(modules = {AppModule.class})
public interface ApplicationComponent {

    ControllerComponent newControllerComponent(ControllerModule controllerModule);
}
