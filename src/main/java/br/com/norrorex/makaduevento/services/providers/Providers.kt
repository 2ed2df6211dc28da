/*
 * Keeps the user token and the selected event id in private SharedPreferences named "providers";
 * both getters give "" when their key is unset.
 */
package br.com.norrorex.makaduevento.services.providers

import android.content.Context

const val USER_TOKEN = "userToken"

fun preferences(context: Context) = context.getSharedPreferences("providers", Context.MODE_PRIVATE)

fun getSelectedEventId(context: Context) = preferences(context).getString("selectedEventId", "")!!

fun getUserToken(context: Context) = preferences(context).getString(USER_TOKEN, "")!!

/**
 * apply updates the in-memory value at once and writes it to disk later.
 */
fun updateSelectedEvent(context: Context, eventId: String) =
    preferences(context).edit().putString("selectedEventId", eventId).apply()
