package ir.tapsell.mediation.billboard.internal

/** Adds [listener] to the list kept under [id], creating the list on first use. */
internal fun <T> MutableMap<String, MutableList<T>>.addListener(id: String, listener: T) =
    CollectionUtils.appendToList(this, id, listener)
