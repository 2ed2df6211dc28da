/*
 * Drives the main screen's side menu. It fills the view's adapter from the menu cache and keeps it
 * current through a change listener on the selected event's menu items. It also turns a tapped
 * menu id into a fragment to show, or into an action such as starting another activity or logging
 * out. One Realm instance, opened when the presenter is built, serves the listener, the badge
 * reset and the event lookup, and onFinish releases it. onStart calls loadMenu, which attaches the
 * listener before the repository loads and updates the cache.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer

import android.content.Intent
import android.os.Bundle

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.base.BaseFragment
import br.com.norrorex.makaduevento.data.model.localStorage.EventDTOLocal
import br.com.norrorex.makaduevento.data.model.localStorage.HamburguerLocal
import br.com.norrorex.makaduevento.data.repository.hamburguer.HamburguerRepository
import br.com.norrorex.makaduevento.data.repository.user.profile.UserProfileRepository
import br.com.norrorex.makaduevento.services.providers.getSelectedEventId
import br.com.norrorex.makaduevento.services.providers.getUserToken
import br.com.norrorex.makaduevento.services.providers.updateSelectedEvent
import br.com.norrorex.makaduevento.ui.screen.chat.ChatActivity
import br.com.norrorex.makaduevento.ui.screen.eventList.EventListActivity
import br.com.norrorex.makaduevento.ui.screen.mainActivity.MainActivity
import br.com.norrorex.makaduevento.ui.screen.mainActivity.accreditation.AccreditationFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.content.ContentFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.generalInfo.GeneralInfoFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.papers.PaperFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.participants.ParticipantsFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.schedule.ScheduleFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.speakers.SpeakersFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.sponsors.SponsorFragment
import br.com.norrorex.makaduevento.ui.screen.mainActivity.timeline.TimelineFragment
import br.com.norrorex.makaduevento.ui.screen.userProfile.UserProfileActivity
import br.com.norrorex.makaduevento.utils.getSupportUserId
import br.com.norrorex.makaduevento.utils.getWhiteLabel
import br.com.norrorex.makaduevento.utils.getHamburguer
import br.com.norrorex.makaduevento.utils.toast
import br.com.norrorex.makaduevento.utils.logout

import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

class HamburguerPresenter(val view: HamburguerViewContract) :
    HamburguerPresenterContract {
    /**
     * Opened at construction on the thread that builds the presenter; Realm instances are confined
     * to their thread, so every use here must run on that same thread.
     */
    override var realm: Realm = Realm.getDefaultInstance()
    // Held so that their listeners outlive garbage collection.
    private val subscribedMenus = mutableListOf<RealmResults<HamburguerLocal>>()


    /**
     * The menu is set first, then the user header; if the profile repository has no user, the
     * elvis return skips only the header and leaves the menu already set.
     */
    override fun onStart() {
        view.setAdapterContent(loadMenu())
        view.setUserHamburguerInformation(UserProfileRepository(view.getRoot(), view.returnContext()).getUser() ?: return)
    }

    /**
     * Removing all listeners also detaches those on the results held in subscribedMenus. Querying
     * a closed Realm throws IllegalStateException, so this presenter must not be started again
     * after onFinish.
     */
    override fun onFinish(){
        realm.apply {
            removeAllChangeListeners()
            close()
        }
    }

    /**
     * The stored user token goes into the "userId" extra.
     */
    override fun openProfile() {
        view.returnContext().startActivity(Intent(view.returnContext(), UserProfileActivity::class.java).apply {
            putExtra("userId", getUserToken(view.returnContext()))
        })
    }

    /**
     * The view gets the list returned here now, and any later change to the stored items through
     * the listener. Each call adds one more listener and one more held result set.
     */
    override fun loadMenu(): MutableList<HamburguerLocal> {
        subscribeOnLocalStorage()
        return HamburguerRepository(view).loadAndUpdateCache(view.returnContext())
    }

    /**
     * Unlike loadMenu this does not subscribe again, so repeated refreshes don't stack listeners.
     */
    override fun refreshMenu() {
        view.setAdapterContent(HamburguerRepository(view).loadAndUpdateCache(view.returnContext()))
    }

    /**
     * Setting a field of a managed Realm object is only allowed inside a write transaction.
     */
    override fun removeSupportNotifications(hamburguerItem: HamburguerLocal) {
        realm.executeTransaction {
            hamburguerItem.notificationCount = 0
        }
    }

    /**
     * Does nothing when getWhiteLabel returns null or when the type id is anything other than 1, 2
     * or 3.
     */
    override fun setEventSelectedName(){
        getWhiteLabel()?.apply {
            // white label type: 1 and 3 show the selected event, 2 shows the institution
            when (this.typeId) {
                1 -> {
                    // findFirst returns null when no stored event has the selected id, and then
                    // nothing is shown.
                    realm.where(EventDTOLocal::class.java).equalTo("id", getSelectedEventId(view.returnContext())).findFirst()?.let {
                        view.handleEventData(it)
                    }
                }
                2 -> view.setInstitutionName(this.title)
                3 -> {
                    realm.where(EventDTOLocal::class.java).equalTo("id", getSelectedEventId(view.returnContext())).findFirst()?.let {
                        view.handleEventData(it)
                    }
                }
            }
        }
    }

    /**
     * The selected event id is read once here, so changing the selected event later does not
     * change which items this listener watches.
     */
    override fun subscribeOnLocalStorage() {
        getHamburguer(realm, getSelectedEventId(view.returnContext()))
            .findAll()
            .also { subscribedMenus.add(it) }
            .addChangeListener(RealmChangeListener<RealmResults<HamburguerLocal>>{
                // Each change replaces the adapter content with a fresh list copied from the live
                // results.
                view.setAdapterContent(it.toMutableList())
            })
    }

    /**
     * Ids are matched exactly and an unknown id returns null. Logout, support chat, leaving the
     * event and the event list also return null, after running their action. Most general info
     * entries pass their own id as the info type, but some pass a different one; for example, the
     * entry matched by 3650deb5 passes 21a8d7bf.
     */
    override fun getFragmentBy(hamburguerId: String): BaseFragment? {

        when (hamburguerId) {
            "69b24004-59b4-42c6-9474-dc67dc7878ae" -> return returnGeneralInfoFragment("69b24004-59b4-42c6-9474-dc67dc7878ae")
            "9cfff7f9-fb88-42da-9513-0f5b57deb1eb" -> return returnGeneralInfoFragment("9cfff7f9-fb88-42da-9513-0f5b57deb1eb")
            "869f24b9-413f-4f98-9fcb-1c68aa7fd32e" -> return ContentFragment.getInstance()
            "b6a66e0c-5e83-4d09-a79f-3a0bab8573a1" -> return ScheduleFragment.getInstance()
            "cba48594-6931-4a75-93d5-db53f8a3d2ec" -> {
                // The caller gets null and has no fragment to show.
                logout(view.returnContext())
                return null
            }
            "2f13765d-f774-4a0e-98db-a4dd9a67db63" -> return ParticipantsFragment.getInstance()
            "41500fdf-811d-4005-9c24-055db3a365fb" -> return AccreditationFragment.getInstance()
            "923e0370-56a0-4194-b95e-425ee3fcaa45" -> return returnGeneralInfoFragment("923e0370-56a0-4194-b95e-425ee3fcaa45")
            "f575d2a2-b47a-4ddf-9c1c-5ec3879a87f6" -> {
                // Opens the chat with the support user's id and the localized support name as
                // extras.
                view.returnContext().startActivity(Intent(view.returnContext(), ChatActivity::class.java).apply {
                    putExtra("userNameChat", view.returnContext().getString(R.string.str_name_user_support))
                    putExtra("userIdChat", getSupportUserId())
                })
                return null
            }
            "d1c9f94c-8c6f-4ace-9a79-f926f41fee3c" -> {
                // A null white label compares unequal to 1 and falls into the else branch. For
                // type 1 only a toast is shown.
                if (getWhiteLabel()?.typeId == 1) {
                    view.returnContext().toast(view.returnContext().getString(R.string.hamb_no_entity))
                } else {
                    // Clears the stored selection, then restarts MainActivity with NEW_TASK and
                    // CLEAR_TASK, which discards the existing back stack.
                    updateSelectedEvent(view.returnContext(), "")
                    view.returnContext().startActivity(
                        Intent(view.returnContext(), MainActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                }
                return null
            }
            "cbe68b17-f1fa-4877-8e2a-565825bbe638" -> return returnGeneralInfoFragment("cbe68b17-f1fa-4877-8e2a-565825bbe638")
            "0a62e4c0-bddc-49e0-a7e0-8cc03343945f" -> return returnGeneralInfoFragment("0a62e4c0-bddc-49e0-a7e0-8cc03343945f")
            "3d7c4fdd-b55c-40e0-a2db-77ef663ac779" -> {
                // Resets the task the same way as above, but opens the event list.
                view.returnContext().startActivity(Intent(view.returnContext(), EventListActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                })
                return null
            }
            "3650deb5-a1e1-4d76-a7ed-cd76d238e67d" -> return returnGeneralInfoFragment("21a8d7bf-697f-459c-ab9d-2424a13aedbe")
            "fc8dccfa-13eb-4d27-8c96-9eaf2546005a" -> return SpeakersFragment.getInstance()
            "09b2110b-78dc-4be5-82f9-da57f1847540" -> return returnGeneralInfoFragment("684f2716-09c2-4086-8274-33cd1a620309")
            "454e98e9-3646-492e-95fd-733d26ab010e" -> return PaperFragment.getInstance()
            "4f4a9814-5e18-4e28-bd8c-df8bba8187f2" -> return returnGeneralInfoFragment("4f4a9814-5e18-4e28-bd8c-df8bba8187f2")
            "15cd14d3-ad00-49c8-8677-a7a6b683a916" -> return returnGeneralInfoFragment("e1c65555-5f70-411a-85dd-ca885ca0ab0f")
            "eabb3b0b-4e22-4305-97aa-f9362e56afac" -> return returnGeneralInfoFragment("5f4ca956-73bc-44c4-a3a5-f5ceecdc3f0b")
            "54f6b34a-b7ad-4a7c-a92a-aba53138fbe6" -> return TimelineFragment.getInstance()
            "6dbe62d3-8f59-4dd6-b680-a706b4b0dd73" -> return SponsorFragment.getInstance()
            else -> return null
        }
    }

    /**
     * Wraps the info type in the "generalInfoType" bundle argument given to
     * GeneralInfoFragment.getInstance.
     */
    fun returnGeneralInfoFragment(type: String) : BaseFragment{
        val bundle = Bundle()
        bundle.putString("generalInfoType", type)
        return GeneralInfoFragment.getInstance(bundle)
    }
}
