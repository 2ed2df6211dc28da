/*
 * Empty section fragment built by its no-argument getInstance.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.speakers

import br.com.norrorex.makaduevento.base.BaseFragment

class SpeakersFragment : BaseFragment() {
    companion object {
        fun getInstance() = SpeakersFragment()
    }
}
