// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; not served here): the app only
// names the type in a layout and adds its tab views to it, so it is a plain horizontal row.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MagicIndicator extends LinearLayout {
    public MagicIndicator(Context context) {
        this(context, null);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
