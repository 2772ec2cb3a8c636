/*
 * Checks with Robolectric that the action bar shows the stored coin count and that the mall opens
 * and closes. An unpaid order changes nothing, and a paid one adds its coins to the menu, AppData
 * and the preferences.
 */
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Menu;

import com.cd468.cartoon.BooksActivity;
import com.cd468.cartoon.ClassificationActivity;
import com.cd468.cartoon_rz02.R;
import com.cd468.data.AppData;
import com.cd468.data.GoldData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CoinsTest {
    @Test
    public void actionBarShowsStoredCoinsAndMallBuysOnlyPaidOrders() throws Exception {
        Stubs.serve();
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        // The count is stored before the books screen opens, so its menu reads 600.
        GoldData.setGold(categories, "600");
        categories.findViewById(R.id.classIV2).performClick();
        BooksActivity books = Stubs.next(categories);
        Menu menu = Stubs.menu(books);
        assertEquals("600", menu.findItem(R.id.goldDisplayBox).getTitle());

        menu.performIdentifierAction(R.id.mall, 0);
        Dialog mall = ShadowDialog.getLatestDialog();
        assertTrue(mall.isShowing());
        mall.findViewById(R.id.mallBackBtn).performClick();
        assertFalse(mall.isShowing());

        AlertDialog confirm = Stubs.buy(books, 1);                 // 2k金币, ¥2: unpaid
        Stubs.settle();
        // No further alert followed the confirmation, so an unpaid order shows no success message.
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("600", menu.findItem(R.id.goldDisplayBox).getTitle());
        assertEquals("600", GoldData.getGold(books));

        // From here on, PayServer answers that orders are paid.
        PayServer.setPaid(true);
        Stubs.buy(books, 1);
        Stubs.until(() -> Stubs.message(ShadowAlertDialog.getLatestAlertDialog()).contains("恭喜您！购买2000金币成功"));
        assertEquals("2600", menu.findItem(R.id.goldDisplayBox).getTitle());
        assertEquals("2600", AppData.goldCoinCountStr);
        // A new activity reads the same preferences, so the 2600 outlasts the screen that bought
        // it.
        assertEquals("2600", GoldData.getGold(Robolectric.buildActivity(ClassificationActivity.class).setup().get()));
    }
}
