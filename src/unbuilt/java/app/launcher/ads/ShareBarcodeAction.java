package app.launcher.ads;

public final class ShareBarcodeAction implements j8.a_2 {
    public final /* synthetic */ String content;

    public final /* synthetic */ int kind;

    public final /* synthetic */ String label;

    public final /* synthetic */ n4.d payload;

    /**
     * kind is the last argument here but is assigned first. The order of the strings must match
     * content, then label.
     */
    public /* synthetic */ ShareBarcodeAction(String str, String str2, n4.d dVar, int kind) {
        this.kind = kind;
        this.content = str;
        this.label = str2;
        this.payload = dVar;
    }

    /**
     * Every kind calls z1.b.y with content, label and payload in that order, so kind never changes
     * the outcome.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return z1.b.y(this.content, this.label, this.payload);
            case 1:
                return z1.b.y(this.content, this.label, this.payload);
            default:
                return z1.b.y(this.content, this.label, this.payload);
        }
    }

}
