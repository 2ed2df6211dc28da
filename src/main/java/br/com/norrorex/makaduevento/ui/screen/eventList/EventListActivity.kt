/*
 * Lists the stored events by name. A tap saves that event as selected and restarts the main screen
 * in a fresh task, and that screen then reads the new selection.
 */
package br.com.norrorex.makaduevento.ui.screen.eventList

import android.app.ListActivity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter

import br.com.norrorex.makaduevento.data.model.localStorage.EventDTOLocal
import br.com.norrorex.makaduevento.services.providers.updateSelectedEvent
import br.com.norrorex.makaduevento.ui.screen.mainActivity.MainActivity

import io.realm.Realm

class EventListActivity : ListActivity() {
    /**
     * Runs while the activity is constructed, before onCreate, so Realm.init must already have
     * run. Copying the results to a plain list keeps them readable after close.
     */
    private val events = Realm.getDefaultInstance().run { where(EventDTOLocal::class.java).findAll().toList().also { close() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        listAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, events.map { it.name })
        listView.setOnItemClickListener { _, _, position, _ ->
            updateSelectedEvent(this, events[position].id)
            // CLEAR_TASK together with NEW_TASK drops the whole back stack, so pressing back on
            // the new main screen returns neither here nor to the old one.
            startActivity(Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
