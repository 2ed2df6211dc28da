// Stand-in for Realm, whose native core loads only on Android devices: one in-memory store shared by
// every instance. After a transaction, each live result of an open realm re-runs its query and calls
// its listeners.
package io.realm

import android.content.Context

open class RealmObject

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}

class Realm private constructor() {
    private var closed = false
    private val results = mutableListOf<RealmResults<*>>()

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> {
        check(!closed)
        return RealmQuery(this, clazz)
    }

    fun executeTransaction(transaction: (Realm) -> Unit) {
        transaction(this)
        openRealms.toList().forEach { realm -> realm.results.forEach { it.refresh() } }
    }

    /**
     * In this stub, the object is stored and returned as is, in or out of a transaction. Realm
     * throws outside a write transaction and returns a managed copy.
     */
    fun <E : RealmObject> copyToRealm(obj: E) = obj.also { store += it }

    fun removeAllChangeListeners() = results.forEach { it.listeners.clear() }

    fun close() {
        closed = true
        openRealms -= this
    }

    internal fun register(result: RealmResults<*>) {
        results += result
        openRealms += this
    }

    companion object {
        private var initialized = false
        internal val store = mutableListOf<RealmObject>()
        private val openRealms = mutableSetOf<Realm>()

        /**
         * The context is ignored here, unlike Realm, which uses it to load its native library and
         * set up the default configuration.
         */
        fun init(context: Context) {
            initialized = true
        }

        fun getDefaultInstance(): Realm {
            check(initialized) { "Call Realm.init first" }
            return Realm()
        }
    }
}

class RealmQuery<E : RealmObject> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = mutableMapOf<String, String>()

    fun equalTo(field: String, value: String) = apply { conditions[field] = value }

    fun findFirst() = run().firstOrNull()

    fun findAll() = RealmResults(this).also { realm.register(it) }

    internal fun run() = Realm.store.filterIsInstance(clazz).filter { obj ->
        conditions.all { (field, value) -> clazz.getDeclaredField(field).apply { isAccessible = true }.get(obj) == value }
    }
}

class RealmResults<E : RealmObject> internal constructor(private val query: RealmQuery<E>) : ArrayList<E>(query.run()) {
    internal val listeners = mutableListOf<RealmChangeListener<RealmResults<E>>>()

    fun addChangeListener(listener: RealmChangeListener<RealmResults<E>>) {
        listeners += listener
    }

    fun deleteAllFromRealm() {
        Realm.store.removeAll { obj -> any { it === obj } }
        clear()
    }

    internal fun refresh() {
        clear()
        addAll(query.run())
        listeners.toList().forEach { it.onChange(this) }
    }
}
