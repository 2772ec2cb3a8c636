/*
 * Checks with Robolectric the three-page intro. Arrow buttons and horizontal swipes move a strip
 * three screens wide by one screen width. Short swipes and swipes past either end do nothing. The
 * enter button opens the categories and finishes the intro.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.cd468.cartoon.ClassificationActivity;
import com.cd468.cartoon.MainActivity;
import com.cd468.cartoon_rz02.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    static void swipe(View layout, float fromX, float toX) {
        // There is only a down event and an up event, both at y 10, so the swipe is judged by the
        // x distance between them.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void arrowsAndSwipesTurnPagesAndEnterOpensCategories() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.findViewById(R.id.showPage);
        View layout = main.findViewById(R.id.main_layout);
        int w = MainActivity.main_width;
        // main_width is the screen width that MainActivity stored, and each page is that wide.
        assertEquals(3 * w, page.getWidth());

        main.findViewById(R.id.arrow_right1).performClick();
        // Page n sits at x = -(n-1)·w, so page 2 is at -w.
        assertEquals(-w, page.getX(), 0.5);
        swipe(layout, 200, 150);                       // 50 px: too short
        assertEquals(-w, page.getX(), 0.5);
        swipe(layout, 50, 200);                        // back to page 1
        assertEquals(0, page.getX(), 0.5);
        swipe(layout, 50, 200);                        // no page before the first
        assertEquals(0, page.getX(), 0.5);
        // A swipe of 150 px to the left moves forward to page 2.
        swipe(layout, 250, 100);
        main.findViewById(R.id.arrow_right2).performClick();
        assertEquals(-2 * w, page.getX(), 0.5);
        swipe(layout, 250, 100);                       // no page after the third
        assertEquals(-2 * w, page.getX(), 0.5);

        main.findViewById(R.id.btn_enter).performClick();
        assertEquals(ClassificationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // A fresh intro starts on page 1 again, so its first arrow leads to -w and no further.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.findViewById(R.id.arrow_right1).performClick();
        assertEquals(-w, again.findViewById(R.id.showPage).getX(), 0.5);
    }
}
