package app.base.service

/** The app's services by interface, registered at start (App). */
object ServiceLocator {
    private val services = HashMap<Class<*>, Any>()

    fun <T : Any> register(clazz: Class<T>, service: T) {
        services[clazz] = service
    }

    fun <T> get(clazz: Class<T>): T? = clazz.cast(services[clazz])
}
