/*
 * Shows a full-screen, scrollable status panel for the agent, built with Jetpack Compose.
 * MainActivity hands its content to AgentScreen, which reads AgentRuntime.state and redraws
 * whenever that state changes. The screen lays out a title and a column of InfoCard label and
 * value pairs that mix runtime state, fixed text and device build fields. A progress spinner stays
 * at the bottom until the state reports both connected and approved.
 */
package com.cylavel.agent

import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AgentScreen() }
    }
}

@Composable
fun AgentScreen() {
    // collectAsState with no initial value requires a StateFlow, and the delegate makes every read
    // here recompose when a new state is emitted.
    val state by AgentRuntime.state.collectAsState()
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color(0xFF0F1117)
    ) {
        // verticalScroll comes before padding, so the padding sits inside the scrolled content and
        // moves with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 40.dp, vertical = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "WORLD BOX STICK AGENT",
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(28.dp))
            InfoCard("Servidor", "ws://agent-server.example:3000/ws/stick")
            InfoCard("Status", state.status)
            InfoCard("Código de vinculação", state.registrationCode)
            // An empty or whitespace-only tvId shows the not-linked text rather than a bare card.
            InfoCard("TV vinculada", state.tvId.ifBlank { "Ainda não vinculada" })
            InfoCard("Modelo", Build.MODEL)
            InfoCard("Fabricante", Build.MANUFACTURER)
            InfoCard("Android", Build.VERSION.RELEASE)
            InfoCard("Device ID", state.deviceId)
            InfoCard("Root", if (state.rootAvailable) "SIM" else "NÃO")
            InfoCard("Versão do agente", "7.0.0")
            Spacer(modifier = Modifier.height(22.dp))
            // Spinner while not yet connected and approved
            if (!state.connected || !state.approved) {
                CircularProgressIndicator(color = Color(0xFF00E676))
            }
        }
    }
}

@Composable
private fun InfoCard(label: String, value: String) {
    // Padding, then background, then padding again: the outer 7dp stays transparent as spacing
    // between cards, while the inner 16dp is painted in the card colour.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 7.dp)
            .background(Color(0xFF1B1F27))
            .padding(16.dp)
    ) {
        Text(label, color = Color(0xFF00E676), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(4.dp))
        // Blank values become "-" so a card never shows an empty value line. The linked-TV card
        // swaps in its own text before this fallback can apply.
        Text(value.ifBlank { "-" }, color = Color.White, fontSize = 18.sp)
    }
}
