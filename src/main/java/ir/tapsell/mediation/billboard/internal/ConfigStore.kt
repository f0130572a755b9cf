package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.BaseConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import javax.inject.Inject

/**
 * The billboard's own config, kept in storage: the servers' base URLs, limits and intervals. The
 * config fetch replaces its values.
 */
internal class ConfigStore @Inject constructor(moshi: TapsellMoshi, storage: TapsellStorage) :
    BaseConfig("billboard-config", storage, moshi)
