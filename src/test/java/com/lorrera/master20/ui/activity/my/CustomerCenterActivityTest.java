/*
 * Opens the customer service screen and the QR code screen on their own, without starting a
 * server, and checks each one's title and content. The customer center must show text mentioning
 * customer service. The QR screen must have a drawable in its image view and must finish when its
 * back arrow is tapped.
 */
package com.lorrera.master20.ui.activity.my;

import static com.lorrera.master20.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.ylserviceapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.lorrera.master20.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CustomerCenterActivityTest {

    @Test
    public void customerServiceAndQrCodeOpenWithTitleAndContent() {
        CustomerCenterActivity cc = Robolectric.buildActivity(CustomerCenterActivity.class).setup().get();
        assertEquals("客服中心", ((TextView) cc.findViewById(R.id.itemTop_tv)).getText().toString());
        // This relies on the layout's child order: the text checked is the second child of the
        // root view inflated into the content frame.
        ViewGroup page = (ViewGroup) ((ViewGroup) cc.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(((TextView) page.getChildAt(1)).getText().toString().contains("客服"));
        QrCodeAcrtivity qr = Robolectric.buildActivity(QrCodeAcrtivity.class).setup().get();
        assertEquals("关注公众号", ((TextView) qr.findViewById(R.id.itemTop_tv)).getText().toString());
        assertNotNull(((ImageView) qr.findViewById(R.id.qrcode_ivCode)).getDrawable());
        // The back arrow in the title bar must finish the QR screen.
        click(qr.findViewById(R.id.itemTop_ivBack));
        assertTrue(qr.isFinishing());
    }
}
