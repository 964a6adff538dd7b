package com.alvimex.sekt;

import android.content.Intent;

import com.alvimex.sekt.utils.ViewManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * AppTestBase with guards for state that outlives one test in the shared sandbox.
 */
public abstract class JobTestBase extends AppTestBase {

    /**
     * Robolectric creates KidApplication before it loads the test class, so without this the
     * first test of a run starts with no server setting and Retrofit keeps the real host.
     */
    @BeforeClass
    public static void serverSettingFirst() {
    }

    /**
     * ViewManager outlives the test: screens of earlier tests, still "current", would start the
     * next screen through an instrumentation this test doesn't see.
     */
    @Before
    public void forgetEarlierScreens() {
        ViewManager.getInstance().finishAllActivity();
    }

    /** The next screen the app started, from any context. */
    protected static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
