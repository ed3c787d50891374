package com.obrotec.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import app.actions.SplashCondition
import app.compose.screens.RootContent
import app.di.MainActivityInjector
import app.entitlement.SyncSession
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject

/**
 * The launcher activity: the splash, then the app's content. Hilt's generated base is kept in
 * app/di: MainActivityInjector fills the injected fields once the context is available.
 */
@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    @JvmField var injected = false
    @Inject lateinit var syncSession: SyncSession
    /** Set by the root content once the launch settings are read; the splash stays until then. */
    @JvmField var launchStateLoaded = false

    private val componentManager by lazy { ActivityComponentManager(this) }

    init {
        addOnContextAvailableListener(MainActivityInjector(this))
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen().setKeepOnScreenCondition(SplashCondition(this))
        super.onCreate(savedInstanceState)
        // The launching intent's action picks the start page: "log" opens the Log page.
        val action = intent?.action.orEmpty()
        setContent { RootContent(this, action) }
    }
}
