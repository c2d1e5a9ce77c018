package launch

import androidx.core.content.FileProvider
import app.base.BaseApplication
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import java.io.File

/**
 * The host's part under Robolectric: ARouter finds its route tables by scanning the APK's dex,
 * which does not exist here, so the generated roots on the class path are loaded before
 * BaseApplication initialises ARouter. FileProvider caches each authority's roots (this test's
 * temporary folders) in a static map that outlives the test, so it is emptied for each test.
 */
class HostApplication : BaseApplication() {

    override fun onCreate() {
        val roots = HashMap<String, Class<out IRouteGroup>>()
        javaClass.classLoader!!.getResources(ROUTES.replace('.', '/')).toList()
            .filter { it.protocol == "file" }
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { it.startsWith("ARouter\$\$Root\$\$") }
            .forEach { (Class.forName("$ROUTES.${it.removeSuffix(".class")}").newInstance() as IRouteRoot).loadInto(roots) }
        roots.forEach { (name, group) -> LogisticsCenter.addRouteGroupDynamic(name, group.newInstance()) }
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        super.onCreate()
    }

    companion object {
        private const val ROUTES = "com.alibaba.android.arouter.routes"
    }
}
