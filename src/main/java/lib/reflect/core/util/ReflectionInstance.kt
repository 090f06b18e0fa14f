package lib.reflect.core.util

/** Reads fields of instance by name, declared in clazz or in one of its superclasses. */
class ReflectionInstance(private val clazz: Class<*>, private val instance: Any) {
    /**
     * The nearest declaration wins: a field in clazz hides a same-named field in a superclass.
     * Throws NoSuchFieldException when no class in the chain declares it.
     */
    fun getValue(name: String): Any {
        var type: Class<*>? = clazz
        while (type != null) {
            try {
                val field = type.getDeclaredField(name)
                // isAccessible lets private fields be read.
                field.isAccessible = true
                return field.get(instance)
            } catch (e: NoSuchFieldException) {
                type = type.superclass
            }
        }
        throw NoSuchFieldException(name)
    }
}
