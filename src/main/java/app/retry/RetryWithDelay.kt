package app.retry

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * For retryWhen: each error is retried after [delay]; after [maxRetries] retries the error goes
 * on. A negative [maxRetries] retries without limit.
 */
class RetryWithDelay(
    private val delay: Long,
    private val unit: TimeUnit,
    private val maxRetries: Int
) : Function<Flowable<Throwable>, Publisher<*>> {

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        var retries = 0
        return errors.flatMap { error ->
            if (maxRetries < 0 || retries++ < maxRetries) {
                Flowable.timer(delay, unit)
            } else {
                Flowable.error<Long>(error)
            }
        }
    }
}
