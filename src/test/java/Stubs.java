import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.ListView;

import com.cd468.cartoon_rz02.R;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Starts the stand-ins of stubs/ once for a test class's process and drives the app's screens. */
public class Stubs {
    static final String COMIC, PAY;
    static {
        try {
            COMIC = "http://127.0.0.1:" + ComicServer.start(0, "stubs/comics.txt").getAddress().getPort() + "/comic/";
            PAY = "http://127.0.0.1:" + PayServer.start(0).getAddress().getPort() + "/pay";
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Points the app's settings at the stand-ins (the class's first use starts them). */
    static void serve() {
        System.setProperty("juhe.url", COMIC);
        System.setProperty("pay.url", PAY);
    }

    /** The menu that the activity's action bar shows. */
    static Menu menu(Activity activity) throws Exception {
        until(() -> find(activity.getWindow().getDecorView(), ActionMenuView.class) != null);
        return find(activity.getWindow().getDecorView(), ActionMenuView.class).getMenu();
    }

    /** The first view of that type in the tree under view. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the mall from the action bar, taps package n and confirms its price. */
    static AlertDialog buy(Activity activity, int n) throws Exception {
        menu(activity).performIdentifierAction(R.id.mall, 0);
        Dialog mall = ShadowDialog.getLatestDialog();
        ((ViewGroup) mall.findViewById(R.id.mallListLayout)).getChildAt(n).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mall.cancel();
        return confirm;
    }

    /** Lays the view out again at once, as a layout pass does: a list tells its scroll listener. */
    static void layOut(View view) {
        view.forceLayout();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /** Brings the list's last row to its bottom edge at once, before the main looper runs again. */
    static void toBottom(ListView list) {
        list.setSelection(list.getCount() - 1);
        layOut(list);
        int below = list.getChildAt(list.getChildCount() - 1).getBottom() - list.getHeight();
        if (below > 0) list.scrollListBy(below);
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** Runs the main looper for a second, for work that shows nothing. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        until(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until done answers true (the app's worker threads post to it). */
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Opens the screen that activity started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity activity) throws Exception {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
