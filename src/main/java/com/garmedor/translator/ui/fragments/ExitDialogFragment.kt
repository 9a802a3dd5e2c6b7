package com.garmedor.translator.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garmedor.translator.databinding.FragmentExitDialogBinding

class ExitDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentExitDialogBinding.inflate(inflater, container, false)
        binding.cancelExit.setOnClickListener { dismiss() }
        binding.exitBtn.setOnClickListener { requireActivity().finishAffinity() }
        return binding.root
    }
}
