/*
 * Realm models for the offline cache: menu rows tagged with their eventId, events, the white-label
 * record and the signed-in user. Realm needs these classes open and needs a no-argument
 * constructor, which the defaults on every parameter provide.
 */
package br.com.norrorex.makaduevento.data.model.localStorage

import io.realm.RealmObject

open class HamburguerLocal(var id: String = "", var label: String = "", var notificationCount: Int = 0, var eventId: String = "") :
    RealmObject()

open class EventDTOLocal(var id: String = "", var name: String = "") : RealmObject()

open class WhiteLabelLocal(var typeId: Int = 0, var title: String = "", var supportUserId: String = "") : RealmObject()

open class UserLocal(var name: String = "") : RealmObject()
