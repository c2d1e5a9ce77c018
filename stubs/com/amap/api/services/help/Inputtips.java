// Stand-in for the AMap search SDK (com.amap.api.services; not served here), with only the members the app calls.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * Input tips searched in a local place list ({@link #PLACES}; the map service is not reachable here):
 * places whose name or address contains the keyword, those in the query's city first (only those with
 * city limit). The answer comes on the main thread with code 1000, as the SDK does.
 */
public class Inputtips {
    /** The places this stand-in knows; empty until filled (e.g. by a test). */
    public static final List<Tip> PLACES = new ArrayList<>();

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        List<Tip> inCity = new ArrayList<>();
        List<Tip> others = new ArrayList<>();
        String keyword = query.getKeyword().trim();
        for (Tip tip : PLACES) {
            boolean hit = !keyword.isEmpty() && (contains(tip.getName(), keyword) || contains(tip.getAddress(), keyword));
            if (!hit) continue;
            boolean sameCity = !query.getCity().isEmpty() && contains(tip.getDistrict(), query.getCity());
            if (sameCity) inCity.add(tip);
            else if (!query.getCityLimit()) others.add(tip);
        }
        inCity.addAll(others);
        final InputtipsListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onGetInputtips(inCity, 1000));
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }
}
