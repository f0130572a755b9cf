/*
 * Implemented by a mediation that walks its agents by index and is told of each agent's result,
 * replacement or change.
 */
package com.velvovik.internal.mediation

import com.velvovik.mediation.DebugUnit

/** The units of a mediation that loads them in turn, told of each unit's result. */
internal interface AgentContainer : DebugUnit {
    val size: Int
    fun get(index: Int): MediationAgent
    fun onAgentResult(adapter: MediationAgent, allowed: Boolean)
    fun onAgentReplaced(old: MediationAgent, adapter: MediationAgent)
    fun onAgentChanged(adapter: MediationAgent)
}
