package com.draritro.shotonlogofree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void freshInstallListsCreateNewTheSeededPresetsThenRateUsAndShare() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.featured_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            headings.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_heading)).getText().toString());
        }
        assertEquals(Arrays.asList("Create New ShotOn", "Pixel", "Huawei", "MOTO", "NOKIA", "Micromax", "Lenovo",
                "VIVO", "Blackberry", "SONY", "HTC", "Samsung", "Default", "RATE US", "SHARE"), headings);
    }
}
