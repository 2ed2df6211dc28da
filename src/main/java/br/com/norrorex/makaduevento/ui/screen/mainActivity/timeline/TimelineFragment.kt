/*
 * Empty section fragment built by its no-argument getInstance.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.timeline

import br.com.norrorex.makaduevento.base.BaseFragment

class TimelineFragment : BaseFragment() {
    companion object {
        fun getInstance() = TimelineFragment()
    }
}
