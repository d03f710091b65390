package basic.util

/** The element at index, or null when the index is out of range. */
fun <T> List<T>.safeGet(index: Int): T? = getOrNull(index)
