/*
 * Builds a flat list of CalendarBean entries for a month-grid calendar running from the current
 * month to December 2100. Each month contributes a title bean, then blank padding beans so that
 * day 1 lands under the right weekday column, then one bean per day. Each day bean carries a lunar
 * label, a today flag and a selectable flag. getCalendarList reads the current date and passes it
 * to buildCalendarList, which overwrites the startYear, startMonth and endDay fields as it runs.
 */
package app.calendar

import com.ralvavio.provider.bean.CalendarBean

import java.util.Calendar

import com.bigkoo.pickerview.utils.ChinaDate
import com.bigkoo.pickerview.utils.LunarCalendar

class CalendarGenerator {

    private val DEFAULT_START_YEAR = 2020
    private val DEFAULT_END_YEAR = 2100
    private val DEFAULT_START_MONTH = 1
    private val DEFAULT_END_MONTH = 12
    private val DEFAULT_START_DAY = 1
    private val DEFAULT_END_DAY = 31

    /**
     * startYear, startMonth and endDay are working state: each build overwrites them, so after a
     * call they hold the last values used rather than fixed settings.
     */
    private var startYear = DEFAULT_START_YEAR
    private val endYear = DEFAULT_END_YEAR
    private var startMonth = DEFAULT_START_MONTH
    private val endMonth = DEFAULT_END_MONTH
    private val startDay = DEFAULT_START_DAY
    private var endDay = DEFAULT_END_DAY

    /**
     * 生成日历
     */
    private fun buildCalendarList(
        currentYear: Int,
        currentMoth: Int,
        currentDay: Int
    ): MutableList<CalendarBean> {

        val calendarList = ArrayList<CalendarBean>()
        // Month numbers are looked up as strings, so j is converted with toString before each
        // contains check; February is in neither array and is handled by the leap-year branch.
        val longMonthArray = arrayOf("1", "3", "5", "7", "8", "10", "12")
        val shortMonthArray = arrayOf("4", "6", "9", "11")

        startYear = currentYear
        var i = startYear
        while (i <= endYear) {
            startMonth = if (i == startYear) currentMoth else DEFAULT_START_MONTH
            var j = startMonth
            while (j <= endMonth) {
                if (longMonthArray.contains(j.toString())) {
                    endDay = 31
                }
                if (shortMonthArray.contains(j.toString())) {
                    endDay = 30
                }

                // 计算润年
                val isLeapYear = (i % 4 == 0 && i % 100 != 0) || i % 400 == 0
                // Traced: 2024 is divisible by 4 and not by 100, so its February gets 29 days;
                // 2100 is divisible by 100 but not 400, so its February gets 28.
                if (isLeapYear) {
                    if (j == 2) {
                        endDay = 29
                    }
                } else {
                    if (j == 2) {
                        endDay = 28
                    }
                }
                calendarList.add(
                    CalendarBean(
                        "",
                        j.toString(),
                        i.toString(),
                        isMonthTitle = true
                    )
                )

                for (k in startDay..endDay) {

                    // Padding is added only once per month, before day 1; endDay at this point
                    // holds the length set for this month above.
                    if (k == startDay) {
                        val calendarDay = Calendar.getInstance()
                        // Kotlin's indexed set maps to Calendar.set(year, month, date), and
                        // Calendar months are zero-based, hence j - 1.
                        calendarDay[i, j - 1] = k
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so weekDay is the
                        // count of blank cells before day 1 in a Sunday-first row; a month
                        // starting on Wednesday (4) gets 3 blanks.
                        val weekDay = calendarDay[Calendar.DAY_OF_WEEK] - 1
                        for (l in 0 until weekDay) {
                            calendarList.add(
                                CalendarBean(
                                    "",
                                    j.toString(),
                                    i.toString(),
                                    "",
                                    "",
                                    false,
                                    false,
                                    false,
                                    false
                                )
                            )
                        }
                    }

                    // 农历处理
                    val lunarDate = LunarCalendar.solarToLunar(i, j, k)
                    val day = k.toString()
                    val month = j.toString()
                    val year = i.toString()
                    val dateStr = "$i-$j-$k"
                    // When element 2 of solarToLunar's result (the lunar day) is 1, the label is element 1
                    // (the lunar month) followed by 月. Otherwise ChinaDate.getChinaDate names the day.
                    val lunar = if (lunarDate[2] == 1) {
                        lunarDate[1].toString() + "月"
                    } else {
                        ChinaDate.getChinaDate(lunarDate[2])
                    }
                    // check is true only for today; isNotBefore is false only for earlier days of
                    // the current month, since earlier months are never generated.
                    val check = (i == currentYear && j == currentMoth && k == currentDay)
                    val isNotBefore = (i != currentYear || j != currentMoth || k >= currentDay)
                    calendarList.add(
                        CalendarBean(
                            day,
                            month,
                            year,
                            dateStr,
                            lunar,
                            check,
                            false,
                            isSelectable = isNotBefore
                        )
                    )
                }
                j++
            }
            i++
        }
        return calendarList
    }

    /**
     * 获取日历集合
     */
    fun getCalendarList(): List<CalendarBean> {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 month the builder expects;
        // for example, March comes back as 2 and is passed as 3.
        return buildCalendarList(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
    }

}
