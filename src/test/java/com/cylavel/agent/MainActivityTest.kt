/*
 * Drives MainActivity's screen only through the shared AgentRuntime.state, then checks rendered
 * text and an indeterminate progress indicator with Compose semantics matchers. Each test writes
 * its own AgentState first because the singleton flow outlives a single test.
 */
package com.cylavel.agent

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToLog
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val spinner = hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)

    @Test
    fun launchShowsBlankState() {
        AgentRuntime.state.value = AgentState()
        rule.onRoot().printToLog("AgentScreen")
        // Asserts exactly three dash nodes for the blank state, not merely that one exists.
        rule.onAllNodesWithText("-").assertCountEquals(3)
        listOf("Ainda não vinculada", "NÃO").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNode(spinner).assertExists()
    }

    @Test
    fun screenFollowsState() {
        // Status is a single space rather than empty, and only the presence of a dash is checked,
        // not a count.
        AgentRuntime.state.value = AgentState(" ", "A1B2", "tv-7", "dev-9", rootAvailable = true, connected = true)
        rule.onNodeWithText("-").assertExists()
        listOf("A1B2", "tv-7", "dev-9", "SIM").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNode(spinner).assertExists()
        AgentRuntime.state.value = AgentRuntime.state.value.copy(approved = true)
        // Only approved changed, so approval alone removes the spinner while connected was already
        // true.
        rule.onNode(spinner).assertDoesNotExist()
    }
}
