// Lines moved out of src/main/java/app/ads/AdReportCollector.kt: the else branch of emit() is
// kotlinx.coroutines' own first() collector (it throws the library's internal AbortFlowException);
// no caller of the app uses that kind.

            else -> {
                (payload as Ref.ObjectRef<Any?>).element = value
                // Aborting right after storing keeps only the first emitted value.
                throw kotlinx.coroutines.flow.internal.AbortFlowException(this)
            }
