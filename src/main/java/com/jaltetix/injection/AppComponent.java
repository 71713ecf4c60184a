/*
 * Dagger component that exposes the Context provided by AppModule.
 */
package com.jaltetix.injection;

import android.content.Context;

import dagger.Component;

@Component(modules = AppModule.class)
public interface AppComponent {

    Context context();
}
