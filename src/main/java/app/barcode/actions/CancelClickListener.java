/*
 * Dialog button handler that cancels the dialog it is attached to. The kind field picks a switch
 * branch, but every kind, including values outside 0 to 2, calls cancel. The clicked button index
 * is ignored.
 */
package app.barcode.actions;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the default branch is needed for behaviour; the numbered cases do the same thing.
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                break;
            case 1:
                dialogInterface.cancel();
                break;
            case 2:
                dialogInterface.cancel();
                break;
            default:
                dialogInterface.cancel();
                break;
        }
    }
}
