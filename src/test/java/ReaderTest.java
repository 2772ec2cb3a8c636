/*
 * Checks with Robolectric how the reader charges and pages. After 1000 coins are bought, each page
 * of up to five images costs 300 coins. Scrolling to the bottom fetches the next page and recycles
 * the old one's images, and the chapter's end shows a toast and takes nothing. Wide images arrive
 * turned. With too few coins the first page still shows under an alert whose button closes the
 * reader.
 */
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.cd468.cartoon.ChaptersActivity;
import com.cd468.cartoon.ClassificationActivity;
import com.cd468.cartoon.ContentActivity;
import com.cd468.cartoon_rz02.R;
import com.cd468.data.AppData;
import com.cd468.data.GoldData;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    static Bitmap image(ListAdapter page, int i) {
        return (Bitmap) ((Map<?, ?>) page.getItem(i)).get("cartoonImage");
    }

    /**
     * Scrolls the reader's list to its bottom, where a second scroll callback follows before the
     * next page arrives, and waits for that page of count images.
     */
    static void nextPage(ListView list, int count) throws Exception {
        ListAdapter shown = list.getAdapter();
        Stubs.toBottom(list);
        Stubs.layOut(list);
        // After the first scroll callback the old page is still shown, so its bitmaps are intact.
        assertFalse(image(shown, 0).isRecycled());                // still on screen
        if (count > 0) {
            // A new adapter with count rows marks the next page; only then are the old page's
            // bitmaps recycled.
            Stubs.until(() -> list.getAdapter() != shown && list.getCount() == count);
            assertTrue(image(shown, 0).isRecycled());
        }
    }

    @Test
    public void pagesOfFiveCostCoinsWideImagesTurnAndBackStartsOver() throws Exception {
        Stubs.serve();
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class,
                new Intent(categories, ChaptersActivity.class).putExtra("name", "少年书01")).setup().get();
        PayServer.setPaid(true);
        Stubs.buy(chapters, 0);                                    // 1k金币
        // The purchase completes off the main thread, so the count is polled.
        Stubs.until(() -> "1000".equals(AppData.goldCoinCountStr));

        ListView chapterList = (ListView) chapters.findViewById(R.id.chapters);
        chapterList.performItemClick(chapterList.getChildAt(0), 0, 0);   // 11 images
        ContentActivity reader = Stubs.next(chapters);
        ListView list = (ListView) reader.findViewById(R.id.contentList);
        Stubs.until(() -> list.getCount() == 5);
        // Showing the first page took 300 coins: 1000 to 700.
        assertEquals("700", GoldData.getGold(reader));
        assertEquals(400, image(list.getAdapter(), 0).getWidth());
        assertEquals(0, list.getRotation(), 0);
        nextPage(list, 5);
        assertEquals("400", AppData.goldCoinCountStr);
        // The last page holds the one remaining image (11 = 5 + 5 + 1) and still costs 300: 400 to
        // 100.
        nextPage(list, 1);
        assertEquals("100", GoldData.getGold(reader));
        nextPage(list, 0);
        Stubs.settle();
        // Past the end, a toast says the chapter is over and no coins are taken.
        assertEquals("本章已完", ShadowToast.getTextOfLatestToast());
        assertEquals("100", AppData.goldCoinCountStr);

        reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        chapterList.performItemClick(chapterList.getChildAt(1), 1, 1);   // 6 images, wider than tall
        ContentActivity wide = Stubs.next(chapters);
        // 100 coins are fewer than a page's 300, so the reader warns, yet the first page is still
        // loaded.
        AlertDialog poor = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("金币数量不足，请返回商城购买", Stubs.message(poor));
        ListView turned = (ListView) wide.findViewById(R.id.contentList);
        Stubs.until(() -> turned.getCount() == 5);
        // Height above width shows that each wide image was turned upright before display.
        assertEquals(800, image(turned.getAdapter(), 0).getHeight());
        assertEquals(400, image(turned.getAdapter(), 0).getWidth());
        assertEquals(180, turned.getRotation(), 0);
        poor.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Stubs.settle();
        assertTrue(wide.isFinishing());
    }
}
