package app.launcher.ads;

public final class ScanResultAction implements j8.a_2 {
    public final /* synthetic */ int kind;

    public final /* synthetic */ y2.p_2 result;

    public /* synthetic */ ScanResultAction(y2.p_2 scanResult, int i) {
        this.kind = i;
        this.result = scanResult;
    }

    /**
     * Every kind gives the same result: z1.b.y applied to the stored scan result.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return z1.b.y(this.result);
            case 1:
                return z1.b.y(this.result);
            default:
                return z1.b.y(this.result);
        }
    }

}
