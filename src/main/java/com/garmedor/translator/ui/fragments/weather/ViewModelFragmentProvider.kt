/*
 * Returns the same Fragment given at construction every time it is invoked.
 */
package com.garmedor.translator.ui.fragments.weather

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class ViewModelFragmentProvider(private val thisViewModel : Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
       return thisViewModel
    }
}
