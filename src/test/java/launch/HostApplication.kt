package launch

import androidx.core.content.FileProvider
import app.base.BaseApplication
import app.util.LoadingDialogHelper
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot
import java.io.File

/**
 * The host's part under Robolectric: ARouter finds its route tables by scanning the APK's dex,
 * which does not exist here, so the generated roots on the class path are loaded before
 * BaseApplication initialises ARouter. FileProvider caches each authority's roots (this test's
 * temporary folders) in a static map, and the loading dialog singleton may still hold a dialog of an
 * earlier test's activity: both outlive the test, so they are emptied for each test.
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
        LoadingDialogHelper::class.java.getDeclaredField("dialog").apply { isAccessible = true }.set(LoadingDialogHelper.getInstance(), null)
        super.onCreate()
    }

    companion object {
        private const val ROUTES = "com.alibaba.android.arouter.routes"
    }
}
