/*
 * Builds the app's custom views in a Robolectric activity and checks each by behaviour: the
 * loading icon animates, and the two code inputs spread typing, deletion and completion across
 * their boxes. The pagers swipe only when allowed or take a page's height, and the web view and
 * refresh layout divide gestures. The round views leave transparent corners, and the scan frame
 * draws corners over a mask. draw() measures, lays out and renders a view into a bitmap so pixels
 * can be read, and touch() makes single-pointer events at the current uptime.
 */
package com.garnoren.recruitment.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.garnoren.recruitment.R;
import com.garnoren.recruitment.View.RoundView.RoundImageView;
import com.garnoren.recruitment.View.RoundView.RoundLinearLayout;
import com.garnoren.recruitment.View.RoundView.RoundRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * A new activity is built for each test, since JUnit makes a fresh instance of the class per
     * test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    private static Bitmap draw(View view, int width, int height) {
        // EXACTLY specs fix the size whatever the view's own sizing rules say, and laying out at
        // the origin makes pixel (0,0) the top-left corner.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void type(EditText box, String text) {
        // Typing is simulated by setText on one box; the focus moves and completion calls checked
        // after it come from the input's reaction to that change.
        box.setText(text);
    }

    @Test
    public void theLoadingViewAnimatesItsIcon() {
        LoadingView loading = new LoadingView(activity);
        ImageView icon = loading.findViewById(R.id.icon_loading);
        // The drawable must already be a running AnimatedImageDrawable right after construction.
        assertTrue(icon.getDrawable() instanceof AnimatedImageDrawable);
        assertTrue(((AnimatedImageDrawable) icon.getDrawable()).isRunning());
    }

    @Test
    public void theCodeInputFillsBoxesCompletesAndTakesBackspace() {
        // The attributes give four boxes, numeric input and a child width of 40dp.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.box, "4")
                .addAttribute(R.attr.text_input_type, "number").addAttribute(R.attr.child_width, "40dp").build();
        VerificationCodeInput input = new VerificationCodeInput(activity, attrs);
        activity.setContentView(input);
        assertEquals(4, input.getChildCount());
        EditText first = (EditText) input.getChildAt(0);
        assertEquals(InputType.TYPE_CLASS_NUMBER, first.getInputType());
        final List<String> codes = new ArrayList<>();
        input.setOnCompleteListener(codes::add);
        assertEquals("", input.getText());
        // Filling a box passes focus to the next one. The listener fires only once the fourth box
        // is filled, with all digits joined in order.
        type(first, "1");
        assertTrue(input.getChildAt(1).hasFocus());
        type((EditText) input.getChildAt(1), "2");
        type((EditText) input.getChildAt(2), "3");
        assertTrue(codes.isEmpty());
        type((EditText) input.getChildAt(3), "4");
        assertEquals("1234", codes.get(0));
        assertEquals("1234", input.getText());

        // A delete press and release on the last box clears it and leaves the 3 in the box before
        // it.
        input.getChildAt(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.getChildAt(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", ((EditText) input.getChildAt(3)).getText().toString());
        assertEquals("3", ((EditText) input.getChildAt(2)).getText().toString());
        // Setting empty text clears the boxes and gives focus back to the first.
        input.setText("");
        assertEquals("", ((EditText) input.getChildAt(0)).getText().toString());
        assertTrue(input.getChildAt(0).hasFocus());
    }

    @Test
    public void theOtherCodeInputDisablesItsBoxesWhenComplete() {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.box, "3").build();
        VerificationCodeInput1 input = new VerificationCodeInput1(activity, attrs);
        activity.setContentView(input);
        final List<String> codes = new ArrayList<>();
        input.setOnCompleteListener(codes::add);
        type((EditText) input.getChildAt(0), "7");
        type((EditText) input.getChildAt(1), "8");
        assertTrue(input.getChildAt(2).hasFocus());
        // A delete on the empty third box clears the second box, while the first keeps its 7.
        input.getChildAt(2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.getChildAt(2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("", ((EditText) input.getChildAt(1)).getText().toString());
        assertEquals("7", ((EditText) input.getChildAt(0)).getText().toString());
        // Filling all three boxes fires completion with 789 and disables the boxes.
        for (int i = 0; i < 3; i++) {
            type((EditText) input.getChildAt(i), String.valueOf(7 + i));
        }
        assertEquals("789", codes.get(0));
        assertFalse(input.getChildAt(0).isEnabled());
        // Once re-enabled, a delete press on the first box moves focus to the last box.
        input.setEnabled(true);
        input.getChildAt(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(input.getChildAt(2).hasFocus());
    }

    /**
     * The adapter makes plain views with the given minimum heights, so a pager's measured height
     * shows which page it used.
     */
    private static PagerAdapter pages(final int... heights) {
        return new PagerAdapter() {
            public int getCount() {
                return heights.length;
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setMinimumHeight(heights[position]);
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    @Test
    public void thePagersSwipeOnlyWhenAllowedAndTakeTheirPagesHeight() {
        NoScrollViewPager pager = new NoScrollViewPager(activity);
        pager.setAdapter(pages(100, 100));
        draw(pager, 300, 200);
        // With scrolling off, the pager does not intercept a down and a drag leaves it on page 0,
        // though onTouchEvent still reports the event as handled.
        assertFalse(pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 50)));
        assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 50)));
        assertEquals(0, pager.getCurrentItem());
        // After setScroll(true), a down event is taken by the normal ViewPager handling.
        pager.setScroll(true);
        pager.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 50));
        assertTrue(pager.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 250, 50)));

        CustomizeViewpager sized = new CustomizeViewpager(activity);
        activity.setContentView(sized);
        sized.setAdapter(pages(123, 50));
        // The height is read after a second measure pass and is 123, the height of page 0, the
        // current page.
        sized.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        sized.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(123, sized.getMeasuredHeight());
        // Paged on to the third page, the pager has dropped the first and its children no longer
        // line up with the adapter's positions.
        sized.setAdapter(pages(10, 20, 30, 40));
        // Paging from 0 to 2 with layouts between leaves the pager holding pages 1 to 3. The
        // height of 30 is page 2's, not the tallest held page's 40, so the height follows the
        // current item rather than a child index.
        for (int page = 0; page <= 2; page++) {
            sized.setCurrentItem(page, false);
            sized.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            sized.layout(0, 0, 300, sized.getMeasuredHeight());
        }
        assertEquals(30, sized.getMeasuredHeight());
    }

    @Test
    public void theWebViewAndRefreshLayoutShareVerticalGestures() {
        WebViewForScroll web = new WebViewForScroll(activity, null);
        web.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A down touch on its own scrolls the web view by one pixel.
        assertEquals(1, web.getScrollY());

        VerticalSwipeRefreshLayout refresh = new VerticalSwipeRefreshLayout(activity, null);
        refresh.addView(new View(activity));
        draw(refresh, 400, 400);
        refresh.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A move of 290 across and only 2 down from the down point is not intercepted, which
        // leaves mostly sideways drags to the child.
        assertFalse(refresh.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 12)));
    }

    @Test
    public void theRoundViewsClipTheirCorners() {
        RoundImageView image = new RoundImageView(activity);
        image.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.RED));
        Bitmap drawn = draw(image, 100, 100);
        // For each round view the corner pixel is fully transparent while the centre keeps the
        // colour.
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(Color.RED, drawn.getPixel(50, 50));

        RoundLinearLayout linear = new RoundLinearLayout(activity, null);
        linear.setBackgroundColor(Color.BLUE);
        drawn = draw(linear, 100, 100);
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(Color.BLUE, drawn.getPixel(50, 50));

        RoundRelativeLayout relative = new RoundRelativeLayout(activity, null);
        View child = new View(activity);
        child.setBackgroundColor(Color.GREEN);
        relative.addView(child, new ViewGroup.LayoutParams(100, 100));
        // With round mode 2, pixel (99,0) keeps the child's green while the top-left corner is
        // cut.
        relative.setRoundMode(2);
        drawn = draw(relative, 100, 100);
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0)));
        assertEquals(Color.GREEN, drawn.getPixel(99, 0));
    }

    @Test
    public void theScanFrameDrawsItsCornersOverTheMask() throws Exception {
        // The framing rectangles are written straight into ViewfinderView's private fields, so the
        // frame can be drawn without a camera preview.
        CustomScanView scan = (CustomScanView) activity.getLayoutInflater().inflate(R.layout.view_custom_scanner, new android.widget.FrameLayout(activity), true)
                .findViewById(R.id.zxing_viewfinder_view);
        set(scan, "framingRect", new Rect(50, 50, 250, 250));
        set(scan, "previewFramingRect", new Rect(0, 0, 400, 400));
        Bitmap drawn = draw(scan, 300, 300);
        // Two pixels inside the frame's top-left corner the corner mark is white, while outside
        // the frame the zxing mask colour shows.
        assertEquals(Color.WHITE, drawn.getPixel(52, 52));
        assertEquals(activity.getResources().getColor(com.google.zxing.client.android.R.color.zxing_viewfinder_mask), drawn.getPixel(10, 10));
        // Five pixels below the frame's centre the colour must lean red over green.
        int middle = drawn.getPixel(150, 150 + 5);
        assertTrue(Color.red(middle) > Color.green(middle));
    }

    /**
     * The field is looked up on ViewfinderView itself, because getDeclaredField does not search
     * superclasses and these fields are declared there, not on CustomScanView.
     */
    private static void set(Object target, String field, Object value) throws Exception {
        java.lang.reflect.Field f = com.journeyapps.barcodescanner.ViewfinderView.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
