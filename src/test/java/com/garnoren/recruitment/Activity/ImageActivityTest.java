/*
 * Opens the image viewer on three images with the second one selected. It checks that the counter
 * shows the current page plus one over the total, that the counter follows the pager, and that the
 * back button finishes the screen.
 */
package com.garnoren.recruitment.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garnoren.recruitment.AppTestBase;
import com.garnoren.recruitment.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

public class ImageActivityTest extends AppTestBase {

    @Test
    public void theCounterFollowsThePage() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.baseUrl() + "/img/welcome.png", server.baseUrl() + "/img/logo.png",
                server.baseUrl() + "/img/put.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putStringArrayListExtra("imagePath", urls).putExtra("selectedIndex", 1);
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.image_viewpager);
        assertEquals(1, pager.getCurrentItem());
        // Index 1 of 3 images reads 2/3; moving to index 2 reads 3/3.
        assertEquals("2/3", text(activity, R.id.image_count_tv));
        pager.setCurrentItem(2);
        assertEquals("3/3", text(activity, R.id.image_count_tv));
        click(activity.findViewById(R.id.back_img));
        assertTrue(activity.isFinishing());
    }
}
