/*
 * Empty section fragment built by its no-argument getInstance.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.papers

import br.com.norrorex.makaduevento.base.BaseFragment

class PaperFragment : BaseFragment() {
    companion object {
        fun getInstance() = PaperFragment()
    }
}
