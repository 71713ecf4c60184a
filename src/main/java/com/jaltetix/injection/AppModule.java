/*
 * Dagger module that supplies the Application given to its constructor wherever a Context is
 * needed.
 */
package com.jaltetix.injection;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    @Provides
    Context provideContext() {
        return mApplication;
    }
}
