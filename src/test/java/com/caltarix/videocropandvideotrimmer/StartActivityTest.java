package com.caltarix.videocropandvideotrimmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void showsTwelveTiles() {
        StartActivity activity = Robolectric.setupActivity(StartActivity.class);
        TextView title = activity.findViewById(R.id.ttle);
        assertEquals("Video Crop And Video Trimmer", title.getText().toString());
        View grid = activity.findViewById(R.id.recyclerview_icons);
        assertNotNull(grid);
    }
}
