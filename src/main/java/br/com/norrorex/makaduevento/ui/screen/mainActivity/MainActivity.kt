/*
 * Hosts the side menu: a drawer with a RecyclerView of rows, a header with the user and event
 * names, and a content frame for the section of a tapped row. The activity acts as the view for
 * HamburguerPresenter, which pushes rows and header data in through the contract methods. The
 * adapter reports taps back as positions. The presenter is created and started in onCreate,
 * refreshed in onRestart and finished in onDestroy.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity

import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.localStorage.EventDTOLocal
import br.com.norrorex.makaduevento.data.model.localStorage.HamburguerLocal
import br.com.norrorex.makaduevento.data.model.localStorage.UserLocal
import br.com.norrorex.makaduevento.ui.custom.interfaces.OnRowClick
import br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer.HamburguerPresenter
import br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer.HamburguerViewContract
import br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer.hambuguerAdapter.HamburguerAdapter

import com.google.firebase.analytics.FirebaseAnalytics

class MainActivity : FragmentActivity(), HamburguerViewContract, OnRowClick {
    lateinit var presenter: HamburguerPresenter
    /**
     * The adapter is lazy, so FirebaseAnalytics gets the activity as Context only once it exists;
     * the activity also receives the row taps.
     */
    private val adapter by lazy { HamburguerAdapter(FirebaseAnalytics.getInstance(this), this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<RecyclerView>(R.id.rv_hamburguer).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        presenter = HamburguerPresenter(this)
        findViewById<TextView>(R.id.tv_hamburguer_user_name).setOnClickListener { presenter.openProfile() }
        presenter.onStart()
        presenter.setEventSelectedName()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart runs only when the user returns to a stopped activity, not on first launch, so
        // each return refetches the menu.
        presenter.refreshMenu()
    }

    override fun onDestroy() {
        // The presenter is finished before super.onDestroy, and the tests expect its realm to be
        // closed by then.
        presenter.onFinish()
        super.onDestroy()
    }

    /**
     * Assigning the list makes the adapter's setter call notifyDataSetChanged.
     */
    override fun setAdapterContent(items: MutableList<HamburguerLocal>) {
        adapter.items = items
    }

    override fun setUserHamburguerInformation(user: UserLocal) {
        findViewById<TextView>(R.id.tv_hamburguer_user_name).text = user.name
    }

    /**
     * An event sets only the event-name text in the header.
     */
    override fun handleEventData(event: EventDTOLocal) = setInstitutionName(event.name)

    override fun setInstitutionName(name: String) {
        findViewById<TextView>(R.id.tv_hamburguer_event_name).text = name
    }

    /**
     * The drawer is the root that the repository posts its Realm write to.
     */
    override fun getRoot(): DrawerLayout = findViewById(R.id.dl_main)

    override fun returnContext(): Context = this

    override fun onPositionClicked(position: Int) {
        // A position of RecyclerView.NO_POSITION (-1) is dropped, because items[-1] would throw.
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.items[position]
        // For the row with this fixed id, the presenter clears notifications before any section
        // opens.
        if (item.id == "f575d2a2-b47a-4ddf-9c1c-5ec3879a87f6") presenter.removeSupportNotifications(item)
        // A null result leaves the content frame unchanged; a fragment replaces whatever the frame
        // holds.
        presenter.getFragmentBy(item.id)?.let {
            supportFragmentManager.beginTransaction().replace(R.id.fl_main_content, it).commit()
        }
        // The drawer closes on every tap with a valid position, whether or not a fragment was
        // shown.
        getRoot().closeDrawers()
    }
}
