/*
 * Shows every BarcodeType as a tappable row in a vertical list. Each tap is handled by a
 * BarcodeCreatorClickListener that gets the fragment, the row binding and its type. The ad view
 * model is built lazily and reached only through the menu provider's lambda, so it is created on
 * the first ad tap, not when the tab opens. A member listener stays registered with MemberManager
 * while the fragment lives.
 */
package com.bradelin.scanner.presentation.views.fragments.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.barcode.BarcodeType
import app.launcher.ads.SwitchCallback
import app.ui.BarcodeCreatorClickListener
import app.ui.BarcodeCreatorStoreProvider
import app.ui.ViewModelFactoryProvider
import com.belvinex.shared.viewmodel.AdViewModel
import com.bradelin.scanner.R
import com.bradelin.scanner.databinding.TemplateItemBarcodeCreatorBinding
import member.MemberManager

/** The creator tab: the barcode types; a tap opens the form of that type. */
class MainBarcodeCreatorListFragment : Hilt_MainBarcodeCreatorListFragment() {

    /**
     * Provider 0 supplies the ViewModelStore, provider 1 the CreationExtras, and
     * ViewModelFactoryProvider the factory. createViewModelLazy resolves all three on first
     * access.
     */
    private val adViewModel: AdViewModel by createViewModelLazy(
        AdViewModel::class,
        { BarcodeCreatorStoreProvider(this, 0).invoke() as ViewModelStore },
        { BarcodeCreatorStoreProvider(this, 1).invoke() as CreationExtras },
        ViewModelFactoryProvider(this),
    )

    /** Added in onViewCreated and removed in onDestroy. */
    private val memberListener = SwitchCallback(this, 19)

    private inner class TypeAdapter : RecyclerView.Adapter<TypeAdapter.Holder>() {
        // Rows follow the enum's declaration order, so position n binds entries[n].
        private val types = BarcodeType.entries

        inner class Holder(val binding: TemplateItemBarcodeCreatorBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(TemplateItemBarcodeCreatorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = types.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val type = types[position]
            holder.binding.label.setText(type.labelRes)
            // A new listener is set on every bind, so a recycled row never keeps the type of its
            // previous position.
            holder.binding.root.setOnClickListener(BarcodeCreatorClickListener(this@MainBarcodeCreatorListFragment, holder.binding, type))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_barcode_creator_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.creator_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = TypeAdapter()
        // Because it is added with viewLifecycleOwner and RESUMED, the menu entries exist only
        // while this view is resumed and are dropped when the view is destroyed.
        requireActivity().addMenuProvider(MainTabMenuProvider(this) { adViewModel }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        MemberManager.addListener(memberListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        MemberManager.removeListener(memberListener)
    }
}
