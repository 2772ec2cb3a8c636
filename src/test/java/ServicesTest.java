import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.cd468.cartoon.ChaptersActivity;
import com.cd468.cartoon.ClassificationActivity;
import com.cd468.cartoon.ContentActivity;
import com.cd468.cartoon_rz02.R;
import com.cd468.data.JuHeData;
import com.cd468.pay.HttpUtil;
import com.cd468.pay.Pay;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * Checks three things. With nothing listening at the configured port, the data client gives an
     * empty object, a payment is not 0 and the chapter list stays empty. A page image that answers
     * 404 shows the default image. HttpUtil.Get returns the body on success and an empty string
     * for a 404.
     */
    @Test
    public void unreachableServicesGiveEmptyDataAndNoPayment() throws Exception {
        // Binding port 0 gets a free port, and closing it leaves that port with no listener, so
        // connections are refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // The other tests reset these properties with Stubs.serve before they use the services.
        System.setProperty("juhe.url", "http://127.0.0.1:" + closed.getLocalPort() + "/comic/");
        System.setProperty("pay.url", "http://127.0.0.1:" + closed.getLocalPort() + "/pay");
        assertEquals(0, JuHeData.getBooks("少年漫画", 0).length());
        assertNotEquals(0, Pay.payForGoldCoins(Robolectric.buildActivity(Activity.class).get(), "100"));
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class,
                new Intent(categories, ChaptersActivity.class).putExtra("name", "少年书01")).setup().get();
        // With no data, the chapters screen shows no rows rather than failing.
        assertEquals(0, ((ListView) chapters.findViewById(R.id.chapters)).getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                        // BitmapFactory as Android has it
    public void pageImageThatCannotBeFetchedShowsDefaultImage() throws Exception {
        Stubs.serve();
        ClassificationActivity categories = Robolectric.buildActivity(ClassificationActivity.class).setup().get();
        ContentActivity reader = Robolectric.buildActivity(ContentActivity.class, new Intent(categories,
                ContentActivity.class).putExtra("bookName", "少年书01").putExtra("chapterId", 3)).setup().get();
        ListView list = (ListView) reader.findViewById(R.id.contentList);
        Stubs.until(() -> list.getCount() == 5);
        Bitmap shown = (Bitmap) ((Map<?, ?>) list.getAdapter().getItem(4)).get("cartoonImage");
        assertEquals(200, shown.getWidth());                       // default_image, 200 x 300
        assertEquals(300, shown.getHeight());
    }

    @Test
    public void apacheGetFetchesOverPlainHttp() throws Exception {
        Stubs.serve();
        // Get returns the reply body, which lists 少年漫画 among the categories.
        assertTrue(HttpUtil.Get(JuHeData.apiUrl() + "category", 5000).contains("少年漫画"));
        // /missing matches neither of the server's contexts, so HttpServer answers 404.
        assertEquals("", HttpUtil.Get(JuHeData.apiUrl().replace("/comic/", "/missing"), 5000));   // a 404
    }
}
