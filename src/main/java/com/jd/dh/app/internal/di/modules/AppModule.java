package com.jd.dh.app.internal.di.modules;

import dagger.Module;

/**
 * Module of ApplicationComponent; it provides nothing.
 */
@Module
public class AppModule {
}
