// Stand-in for Matisse (com.zhihu.matisse; not served here), with only the members the app calls.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.appcompat.app.AppCompatActivity;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * The picker: lists the device's pictures (the public Pictures and DCIM folders, newest first),
 * one row each with a thumbnail and a check box; at most maxSelectable can be checked. The
 * button returns the checked paths (EXTRA_RESULT_SELECTION_PATH) with RESULT_OK.
 */
public class MatisseActivity extends AppCompatActivity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private final ArrayList<String> selected = new ArrayList<>();
    private Button confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.themeId != 0) setTheme(spec.themeId);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(spec.orientation);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (File file : pictures(spec)) {
            LinearLayout row = new LinearLayout(this);
            ImageView thumb = new ImageView(this);
            row.addView(thumb, new LinearLayout.LayoutParams(size, size));
            spec.imageEngine.loadThumbnail(this, size, thumb, Uri.fromFile(file));
            CheckBox check = new CheckBox(this);
            check.setText(file.getName());
            check.setOnCheckedChangeListener((box, checked) -> {
                if (!checked) {
                    selected.remove(file.getPath());
                } else if (selected.size() < spec.maxSelectable) {
                    selected.add(file.getPath());
                } else {
                    // Checking past maxSelectable is silently undone here. Matisse shows the user
                    // a message about the limit.
                    box.setChecked(false);
                }
                updateConfirm();
            });
            row.addView(check);
            list.addView(row);
        }
        confirm = new Button(this);
        confirm.setOnClickListener(v -> {
            // Only file paths go into the result. Matisse also returns the selected content URIs.
            setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, selected));
            finish();
        });
        updateConfirm();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(confirm);
        setContentView(root);
    }

    private void updateConfirm() {
        confirm.setEnabled(!selected.isEmpty());
        confirm.setText("使用(" + selected.size() + "/" + SelectionSpec.getInstance().maxSelectable + ")");
    }

    private static ArrayList<File> pictures(SelectionSpec spec) {
        ArrayList<File> out = new ArrayList<>();
        // Only files directly inside the public Pictures and DCIM folders are listed, matched by
        // file extension. Matisse queries the MediaStore instead and groups the images into
        // albums.
        for (String dir : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File[] files = Environment.getExternalStoragePublicDirectory(dir).listFiles();
            if (files == null) continue;
            for (File f : files) {
                if (!f.isFile()) continue;
                for (MimeType type : spec.mimeTypes) {
                    if (type.matches(f.getName())) {
                        out.add(f);
                        break;
                    }
                }
            }
        }
        out.sort(Comparator.comparingLong((File f) -> f.lastModified()).reversed());
        return out;
    }
}
