// Stand-in for Matisse (com.zhihu.matisse; not served here), with only the members the app calls.
package com.zhihu.matisse;

import android.content.Intent;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.ui.MatisseActivity;
import java.util.Set;

/** Collects the options into the shared SelectionSpec, then starts the picker. */
public final class SelectionCreator {
    private final Matisse matisse;
    private final SelectionSpec spec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        spec = SelectionSpec.getCleanInstance();
        spec.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) { spec.countable = countable; return this; }
    /**
     * The picker screen of this stub never reads capture, showPreview, countable, captureStrategy
     * or autoHideToolbar. Matisse uses them for its camera cell, its preview and its numbered
     * checks.
     */
    public SelectionCreator capture(boolean enable) { spec.capture = enable; return this; }
    public SelectionCreator showPreview(boolean show) { spec.showPreview = show; return this; }
    public SelectionCreator captureStrategy(CaptureStrategy strategy) { spec.captureStrategy = strategy; return this; }
    public SelectionCreator restrictOrientation(int orientation) { spec.orientation = orientation; return this; }
    public SelectionCreator theme(int themeId) { spec.themeId = themeId; return this; }
    public SelectionCreator imageEngine(ImageEngine engine) { spec.imageEngine = engine; return this; }
    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) { spec.autoHideToolbar = enable; return this; }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        spec.maxSelectable = maxSelectable;
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(matisse.activity, MatisseActivity.class);
        if (matisse.fragment != null) matisse.fragment.startActivityForResult(intent, requestCode);
        else matisse.activity.startActivityForResult(intent, requestCode);
    }
}
