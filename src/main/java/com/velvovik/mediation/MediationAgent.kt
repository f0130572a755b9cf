package com.velvovik.mediation

import com.velvovik.mediation.core.MediationAdLoader

/** An ad that an obsolete adapter creates directly for a unit (MediationAdapter). */
interface MediationAgent : MediationAdLoader
