/*
 * Empty section fragment built by its no-argument getInstance.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.sponsors

import br.com.norrorex.makaduevento.base.BaseFragment

class SponsorFragment : BaseFragment() {
    companion object {
        fun getInstance() = SponsorFragment()
    }
}
