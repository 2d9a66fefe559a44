package com.mivorio.dev677622.app744044;

import android.app.Application;

/**
 * The application named in the manifest. Code without a context of its own, such as
 * FileAssetProvider's messages and DeviceCapabilities, reaches resources through getInstance.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
