/*
 * Lists the installed applications that have a launch intent, sorted by label. A tap asks
 * BarcodeFormCreatorActivity to create a barcode of the store link for that package. The list is
 * loaded off the main thread by a liveData block set up in onViewCreated. Its result goes to
 * SwitchCallback(this, 18) through ChangeObserverAdapter. The adapter is created with the fragment
 * and outlives the view, while the binding lives only between onCreateView and onDestroyView.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launcher.ads.ChangeObserverAdapter
import app.launcher.ads.SwitchCallback
import app.launcher.ads.SwitchLambda
import com.bradelin.scanner.databinding.FragmentBarcodeFormCreatorQrApplicationBinding
import com.bradelin.scanner.presentation.views.activities.BarcodeFormCreatorActivity
import kotlinx.coroutines.Dispatchers

/**
 * The installed applications; tapping one makes a QR code of its store page.
 */
class BarcodeFormCreatorQrApplicationFragment : AbstractBarcodeFormCreatorFragment() {
    /**
     * Null outside the view's lifetime.
     */
    var binding: FragmentBarcodeFormCreatorQrApplicationBinding? = null
    val adapter = ApplicationAdapter()
    /**
     * Its result is cast to Activity in onViewCreated to reach the package manager.
     */
    private val activityProvider = SwitchLambda(this, 17)

    inner class ApplicationAdapter : RecyclerView.Adapter<ApplicationAdapter.Holder>() {
        /** The applications, each with its label (loaded once, when the list is built). */
        var items: List<Pair<ApplicationInfo, String>> = emptyList()

        inner class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Each row shows the label on the first line and the package name under it.
            val (application, label) = items[position]
            holder.view.text = label + "\n" + application.packageName
            // The tap passes the store link for this package. The cast assumes the host activity
            // is BarcodeFormCreatorActivity and throws under any other.
            holder.view.setOnClickListener {
                (requireActivity() as BarcodeFormCreatorActivity)
                    .createBarcode("market://details?id=" + application.packageName)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBarcodeFormCreatorQrApplicationBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val packageManager = (activityProvider.invoke() as Activity).packageManager
        // Runs on Dispatchers.IO because it walks every installed package and loads each label.
        // The block starts when the observer becomes active.
        liveData(Dispatchers.IO) {
            // Packages without a launch intent are dropped. The sort uses plain String order, so
            // upper-case labels come before lower-case ones: "Zoo" sorts before "apps".
            emit(packageManager.getInstalledApplications(0)
                .filter { packageManager.getLaunchIntentForPackage(it.packageName) != null }
                .map { it to it.loadLabel(packageManager).toString() }
                .sortedBy { it.second })
        }.observe(viewLifecycleOwner, ChangeObserverAdapter(SwitchCallback(this, 18)))
    }

    /**
     * Clearing the binding releases the view while the fragment itself may still be kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * This form has no fields, because its barcode is made by a list tap. It always reports an
     * incomplete form.
     */
    override fun getBarcodeTextFromForm(): String? = null
}
