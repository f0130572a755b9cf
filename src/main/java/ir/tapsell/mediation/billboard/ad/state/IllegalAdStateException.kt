package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.core.internal.TapsellException

/** An ad was asked to do what its state does not allow, or was not found. */
class IllegalAdStateException(message: String) : TapsellException(message)
