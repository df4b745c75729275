/*
 * Binds scan history rows for the history fragment and shares the fragment's selectedBarcodes set:
 * the check box adds or removes the row's barcode there, while opening and deleting are left to
 * the fragment. Each row shows the contents, then a line with the format name and the formatted
 * scan date.
 */
package app.history

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.loader.SwitchSupplier
import com.bradelin.scanner.R
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment
import java.text.DateFormat
import java.util.Date

/**
 * The history rows: the check box selects a scan, the row opens its analysis, and the button
 * deletes it.
 */
class BarcodeHistoryAdapter(private val fragment: MainBarcodeHistoryFragment) :
    RecyclerView.Adapter<BarcodeHistoryAdapter.Holder>() {
    /**
     * Assigning a list does not redraw any rows, so the caller must notify the adapter after
     * setting it.
     */
    var barcodeList: List<BarcodeHistoryAdapterBarcode> = emptyList()
    /**
     * The formatter is made once per adapter and reused for every row.
     */
    private val dateFormat = SwitchSupplier(11).invoke() as DateFormat

    class Holder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = barcodeList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_barcode_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val barcode = barcodeList[position].barcode
        val view = holder.view
        view.findViewById<TextView>(R.id.item_barcode_history_contents).text = barcode.contents
        view.findViewById<TextView>(R.id.item_barcode_history_info).text =
            barcode.formatName + " · " + dateFormat.format(Date(barcode.scanDate))
        val check = view.findViewById<CheckBox>(R.id.item_barcode_history_check)
        // The old listener is removed before the checked state is set. Otherwise a recycled row's
        // listener for another barcode would fire and change the selection.
        check.setOnCheckedChangeListener(null)
        check.isChecked = barcode in fragment.selectedBarcodes
        check.setOnCheckedChangeListener { _, checked ->
            if (checked) fragment.selectedBarcodes.add(barcode) else fragment.selectedBarcodes.remove(barcode)
        }
        view.setOnClickListener {
            fragment.startActivity(
                Intent(fragment.requireContext(), BarcodeAnalysisActivity::class.java).putExtra("barcodeKey", barcode)
            )
        }
        view.findViewById<View>(R.id.item_barcode_history_delete).setOnClickListener { fragment.deleteBarcode(barcode) }
    }
}
