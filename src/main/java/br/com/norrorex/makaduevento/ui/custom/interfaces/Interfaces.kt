/*
 * Row-click plumbing. ClickTracked logs an analytics event and then delegates to callOnclick;
 * OnRowClick passes a row position up to its listener.
 */
package br.com.norrorex.makaduevento.ui.custom.interfaces

import android.view.View

import com.google.firebase.analytics.FirebaseAnalytics

interface ClickTracked : View.OnClickListener {
    val firebaseAnalytics: FirebaseAnalytics

    override fun onClick(v: View) {
        // For example, a view with id tv_hamburguer_item_text logs click_tv_hamburguer_item_text.
        // A view with no id makes getResourceEntryName throw Resources.NotFoundException.
        firebaseAnalytics.logEvent("click_" + v.resources.getResourceEntryName(v.id), null)
        callOnclick(v)
    }

    fun callOnclick(v: View)
}

interface OnRowClick {
    fun onPositionClicked(position: Int)
}
