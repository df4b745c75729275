/*
 * Decodes a barcode from a bitmap inside a coroutine and publishes the outcome to the
 * scan-from-image activity. A caller starts it through invoke, which builds a fresh copy via
 * create and runs invokeSuspend with unit. The decode turns the bitmap into ARGB pixels and
 * binarizes them. It then asks the activity's shared MultiFormatReader for a result, retrying once
 * on inverted luminance when nothing is found. The activity's scanResult and hasResult fields are
 * the shared state, and the options menu is rebuilt only when hasResult changes.
 */
package app.launcher.ads;

import android.graphics.Bitmap;
import android.util.Log;

import app.scanner.ImageScanner;
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageAbstractActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that decodes a barcode from a bitmap for the scan activity (kind 0). Kind 1
 * (kotlinx.coroutines' runInterruptible internals) is kept in src/unbuilt/java.
 */
public final class BitmapBarcodeAnalyzer extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the body to run; the constructor shown sets 0, and invokeSuspend takes the same
     * branch for any value.
     */
    public final /* synthetic */ int kind;

    public /* synthetic */ Object activity;

    public final /* synthetic */ Object input;

    public /* synthetic */ BitmapBarcodeAnalyzer(BarcodeScanFromImageAbstractActivity barcodeScanFromImageAbstractActivity, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.kind = 0;
        this.activity = barcodeScanFromImageAbstractActivity;
        this.input = bitmap;
    }

    /**
     * Ignores obj and returns a new instance bound to the same activity and bitmap, so each start
     * gets its own continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new BitmapBarcodeAnalyzer((BarcodeScanFromImageAbstractActivity) this.activity, (Bitmap) this.input, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation completion = (Continuation) obj2;
        // Kind 0 discards what invokeSuspend returns and always returns unit.
        BitmapBarcodeAnalyzer analyzer = (BitmapBarcodeAnalyzer) create(scope, completion);
        Unit unit = Unit.INSTANCE;
        analyzer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            boolean found = false;
            Result barcode = null;
            switch (this.kind) {
                default:
                case 0: {
                    // Rethrows the failure if the coroutine was resumed with one; invoke passes
                    // unit, so nothing is thrown on that path.
                    ResultKt.throwOnFailure(result);
                    BarcodeScanFromImageAbstractActivity scanActivity = (BarcodeScanFromImageAbstractActivity) this.activity;
                    ImageScanner barcodeReader = (ImageScanner) scanActivity.barcodeReader.getValue();
                    Bitmap bitmap = (Bitmap) input;
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // One int per pixel in row-major order; a 1080 by 1920 bitmap needs 2,073,600
                    // entries, about 8 MB.
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    RGBLuminanceSource luminanceSource = new RGBLuminanceSource(width, height, pixels);
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
                    MultiFormatReader reader = barcodeReader.reader;
                    // The reader belongs to the activity's ImageScanner and is reused between
                    // scans, so it is reset before each decode; setHints(null) makes it use its
                    // default formats with no hints.
                    reader.reset();
                    try {
                        reader.setHints(null);
                        // Only NotFoundException triggers the retry; other reader failures here
                        // reach the outer catch and are rethrown to the caller.
                        barcode = reader.decodeWithState(binaryBitmap);
                    } catch (NotFoundException notFound) {
                        // Retry with a second source derived from the first one
                        InvertedLuminanceSource fallbackSource = new InvertedLuminanceSource(luminanceSource);
                        // Inverting lets the same binarizer read light-on-dark codes.
                        BinaryBitmap binaryBitmap2 = new BinaryBitmap(new HybridBinarizer(fallbackSource));
                        reader.reset();
                        try {
                            reader.setHints(null);
                            barcode = reader.decodeWithState(binaryBitmap2);
                        } catch (ReaderException readFailure) {
                            Log.e("BitmapBarcodeAnalyser", "Barcode not found in Bitmap");
                        }
                    }
                    // A null result is stored too, so a failed scan clears the previous one.
                    scanActivity.scanResult = barcode;
                    if (barcode != null) {
                        found = true;
                    }
                    // Invalidating only on a change skips the menu rebuild when, for example, two
                    // scans in a row both fail.
                    if (scanActivity.hasResult != found) {
                        scanActivity.hasResult = found;
                        scanActivity.invalidateOptionsMenu();
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Rethrows any Throwable unwrapped: the cast to T is erased, so checked exceptions pass
     * without a throws clause, and the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
