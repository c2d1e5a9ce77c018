// Stand-in for AndroidAutoSize (me.jessyan.autosize; not served here),
// with only the members the app calls. It stores the settings it is given and adapts nothing.
package me.jessyan.autosize;

/** Process-wide AutoSize settings. */
public final class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;

    /** Whether the system font scale is ignored when sizing text. */
    private boolean excludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    /** Stores whether the system font scale is to be ignored; returns this for chaining. */
    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        this.excludeFontScale = exclude;
        return this;
    }
}
