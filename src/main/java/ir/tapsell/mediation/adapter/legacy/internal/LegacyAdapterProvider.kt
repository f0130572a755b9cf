/*
 * Supplies one shared native adapter, built on the first call to get and returned unchanged on
 * later calls. Building it also creates the listener store and the Unity communicator if their
 * holders are empty, then reads them back from those holders. This means the adapter works on the
 * same objects that the click, impression and failure tasks later find through the holders.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import javax.inject.Provider

abstract class LegacyAdapterProvider : Provider<LegacyNativeAdapter> {
    companion object {
        /**
         * Stays uninitialized until the first get; the isInitialized check below decides whether
         * to build.
         */
        private lateinit var instance: LegacyNativeAdapter

        // Lazily builds the shared adapter together with its listener store and Unity communicator.
        @JvmStatic
        fun get(): LegacyNativeAdapter {
            if (!::instance.isInitialized) {
                if (NativeListenerStoreHolder.instance == null) {
                    NativeListenerStoreHolder.instance = NativeListenerStore()
                }
                // Read back from the holder so that a store created earlier, for example by an
                // impression task, is reused rather than replaced.
                val listenerStore = NativeListenerStoreHolder.instance!!
                if (RepositoryHolder.instance == null) {
                    RepositoryHolder.instance = LegacyUnityCommunicator(
                        gateway = LegacyDependencies.mediatorComponent.unityGateway(),
                        moshi = LegacyDependencies.coreComponent.tapsellMoshi(),
                    )
                }
                // Like the store, an existing communicator in the holder is kept, so the adapter
                // and other users of the holder share one.
                val unityCommunicator = RepositoryHolder.instance!!
                val context = LegacyDependencies.coreComponent.context()
                instance = LegacyNativeAdapter(
                    listenerStore = listenerStore,
                    unityCommunicator = unityCommunicator,
                    context = context,
                )
            }
            return instance
        }

    }
}
