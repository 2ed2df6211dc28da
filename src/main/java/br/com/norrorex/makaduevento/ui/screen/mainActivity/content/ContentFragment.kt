/*
 * Empty section fragment created through a no-argument getInstance.
 */
package br.com.norrorex.makaduevento.ui.screen.mainActivity.content

import br.com.norrorex.makaduevento.base.BaseFragment

class ContentFragment : BaseFragment() {
    companion object {
        fun getInstance() = ContentFragment()
    }
}
