/*
 * Binds menu rows to item_hamburguer views. Each holder receives the analytics instance and the
 * row-click listener, so a tap can be logged and reported by position. The adapter's size and
 * contents always follow the current items list.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer.hambuguerAdapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.localStorage.HamburguerLocal
import br.com.norrorex.makaduevento.ui.custom.interfaces.OnRowClick

import com.google.firebase.analytics.FirebaseAnalytics

class HamburguerAdapter(val firebaseAnalytics: FirebaseAnalytics, val onItemClicked: OnRowClick) :
    RecyclerView.Adapter<HamburguerViewHolder>() {

    /**
     * Assigning a new list redraws every row. Mutating the current list in place does not notify
     * the RecyclerView, so callers replace the whole list.
     */
    var items = mutableListOf<HamburguerLocal>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HamburguerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_hamburguer, parent, false), firebaseAnalytics, onItemClicked)

    override fun onBindViewHolder(holder: HamburguerViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
