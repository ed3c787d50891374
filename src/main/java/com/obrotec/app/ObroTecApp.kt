package com.obrotec.app

import D2.b_2
import D2.c_2

import C2.l_2

import android.app.Application

import app.entitlement.SyncManager

import app.preferences.AppPreferences

import app.budget.BudgetRepository

import b2.a

import reminder.ReminderScheduler

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@HiltAndroidApp
class ObroTecApp : Application(), b_2 {
    @Inject lateinit var workerFactory: a
    @Inject lateinit var dailyBudgetRepository: BudgetRepository
    @Inject lateinit var updateChecker: ReminderScheduler
    @Inject lateinit var preferences: AppPreferences
    @Inject lateinit var entitlementSync: SyncManager

    override val workManagerConfiguration: c_2
        get() {
            val builder = l_2()
            builder.p = workerFactory
            return c_2(builder)
        }

    /**
     * SupervisorJob keeps one failed child from cancelling the scope; Default keeps startup work
     * off the main thread.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // Launched after super.onCreate, where Hilt fills the injected fields; onCreate returns
        // without waiting for startup to finish.
        appScope.launch { runStartup(dailyBudgetRepository, updateChecker, preferences, entitlementSync) }
    }
}
