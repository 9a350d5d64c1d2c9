package app.di

import kotlinx.coroutines.CoroutineDispatcher
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication

class ThreadingModuleTest {

    // The dispatchers are built from the schedulers that threadingModule registers, looked up by
    // type and name: a scheduler registered under another Rx type than the one they ask for is
    // not found.
    @Test
    fun schedulerBackedDispatchersResolveFromThreadingModule() {
        val scope = koinApplication { modules(threadingModule) }.koin.createScope("test", named("test"))
        listOf(ApiSchedulerDefinition, DbDispatcherDefinition, SyncerSchedulerDefinition).forEach {
            val dispatcher: CoroutineDispatcher = it(scope, ParametersHolder())
            assertNotNull(dispatcher)
        }
    }
}
