/*
 * Stand-in for Google Maps (play-services-maps 16 is not served). No map tiles can be had, so
 * this map keeps the markers and lines it is given, its camera, type and indoor flag, and draws
 * the lines and markers on a plain background (Web Mercator projection around the camera).
 * It counts as loaded once its view is laid out; snapshot draws that view into a bitmap.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {

    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Marker, MarkerOptions> markers = new LinkedHashMap<>();
    private final Map<Polyline, PolylineOptions> polylines = new LinkedHashMap<>();
    private LatLng cameraTarget = new LatLng(0, 0);
    private float cameraZoom = 2f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorEnabled;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private MapCanvas view;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker[] holder = new Marker[1];
        holder[0] = new Marker(new Runnable() {
            @Override
            public void run() {
                markers.remove(holder[0]);
                redraw();
            }
        });
        markers.put(holder[0], options);
        redraw();
        return holder[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline();
        polylines.put(polyline, options);
        redraw();
        return polyline;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            cameraTarget = update.target;
        }
        // Zoom is clamped to 0..21 whatever the map type, and a null target keeps the previous
        // camera target.
        cameraZoom = Math.max(0f, Math.min(21f, update.zoom));
        redraw();
    }

    public void setIndoorEnabled(boolean enabled) {
        // The indoor flag is only stored. Nothing here reads it, unlike the real map, which turns
        // indoor floor plans on or off.
        indoorEnabled = enabled;
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
        if (loaded) {
            deliverLoaded();
        }
    }

    public void snapshot(final SnapshotReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    draw(new Canvas(bitmap), view.getWidth(), view.getHeight());
                }
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    View createView(Context context) {
        view = new MapCanvas(context, this);
        return view;
    }

    void viewDestroyed() {
        view = null;
        loaded = false;
    }

    private void laidOut() {
        if (!loaded) {
            loaded = true;
            deliverLoaded();
        }
    }

    private void deliverLoaded() {
        final OnMapLoadedCallback callback = loadedCallback;
        if (callback == null) {
            return;
        }
        loadedCallback = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    private void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(mapType == MAP_TYPE_NONE ? Color.WHITE : 0xFFF2EFE9);
        double scale = 256.0 * Math.pow(2, cameraZoom);
        double cx = worldX(cameraTarget) * scale;
        double cy = worldY(cameraTarget) * scale;
        float density = view != null ? view.getResources().getDisplayMetrics().density : 1f;

        List<PolylineOptions> lines = new ArrayList<>(polylines.values());
        Collections.sort(lines, new Comparator<PolylineOptions>() {
            @Override
            public int compare(PolylineOptions a, PolylineOptions b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : lines) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                float x = (float) (worldX(point) * scale - cx + width / 2.0);
                float y = (float) (worldY(point) * scale - cy + height / 2.0);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            linePaint.setColor(line.getColor());
            linePaint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, linePaint);
        }

        Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Markers are drawn in insertion order with no z-index sorting. The real map orders
        // markers by their zIndex, as this code does for polylines.
        for (MarkerOptions marker : markers.values()) {
            float x = (float) (worldX(marker.getPosition()) * scale - cx + width / 2.0);
            float y = (float) (worldY(marker.getPosition()) * scale - cy + height / 2.0);
            BitmapDescriptor icon = marker.getIcon();
            if (icon != null) {
                Bitmap bitmap = icon.getBitmap();
                canvas.drawBitmap(bitmap, x - marker.getAnchorU() * bitmap.getWidth(),
                        y - marker.getAnchorV() * bitmap.getHeight(), markerPaint);
            } else {
                markerPaint.setColor(Color.RED);
                // A plain red dot stands in for the default red pin that the real map shows for a
                // marker without an icon.
                canvas.drawCircle(x, y - 8 * density, 8 * density, markerPaint);
            }
        }
    }

    /** Web Mercator x of a point, 0..1 across the world. */
    private static double worldX(LatLng p) {
        return (p.longitude + 180.0) / 360.0;
    }

    /** Web Mercator y of a point, 0..1 from north to south. */
    private static double worldY(LatLng p) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, p.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /**
     * This view only draws and handles no touches, so unlike the real map it cannot be panned or
     * zoomed by gestures. The camera moves only through moveCamera.
     */
    private static final class MapCanvas extends View {
        private final GoogleMap map;

        MapCanvas(Context context, GoogleMap map) {
            super(context);
            this.map = map;
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (right > left && bottom > top) {
                map.laidOut();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            map.draw(canvas, getWidth(), getHeight());
        }
    }
}
