package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/** The per-request state does not hold what the request engine expects. */
class InvalidRequestStateError(message: String) : TapsellException(message)

/** A request was made while the app's status is not active. */
object InactiveAppStatusError : TapsellException("Failed to request ad. App is inactive.")

/** A request came with request params that are not valid. */
class InvalidRequestParamsError : TapsellException("Failed to request ad: requestParams is not valid.")
