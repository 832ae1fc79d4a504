// Stand-in for the absent outside core: only what the SDK calls, written from its callers.
package com.talveno.internal

import com.talveno.dittoffi.Language
import com.talveno.internal.error.InternalDittoErrorFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

/** Builds [InternalDitto] instances for one SDK language. */
class InternalDittoFactory private constructor() {

    /**
     * A new instance. Its persistence directory is [InternalDittoConfig.persistenceDirectoryPath] when set,
     * else `<platformDependencies.baseDirectory>/<databaseId>`; it is created here if missing.
     * Errors come from [errorFactory]; background work runs in a supervised child of [coroutineScope], so one failed
     * piece of work does not cancel the others. The instance never cancels [coroutineScope].
     */
    fun <E : Throwable> create(
        config: InternalDittoConfig,
        platformDependencies: InternalDitto.PlatformDependencies,
        errorFactory: InternalDittoErrorFactory<E>,
        coroutineScope: CoroutineScope,
    ): InternalDitto<E> = InternalDitto(
        config,
        platformDependencies,
        errorFactory,
        CoroutineScope(coroutineScope.coroutineContext + SupervisorJob(coroutineScope.coroutineContext[Job])),
    )

    companion object {
        private val instances = ConcurrentHashMap<Language, InternalDittoFactory>()

        /** The factory for [language]; the same object on every call. */
        @JvmStatic
        fun getInstance(language: Language): InternalDittoFactory =
            instances.computeIfAbsent(language) { InternalDittoFactory() }
    }
}
