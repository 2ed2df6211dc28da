/*
 * Small helpers over Realm, preferences and views. They read the white-label record, build a query
 * for one event's menu rows, show a toast, log out and toggle visibility.
 */
package br.com.norrorex.makaduevento.utils

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

import br.com.norrorex.makaduevento.data.model.localStorage.HamburguerLocal
import br.com.norrorex.makaduevento.data.model.localStorage.UserLocal
import br.com.norrorex.makaduevento.data.model.localStorage.WhiteLabelLocal
import br.com.norrorex.makaduevento.services.providers.USER_TOKEN
import br.com.norrorex.makaduevento.services.providers.preferences
import br.com.norrorex.makaduevento.ui.screen.mainActivity.MainActivity

import io.realm.Realm

/**
 * Returns null when no white-label record is stored, and getSupportUserId then gives null too.
 */
fun getWhiteLabel() = Realm.getDefaultInstance().where(WhiteLabelLocal::class.java).findFirst()

fun getSupportUserId() = getWhiteLabel()?.supportUserId

/**
 * The query is returned unrun, so the caller picks findAll or findFirst, and the Realm it passes
 * must stay open while the results are used.
 */
fun getHamburguer(realm: Realm, eventId: String) = realm.where(HamburguerLocal::class.java).equalTo("eventId", eventId)

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

/**
 * Removes the token and every stored user, then starts the main screen in a fresh task. The
 * selected event, the white label and the menu rows all remain.
 */
fun logout(context: Context) {
    preferences(context).edit().remove(USER_TOKEN).apply()
    Realm.getDefaultInstance().apply {
        executeTransaction { it.where(UserLocal::class.java).findAll().deleteAllFromRealm() }
    }.close()
    context.startActivity(Intent(context, MainActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * True only for values above 0, so 0 and negatives count as none.
 */
fun hasValue(value: Int) = value > 0

fun show(view: View) {
    view.visibility = View.VISIBLE
}

fun hide(view: View) {
    view.visibility = View.GONE
}
