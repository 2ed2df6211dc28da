/*
 * Robolectric tests of MainActivity's side menu against a local Python server that serves a JSON
 * file. setUp copies stubs/api/menus.json to target/menus.json and starts the server once per JVM
 * on the http.proxyPort port. It then waits for the port to accept connections and seeds
 * preferences and Realm with a signed-in user. Tests drive the shared controller through lifecycle
 * steps, drain the main looper with waitUntil, and read rows from the laid-out RecyclerView as
 * label:badge strings. Writing to apiData mid-test changes what the next refresh receives.
 */
package br.com.norrorex.makaduevento

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.*
import br.com.norrorex.makaduevento.data.model.localStorage.*
import br.com.norrorex.makaduevento.services.providers.*
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.ui.screen.mainActivity.MainActivity
import br.com.norrorex.makaduevento.ui.screen.mainActivity.generalInfo.GeneralInfoFragment
import io.realm.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File
import java.net.Socket

/** The side menu against the API stub; start() is the app's start. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    /**
     * These are the rows as rows() renders them: only the third row shows a badge, of 3.
     */
    private val menu = listOf("Programação", "Informações", "Suporte:3", "Entidade", "Trocar de evento", "Sair")
    /**
     * The server reads this copy, so tests overwrite it to change the next response.
     */
    private val apiData = File("target/menus.json")
    /**
     * JUnit builds a new test instance per test, so every test gets its own controller; seed uses
     * its activity, before create, as the Context.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    @Before
    fun setUp() {
        // Copying afresh each test keeps edits made by one test out of the next.
        File("stubs/api/menus.json").copyTo(apiData, overwrite = true)
        // The process lives in the companion object, so all tests in the JVM share it and a
        // shutdown hook destroys it.
        if (api == null) {
            api = ProcessBuilder("python3", "stubs/api/server.py", apiData.path, port).inheritIO().start()
            Runtime.getRuntime().addShutdownHook(Thread(api!!::destroy))
        }
        while (runCatching { Socket("127.0.0.1", port.toInt()).close() }.isFailure) Thread.sleep(50)
        // Every test starts signed in; a test that needs other data calls seed again, which
        // replaces the store.
        seed(*signedIn())
    }

    private fun seed(vararg objects: RealmObject) {
        // The header and the menu request use token-1 and event-1, and the profile test expects
        // token-1 as the userId extra.
        preferences(controller.get()).edit().putString(USER_TOKEN, "token-1").apply()
        updateSelectedEvent(controller.get(), "event-1")
        // Realm.store is one in-memory list shared by every Realm, so clearing it gives each test
        // only these objects.
        Realm.store.apply { clear(); addAll(objects) }
    }

    /**
     * Two events give the event list a second entry to pick; whiteLabelType varies the white-label
     * record.
     */
    private fun signedIn(whiteLabelType: Int = 1) = arrayOf(UserLocal("Ana"), WhiteLabelLocal(whiteLabelType, "Anahp", "support-1"),
        EventDTOLocal("event-1", "Congresso"), EventDTOLocal("event-2", "Fórum"))

    /**
     * Makes up to 100 tries and drains the main looper before each check so that posted Realm
     * writes run. The 100th miss fails check after 99 sleeps of 50 ms, about 5 s.
     */
    private fun waitUntil(condition: () -> Boolean) = repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(it < 99)
        Thread.sleep(50)
    }

    /**
     * Builds a separate, fully set-up MainActivity, used for the intents that the activity under
     * test starts.
     */
    private fun launch(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Sets up the shared controller and waits until the API menu has replaced the stored one.
     */
    private fun launchWithMenu() = controller.setup().get().also { main -> waitUntil { main.rows() == menu } }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun MainActivity.rowViews() = findViewById<RecyclerView>(R.id.rv_hamburguer).run {
        // Measuring and laying out in a 1000×4000 box makes the RecyclerView create its row views
        // without a real screen.
        measure(0, 0)
        layout(0, 0, 1000, 4000)
        (0 until childCount).map { getChildAt(it) }
    }

    /** Label:badge, or the label alone when the badge is hidden. */
    private fun MainActivity.rows() = rowViews().map { row ->
        val badge = row.findViewById<TextView>(R.id.tv_hamburguer_count)
        // For example, a Suporte row with a visible badge of 3 gives Suporte:3, and with the badge
        // hidden it gives Suporte.
        row.findViewById<TextView>(R.id.tv_hamburguer_item_text).text.toString() + if (badge.visibility == View.VISIBLE) ":" + badge.text else ""
    }

    /**
     * Clicks the first laid-out row whose text equals label; a label that is not shown makes first
     * throw NoSuchElementException.
     */
    private fun MainActivity.tap(label: String) =
        rowViews().map { it.findViewById<TextView>(R.id.tv_hamburguer_item_text) }.first { it.text == label }.performClick()

    /**
     * The activity this one started next, as recorded by Robolectric, or null when it started
     * none.
     */
    private fun MainActivity.next() = shadowOf(this).nextStartedActivity

    @Test
    fun start() = launchWithMenu().run {
        (listOf(text(R.id.tv_hamburguer_user_name), text(R.id.tv_hamburguer_event_name)) + rows()).forEach(::println)
    }

    @Test
    fun menuShowsTheStoredRowsThenTheApisWithTheirIcons() {
        // A stored row for event-1 exists before launch.
        seed(*signedIn(), HamburguerLocal("x", "Agenda", 2, "event-1"))
        // After create alone, only the stored row shows, because the API result waits on the main
        // looper that the test has not drained yet.
        assertEquals(listOf("Agenda:2"), controller.create().get().rows())
        val main = controller.start().resume().visible().get()
        waitUntil { main.rows() == menu }
        // The third row, Suporte, must show the ic_hamb_support icon.
        val icon = main.rowViews()[2].findViewById<ImageView>(R.id.iv_hamburguer_icon)
        assertEquals(R.drawable.ic_hamb_support, shadowOf(icon.drawable).createdFromResId)
    }

    @Test
    fun comingBackRefreshesTheMenuUnlessTheRequestFailsAndLeavingDetachesIt() {
        val main = launchWithMenu()
        // The next fetch for event-1 returns a single row with no badge.
        apiData.writeText("""{"event-1": [{"id": "x", "label": "Novo", "notificationCount": 0}]}""")
        // restart fires onRestart, which refreshes the menu.
        controller.pause().stop().restart().start().resume()
        waitUntil { main.rows() == listOf("Novo") }
        // The row with id x is expected to have no icon.
        assertNull(main.rowViews()[0].findViewById<ImageView>(R.id.iv_hamburguer_icon).drawable)
        // After this, the next fetch is expected to fail and only log, leaving Novo on screen.
        apiData.writeText("{}")
        controller.pause().stop().restart()
        waitUntil { ShadowLog.getLogsForTag("HamburguerRepository").isNotEmpty() }
        assertEquals(listOf("Novo"), main.rows())
        // After destroy, a store change must no longer reach the rows, and the presenter's realm
        // must be closed so that where throws.
        controller.destroy()
        Realm.getDefaultInstance().executeTransaction { it.copyToRealm(HamburguerLocal("y", "Mais", 0, "event-1")) }
        assertEquals(listOf("Novo"), main.rows())
        assertThrows(IllegalStateException::class.java) { main.presenter.realm.where(UserLocal::class.java) }
    }

    @Test
    fun headerShowsTheUserAndTheSelectedEventAndOpensTheProfile() {
        val main = launch()
        // The event name comes from the selected event-1.
        assertEquals("Congresso", main.text(R.id.tv_hamburguer_event_name))
        main.findViewById<TextView>(R.id.tv_hamburguer_user_name).apply { assertEquals("Ana", text) }.performClick()
        // Tapping the user name starts the profile with the token as its userId extra.
        assertEquals("token-1", main.next().getStringExtra("userId"))
    }

    @Test
    fun rowShowsItsSection() {
        val main = launchWithMenu()
        main.tap("Informações")
        // The analytics class used here writes each event to Log under FirebaseAnalytics, so the
        // row text view's click event appears there.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { "click_tv_hamburguer_item_text" in it.msg })
        // Draining the looper once lets the fragment transaction, which commit only schedules,
        // run.
        waitUntil { true }
        val section = main.supportFragmentManager.findFragmentById(R.id.fl_main_content) as GeneralInfoFragment
        // Informações must open GeneralInfoFragment with this value as generalInfoType.
        assertEquals("21a8d7bf-697f-459c-ab9d-2424a13aedbe", section.arguments!!.getString("generalInfoType"))
    }

    @Test
    fun supportClearsItsBadgeAndOpensTheChat() {
        val main = launchWithMenu()
        main.tap("Suporte")
        // The badge disappears at once without waiting, and the chat opens with the row label and
        // the white label's supportUserId.
        assertEquals(menu.map { it.removeSuffix(":3") }, main.rows())
        val intent = main.next()
        assertEquals("Suporte" to "support-1", intent.getStringExtra("userNameChat") to intent.getStringExtra("userIdChat"))
    }

    @Test
    fun logoutForgetsTheUserAndStartsAnewWithNoUserInTheHeader() {
        seed(*signedIn(whiteLabelType = 2))
        launchWithMenu().tap("Sair")
        // With the token removed, the getter falls back to "".
        assertEquals("", getUserToken(controller.get()))
        // The intent that logout started is launched as a new MainActivity.
        val main = launch(controller.get().next())
        assertEquals("", main.text(R.id.tv_hamburguer_user_name))
        // With no user, the event-name header is expected to show the white-label title.
        assertEquals("Anahp", main.text(R.id.tv_hamburguer_event_name))
        assertEquals(menu, main.rows())
    }

    @Test
    fun goToEntityTellsThereIsNoneForType1OrClearsTheEventAndOpensTheMainScreenAnew() {
        val main = launchWithMenu()
        main.tap("Entidade")
        // For type 1, the selected event stays, a no-entity toast shows and nothing is started.
        assertEquals("event-1", getSelectedEventId(main))
        assertEquals(main.getString(R.string.hamb_no_entity), ShadowToast.getTextOfLatestToast())
        assertNull(main.next())
        // findFirst hands back the stored object itself, so this change made outside a transaction
        // reaches later reads.
        Realm.getDefaultInstance().where(WhiteLabelLocal::class.java).findFirst()!!.typeId = 3
        main.tap("Entidade")
        // For type 3, the main screen restarts in a fresh task and the selected event is cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, main.next().flags)
        assertEquals("", getSelectedEventId(main))
    }

    @Test
    fun changeEventOpensThePickedEvent() {
        val main = launchWithMenu()
        main.tap("Trocar de evento")
        // The event list opens from the intent that tapping Trocar de evento started.
        val list = Robolectric.buildActivity(EventListActivity::class.java, main.next()).setup().get()
        val events = list.findViewById<ListView>(android.R.id.list)
        assertEquals("Fórum", events.getItemAtPosition(1))
        // Picking the second event relaunches the main screen, whose menu must become the one
        // served for event-2.
        shadowOf(events).performItemClick(1)
        val picked = launch(shadowOf(list).nextStartedActivity)
        waitUntil { picked.rows() == listOf("Palestrantes:1") }
    }

    companion object {
        /**
         * The process is held here so that the server starts once per JVM, not once per test.
         */
        private var api: Process? = null
        /**
         * The port is a String: it is passed as is to the server and parsed for the socket check.
         */
        private val port = System.getProperty("http.proxyPort")
    }
}
