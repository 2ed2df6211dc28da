/*
 * Profile screen that sets its title to the stored user's name, or to null when no user is stored.
 */
package br.com.norrorex.makaduevento.ui.screen.userProfile

import android.app.Activity
import android.os.Bundle

import br.com.norrorex.makaduevento.data.repository.user.profile.UserProfileRepository

class UserProfileActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = UserProfileRepository(window.decorView, this).getUser()?.name
    }
}
