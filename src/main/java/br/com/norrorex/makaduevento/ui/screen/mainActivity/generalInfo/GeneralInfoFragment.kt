/*
 * Section fragment whose getInstance sets the given Bundle as its arguments; the tests read
 * generalInfoType from that Bundle.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.generalInfo

import android.os.Bundle

import br.com.norrorex.makaduevento.base.BaseFragment

class GeneralInfoFragment : BaseFragment() {
    companion object {
        fun getInstance(bundle: Bundle) = GeneralInfoFragment().apply { arguments = bundle }
    }
}
