// Stand-in for the AMap 3D map SDK (com.amap.api.maps; not served here), with only the members the app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

/** A plain view that draws the map's polylines and markers inside the camera's bounds (no tiles). */
public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xF3, 0xE8));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty here; the SDK needs these forwarded from the host to run its map rendering.
     */
    public void onCreate(Bundle savedInstanceState) {}

    public void onResume() {}

    public void onPause() {}

    public void onDestroy() {}

    public void onSaveInstanceState(Bundle outState) {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLngBounds b = map.getCameraBounds();
        if (b == null) return;
        for (PolylineOptions line : map.getPolylines()) {
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            paint.setStrokeWidth(line.getWidth());
            float[] last = null;
            for (LatLng p : line.getPoints()) {
                float[] xy = project(b, p);
                if (last != null) canvas.drawLine(last[0], last[1], xy[0], xy[1], paint);
                last = xy;
            }
        }
        paint.setColor(Color.RED);
        // Markers are drawn as red circles, and the icon in the options is ignored, unlike the
        // SDK.
        for (MarkerOptions m : map.getMarkers()) {
            float[] xy = project(b, m.getPosition());
            canvas.drawCircle(xy[0], xy[1], 12, paint);
        }
    }

    /**
     * A linear fit of the bounds into the padded view, not the SDK's Mercator projection.
     */
    private float[] project(LatLngBounds b, LatLng p) {
        int pad = map.getCameraPadding();
        double w = Math.max(1e-9, b.northeast.longitude - b.southwest.longitude);
        double h = Math.max(1e-9, b.northeast.latitude - b.southwest.latitude);
        float x = (float) (pad + (p.longitude - b.southwest.longitude) / w * (getWidth() - 2 * pad));
        float y = (float) (pad + (b.northeast.latitude - p.latitude) / h * (getHeight() - 2 * pad));
        return new float[]{x, y};
    }
}
