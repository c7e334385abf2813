/*
 * Shows an animated loading icon: it inflates a layout, finds its icon view and plays an animated
 * image in it. On Android P and later the image is decoded with ImageDecoder into an
 * AnimatedImageDrawable and started; earlier versions load it as a GIF through Glide. The inflated
 * layout is then added as a child of this LinearLayout.
 */
package com.garnoren.recruitment.View;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garnoren.recruitment.R;

import java.io.IOException;

public class LoadingView extends LinearLayout {

    private View container;
    private ImageView iconView;

    @RequiresApi(api = Build.VERSION_CODES.P)
    public LoadingView(Context context) {
        this(context,null);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With a null root, the attachToRoot flag has no effect and the layout's root layout
        // attributes aren't applied; addView below gives it default LinearLayout parameters.
        container = LayoutInflater.from(context).inflate(R.layout.include_loadding,null,true);
        iconView = container.findViewById(R.id.icon_loading);
        // SDK_INT > O_MR1 is the same as >= P, the level where ImageDecoder and
        // AnimatedImageDrawable exist.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.O_MR1) {
            AnimatedImageDrawable drawable = null;
            try {
                // The cast expects the resource to decode to an animated drawable. If decoding
                // throws IOException, drawable stays null and setImageDrawable leaves the icon
                // empty.
                drawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(ImageDecoder.createSource(context.getResources(),R.mipmap.loading_icon));
                drawable.start();
            }catch (IOException ex){
                ex.printStackTrace();
            }

            iconView.setImageDrawable(drawable);
        }else{
            Glide.with(context).asGif().load(R.mipmap.loading_icon).into(iconView);
        }
        addView(container);

    }
}
