/*
 * Robolectric tests of MineEditIntroductionActivity. Intent extras feed it the current
 * introduction, its review status and a refusal reason, and the NewsTesting rule provides signIn,
 * await and the server whose stored user record is checked after saving. One test covers display,
 * clearing and a successful save. The other covers the pending status and a refusal of text over
 * the limit.
 */
package com.pribevan.xsb_mine.activity;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_mine.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The introduction: shown with its counter and status, cleared, posted to account/intro. */
@RunWith(RobolectricTestRunner.class)
public class MineEditIntroductionActivityTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    /**
     * Signing in first makes the save go to user u1, whose server record the first test reads
     * back.
     */
    private MineEditIntroductionActivity open(String intro, int status) {
        signIn("u1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineEditIntroductionActivity.class).putExtra("mineIntroduction", intro)
                .putExtra("mineIntroductionStatus", status).putExtra("mineIntroductionStatusNoReason", "含广告");
        return Robolectric.buildActivity(MineEditIntroductionActivity.class, intent).setup().get();
    }

    @Test
    public void introductionIsShownClearedAndPosted() throws Exception {
        // Status 2 shows the refusal text followed by the reason extra. The three-character intro
        // gives the counter "3/50".
        MineEditIntroductionActivity screen = open("爱读书", 2);
        EditText content = screen.findViewById(R.id.et_content);
        TextView length = screen.findViewById(R.id.rtv_textLength);
        TextView status = screen.findViewById(R.id.rtv_status);
        assertEquals("爱读书", content.getText().toString());
        assertEquals("3/50", length.getText().toString());
        assertEquals("审核不通过：含广告", status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
        // Clearing empties the field, and the counter follows the new length.
        screen.findViewById(R.id.img_clear).performClick();
        assertEquals("0/50", length.getText().toString());
        content.setText("喜欢跑步");
        // The right title button submits; posting is asynchronous, so the test waits for the
        // screen to finish.
        screen.titleView.getTv_right_one().performClick();
        await(screen::isFinishing);
        assertEquals("个性简介修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("喜欢跑步", server.find("users", "u1").getString("intro"));
    }

    @Test
    public void auditingStatusIsHiddenAndARefusalStays() throws Exception {
        // Status 0 sets the status text but hides the view, and a null intro is accepted.
        MineEditIntroductionActivity screen = open(null, 0);
        TextView status = screen.findViewById(R.id.rtv_status);
        assertEquals("审核中", status.getText().toString());
        assertEquals(View.GONE, status.getVisibility());
        ((EditText) screen.findViewById(R.id.et_content)).setText(new String(new char[51]).replace('\0', '字'));
        screen.titleView.getTv_right_one().performClick();
        await(() -> "个性简介不能超过50字".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open, so nothing was saved.
        assertFalse(screen.isFinishing());
    }
}
