/*
 * Robolectric tests for single widgets of the mine module, each hosted in a bare FragmentActivity.
 * Each test builds its widget directly, clicks through it, and uses ShadowLooper.idleMainLooper to
 * run posted work such as layout passes and fragment commits before asserting. MineFragment's
 * cards and NewsUtil's jumps are checked through the intents they start.
 */
package com.pribevan.xsb_mine.widget;

import static com.pribevan.NewsTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.adapter.MineAvatarAdapter;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse.TagsBean.ChildrenBean;
import com.pribevan.xsb_mine.utils.NewsUtil;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The mine widgets: avatar grid, copy/delete sheet, category drop-down, VIP and mall cards, news jumps. */
@RunWith(RobolectricTestRunner.class)
public class MineWidgetsTest {
    @Rule
    public final NewsTesting news = new NewsTesting();
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private final FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @Test
    public void avatarGridSelectsOneAvatar() {
        List<String> picked = new ArrayList<>();
        // The listener records "url@position" on every tap, so repeated taps show up as repeated
        // entries.
        MineAvatarAdapter adapter = new MineAvatarAdapter(screen, R.layout.xsb_mine_item_avatar, (avatar, position) -> picked.add(avatar.image_url + "@" + position));
        for (int i = 0; i < 3; i++) {
            Avatar avatar = new Avatar();
            avatar.image_url = "p" + i;
            // The avatars are added before the adapter is attached, so the first layout binds all
            // three without any notify call.
            adapter.getAvatars().add(avatar);
        }
        RecyclerView grid = new RecyclerView(screen);
        grid.setLayoutManager(new GridLayoutManager(screen, 3));
        grid.setAdapter(adapter);
        screen.setContentView(grid);
        // Idling runs the layout pass; before it, findViewHolderForAdapterPosition returns null.
        ShadowLooper.idleMainLooper();
        assertEquals(android.view.Gravity.CENTER, ((LinearLayout) cell(grid, 1, R.id.ll_avatar)).getGravity());
        // Taps on 1, 2, 2 show that re-tapping the selected avatar still calls the listener, and
        // that selecting 2 clears 1's flag and border.
        for (int tap : new int[]{1, 2, 2}) {
            cell(grid, tap, R.id.iv_avatar).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("p1@1", "p2@2", "p2@2"), picked);
        assertEquals(adapter.getAvatars().get(2), adapter.getSelectedAvatar());
        assertFalse(adapter.getAvatars().get(1).selected);
        assertFalse(cell(grid, 1, R.id.v_border).isSelected());
        assertTrue(cell(grid, 2, R.id.v_border).isSelected());
    }

    private static View cell(RecyclerView grid, int position, int id) {
        // This throws if the position has no laid-out holder.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void copyDeleteSheetCallsItsListenerAndCloses() {
        List<String> calls = new ArrayList<>();
        OperateDialog.OperateListener listener = new OperateDialog.OperateListener() {
            public void onCopy() {
                calls.add("copy");
            }

            public void onDelete() {
                calls.add("delete");
            }
        };
        FragmentManager fm = screen.getSupportFragmentManager();
        for (int item : new int[]{R.id.operate_item_copy, R.id.operate_item_delete, R.id.operate_item_cancel}) {
            // Each round shows a new sheet, idles so the dialog fragment commits, clicks one item,
            // and idles again so the dismissal completes.
            OperateDialog.show(fm, listener);
            ShadowLooper.idleMainLooper();
            ((OperateDialog) fm.findFragmentByTag("OperateDialog")).getDialog().findViewById(item).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(fm.findFragmentByTag("OperateDialog"));
        }
        // Cancel closes the sheet without a callback, so only copy and delete are recorded.
        assertEquals(Arrays.asList("copy", "delete"), calls);
    }

    @Test
    public void categoryDropDownPicksACategory() {
        LinearLayout row = new LinearLayout(screen);
        TextView anchor = new TextView(screen), selected = new TextView(screen);
        View arrow = new View(screen);
        row.addView(anchor);
        row.addView(arrow);
        row.addView(selected);
        screen.setContentView(row);
        SubmitCategoryPopupWindow popup = new SubmitCategoryPopupWindow(screen);
        popup.bindAnchor(anchor);
        popup.bindSelector(arrow, selected);
        // Clicking the anchor before any categories are set does not show the popup.
        anchor.performClick();
        assertFalse(popup.isShowing());
        List<ChildrenBean> categories = new ArrayList<>();
        for (String name : new String[]{"民生", "交通"}) {
            ChildrenBean child = new ChildrenBean();
            child.tagName = name;
            categories.add(child);
        }
        // Once categories exist, the anchor click shows the list after the looper idles.
        popup.setCategories(categories);
        anchor.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.folder_list);
        // Picking the second row stores that child, copies its tagName into the bound text view,
        // and closes the popup.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("交通", popup.getSelectedChild().tagName);
        assertEquals("交通", selected.getText().toString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void vipAndMallCardsShowTheirEntriesAndOpenTheirLinks() throws Exception {
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        MineVipAndMallView vip = mine.getView().findViewById(R.id.mvm_vip), mall = mine.getView().findViewById(R.id.mvm_mall);
        // The cards become visible only after asynchronous loading, so their visibility is
        // awaited.
        await(() -> vip.getVisibility() == View.VISIBLE && mall.getVisibility() == View.VISIBLE);
        assertEquals("会员中心", ((TextView) vip.findViewById(R.id.rtv_topText)).getText().toString());
        assertEquals("V2", ((TextView) vip.findViewById(R.id.rtv_bottomText)).getText().toString());
        assertEquals("积分商城", ((TextView) mall.findViewById(R.id.rtv_topText)).getText().toString());
        vip.performClick();
        assertEquals("https://example.org/vip", shadowOf(screen).getNextStartedActivity().getDataString());
        mall.performClick();
        assertEquals("https://example.org/mall", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void newsUtilJumpsByItsUrlAndWithoutUrlOrIdNowhere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsBean byUrl = new NewsBean();
        byUrl.url = "https://example.org/a6";
        NewsUtil.newsJump(byUrl, activity);
        assertEquals("https://example.org/a6", shadowOf(activity).getNextStartedActivity().getDataString());
        // A bean without url or id starts no activity.
        NewsUtil.newsJump(new NewsBean(), activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
