/*
 * Follows the agreement link on the registration form to the agreement screen. The test checks the
 * title, checks that the WebView loads the server's page with JavaScript enabled, and fetches that
 * address to confirm it returns the agreement heading. Finally, the back arrow must finish the
 * screen.
 */
package com.lorrera.master20.ui.activity;

import static com.lorrera.master20.AppTestSupport.next;
import static com.lorrera.master20.AppTestSupport.startServer;
import static com.lorrera.master20.AppTestSupport.click;
import static com.lorrera.master20.ui.activity.login.RegistFirstActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.example.administrator.ylserviceapp.R;
import com.lorrera.master20.ui.activity.login.RegistActivity;
import com.lorrera.master20.ui.activity.login.RegistActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorrera.master20.AppTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(AppTestRunner.class)
public class XieYiActivityTest {

    @Test
    public void protocolLinkOpensTheServersPage() throws Exception {
        startServer();
        // form opens RegistActivity with the intent RegistFirst would send; false means no
        // certificate is needed.
        RegistActivity regist = RegistActivityTest.form("noHave", false);
        click(regist.findViewById(R.id.regist_tvXieyi));
        XieYiActivity xieYi = next(regist, XieYiActivity.class);
        assertEquals("注册协议", text(xieYi.findViewById(R.id.itemTop_tv)));
        WebView web = xieYi.findViewById(R.id.xieyiweb);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://www.service-platform.example/app/web/shifu/xieyi", url);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Reading the same URL directly shows the loaded address actually answers with the
        // agreement text.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("师傅注册协议"));
        }
        click(xieYi.findViewById(R.id.itemTop_ivBack));
        assertTrue(xieYi.isFinishing());
    }
}
