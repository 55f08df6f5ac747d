/*
 * Checks the local-number rows that NewsBeanListAdapter shows. Through a routed
 * NewsChannelActivity it follows a single recommended number, switches the classification tabs to
 * 关注 and follows that card's numbers as a batch. It also binds hand-built beans straight to the
 * adapter, without a running screen, to check how recommend cards page and wrap and how
 * classification rows with one or no classes bind. Every test runs signed in as u1, so follow taps
 * reach the server instead of the login page. follows reads the server's follow marks, while row
 * and withText find shown views by holder class name and by text.
 */
package com.pribevan.xsb_news.activity;

import static com.pribevan.NewsTesting.await;
import static com.pribevan.NewsTesting.server;
import static com.pribevan.NewsTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.NewsTesting;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The local-number rows of the news lists: follow one, follow a batch, switch the classification tabs. */
@RunWith(RobolectricTestRunner.class)
public class LocalNumberRowsTest {
    @Rule
    public final NewsTesting news = new NewsTesting();

    @Before
    public void signInFirst() {
        signIn("u1");
    }

    private boolean follows(String number) {
        // True only when the server holds a follow mark from user u1 to the given number id.
        return server.isMarked("follow", server.find("users", "u1"), number);
    }

    /** The shown row whose holder is of the class, or null. */
    private static View row(RecyclerView list, String holderClass) {
        // Only children currently laid out are searched. A row scrolled out of view gives null, so
        // a caller's await keeps waiting for it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getClass().getSimpleName().equals(holderClass)) return list.getChildAt(i);
        }
        return null;
    }

    private static View withText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals is used because getText returns a CharSequence that may be styled
            // rather than a plain String.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
        }
        return null;
    }

    @Test
    public void recommendRowsFollowOneOrABatchAndTheTabsSwitchLists() throws Exception {
        // Adds the 社区 class and its number n9, so the test can later check that the 地方号 list never
        // offers n9.
        LocalNumberScreensTest.addCommunityNumber();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("xsb://route/news/NewsLocalNumberTabActivity?id=c6&name=地方号"))
                .setClass(RuntimeEnvironment.getApplication(), NewsChannelActivity.class);
        // setClass sends the route straight to NewsChannelActivity, which is expected to show the
        // local-number list for c6.
        NewsChannelActivity channel = Robolectric.buildActivity(NewsChannelActivity.class, intent).setup().get();
        RecyclerView list = channel.localNumberFragment.xrv_news_tab;
        await(() -> row(list, "NewsRecommendLocalNumberMoreViewHolder") != null);
        RecyclerView numbers = row(list, "NewsRecommendLocalNumberMoreViewHolder").findViewById(R.id.rcv_recommend);
        await(() -> numbers.getChildCount() == 2);
        // The first number on the recommend card is n2. After it is followed, its button must
        // switch to the place_icon_no_attention image.
        ImageView follow = numbers.getChildAt(0).findViewById(R.id.img_attention);
        follow.performClick();
        await(() -> follows("n2") && shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.place_icon_no_attention);

        ViewGroup tabs = row(list, "NewsLocalNumberMoreClassificationsViewHolder").findViewById(R.id.ll_localNumberRecommendedClassification);
        // Switching to the 关注 classification rebuilds the list. A recommend card for followed
        // numbers must appear, and row 2 must be a6.
        withText(tabs, "关注").performClick();
        await(() -> row(list, "NewsRecommendLocalNumberViewHolder") != null);
        NewsBeanListAdapter rows = (NewsBeanListAdapter) list.getAdapter();
        assertEquals("a6", rows.getNewsBean(2).id);
        RecyclerView card = row(list, "NewsRecommendLocalNumberViewHolder").findViewById(R.id.rcv_recommend);
        await(() -> card.getChildCount() == 2);
        // The card's batch button must follow both numbers it shows, n1 and n3. Afterwards, row 1
        // must no longer be a recommend card.
        row(list, "NewsRecommendLocalNumberViewHolder").findViewById(R.id.tv_attention).performClick();
        await(() -> follows("n1") && follows("n3"));
        assertFalse("the 地方号 tab recommends no 社区号 number", follows("n9"));
        await(() -> rows.getItemCount() > 1 && rows.getNewsBean(1).list_type != NewsListTypeConstant.TYPE_RECOMMEND_LOCAL_NUMBER);
    }

    @Test
    public void recommendCardPagesWrapAndShortClassListsBind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(activity);
        // There are two recommend cards, one with nine numbers and one with none, and two
        // classification rows, one with a single class 精选 and one with no classes.
        adapter.setData(List.of(card(9), card(0), classes("精选"), classes()));
        View[] rows = new View[4];
        NewsBeanViewHolder first = null;
        for (int i = 0; i < 4; i++) {
            // Holders are created and bound by hand, outside any RecyclerView layout. The first
            // holder is kept so that it can be bound again later.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder((NewsBeanViewHolder) holder, i);
            rows[i] = holder.itemView;
            if (i == 0) first = (NewsBeanViewHolder) holder;
        }
        RecyclerView page = rows[0].findViewById(R.id.rcv_recommend);
        // Nine numbers show as a page of 8, then 1 (9-8) after one change. A second change wraps
        // back to the first 8.
        assertEquals(8, page.getAdapter().getItemCount());
        rows[0].findViewById(R.id.rtv_change).performClick();
        assertEquals(1, page.getAdapter().getItemCount());
        rows[0].findViewById(R.id.rtv_change).performClick();
        assertEquals(8, page.getAdapter().getItemCount());
        // A third change shows the one-number page again. The row is then measured at 1080 px wide
        // and laid out, so that page's child view exists to be tapped.
        rows[0].findViewById(R.id.rtv_change).performClick();
        rows[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows[0].layout(0, 0, rows[0].getMeasuredWidth(), rows[0].getMeasuredHeight());
        // Tapping the single number leaves nothing chosen, so the batch button must be disabled.
        // Binding again chooses every number and enables the button.
        page.getChildAt(0).performClick();
        assertFalse("nothing chosen, nothing to follow", rows[0].findViewById(R.id.tv_attention).isEnabled());
        adapter.bindViewHolder(first, 0);
        assertTrue("a new bind chooses all and can follow them", rows[0].findViewById(R.id.tv_attention).isEnabled());
        // With no numbers, a change must still work and show an empty page.
        rows[1].findViewById(R.id.rtv_change).performClick();
        assertEquals(0, ((RecyclerView) rows[1].findViewById(R.id.rcv_recommend)).getAdapter().getItemCount());
        assertEquals(1, ((ViewGroup) rows[2].findViewById(R.id.ll_localNumberRecommendedClassification)).getChildCount());
        assertEquals(0, ((ViewGroup) rows[3].findViewById(R.id.ll_localNumberRecommendedClassification)).getChildCount());
    }

    /**
     * Builds a recommend-card bean holding count numbers with ids r0..r(count-1).
     */
    private static NewsBean card(int count) {
        NewsBean bean = new NewsBean();
        bean.list_type = NewsListTypeConstant.TYPE_RECOMMEND_LOCAL_NUMBER;
        bean.recommend_list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            NewsLocalNumberBean number = new NewsLocalNumberBean();
            number.id = "r" + i;
            bean.recommend_list.add(number);
        }
        return bean;
    }

    private static NewsBean classes(String... names) {
        NewsBean bean = new NewsBean();
        bean.list_type = NewsListTypeConstant.TYPE_LOCAL_NUMBER_CLASSIFICATIONS;
        // Marks the bean with isNewLocalNumber and adds one classification per name. With no
        // names, the bean has an empty list, not a null one.
        bean.isNewLocalNumber = true;
        bean.local_number_classifications = new ArrayList<>();
        for (String name : names) {
            NewsMoreLocalNumberBean tab = new NewsMoreLocalNumberBean();
            tab.name = name;
            bean.local_number_classifications.add(tab);
        }
        return bean;
    }
}
