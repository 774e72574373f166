package com.dorlebex.hitfitpro.main.sportdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dorlebex.hitfitpro.common.base.HitFitApplication;
import com.dorlebex.hitfitpro.util.PrefKeys;
import com.dorlebex.igetfit.R;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The route's backdrop: the route handed in is drawn on the map, the map tiles can be switched
 * off behind it, and confirming hands the choice back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ChangeGPSBGActivityTest {

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * What the map view draws, as Robolectric's legacy canvas records it (the same on every
     * platform): the background colour, then the route's path and markers.
     */
    private static String drawMap(Activity activity) {
        View map = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.map).getView();
        Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        return shadowOf(bitmap).getDescription();
    }

    @Test
    public void routeIsDrawnOverTheChosenBackdropAndTheChoiceIsReturned() {
        shadowOf(HitFitApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ArrayList<LatLng> route = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            route.add(new LatLng(51.5 + i * 0.0005, -0.12 + i * 0.0005));
        }
        Intent intent = new Intent().putParcelableArrayListExtra(PrefKeys.gpsLngsList, route);
        Activity activity = Robolectric.buildActivity(ChangeGPSBGActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        idle(500);

        String tiles = drawMap(activity);
        // the map's tile colour, the route from its first point and its two markers
        assertTrue(tiles, tiles.contains("draw color " + 0xFFF2EFE9));
        assertTrue(tiles, tiles.contains("Path [Point(360.0,200.0,MOVE_TO)"));
        assertTrue(tiles, tiles.contains("drawable/local_start") && tiles.contains("drawable/location_finish"));

        activity.findViewById(R.id.lly_showMap).performClick();
        idle(100);
        String plain = drawMap(activity);
        // the tiles are gone from behind the route, which stays
        assertTrue(plain, plain.contains("draw color " + 0xFFFFFFFF));
        assertTrue(plain, plain.contains("Path [Point(360.0,200.0,MOVE_TO)"));

        activity.findViewById(R.id.rlay_confirm).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        assertEquals(PrefKeys.historyDays, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra(PrefKeys.gpsBg));
    }
}
