package com.velvovik.internal

import java.lang.ref.WeakReference

/** Holds a callback weakly: the holder never keeps it alive. */
class CallbackHolder<T>(@JvmField var ref: WeakReference<T>?)
