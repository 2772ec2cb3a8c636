/*
 * Checks with Robolectric how the app browses. A category's books load in batches, with covers and
 * a loading dialog. A book opens its chapters and a chapter opens the reader. Every data screen
 * asks to retry while offline and loads once the network is back. The app fetches on worker
 * threads and posts back, so the helpers click through from the categories screen and poll the
 * main looper until the expected rows and covers are in.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cd468.cartoon.BooksActivity;
import com.cd468.cartoon.ChaptersActivity;
import com.cd468.cartoon.ClassificationActivity;
import com.cd468.cartoon.ContentActivity;
import com.cd468.cartoon_rz02.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether the list holds count books and the loading dialog has closed after their covers. */
    static boolean coversShown(ListView list, int count) {
        ListAdapter books = list.getAdapter();
        // A null adapter means nothing has arrived yet. The batch counts as complete when the last
        // row's cover is set and the latest dialog, the loading one, is closed.
        return books != null && books.getCount() == count
                && ((Map<?, ?>) books.getItem(count - 1)).get("coverImg") != null
                && !ShadowDialog.getLatestDialog().isShowing();
    }

    /** From the app's categories, taps one picture and waits for its first books with their covers. */
    static BooksActivity openCategory(int picture, int count) throws Exception {
        // This runs before the activity starts, because JuHeData reads juhe.url on every request.
        Stubs.serve();
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        categories.findViewById(picture).performClick();
        // The click only records a start intent; Stubs.next builds the started BooksActivity from
        // it.
        BooksActivity books = Stubs.next(categories);
        Stubs.until(() -> coversShown((ListView) books.findViewById(R.id.books), count));
        return books;
    }

    @Test
    public void categoryListsItsBooksFiveAtATimeFetchingTheNextBatch() throws Exception {
        BooksActivity books = openCategory(R.id.classIV1, 5);
        assertEquals("少年漫画", books.getIntent().getStringExtra("classification"));
        ListView list = (ListView) books.findViewById(R.id.books);
        // The static activity_books view must be the one placed in this activity's content root.
        assertSame(books.findViewById(android.R.id.content), BooksActivity.activity_books.getParent());
        View row = list.getChildAt(0);
        assertEquals("少年书01", text(row, R.id.name));
        assertEquals("少年漫画", text(row, R.id.type));
        assertEquals("国漫", text(row, R.id.area));
        assertEquals("已完结", text(row, R.id.finish));
        assertEquals("2016-01-10", text(row, R.id.lastUpdate));
        assertEquals("少年书01的简介，第1本。", text(row, R.id.des));
        // The cover is a decoded bitmap, 90 pixels wide as served.
        assertEquals(90, ((BitmapDrawable) ((ImageView) row.findViewById(R.id.coverImg)).getDrawable())
                .getBitmap().getWidth());
        // The second book is unfinished, so each row shows its own book's values.
        assertEquals("未完结", text(list.getChildAt(1), R.id.finish));

        list.setSelection(4);                          // the bottom: five more of the first batch
        Stubs.until(() -> coversShown(list, 10));
        Stubs.toBottom(list);                          // the batch is used up: the next is fetched,
        Stubs.layOut(list);                            // and a second callback waits for its covers
        Stubs.until(() -> coversShown(list, 15));
        // The fifteenth row is 少年书15, so rows from the second fetch continue the book order.
        assertEquals("少年书15", ((Map<?, ?>) list.getAdapter().getItem(14)).get("name"));
        // The latest dialog is the loading dialog shown for this fetch, with its fixed tip text.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("正在加载中...", text(loading.findViewById(R.id.dialog_view), R.id.tipTextView));
        assertTrue(ShadowDialog.getShownDialogs().contains(loading));
        // Selecting the 15th row reaches the bottom again and adds five more, 20 in all.
        list.setSelection(14);
        Stubs.until(() -> coversShown(list, 20));
        list.setSelection(19);                         // all are loaded: the loading dialog closes again
        Stubs.settle();
        assertFalse(loading.isShowing());

        // A cover from the first row is kept here: leaving with the back key must recycle the
        // covers' bitmaps.
        Bitmap cover = (Bitmap) ((Map<?, ?>) list.getAdapter().getItem(0)).get("coverImg");
        books.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(cover.isRecycled());
    }

    @Test
    public void bookOpensChaptersAndChapterOpensReader() throws Exception {
        // The category behind classIV3 holds two books.
        BooksActivity books = openCategory(R.id.classIV3, 2);
        ListView bookList = (ListView) books.findViewById(R.id.books);
        // Position 1 is the second book, 少女书02, whose name reaches ChaptersActivity as the extra
        // "name".
        bookList.performItemClick(bookList.getChildAt(1), 1, 1);
        ChaptersActivity chapters = Stubs.next(books);
        assertEquals("少女书02", chapters.getIntent().getStringExtra("name"));
        ListView chapterList = (ListView) chapters.findViewById(R.id.chapters);
        assertEquals(3, chapterList.getCount());
        assertEquals("第2话", text(chapterList.getChildAt(1), R.id.chapterName));

        // The chapter at position 1 starts the reader with chapterId 2.
        chapterList.performItemClick(chapterList.getChildAt(1), 1, 1);
        // The reader's intent is checked without starting it; bookName and chapterId travel as
        // serializable extras.
        Intent reader = shadowOf(chapters).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("少女书02", reader.getSerializableExtra("bookName"));
        assertEquals(2, reader.getSerializableExtra("chapterId"));
    }

    @Test
    public void offlineScreensAskToRetryAndLoadOnceOnline() throws Exception {
        Stubs.serve();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row holds the screen, its starting intent, the view that shows loaded data and the
        // row count its list must reach. The categories screen has no list and is checked by its
        // click listener instead.
        Object[][] screens = {
            {ClassificationActivity.class, new Intent(), R.id.layout_classifications, 0},
            {BooksActivity.class, new Intent().putExtra("classification", "耽美漫画"), R.id.books, 2},
            {ChaptersActivity.class, new Intent().putExtra("name", "耽美书01"), R.id.chapters, 2},
            {ContentActivity.class, new Intent().putExtra("bookName", "耽美书01").putExtra("chapterId", 2),
                R.id.contentList, 5},
        };
        for (Object[] screen : screens) {
            // The current network is kept so that the round can come back online by restoring it.
            NetworkInfo online = network.getActiveNetworkInfo();
            // With no active network, the screen finds itself offline when it is created.
            shadowOf(network).setActiveNetworkInfo(null);
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen[0],
                    ((Intent) screen[1]).setClass(RuntimeEnvironment.getApplication(), (Class<?>) screen[0])).setup().get();
            // The offline alert is titled Internet and its neutral button retries.
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Internet", shadowOf(dialog).getTitle());
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();   // still offline: asks again
            // The loop waits until the retry, still offline, has posted a fresh alert instance.
            Stubs.until(() -> ShadowAlertDialog.getLatestDialog() != dialog);

            shadowOf(network).setActiveNetworkInfo(online);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            Stubs.until(() -> true);                                        // the click runs on the main looper
            View loaded = activity.findViewById((Integer) screen[2]);
            if (loaded instanceof ListView) {
                ListView list = (ListView) loaded;
                // The count is polled because rows arrive from a worker thread; the reader expects
                // one page of five.
                Stubs.until(() -> list.getCount() == (Integer) screen[3]);
            } else {
                // Once online, the category pictures become clickable.
                assertTrue(activity.findViewById(R.id.classIV1).hasOnClickListeners());
            }
        }
    }
}
