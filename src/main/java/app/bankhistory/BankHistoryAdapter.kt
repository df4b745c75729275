/*
 * Builds each row from the platform's multiple-choice list item, with the bank's name above its
 * IBAN. The checked state is read from selected at bind time, and items is a plain field whose
 * setter does not refresh the list, so the caller must notify the adapter after changing selected
 * or items.
 */
package app.bankhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.bradelin.scanner.domain.entity.bank.Bank

/**
 * The rows of the bank list, each checked while its bank is in selected; a tap or long tap is
 * handed to the screen.
 */
class BankHistoryAdapter(
    private val selected: Collection<Bank>,
    private val onClick: (Bank) -> Unit,
    private val onLongClick: (Bank) -> Unit,
) : RecyclerView.Adapter<BankHistoryAdapter.Holder>() {
    var items: List<BankHistoryItem> = emptyList()

    class Holder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
    )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val bank = items[position].bank
        holder.view.text = bank.name + "\n" + bank.iban
        // Membership uses Bank's equals, so a row is checked when an equal bank is in selected.
        holder.view.isChecked = bank in selected
        holder.view.setOnClickListener { onClick(bank) }
        holder.view.setOnLongClickListener {
            onLongClick(bank)
            // Returning true consumes the long tap, so the plain click handler does not also run.
            true
        }
    }
}
