/*
 * Serves the side menu cache-first. loadAndUpdateCache returns the rows already stored for the
 * selected event at once. It also fetches that event's menu on a background thread and swaps the
 * result into Realm on the main thread. The new rows reach the screen only through Realm change
 * listeners or a later call, because this class never hands them to the view.
 */
package br.com.norrorex.makaduevento.data.repository.hamburguer

import android.content.Context
import android.util.Log

import br.com.norrorex.makaduevento.BuildConfig
import br.com.norrorex.makaduevento.data.model.localStorage.HamburguerLocal
import br.com.norrorex.makaduevento.services.providers.getSelectedEventId
import br.com.norrorex.makaduevento.services.providers.getUserToken
import br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer.HamburguerViewContract
import br.com.norrorex.makaduevento.utils.getHamburguer

import io.realm.Realm
import org.json.JSONArray
import java.net.URL
import java.util.Locale

/**
 * The view is used only for its root view, which gets the Realm write back onto the main thread.
 */
class HamburguerRepository(val view: HamburguerViewContract) {

    /** The stored menu of the selected event; the API's menu then replaces it in the store. */
    fun loadAndUpdateCache(context: Context): MutableList<HamburguerLocal> {
        // The id is read once on the calling thread, so the request, the delete and the inserted
        // rows all use the same event.
        val eventId = getSelectedEventId(context)
        // Network I/O must stay off the main thread, where Android throws
        // NetworkOnMainThreadException.
        Thread {
            try {
                // The request sends the API version, the device language tag (for example pt-BR),
                // the user token and the white-label value as headers.
                val connection = URL(BuildConfig.API_URL + "hamburguer?eventId=" + eventId).openConnection()
                connection.setRequestProperty(BuildConfig.HEADER_API_VERSION_FIELD, BuildConfig.API_VERSION_VALUE)
                connection.setRequestProperty(BuildConfig.HEADER_LANGUAGE, Locale.getDefault().toLanguageTag())
                connection.setRequestProperty(BuildConfig.HEADER_TOKEN_FIELD, getUserToken(context))
                connection.setRequestProperty(BuildConfig.HEADER_WHITE_LABEL_FIELD, BuildConfig.API_WHITE_LABEL_VALUE)
                // The body must be a JSON array. An HTTP error status makes getInputStream throw,
                // and a missing id, label or notificationCount makes getString or getInt throw;
                // each of these lands in the catch below.
                val menu = JSONArray(connection.getInputStream().reader().readText())
                // All rows are built before Realm is touched, so one malformed element cancels the
                // whole update and the cached menu stays as it was.
                val items = (0 until menu.length()).map { menu.getJSONObject(it) }.map {
                    HamburguerLocal(it.getString("id"), it.getString("label"), it.getInt("notificationCount"), eventId)
                }
                // The write is posted to the main thread, so it and the change listeners it fires
                // run on the UI thread.
                view.getRoot().post {
                    Realm.getDefaultInstance().apply {
                        executeTransaction { realm ->
                            getHamburguer(realm, eventId).findAll().deleteAllFromRealm()
                            items.forEach { realm.copyToRealm(it) }
                        }
                    }.close()
                }
            } catch (e: Exception) {
                // On failure only this warning is logged; the stored rows stay and the view is not
                // told.
                Log.w("HamburguerRepository", "Menu of '$eventId' not loaded", e)
            }
        }.start()
        // The replacement is posted to the main thread, so a caller on that thread always reads
        // the rows stored before this fetch, or none on first launch.
        val realm = Realm.getDefaultInstance()
        // toMutableList takes the rows out of the results before the realm is closed.
        return getHamburguer(realm, eventId).findAll().toMutableList().also { realm.close() }
    }
}
