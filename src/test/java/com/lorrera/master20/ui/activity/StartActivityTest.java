/*
 * Checks where the launch screen sends the user. With StaticBean.userConfig cleared and no saved
 * session, it opens login and finishes itself. With a saved session, it opens the main screen
 * after loading the user and master ids into StaticBean.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.savedSession;
import static com.lorrera.master20.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrera.master20.bean.StaticBean;
import com.lorrera.master20.ui.activity.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;

@RunWith(AppTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        startServer();
        // StaticBean fields are static, so a user left by an earlier test in the same JVM would
        // otherwise decide the first test's route.
        StaticBean.userConfig = null;
    }

    @Test
    public void freshInstallGoesToLogin() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        next(start, LoginActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void savedSessionGoesToMainScreen() {
        savedSession();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        next(start, MainActivity.class);
        assertEquals("10001", StaticBean.userConfig.getM_ID());
        assertEquals("30001", StaticBean.masterId);
    }
}
