package com.ralvavio.y_shipcenter

import android.view.View
import launch.Host
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class OrderFormTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = Host.startBackend()
        login(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun nextRefusesAFormWithAMissingFieldNamingTheFirst() {
        val (host, fragment) = shipTab()
        val next = host.findViewById<View>(R.id.btnNext)
        next.performClick()
        assertEquals("请选择发货日期", toast())
        fragment.onDateRangeSelected("2030-1-1", "2030-1-3")
        Thread.sleep(1600) // the listeners drop clicks under 1.5 s apart (wall clock)
        next.performClick()
        assertEquals("请选择装货地址", toast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
