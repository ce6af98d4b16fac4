/*
 * Keeps the Application in a static field that other code reads, then starts Koin with one module.
 */
package com.rs.scan.xitong

import android.app.Application
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import com.rs.scan.xitong.repository.MainRepositoryXT
import com.rs.scan.xitong.vm.XTMainViewModelSup
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Starts Koin and gives CameraX its Camera2 config, which aapt can't merge from camera-camera2's
 * manifest.
 */
class XTApp : Application(), CameraXConfig.Provider {

    override fun onCreate() {
        super.onCreate()
        // Set first, because AppDatabase.instance and XTAppUtils read this field, and reading a
        // lateinit field before it is set throws.
        instance = this
        startKoin {
            androidContext(this@XTApp)
            modules(module {
                single { MainRepositoryXT() }
                // Each view model gets the one MainRepositoryXT kept by the single above, so they
                // all share its DAO and remote source.
                viewModel { XTMainViewModelSup(get()) }
            })
        }
    }

    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()

    companion object {
        @JvmStatic
        lateinit var instance: XTApp
    }
}
