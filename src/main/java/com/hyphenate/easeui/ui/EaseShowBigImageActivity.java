package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hyphenate.easeui.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A chat picture shown full screen: the local copy ("url", a Uri) when there is one, otherwise
 * the picture at "remotepath". A tap closes it.
 */
public class EaseShowBigImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_show_big_image);
        ImageView image = (ImageView) findViewById(R.id.image);
        Uri uri = getIntent().getParcelableExtra("url");
        String source = uri != null ? uri.toString() : getIntent().getStringExtra("remotepath");
        image.setImageResource(R.drawable.ease_default_image);
        if (source != null && source.length() > 0) {
            ImageLoader.getInstance().displayImage(source, image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
