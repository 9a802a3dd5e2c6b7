package com.garmedor.translator.di

import androidx.room.Room
import com.garmedor.translator.data.local.room.AppDatabase
import com.garmedor.translator.ui.activity.history.HistoryViewModel
import com.garmedor.translator.ui.fragments.dashboard.DashboardViewModel
import com.garmedor.translator.ui.fragments.texttranslation.TextTranslationViewModel
import org.koin.dsl.module

val viewModel = module {
    // factory builds a new instance on every injection, unlike single, which Koin creates once and
    // then reuses.
    factory { DashboardViewModel() }
    factory { TextTranslationViewModel(get()) }
    // Koin resolves each get() by the constructor parameter's type, so every type HistoryViewModel
    // takes needs its own binding in a loaded module.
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
    // Every binding here must keep the name "app-database" so all DAOs use the same database file.
    // get() supplies the Context, which Koin must already hold.
    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().singleHistory()
    }

    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().singleFavourite()
    }

    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().multiStrings()
    }
    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().multiFavStrings()
    }
    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().multiFavourite()
    }


    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().audioFiles()
    }

    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().dictionaryWords()
    }

    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().multiChatHistory()
    }
    single {
        Room.databaseBuilder(
            get(),
            AppDatabase::class.java, "app-database"
        ).build().singleChatHistory()
    }

}
