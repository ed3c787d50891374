/*
 * Holds a lambda that builds a scanner client from the default config. It takes the factory and
 * executor from the holder registered in the service locator. Each call constructs a new client.
 */
package app.advisor

import app.locator.ServiceLocator
import app.scanconfig.ScannerConfig
import app.scanner.ScannerClient
import app.scanner.ScannerHolder
import app.ui2.ExecutorHandle
import java.util.concurrent.Executor

val MultiValueSurrogate: () -> ScannerClient = {
    val config = ScannerConfig.DEFAULT
    val holder = ServiceLocator.getInstance().get(ScannerHolder::class.java)
    val factory = holder.factory.create(config)
    val executor = holder.executors.provider.get() as Executor
    val handle = ExecutorHandle.of(config.executorConfig())
    ScannerClient(factory, executor, handle, config)
}
