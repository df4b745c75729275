/*
 * Uses the store activity's PayViewModel, so a restore started here updates the same state the
 * store observes. Each tap with a non-blank order number launches PayOrderSnTask in the fragment's
 * lifecycleScope, so the task is cancelled if the fragment is destroyed. restoreEvent results go
 * to the SwitchCallback handler.
 */
package com.belvinex.shared.subscribe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ads.PayOrderSnTask
import app.launcher.ads.SwitchCallback
import com.belvinex.shared.databinding.FragmentRestoreBinding
import com.belvinex.shared.viewmodel.PayViewModel
import kotlinx.coroutines.launch

/** Restores a purchase by its order number; on success it closes (SwitchCallback kind 25). */
class RestoreFragment : Fragment() {
    private val viewModel: PayViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentRestoreBinding.inflate(inflater, container)
        binding.restoreButton.setOnClickListener {
            val orderSn = binding.orderInput.text.toString().trim()
            // Blank input does nothing: for example, "  " trims to an empty string.
            if (orderSn.isNotEmpty()) {
                lifecycleScope.launch { PayOrderSnTask(viewModel, orderSn, 0).run() }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val handler = SwitchCallback(this, 25)
        // Observed with viewLifecycleOwner so that a recreated view does not stack a second
        // observer.
        viewModel.restoreEvent.observe(viewLifecycleOwner) { handler.invoke(it) }
    }
}
