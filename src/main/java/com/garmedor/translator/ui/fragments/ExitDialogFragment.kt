package com.garmedor.translator.ui.fragments

import androidx.fragment.app.DialogFragment

/** The type of DashboardActivity's exitDialogFragment field, which nothing shows. */
class ExitDialogFragment : DialogFragment()
