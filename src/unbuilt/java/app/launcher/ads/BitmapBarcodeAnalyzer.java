package app.launcher.ads;

import android.graphics.Bitmap;
import android.util.Log;

import analysis.BitmapBarcodeReader;
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageAbstractActivity;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import v8.a1_2;
import v8.c1_2;
import v8.l1;
import v8.t1_2;

/**
 * Coroutine body with two modes, chosen by kind. Kind 0 decodes a barcode from a bitmap for the
 * scan activity. Kind 1 runs a block on the current thread, tied to the scope's job, so an
 * InterruptedException surfaces as CancellationException.
 */
public final class BitmapBarcodeAnalyzer extends b8.j_2 implements j8.p_2 {
    public final /* synthetic */ int kind;

    public /* synthetic */ Object activity;

    public final /* synthetic */ Object input;

    public /* synthetic */ BitmapBarcodeAnalyzer(BarcodeScanFromImageAbstractActivity barcodeScanFromImageAbstractActivity, Bitmap bitmap, z7.c_2 completion) {
        super(2, completion);
        this.kind = 0;
        this.activity = barcodeScanFromImageAbstractActivity;
        this.input = bitmap;
    }

    public /* synthetic */ BitmapBarcodeAnalyzer(j8.a_2 block, z7.c_2 completion) {
        super(2, completion);
        this.kind = 1;
        this.input = block;
    }

    @Override
    public final z7.c_2 create(Object obj, z7.c_2 completion) {
        switch (this.kind) {
            case 0:
                return new BitmapBarcodeAnalyzer((BarcodeScanFromImageAbstractActivity) this.activity, (Bitmap) this.input, completion);
            default: {
                BitmapBarcodeAnalyzer bitmapBarcodeAnalyzer = new BitmapBarcodeAnalyzer((j8.a_2) this.input, completion);
                // Kind 1 keeps the received scope in activity, because invokeSuspend reads its
                // coroutine context from there.
                bitmapBarcodeAnalyzer.activity = obj;
                return bitmapBarcodeAnalyzer;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        v8.x scope = (v8.x) obj;
        z7.c_2 completion = (z7.c_2) obj2;
        switch (i) {
            case 0: {
                // Kind 0 discards what invokeSuspend returns and always returns unit. Kind 1
                // passes that result through.
                BitmapBarcodeAnalyzer analyzer = (BitmapBarcodeAnalyzer) create(scope, completion);
                v7.w_2 unit = v7.w_2.a;
                analyzer.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((BitmapBarcodeAnalyzer) create(scope, completion)).invokeSuspend(v7.w_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int i = this.kind;
            boolean found = false;
            y2.p_2 barcode = null;
            Object input = this.input;
            switch (i) {
                case 0: {
                    p0.d.P(result);
                    BarcodeScanFromImageAbstractActivity scanActivity = (BarcodeScanFromImageAbstractActivity) this.activity;
                    BitmapBarcodeReader barcodeReader = (BitmapBarcodeReader) ((v7.e) scanActivity.barcodeReader).getValue();
                    Bitmap bitmap = (Bitmap) input;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // Holds one ARGB int per pixel. For example, a 1000x800 bitmap gives 800,000
                    // ints, or 3.2 MB.
                    int[] pixels = new int[width * height];
                    // The stride equals width, so rows are packed with no gap between them.
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    y2.m_2 luminanceSource = new y2.m_2(width, height, pixels);
                    y2.b binaryBitmap = new y2.b(new e3.h_2(luminanceSource));
                    y2.i_2 reader = barcodeReader.reader;
                    // The reader is reset before each decode attempt, the retry included.
                    reader.reset();
                    try {
                        // Declares the checked exception so that it can be caught below
                        if (false) {
                            throw (y2.k) null;
                        }
                        reader.c(null);
                        barcode = reader.b(binaryBitmap);
                    } catch (y2.k notFound) {
                        // Retry with a second source derived from the first one
                        y2.g fallbackSource = new y2.g(luminanceSource);
                        y2.b binaryBitmap2 = new y2.b(new e3.h_2(fallbackSource));
                        reader.reset();
                        try {
                            if (false) {
                                throw (y2.o_2) null;
                            }
                            reader.c(null);
                            barcode = reader.b(binaryBitmap2);
                        } catch (y2.o_2 readFailure) {
                            Log.e("BitmapBarcodeAnalyser", "Barcode not found in Bitmap");
                        }
                    }
                    // A failed scan overwrites any earlier result with null.
                    scanActivity.scanResult = barcode;
                    if (barcode != null) {
                        found = true;
                    }
                    // The menu is rebuilt only when the found state changes, not after every scan.
                    if (scanActivity.hasResult != found) {
                        scanActivity.hasResult = found;
                        scanActivity.invalidateOptionsMenu();
                    }
                    return v7.w_2.a;
                }
                default: {
                    p0.d.P(result);
                    z7.h_2 coroutineContext = ((v8.x) this.activity).getCoroutineContext();
                    j8.a_2 block = (j8.a_2) input;
                    try {
                        // Declares the checked exception so that it can be caught below
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        c1_2 job = v8.z_2.n(coroutineContext);
                        t1_2 threadState = new t1_2(job);
                        threadState.b = job instanceof l1 ? ((l1) job).I(true, true, threadState)
                                : job.u(true, true,
                                new h2.q_2(1, threadState, a1_2.class, "invoke", "invoke(Ljava/lang/Throwable;)V", 0, 1));
                        AtomicIntegerFieldUpdater stateUpdater = t1_2.c;
                        // Loops until the block may run. State 0 needs a successful
                        // compare-and-set, states 2 and 3 pass straight through, and any other
                        // state ends in t1_2.b.
                        while (true) {
                            int state = stateUpdater.get(threadState);
                            if (state != 0) {
                                if (state != 2 && state != 3) {
                                    t1_2.b(state);
                                    throw null;
                                }
                            } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                                continue;
                            }
                            try {
                                return block.invoke();
                            } finally {
                                // Runs whether the block returns or throws.
                                threadState.a();
                            }
                        }
                    } catch (InterruptedException e) {
                        // Rethrows the interruption as cancellation, keeping the original
                        // exception as its cause.
                        throw new CancellationException("Blocking call was interrupted due to parent cancellation")
                                .initCause(e);
                    }
                }
            }
        } catch (Throwable th) {
            // Rethrows any throwable unchanged, checked ones included, without declaring them.
            throw sneakyThrow(th);
        }
    }

    /**
     * The unchecked cast lets a checked exception escape without a throws clause. This method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
