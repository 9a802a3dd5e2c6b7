package com.garmedor.translator.di

import android.content.Context
import com.garmedor.translator.data.local.preferences.PreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val prefencesModule = module {
    // A named file: the splash clears the default SharedPreferences when consent is reset, and the
    // app settings must survive that.
    single {
        PreferencesManager(androidContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE))
    }
}
