/*
 * Shows the saved banks from DatabaseBankViewModel in a RecyclerView and keeps a selection list
 * that the adapter shares. A tap with nothing selected returns the bank to the caller; otherwise
 * taps and long taps toggle it, and the menu's delete-selected item follows the selection.
 * Deleting asks first in a dialog whose listener gets index 1 for the selected banks and 0 for all
 * of them.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bradelin.scanner.R;
import com.bradelin.scanner.databinding.ActivityBankListBinding;
import com.bradelin.scanner.domain.entity.bank.Bank;
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import app.launcher.ads.SwitchCallback;
import app.ads.loader.SwitchSupplier;
import app.bankhistory.BankHistoryAdapter;
import app.barcode.actions.CancelClickListener;
import app.launcher.ads.ChangeObserverAdapter;
import app.launcher.ads.DialogClickListener;
import app.launcher.ads.SwitchLambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

/**
 * The saved banks. A tap hands the bank back to the form that opened the list; a long tap selects
 * it, and the selected banks or all of them can be deleted.
 */
public final class BankListActivity extends BaseActivity {
    public final Lazy<Object> viewModelLazy = LazyKt.lazy(new SwitchLambda(this, 0));
    @SuppressWarnings("unchecked")
    public final ArrayList<Bank> selectedItems = (ArrayList<Bank>) new SwitchSupplier(8).invoke();
    public ActivityBankListBinding binding;
    public final BankHistoryAdapter adapter = new BankHistoryAdapter(selectedItems, bank -> {
        // Example: a long tap on A selects [A]; a tap on B then selects [A, B] instead of
        // returning a bank; taps on A and B empty the list again, and the next tap returns a bank.
        if (selectedItems.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra("bankKey", bank));
            finish();
        } else {
            toggleSelection(bank);
        }
        return Unit.INSTANCE;
    }, bank -> {
        toggleSelection(bank);
        return Unit.INSTANCE;
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBankListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle(R.string.form_creator_saved_banks);
        binding.listContainer.setLayoutManager(new LinearLayoutManager(this));
        binding.listContainer.setAdapter(adapter);
        ((DatabaseBankViewModel) viewModelLazy.getValue()).getBankList()
                .observe(this, new ChangeObserverAdapter(new SwitchCallback(this, 7)));
    }

    private void toggleSelection(Bank bank) {
        // remove uses Bank's data class equality on name, bic and iban. When no equal bank was
        // selected, the bank is added instead.
        if (!selectedItems.remove(bank)) {
            selectedItems.add(bank);
        }
        // All rows are rebound, and invalidateOptionsMenu makes onPrepareOptionsMenu run again to
        // show or hide delete-selected.
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
    }

    /** The banks the user has selected. */
    public List<Bank> selectedBanks() {
        // Returns a copy, so callers cannot change the selection through it.
        return new ArrayList<>(selectedItems);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bank_list_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.bank_list_delete_selected).setVisible(!selectedItems.isEmpty());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.bank_list_delete_selected || id == R.id.bank_list_delete_all) {
            boolean selected = id == R.id.bank_list_delete_selected;
            // Both delete items share this dialog; only the message and the listener's index
            // differ.
            new MaterialAlertDialogBuilder(this)
                    .setMessage(selected ? R.string.bank_list_delete_selected_message : R.string.bank_list_delete_all_message)
                    .setPositiveButton(android.R.string.ok, new DialogClickListener(this, selected ? 1 : 0))
                    .setNegativeButton(android.R.string.cancel, new CancelClickListener(0))
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
