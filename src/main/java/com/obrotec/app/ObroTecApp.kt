/*
 * Application class that gives WorkManager a worker factory supplied by Hilt and, once created,
 * launches a background startup routine with four other injected objects. Every injected field is
 * lateinit, so reading one before injection throws.
 */
package com.obrotec.app

import androidx.work.Configuration

import app.di.HiltApplicationBase

import app.entitlement.SyncManager

import app.preferences.AppPreferences

import app.budget.BudgetRepository

import androidx.hilt.work.HiltWorkerFactory

import app.reminder.ReminderScheduler

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp
class ObroTecApp : HiltApplicationBase(), Configuration.Provider {
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var dailyBudgetRepository: BudgetRepository
    @Inject lateinit var updateChecker: ReminderScheduler
    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var entitlementSync: SyncManager

    override val workManagerConfiguration: Configuration
        get() {
            val builder = Configuration.Builder()
            builder.setWorkerFactory(workerFactory)
            return builder.build()
        }

    /**
     * Because of the SupervisorJob, a failing child coroutine does not cancel the scope, and work
     * runs on the Default dispatcher rather than the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        appScope.launch { runStartup(dailyBudgetRepository, updateChecker, preferences, entitlementSync) }
    }
}
