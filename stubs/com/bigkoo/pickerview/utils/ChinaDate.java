// Stand-in for Android-PickerView (com.bigkoo.pickerview.utils; not served here),
// with only the members the app calls.
package com.bigkoo.pickerview.utils;

/** Chinese names of lunar dates. */
public class ChinaDate {
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private ChinaDate() {
    }

    /**
     * The name of lunar day {@code day} (1..30): 初一..初十, 十一..十九, 二十, 廿一..廿九, 三十.
     * Other values give an empty string.
     */
    public static String getChinaDate(int day) {
        if (day < 1 || day > 30) {
            return "";
        }
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
