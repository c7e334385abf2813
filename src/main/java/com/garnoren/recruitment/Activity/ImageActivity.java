/*
 * Full-screen image gallery. A caller passes a list of image paths and a starting index through
 * start(). onCreate reads both back from the Intent, hands the paths to ImageAdapter2 inside a
 * ViewPager and jumps to the chosen page. A page listener keeps a "current/total" counter in step
 * with swiping. Tapping the back icon or the pager closes the screen.
 */
package com.garnoren.recruitment.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnoren.recruitment.Adapter.ImageAdapter2;
import com.garnoren.recruitment.R;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends Activity implements View.OnClickListener {

    private ViewPager viewPager;
    private List<String> imagePaths = new ArrayList<>();

    private ImageView ivBack;
    private TextView countTv;
    private ImageAdapter2 adapter;

    //选中的位置
    private  int selectedIndex =0;


    /**
     * The list is cast to ArrayList because putStringArrayListExtra accepts only that type, so
     * callers must pass an ArrayList or the cast throws ClassCastException.
     */
    public static final void start(Context context, List<String> imgPaths, int selectedIndex){

        Intent intent = new Intent(context,ImageActivity.class);

        intent.putStringArrayListExtra("imagePath", (ArrayList<String>) imgPaths);

        intent.putExtra("selectedIndex",selectedIndex);

        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image);


        ivBack= findViewById(R.id.back_img);
        countTv= findViewById(R.id.image_count_tv);
        viewPager = findViewById(R.id.image_viewpager);

        ivBack.setOnClickListener(this);
        viewPager.setOnClickListener(this);

        // The "imagePath" extra must be present, since the list is used at once for size();
        // selectedIndex falls back to 0 when absent.
        imagePaths = getIntent().getStringArrayListExtra("imagePath");
        selectedIndex = getIntent().getIntExtra("selectedIndex",0);

        // Setting the offscreen limit to the list size keeps every page alive, so swiping back
        // never reloads an image, at the cost of holding all of them at once.
        viewPager.setOffscreenPageLimit(imagePaths.size());
        // Evaluation runs left to right, so selectedIndex+1 is added as a number before
        // concatenation: index 2 of 5 images shows "3/5", not "21/5".
        countTv.setText(selectedIndex+1 + "/"  +imagePaths.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                countTv.setText(position+1 + "/"  +imagePaths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        adapter = new ImageAdapter2(this, imagePaths);
        viewPager.setAdapter(adapter);
        // The adapter is set before setCurrentItem so the pager has pages to move to; the counter
        // text for this page was already written above.
        viewPager.setCurrentItem(selectedIndex);
    }

    /**
     * Both the back icon and the pager share this listener, so any click on either simply closes
     * the gallery.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
