/*
 * Checks that the application Robolectric creates is a React Native application and that App.start
 * yields a React context whose catalyst instance holds the player, pay and Expo proxy modules,
 * with the activity left open. App.end runs after the test through the @After hook, even when an
 * assertion fails.
 */
package com.dornevo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;
import com.puti.paylib.PayModule;

import org.unimodules.adapters.react.NativeModulesProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void end() {
        App.end();
    }

    @Test
    public void mainApplicationRegistersThePackagesAndMainActivityFindsThePlayerModule() {
        // Checked before App.start, so it holds for the application Robolectric creates and not
        // for anything App.start sets up.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ReactApplication);
        App app = App.start();
        ReactContext context = app.context;
        assertNotNull("React Native's context", context);
        // as MainActivity.onBackPressed looks it up
        assertNotNull(app.module());
        // Native modules are looked up by the string name JavaScript uses, so these names have to
        // match the modules' registered names exactly.
        assertTrue(context.getCatalystInstance().getNativeModule("PutiPay") instanceof PayModule);
        assertTrue(context.getCatalystInstance().getNativeModule("NativeUnimoduleProxy") instanceof NativeModulesProxy);
        assertFalse(app.activity.isFinishing());
    }
}
