package app.ui2

import app.lambdas2.SaverFunction
import io.sentry.internal.debugmeta.c_2

fun transformWithSentryDebugMeta(save: (Any?, Any?) -> Any?, restore: (Any?) -> Any?): c_2 =
    c_2(SaverFunction(save), 17, restore)
