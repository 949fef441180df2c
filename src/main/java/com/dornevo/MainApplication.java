/*
 * Sets up React Native for the app. The host loads the JS entry module "index" and turns on
 * developer support only in debug builds. It registers MainReactPackage, TXVPlayerPackage,
 * PayReactPackage and a ModuleRegistryAdapter built on the generated package list. onCreate then
 * starts SoLoader.
 */
package com.dornevo;

import android.app.Application;

import com.dornevo.generated.BasePackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.jalvovan.react.TXVPlayerPackage;
import com.puti.paylib.PayReactPackage;

import org.unimodules.adapters.react.ModuleRegistryAdapter;
import org.unimodules.adapters.react.ReactModuleRegistryProvider;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {
    /**
     * One provider made at construction; getPackages wraps this same instance, so the adapter sees
     * the generated packages.
     */
    private final ReactModuleRegistryProvider mModuleRegistryProvider =
            new ReactModuleRegistryProvider(new BasePackageList().getPackageList(), null);

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new TXVPlayerPackage(),
                    new PayReactPackage(),
                    new ModuleRegistryAdapter(mModuleRegistryProvider));
        }

        @Override
        protected String getJSMainModuleName() {
            // Must match the bundle's entry file, index.js.
            return "index";
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before React Native loads its native libraries; false means no native
        // exopackage.
        SoLoader.init(this, false);
    }
}
