// Stand-in for the image picker library's video preview and trim screen (not served): it trims
// nothing and returns the picked item's address as the result's data.
package com.zjrb.xsb.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zjrb.xsb.imagepicker.entity.Item;

public class AlbumPreviewFromUriActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Item item = getIntent().getParcelableExtra("extra_item");
        setResult(item == null ? RESULT_CANCELED : RESULT_OK, item == null ? null : new Intent().setData(item.uri));
        finish();
    }
}
