/*
 * Exercises the swipe layout of a WXListComponent from two sides. WXListViewModule calls,
 * addressed by ref, start and end refreshing and loading. Simulated finger drags trigger a refresh
 * at the top and a load-more at the end. Each path reports a refresh or loadmore event to the page
 * with the list's ref as data, so every module call and assertion names the ref "list1" registered
 * in setup.
 */
package tesla.ucmed.com.teslaui.Modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.WXSDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tesla.ucmed.com.teslaui.Components.listview.recode.WXListComponent;
import tesla.ucmed.com.teslaui.Components.listview.recode.WXSwipeLayout;
import tesla.ucmed.com.teslaui.WeexPages;

@RunWith(RobolectricTestRunner.class)
public class WXListViewModuleTest {
    private WXSDKInstance page;
    private WXSwipeLayout swipe;

    /** A page with a list placed as its script would: the component registered as "list". */
    @Before
    public void placeList() throws Exception {
        WeexPages.reset();
        page = WeexPages.launch().getWXSDKInstance();
        // Creating a component of type "list" yields the WXListComponent whose host view carries
        // the swipe layout under test.
        WXListComponent list = (WXListComponent) WXSDKManager.getInstance().getWXRenderManager()
                .createComponent(page, "list1", "list");
        swipe = list.getHostView().getSwipeLayout();
    }

    @Test
    public void beginsAndEndsRefreshAndLoadingOfTheListWithThatRef() throws Exception {
        WeexPages.call(page, "WXListViewModule", "beginRefresh", "[\"list1\"]");
        // beginRefresh shows the header and fires the same refresh event a pull would, with the
        // ref as its data.
        assertEquals(View.VISIBLE, swipe.getHeaderView().getVisibility());
        assertEquals("event refresh", WeexPages.sent().get(0).kind + " " + WeexPages.sent().get(0).name);
        assertEquals("list1", WeexPages.sent().get(0).data);

        // Loading is switched on directly so that endRefresh can be seen to end both refreshing
        // and loading in one call.
        swipe.setLoadingMore(true);
        WeexPages.call(page, "WXListViewModule", "endRefresh", "[\"list1\"]");
        assertFalse(swipe.isRefreshing() || swipe.isLoadingMore());

        swipe.setLoadingMore(true);
        WeexPages.call(page, "WXListViewModule", "endNoMoreLoading", "[\"list1\"]");
        assertFalse(swipe.isLoadingMore());
        // endNoMoreLoading ends loading and also marks the list as having no more rows, which
        // stops later pulls up from loading.
        assertTrue(swipe.isNoMore());
    }

    @Test
    public void aFingersPullRefreshesAtTheTopAndLoadsMoreAtTheEnd() throws Exception {
        // A 10 pixel drag is too short to count as a pull, so no event is sent.
        pull(swipe, 200, 210);
        assertTrue(WeexPages.sent().isEmpty());
        // A 300 pixel drag downward starts a refresh, showing the header and sending the first
        // event.
        pull(swipe, 100, 400);
        assertEquals(View.VISIBLE, swipe.getHeaderView().getVisibility());
        assertEquals("event refresh", WeexPages.sent().get(0).kind + " " + WeexPages.sent().get(0).name);
        WeexPages.call(page, "WXListViewModule", "endRefresh", "[\"list1\"]");

        // A pull up on a list with no rows counts as reaching its end, so loading more begins and
        // a second event is sent.
        pull(swipe, 400, 100);
        assertTrue(swipe.isLoadingMore());
        assertEquals("event loadmore", WeexPages.sent().get(1).kind + " " + WeexPages.sent().get(1).name);
        assertEquals("list1", WeexPages.sent().get(1).data);
        WeexPages.call(page, "WXListViewModule", "endNoMoreLoading", "[\"list1\"]");
        // With no more set, the same pull up sends nothing; the count stays at two.
        pull(swipe, 400, 100);
        assertEquals(2, WeexPages.sent().size());

        // A list with more rows than it shows scrolls on a pull up instead of loading.
        RecyclerView rows = (RecyclerView) swipe.getChildAt(1);
        // Twenty rows of 100 pixels overflow the 500 pixel layout below, so the list can still
        // scroll.
        rows.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        // No more is cleared first, so only the scrollable content can explain why the pull below
        // does not load.
        swipe.setNoMore(false);
        // The layout is measured and laid out by hand, so the rows get sizes and positions that
        // the scroll check can use.
        swipe.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        swipe.layout(0, 0, 480, 500);
        pull(swipe, 400, 100);
        assertFalse(swipe.isLoadingMore());
        assertEquals(2, WeexPages.sent().size());
    }

    /**
     * Sends down, move and up at x 100, 100 ms apart, so that a drag from fromY to toY is read as
     * one gesture.
     */
    private static void pull(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
