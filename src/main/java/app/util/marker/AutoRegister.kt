package app.util.marker

/**
 * 标记 Activity 在创建时注册 EventBus，销毁时反注册
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AutoRegister(val isRegister: Boolean = true)
