/*
 * Runs a blocking block on the calling thread from inside a coroutine, tied to that coroutine's
 * job. create copies the block into a new instance and stores the scope, and invoke builds such an
 * instance and runs its body at once. invokeSuspend takes the job from the scope's context and
 * hands a thread-state object to it as a handler. It then waits for an allowed state and calls the
 * block. The thread state is released whether the block returns or throws, and an
 * InterruptedException leaves as CancellationException.
 */
package app.launcher.ads;

// Library-internal part of app.launcher.ads.BitmapBarcodeAnalyzer, moved here unchanged out of
// src/main/java: kind 1 is kotlinx.coroutines' runInterruptible (its internal ThreadState and
// JobSupport members, which the published library does not expose; the library does this work
// itself). Its only caller was the fetch/SourceFetcher library copy, which stays out as well.
// Kind 0 (decoding a barcode from a bitmap) stays in the built class.

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import v8.a1_2;
import v8.c1_2;
import v8.l1;
import v8.t1_2;

public final class BitmapBarcodeAnalyzer extends b8.j_2 implements j8.p_2 {

    /**
     * This constructor always fixes kind at 1 and keeps the block in input for invokeSuspend.
     */
    public /* synthetic */ BitmapBarcodeAnalyzer(j8.a_2 block, z7.c_2 completion) {
        super(2, completion);
        this.kind = 1;
        this.input = block;
    }

    // create(), kind 1:
            default: {
                // Every create wraps the same block in a new instance, so state from one run is
                // never reused by another.
                BitmapBarcodeAnalyzer bitmapBarcodeAnalyzer = new BitmapBarcodeAnalyzer((j8.a_2) this.input, completion);
                // Kind 1 keeps the received scope in activity, because invokeSuspend reads its
                // coroutine context from there.
                bitmapBarcodeAnalyzer.activity = obj;
                return bitmapBarcodeAnalyzer;
            }

    // invoke(), kind 1:
            default:
                return ((BitmapBarcodeAnalyzer) create(scope, completion)).invokeSuspend(v7.w_2.a);

    // invokeSuspend(), kind 1:
                default: {
                    p0.d.P(result);
                    z7.h_2 coroutineContext = ((v8.x) this.activity).getCoroutineContext();
                    j8.a_2 block = (j8.a_2) input;
                    try {
                        // Declares the checked exception so that it can be caught below
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // The job is found through v8.z_2.n in the coroutine context of the scope
                        // stored by create.
                        c1_2 job = v8.z_2.n(coroutineContext);
                        t1_2 threadState = new t1_2(job);
                        // A job of type l1 takes threadState directly, and any other job gets it
                        // wrapped in a reference to a1_2.invoke; either registration result is
                        // kept in threadState.b.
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
                                    // The throw after this call only runs if t1_2.b returns
                                    // normally.
                                    t1_2.b(state);
                                    throw null;
                                }
                            } else if (!stateUpdater.compareAndSet(threadState, state, 0)) {
                                continue;
                            }
                            try {
                                // The block runs on the current thread and its value becomes the
                                // coroutine's result.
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
