/*
 * Binds one side-menu row and reports taps on it. bind picks the icon by exact menu item id, sets
 * the label, and either shows the notification badge with its count or hides it. Only the label
 * text view gets a click listener. onClick defers to the ClickTracked implementation, and
 * callOnclick passes the row's adapter position to the OnRowClick supplied at construction. The
 * holder keeps no item reference, so whoever handles the position must look the item up itself.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.hamburguer.hambuguerAdapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import br.com.norrorex.makaduevento.R
import br.com.norrorex.makaduevento.data.model.localStorage.HamburguerLocal
import br.com.norrorex.makaduevento.ui.custom.interfaces.ClickTracked
import br.com.norrorex.makaduevento.ui.custom.interfaces.OnRowClick
import br.com.norrorex.makaduevento.utils.hasValue
import br.com.norrorex.makaduevento.utils.show
import br.com.norrorex.makaduevento.utils.hide

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Classe representa o view Holder que retorna e configura o layout de cada item da lista.
 */

class HamburguerViewHolder(
    itemView: View,
    override val firebaseAnalytics: FirebaseAnalytics,
    val onItemClicked: OnRowClick
) : RecyclerView.ViewHolder(itemView), ClickTracked {

    /**
     * Taps on the icon or badge outside the label's bounds never reach onClick. The layout must
     * contain tv_hamburguer_item_text, or findViewById returns null and this call throws.
     */
    init {
        itemView.findViewById<TextView>(R.id.tv_hamburguer_item_text).setOnClickListener(this)
    }

    /**
     * Overridden only to forward to the ClickTracked implementation.
     */
    override fun onClick(v: View) {
        super.onClick(v)
    }

    /**
     * adapterPosition is RecyclerView.NO_POSITION (-1) while the row is being removed or the
     * adapter has pending updates, and onPositionClicked receives that value as is.
     */
    override fun callOnclick(v: View) {
        onItemClicked.onPositionClicked(adapterPosition)
    }

    /**
     * Every part of the row is set on each call because the holder is reused for other items. The
     * ids here match the menu ids in HamburguerPresenter.getFragmentBy, but the two sets differ.
     * For example, 41500fdf, which opens AccreditationFragment there, has no icon branch here and
     * gets the null drawable.
     */
    fun bind(hambuguer: HamburguerLocal) {

        // An id with no branch here clears the icon, so a recycled row doesn't keep the icon of the
        // item it showed before.
        when (hambuguer.id) {
            "69b24004-59b4-42c6-9474-dc67dc7878ae" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_general_info_5))
            "9cfff7f9-fb88-42da-9513-0f5b57deb1eb" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_general_info_6))
            "869f24b9-413f-4f98-9fcb-1c68aa7fd32e" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_content))
            "b6a66e0c-5e83-4d09-a79f-3a0bab8573a1" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_schedule))
            "cba48594-6931-4a75-93d5-db53f8a3d2ec" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_logout))
            "2f13765d-f774-4a0e-98db-a4dd9a67db63" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_participants))
            "923e0370-56a0-4194-b95e-425ee3fcaa45" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_general_info_2))
            "f575d2a2-b47a-4ddf-9c1c-5ec3879a87f6" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_support))
            "d1c9f94c-8c6f-4ace-9a79-f926f41fee3c" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_go_to_entity))
            "cbe68b17-f1fa-4877-8e2a-565825bbe638" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_general_info_3))
            "0a62e4c0-bddc-49e0-a7e0-8cc03343945f" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_general_info_4))
            "3d7c4fdd-b55c-40e0-a2db-77ef663ac779" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_change_event))
            "3650deb5-a1e1-4d76-a7ed-cd76d238e67d" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_general_info))
            "fc8dccfa-13eb-4d27-8c96-9eaf2546005a" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_speakers))
            "09b2110b-78dc-4be5-82f9-da57f1847540" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_faq))
            "454e98e9-3646-492e-95fd-733d26ab010e" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_papers))
            "4f4a9814-5e18-4e28-bd8c-df8bba8187f2" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_general_info_1))
            "15cd14d3-ad00-49c8-8677-a7a6b683a916" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_event_map))
            "eabb3b0b-4e22-4305-97aa-f9362e56afac" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_regulation))
            "54f6b34a-b7ad-4a7c-a92a-aba53138fbe6" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_timeline))
            "6dbe62d3-8f59-4dd6-b680-a706b4b0dd73" -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(itemView.resources.getDrawable(R.drawable.ic_hamb_sponsors_expositors))
            else -> itemView.findViewById<ImageView>(R.id.iv_hamburguer_icon).setImageDrawable(null)
        }

        // This is the same view registered as the click target in init.
        itemView.findViewById<TextView>(R.id.tv_hamburguer_item_text).text = hambuguer.label

        // hasValue decides whether the badge appears. When it does, the count is written as plain
        // decimal text before the view is shown; for example, 3 becomes "3".
        if (hasValue(hambuguer.notificationCount)){
            itemView.findViewById<TextView>(R.id.tv_hamburguer_count).text = hambuguer.notificationCount.toString()
            show(itemView.findViewById(R.id.tv_hamburguer_count))
        } else {
            // Without this, a recycled row would keep the badge and count of the item it showed
            // before.
            hide(itemView.findViewById(R.id.tv_hamburguer_count))
        }
    }
}
