// Stand-in for Android-PickerView (com.bigkoo.pickerview.utils; not served here),
// with only the members the app calls.
package com.bigkoo.pickerview.utils;

/**
 * Gregorian to Chinese lunisolar date, computed from the positions of the Sun and Moon
 * (no year tables): months start on the Beijing (UTC+8) day of the new moon, month 11 holds the
 * December solstice, and in a year of 13 months the first month without a principal solar term
 * is the leap month. New moons come from the series in Meeus, Astronomical Algorithms ch. 49
 * (error about a minute), solar longitude from the low-precision formula of ch. 25 (about 0.01°),
 * so a date can be off only when a new moon or principal term falls within minutes of midnight.
 */
public class LunarCalendar {
    private static final double SYNODIC_MONTH = 29.530588861;
    private static final double BEIJING_OFFSET = 8.0 / 24.0;

    private LunarCalendar() {
    }

    /**
     * Lunar date of the Gregorian date {@code year-month-monthDay} (month 1..12):
     * {lunar year, lunar month 1..12, lunar day 1..30, 1 if the month is a leap month else 0}.
     */
    public static int[] solarToLunar(int year, int month, int monthDay) {
        long day = dayNumber(year, month, monthDay);
        // The cycle runs from the start of month 11 (solstice of cycleYear - 1) to the next one.
        int cycleYear = year;
        long start = month11Start(cycleYear - 1);
        long next = month11Start(cycleYear);
        if (day >= next) {
            cycleYear++;
            start = next;
            next = month11Start(cycleYear);
        } else if (day < start) {
            cycleYear--;
            next = start;
            start = month11Start(cycleYear - 1);
        }

        // Month starts within the cycle, plus the start of the following cycle.
        long[] starts = new long[15];
        int count = 0;
        long k = lunationNumberOnOrBefore(start);
        while (true) {
            long s = newMoonDay(k++);
            if (s < start) {
                continue;
            }
            if (s >= next) {
                break;
            }
            starts[count++] = s;
        }
        starts[count] = next;
        boolean leapYear = count == 13;

        int number = 11;
        boolean leapFound = false;
        boolean afterNewYear = false;
        for (int i = 0; i < count; i++) {
            boolean leap = false;
            if (i > 0) {
                if (leapYear && !leapFound && !hasPrincipalTerm(starts[i], starts[i + 1])) {
                    leap = true;
                    leapFound = true;
                } else {
                    number = number == 12 ? 1 : number + 1;
                    if (number == 1) {
                        afterNewYear = true;
                    }
                }
            }
            if (day >= starts[i] && day < starts[i + 1]) {
                int lunarYear = afterNewYear ? cycleYear : cycleYear - 1;
                return new int[]{lunarYear, number, (int) (day - starts[i] + 1), leap ? 1 : 0};
            }
        }
        throw new IllegalStateException("date outside its own cycle: " + year + "-" + month + "-" + monthDay);
    }

    /** Julian day number (noon-based) of a Gregorian date. */
    private static long dayNumber(int year, int month, int day) {
        int a = (14 - month) / 12;
        long y = year + 4800L - a;
        int m = month + 12 * a - 3;
        return day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
    }

    /** Julian day number of the Beijing civil day containing the UT instant {@code jd}. */
    private static long beijingDay(double jdUt) {
        return (long) Math.floor(jdUt + 0.5 + BEIJING_OFFSET);
    }

    /** UT instant at which Beijing civil day {@code day} begins. */
    private static double beijingMidnight(long day) {
        return day - 0.5 - BEIJING_OFFSET;
    }

    /** Beijing day on which month 11 starts: the new moon day on or before the December solstice of {@code year}. */
    private static long month11Start(int year) {
        long solsticeDay = beijingDay(solarLongitudeTime(270.0, dayNumber(year, 12, 21)));
        return newMoonDay(lunationNumberOnOrBefore(solsticeDay));
    }

    /** Largest lunation number whose new moon falls on or before Beijing day {@code day}. */
    private static long lunationNumberOnOrBefore(long day) {
        long k = (long) Math.floor((day - 2451550.1) / SYNODIC_MONTH);
        while (newMoonDay(k + 1) <= day) {
            k++;
        }
        while (newMoonDay(k) > day) {
            k--;
        }
        return k;
    }

    private static long newMoonDay(long k) {
        double jde = newMoonJde(k);
        return beijingDay(jde - deltaT(jde));
    }

    /** True when the Sun's longitude crosses a multiple of 30° during days [from, to). */
    private static boolean hasPrincipalTerm(long from, long to) {
        double a = apparentSolarLongitude(beijingMidnight(from));
        double b = apparentSolarLongitude(beijingMidnight(to));
        return (int) Math.floor(a / 30.0) != (int) Math.floor(b / 30.0);
    }

    /** UT instant near {@code guessDay} when the apparent solar longitude equals {@code target} degrees. */
    private static double solarLongitudeTime(double target, double guessDay) {
        double jd = guessDay;
        for (int i = 0; i < 20; i++) {
            double diff = normalize(target - apparentSolarLongitude(jd) + 180.0) - 180.0;
            jd += diff * 365.2422 / 360.0;
            if (Math.abs(diff) < 1e-7) {
                break;
            }
        }
        return jd;
    }

    /** Apparent geocentric longitude of the Sun in degrees [0, 360) at UT instant {@code jdUt}. */
    private static double apparentSolarLongitude(double jdUt) {
        double jde = jdUt + deltaT(jdUt);
        double t = (jde - 2451545.0) / 36525.0;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m)
                + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        return normalize(l0 + c - 0.00569 - 0.00478 * Math.sin(omega));
    }

    /** Time (JDE) of the mean-corrected new moon of lunation {@code k} (k = 0 near 2000-01-06). */
    private static double newMoonJde(long k) {
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double t4 = t3 * t;
        double jde = 2451550.09766 + SYNODIC_MONTH * k + 0.00015437 * t2
                - 0.000000150 * t3 + 0.00000000073 * t4;
        double e = 1 - 0.002516 * t - 0.0000074 * t2;
        double m = Math.toRadians(2.5534 + 29.10535670 * k - 0.0000014 * t2 - 0.00000011 * t3);
        double mp = Math.toRadians(201.5643 + 385.81693528 * k + 0.0107582 * t2
                + 0.00001238 * t3 - 0.000000058 * t4);
        double f = Math.toRadians(160.7108 + 390.67050284 * k - 0.0016118 * t2
                - 0.00000227 * t3 + 0.000000011 * t4);
        double om = Math.toRadians(124.7746 - 1.56375588 * k + 0.0020672 * t2 + 0.00000215 * t3);
        double corr = -0.40720 * Math.sin(mp)
                + 0.17241 * e * Math.sin(m)
                + 0.01608 * Math.sin(2 * mp)
                + 0.01039 * Math.sin(2 * f)
                + 0.00739 * e * Math.sin(mp - m)
                - 0.00514 * e * Math.sin(mp + m)
                + 0.00208 * e * e * Math.sin(2 * m)
                - 0.00111 * Math.sin(mp - 2 * f)
                - 0.00057 * Math.sin(mp + 2 * f)
                + 0.00056 * e * Math.sin(2 * mp + m)
                - 0.00042 * Math.sin(3 * mp)
                + 0.00042 * e * Math.sin(m + 2 * f)
                + 0.00038 * e * Math.sin(m - 2 * f)
                - 0.00024 * e * Math.sin(2 * mp - m)
                - 0.00017 * Math.sin(om)
                - 0.00007 * Math.sin(mp + 2 * m)
                + 0.00004 * Math.sin(2 * mp - 2 * f)
                + 0.00004 * Math.sin(3 * m)
                + 0.00003 * Math.sin(mp + m - 2 * f)
                + 0.00003 * Math.sin(2 * mp + 2 * f)
                - 0.00003 * Math.sin(mp + m + 2 * f)
                + 0.00003 * Math.sin(mp - m + 2 * f)
                - 0.00002 * Math.sin(mp - m - 2 * f)
                - 0.00002 * Math.sin(3 * mp + m)
                + 0.00002 * Math.sin(4 * mp);
        return jde + corr;
    }

    /** TT - UT in days (polynomial fit; about a minute around 2000-2050). */
    private static double deltaT(double jd) {
        double y = 2000.0 + (jd - 2451544.5) / 365.2425 - 2000.0;
        double seconds;
        if (y < -100 || y > 100) {
            double u = (y + 2000.0 - 1820.0) / 100.0;
            seconds = -20 + 32 * u * u;
        } else {
            seconds = 62.92 + 0.32217 * y + 0.005589 * y * y;
        }
        return seconds / 86400.0;
    }

    private static double normalize(double degrees) {
        double d = degrees % 360.0;
        return d < 0 ? d + 360.0 : d;
    }
}
