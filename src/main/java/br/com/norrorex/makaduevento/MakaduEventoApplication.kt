/*
 * Initialises Realm once at process start, before any screen asks Realm for an instance.
 */
package br.com.norrorex.makaduevento

import android.app.Application

import io.realm.Realm

class MakaduEventoApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Realm.init(this)
    }
}
