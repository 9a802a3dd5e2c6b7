/*
 * Builds a Koin module for view models and database DAOs. View models are factories, so each
 * request gets a new instance, and their constructor arguments are resolved by type from the DAO
 * singletons declared below.
 */
package com.garmedor.translator.di

import com.garmedor.translator.Base
import com.garmedor.translator.ui.activity.history.HistoryViewModel
import com.garmedor.translator.ui.fragments.dashboard.DashboardViewModel
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationViewModel
import org.koin.dsl.module

val viewModel = module {
    factory { DashboardViewModel() }
    factory { TextTranslationViewModel(get()) }
    // Each of the eight get() calls fills one constructor parameter by its type, so every DAO type
    // it needs must be registered here.
    factory {
        HistoryViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    // Every DAO comes from the one database the app builds at start, so all share one connection pool.
    single {
        // A single is built on first request, so Base.dbs must be set before any dependent view
        // model is created.
        Base.dbs.singleHistory()
    }

    single {
        Base.dbs.singleFavourite()
    }

    single {
        Base.dbs.multiStrings()
    }
    single {
        Base.dbs.multiFavStrings()
    }
    single {
        Base.dbs.multiFavourite()
    }


    single {
        Base.dbs.audioFiles()
    }

    single {
        Base.dbs.dictionaryWords()
    }

    single {
        Base.dbs.multiChatHistory()
    }
    single {
        Base.dbs.singleChatHistory()
    }

}
