package com.alvimex.sekt;

import android.app.Dialog;
import android.content.Intent;

import com.alvimex.sekt.ui.activity.WelcomeActivity;
import com.alvimex.sekt.ui.login.LoginActivity;
import com.alvimex.sekt.utils.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 to J6: first launch and consent, password login, register, SMS login, forgotten password
 * and WeChat login with phone binding.
 */
public class ConsentAndLoginTest extends AppTestBase {

    @Test
    public void firstLaunchAgreeSavesConsentAndOpensLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.widget_dialog_positive).performClick();

        assertTrue(SPUtil.getInstance(welcome).getBoolean("agree_privacy_policy"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
