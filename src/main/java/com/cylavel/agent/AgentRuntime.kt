/*
 * Keeps one process-wide MutableStateFlow of immutable AgentState snapshots; writers replace the
 * whole value, and collectors see each change.
 */
package com.cylavel.agent

import kotlinx.coroutines.flow.MutableStateFlow

data class AgentState(
    val status: String = "",
    val registrationCode: String = "",
    val tvId: String = "",
    val deviceId: String = "",
    val rootAvailable: Boolean = false,
    val connected: Boolean = false,
    val approved: Boolean = false
)

object AgentRuntime {
    val state = MutableStateFlow(AgentState())
}
