package ir.tapsell.mediation.billboard.utils.webview

import ir.tapsell.mediation.core.internal.TapsellException

/** A web view was asked for [requestedAction] in a state ([currentState]) that does not allow it. */
class IllegalWebviewStateException(currentState: String, requestedAction: String) :
    TapsellException("Webview `$requestedAction` was requested in state $currentState")
