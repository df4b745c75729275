package app.ads.loader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a platform runs when it has no ad to show: the waterfall goes on with the next platform.
 */
public interface AdRetryTask extends Function0<Unit> {
}
