/*
 * Collection helpers that accept a null receiver: comparison, emptiness checks, copying, and
 * in-place toggling or adding that do nothing on null.
 */
package com.jd.dh.app.utils

/**
 * Without order, the comparison checks size and mutual containment, not counts. [a, a, b] and [a,
 * b, b] have equal size and contain each other's members, so they compare as equal.
 */
fun <E> Collection<E>?.sameElements(other: Collection<E>?, considerOrder: Boolean = false): Boolean {
    if (this == null && other == null) return true
    if (this == null || other == null) return false
    if (this.size != other.size) return false
    if (isEmpty()) return true
    if (!containsAll(other)) return false
    if (!other.containsAll(this)) return false
    //顺序不能保证，其他的都无所谓，提前结束判断 如果为null该条件不成立的
    if (!considerOrder || this !is List || other !is List) return true
    //两个都是List的情况下考虑顺序,到这里this肯定不为null, 因为之前判断过了this或者other肯定不为null
    forEachIndexed { index, e -> if (other[index] != e) return false }
    return true
}

fun <E> Collection<E>?.isEmp() = this == null || this.isEmpty()

fun <E> Collection<E>?.isNotEmp() = this != null && !this.isEmpty()

/**
 * A null receiver gives null. A collection that is neither a Set nor a List throws
 * IllegalArgumentException.
 */
fun <E> Collection<E>?.copy(): Collection<E>? {
    this ?: return null
    val collection: MutableCollection<E> = when (this) {
        //set 保持顺序
        is Set -> LinkedHashSet()
        is List -> ArrayList()
        else -> throw IllegalArgumentException("type not support!!")
    }
    collection.addAll(this)
    return collection
}

/**
 * Toggles membership: removes one occurrence if the element is present, otherwise adds it.
 * Non-mutable receivers are left unchanged.
 */
fun <E> Collection<E>?.removeOrAdd(ele: E) {
    this ?: return
    if (this !is MutableCollection<E>) return
    if (contains(ele)) remove(ele) else add(ele)
}

fun <E> Collection<E>?.forEachExcept(ele: E, action: (E) -> Unit) {
    this ?: return
    forEach { if (it != ele) action(it) }
}

/**
 * Adds only when the element is absent, so repeated calls keep one copy.
 */
fun <E> Collection<E>?.addIfNotExist(ele: E) {
    this ?: return
    if (!contains(ele) && this is MutableCollection<E>) {
        add(ele)
    }
}
/**
 * Same result as isEmp: true for null or empty.
 */
fun <E> Collection<E>?.isNullOrEmpty(): Boolean {
    if (this == null) {
        return true
    }
    return this.isEmpty()
}

// Callers also use these in function form, e.g. isNotEmp(list).
@JvmName("isNotEmpOf")
fun <E> isNotEmp(collection: Collection<E>?) = collection.isNotEmp()
@JvmName("isNullOrEmptyOf")
fun <E> isNullOrEmpty(collection: Collection<E>?) = collection.isNullOrEmpty()
