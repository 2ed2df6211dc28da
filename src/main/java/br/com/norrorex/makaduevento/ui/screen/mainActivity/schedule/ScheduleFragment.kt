/*
 * Empty section fragment built by its no-argument getInstance.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.schedule

import br.com.norrorex.makaduevento.base.BaseFragment

class ScheduleFragment : BaseFragment() {
    companion object {
        fun getInstance() = ScheduleFragment()
    }
}
