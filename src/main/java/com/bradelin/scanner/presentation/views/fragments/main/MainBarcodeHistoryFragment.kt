/*
 * Observes the view model's scan list and hands each new list to HistoryCallback 0, while the menu
 * drives deleting, exporting and importing. Deletes go through a confirmation dialog whose OK
 * button is a HistoryDialogClickListener carrying the click type. Export and import go through the
 * storage access framework, and their results come back to HistoryImportCallback 0 and 1.
 * barcodeFileType carries the chosen export format from export() until the create-document result
 * arrives.
 */
package com.bradelin.scanner.presentation.views.fragments.main

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.lifecycle.viewModelScope
import app.ads.BarcodeEntryDeleteJob
import app.barcode.BarcodeType
import app.export.BarcodeFileType
import app.history.BarcodeHistoryAdapter
import app.ui.ConstantProvider
import app.ui.HistoryCallback
import app.ui.HistoryDialogClickListener
import app.ui.HistoryImportCallback
import com.bradelin.scanner.R
import com.bradelin.scanner.databinding.FragmentMainBarcodeHistoryBinding
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch
import member.MemberManager
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The history tab: the saved scans, newest first; delete one, the selected or all; export them as
 * CSV or JSON and import such a file.
 */
class MainBarcodeHistoryFragment : Hilt_MainBarcodeHistoryFragment(), MenuProvider {
    val viewModel: DatabaseBarcodeViewModel by viewModel()
    lateinit var binding: FragmentMainBarcodeHistoryBinding
    val adapter = BarcodeHistoryAdapter(this)
    val selectedBarcodes = mutableListOf<Barcode>()
    var barcodeList: List<Barcode>? = null
    var barcodeFileType = BarcodeFileType.CSV

    private val memberCallback = HistoryCallback(this, 1)
    /**
     * Both launchers are registered as fields, during construction, because
     * registerForActivityResult must be called before the fragment is created; registering later
     * throws.
     */
    private val exportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HistoryImportCallback(this, 0))
    private val importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HistoryImportCallback(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMainBarcodeHistoryBinding.inflate(inflater, container)
        binding.list.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is tied to the view lifecycle, so the menu goes away with the view and is
        // added again when a new view is made.
        requireActivity().addMenuProvider(this, viewLifecycleOwner)
        val listCallback = HistoryCallback(this, 0)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // callback never runs against a view that no longer exists.
        viewModel.barcodeList.observe(viewLifecycleOwner) { listCallback(it) }
        MemberManager.addListener(memberCallback)
    }

    override fun onDestroyView() {
        MemberManager.removeListener(memberCallback)
        super.onDestroyView()
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.menu_main_barcode_history, menu)
    }

    /**
     * Unknown ids return false, so other menu providers of the activity can still handle the item.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_main_barcode_history_delete_selected -> confirm(R.string.history_delete_selected_question, 1)
            R.id.menu_main_barcode_history_delete_all -> confirm(R.string.history_delete_all_question, 0)
            R.id.menu_main_barcode_history_export_csv -> export(BarcodeFileType.CSV)
            R.id.menu_main_barcode_history_export_json -> export(BarcodeFileType.JSON)
            // Any MIME type is allowed, so both exported CSV and JSON files can be picked. The
            // chosen document goes to HistoryImportCallback 1.
            R.id.menu_main_barcode_history_import -> importLauncher.launch(
                Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")
            )
            else -> return false
        }
        return true
    }

    /** Asks before deleting: clickType 0 deletes all, 1 the selected scans. */
    private fun confirm(messageRes: Int, clickType: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(messageRes)
            .setPositiveButton(android.R.string.ok, HistoryDialogClickListener(this, clickType))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun export(type: BarcodeFileType) {
        // The type is stored before the launch because the result arrives later in
        // HistoryImportCallback 0, which has the fragment but not this argument.
        barcodeFileType = type
        val csv = type == BarcodeFileType.CSV
        // The suggested file name is "barcodes_", then the current date as the provided DateFormat
        // writes it, then the extension, for example barcodes_<date>.json for JSON.
        val name = "barcodes_" + (ConstantProvider(0).invoke() as DateFormat).format(Date()) + if (csv) ".csv" else ".json"
        exportLauncher.launch(
            Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(if (csv) "text/csv" else "application/json").putExtra(Intent.EXTRA_TITLE, name)
        )
    }

    /** Deletes one scan; BarcodeEntryDeleteJob finds it by its type, when that is a BarcodeType. */
    fun deleteBarcode(barcode: Barcode) {
        // Matches the stored type string against enum names. A string with no matching entry
        // leaves type null, and the scan is then removed through the repository instead.
        val type = BarcodeType.entries.firstOrNull { it.name == barcode.type }
        // The delete is launched in viewModelScope, so it keeps running if the view goes away
        // before it ends.
        viewModel.viewModelScope.launch {
            if (type != null) {
                BarcodeEntryDeleteJob(viewModel, barcode.scanDate, type).run()
            } else {
                viewModel.repository.deleteBarcodes(listOf(barcode))
            }
        }
    }

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
