/*
 * An empty ViewModel subclass that holds no state and defines no behaviour.
 */
package com.garmedor.translator.ui.fragments.dashboard

import androidx.lifecycle.ViewModel

class DashboardViewModel : ViewModel()
