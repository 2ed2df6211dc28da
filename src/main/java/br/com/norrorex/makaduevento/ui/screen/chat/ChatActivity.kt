/*
 * Chat screen that only sets its title from the userNameChat extra; when the extra is missing, the
 * title is null.
 */
package br.com.norrorex.makaduevento.ui.screen.chat

import android.app.Activity
import android.os.Bundle

class ChatActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("userNameChat")
    }
}
