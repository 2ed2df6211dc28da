/*
 * Splits the side menu into a view and a presenter. The presenter pushes rows, the user and the
 * event into the view's setters, and the view supplies its root and Context. The presenter exposes
 * the Realm it reads through. getFragmentBy maps a row id to its section fragment, or to null when
 * that row has no section.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer

import android.content.Context
import android.view.View

import br.com.norrorex.makaduevento.base.BaseFragment
import br.com.norrorex.makaduevento.data.model.localStorage.EventDTOLocal
import br.com.norrorex.makaduevento.data.model.localStorage.HamburguerLocal
import br.com.norrorex.makaduevento.data.model.localStorage.UserLocal

import io.realm.Realm

interface HamburguerViewContract {
    fun setAdapterContent(items: MutableList<HamburguerLocal>)
    fun setUserHamburguerInformation(user: UserLocal)
    fun handleEventData(event: EventDTOLocal)
    fun setInstitutionName(name: String)
    fun getRoot(): View
    fun returnContext(): Context
}

interface HamburguerPresenterContract {
    var realm: Realm
    fun onStart()
    fun onFinish()
    fun openProfile()
    fun loadMenu(): MutableList<HamburguerLocal>
    fun refreshMenu()
    fun removeSupportNotifications(hamburguerItem: HamburguerLocal)
    fun setEventSelectedName()
    fun subscribeOnLocalStorage()
    fun getFragmentBy(hamburguerId: String): BaseFragment?
}
