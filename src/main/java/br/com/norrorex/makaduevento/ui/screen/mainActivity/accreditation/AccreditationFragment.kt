/*
 * Empty section fragment whose getInstance takes no arguments.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.accreditation

import br.com.norrorex.makaduevento.base.BaseFragment

class AccreditationFragment : BaseFragment() {
    companion object {
        fun getInstance() = AccreditationFragment()
    }
}
