/*
 * Empty section fragment created through a no-argument getInstance.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.participants

import br.com.norrorex.makaduevento.base.BaseFragment

class ParticipantsFragment : BaseFragment() {
    companion object {
        fun getInstance() = ParticipantsFragment()
    }
}
