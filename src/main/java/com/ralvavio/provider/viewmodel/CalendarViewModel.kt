/*
 * Builds a calendar grid from the current month through December 2100 and publishes it as one list
 * through resultList. getTime reads today's date and hands it to setSolar. setSolar walks each
 * year and month and adds a title entry for each month. It then adds blank cells so each month
 * lines up in a week that starts on Sunday. Last, it adds one entry per day with its lunar label
 * and its today and selectable flags.
 */
package com.ralvavio.provider.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.BaseViewModel
import com.ralvavio.provider.bean.CalendarBean
import com.bigkoo.pickerview.utils.ChinaDate
import com.bigkoo.pickerview.utils.LunarCalendar
import kotlinx.coroutines.launch
import java.util.Calendar

class CalendarViewModel : BaseViewModel() {
    private val _resultList = MutableLiveData<List<CalendarBean>>()
    val resultList: LiveData<List<CalendarBean>> get() = _resultList

    private val DEFAULT_START_YEAR = 2020
    private val DEFAULT_END_YEAR = 2100
    private val DEFAULT_START_MONTH = 1
    private val DEFAULT_END_MONTH = 12
    private val DEFAULT_START_DAY = 1
    private val DEFAULT_END_DAY = 31

    private var startYear = DEFAULT_START_YEAR
    private val endYear = DEFAULT_END_YEAR
    private var startMonth = DEFAULT_START_MONTH
    private val endMonth = DEFAULT_END_MONTH
    private val startDay = DEFAULT_START_DAY
    /**
     * setSolar resets this for every month before the day loop. The big-month, small-month and
     * February branches together cover all twelve months, so no month keeps the previous month's
     * length.
     */
    private var endDay = DEFAULT_END_DAY

    fun getTime() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        // viewModelScope runs on the main dispatcher, so setSolar and its write to
        // _resultList.value both happen on the main thread.
        viewModelScope.launch {
            setSolar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
    }


    override fun onCleared() {
    }


    private fun setSolar(nowYear: Int, nowMonth: Int, nowDay: Int) {
        val dataList = ArrayList<CalendarBean>()
        val bigMonths = arrayOf("1", "3", "5", "7", "8", "10", "12")
        val smallMonths = arrayOf("4", "6", "9", "11")
        // The first year built is the current one. If nowYear is past endYear, the loop never runs
        // and an empty list is published.
        startYear = nowYear

        var year = startYear
        while (year <= endYear) {
            // Only the current year starts at the current month. Later years start in January, so
            // months before today are never added.
            startMonth = if (year == startYear) nowMonth else DEFAULT_START_MONTH
            var month = startMonth
            while (month <= endMonth) {
                //当月份为大月
                if (bigMonths.contains(month.toString())) {
                    endDay = 31
                }
                //月份为小月
                if (smallMonths.contains(month.toString())) {
                    endDay = 30
                }
                //闰年
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    if (month == 2) {
                        endDay = 29
                    }
                } else {
                    if (month == 2) {
                        endDay = 28
                    }
                }
                var day = startDay
                // A header entry has an empty day and isMonthTitle = true, which marks the month title
                // row.
                dataList.add(
                    CalendarBean(
                        "",
                        month.toString(),
                        year.toString(),
                        isMonthTitle = true
                    )
                )
                while (day <= endDay) {
                    //记录输出当前月起始日前面的空格数
                    if (day == startDay) {
                        val firstDay = Calendar.getInstance()
                        // Calendar months are zero-based, hence month - 1.
                        firstDay[year, month - 1] = day
                        // DAY_OF_WEEK is 1 for Sunday, so a month whose first day is a Wednesday
                        // (4) gets 3 blank cells before day 1.
                        val blankNumber = firstDay[Calendar.DAY_OF_WEEK] - 1
                        for (k in 0 until blankNumber) {
                            dataList.add(
                                CalendarBean(
                                    "",
                                    month.toString(),
                                    year.toString(),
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
                    // The label becomes lunar[1] followed by 月 when lunar[2] is 1, and otherwise
                    // the ChinaDate text for lunar[2].
                    val lunar = LunarCalendar.solarToLunar(year, month, day)
                    // isSelectable is false only for days before nowDay in the current month. For
                    // example, on the 10th, days 1 to 9 cannot be selected.
                    dataList.add(
                        CalendarBean(
                            day.toString(),
                            month.toString(),
                            year.toString(),
                            solar = "$year-$month-$day",
                            lunar = if (lunar[2] == 1) lunar[1].toString() + "月" else ChinaDate.getChinaDate(
                                lunar[2]
                            ),
                            isNowDay = year == nowYear && month == nowMonth && day == nowDay,
                            isMonthTitle = false,
                            isSelectable = year != nowYear || month != nowMonth || day >= nowDay
                        )
                    )
                    day++
                }
                month++
            }
            year++
        }
        // The list is set once, after the whole range is built, so observers get every entry in a
        // single update.
        _resultList.value = dataList
    }
}
