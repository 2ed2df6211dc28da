/*
 * Empty support-library Fragment base type, which the presenter's getFragmentBy returns.
 */
package br.com.norrorex.makaduevento.base

import android.support.v4.app.Fragment

abstract class BaseFragment : Fragment()
