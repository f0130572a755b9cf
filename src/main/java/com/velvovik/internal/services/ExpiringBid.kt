package com.velvovik.internal.services

import com.velvovik.mediation.core.MediationAd

/** A loaded ad whose bid holds until the time given. */
class ExpiringBid(val ad: MediationAd, val expiresAt: Long)
