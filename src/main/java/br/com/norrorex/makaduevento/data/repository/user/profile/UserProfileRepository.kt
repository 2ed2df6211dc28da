/*
 * Returns the first stored UserLocal, or null when none is stored, as after logout.
 */
package br.com.norrorex.makaduevento.data.repository.user.profile

import android.content.Context
import android.view.View

import br.com.norrorex.makaduevento.data.model.localStorage.UserLocal

import io.realm.Realm

class UserProfileRepository(val root: View, val context: Context) {
    fun getUser(): UserLocal? = Realm.getDefaultInstance().where(UserLocal::class.java).findFirst()
}
