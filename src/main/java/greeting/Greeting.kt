/*
 * Shows a screen with two centered buttons, each toggling its own sheet: one slides down from the
 * top edge, the other up from the bottom edge. Both visibility flags are remembered state held
 * inside Greeting, so they survive recomposition and drive the two AnimatedVisibility blocks. Each
 * sheet's Close button only sets its own flag to false. The flags are independent, so both sheets
 * can be open at the same time.
 */
package greeting

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * The caller's modifier is applied only to the inner button Column. The outer Box always builds
 * its own fill-screen modifier.
 */
@Composable
fun Greeting(
    modifier: Modifier = Modifier,
) {
    // Whether the top sheet is shown
    val isTopSheetVisible = remember { mutableStateOf(false) }
    // Whether the bottom sheet is shown
    val isBottomSheetVisible = remember { mutableStateOf(false) }

    // Box draws children in declaration order, so the two sheets, declared after the Column, sit
    // above the buttons. Each sheet is aligned to the top or bottom center of this Box.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Toggles the top sheet
            Button(
                onClick = {
                    isTopSheetVisible.value = !isTopSheetVisible.value
                }
            ) {
                Text("Toggle Top Sheet")
            }

            // Toggles the bottom sheet
            Button(
                onClick = {
                    isBottomSheetVisible.value = !isBottomSheetVisible.value
                }
            ) {
                Text("Toggle Bottom Sheet")
            }
        }

        // Top sheet, slides in from above
        AnimatedVisibility(
            visible = isTopSheetVisible.value,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = slideInVertically(initialOffsetY = { -it }),
            exit = slideOutVertically(targetOffsetY = { -it })
        ) {
            // The enclosing animation offsets the sheet by its full height in pixels, negated, so
            // it starts entirely above its resting place; at 192dp and a density of 2 that is -384
            // px. Background comes before padding so the grey fills the whole 192dp. The empty
            // pointerInput makes the sheet a hit target, so taps on its blank area do not reach
            // the buttons beneath.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(192.dp)
                    .background(
                        Color.LightGray,
                        RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp)
                    )
                    .pointerInput(Unit) {
                    }
                    .padding(16.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("This is a custom top sheet")
                Spacer(modifier = Modifier.height(16.dp))
                // Sets the flag to false rather than toggling it, so this button always hides the
                // sheet.
                Button(
                    onClick = {
                        isTopSheetVisible.value = false
                    }
                ) {
                    Text("Close")
                }
            }
        }

        // Bottom sheet, slides in from below
        AnimatedVisibility(
            visible = isBottomSheetVisible.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }),
            exit = slideOutVertically(targetOffsetY = { it })
        ) {
            // Mirrors the top sheet but uses a positive offset, so it slides up from below the
            // screen edge. Only the corners facing the screen center are rounded. With no vertical
            // arrangement set, its content stacks from the top.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(192.dp)
                    .background(
                        Color.LightGray,
                        RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .pointerInput(Unit) {
                    }
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("This is a custom bottom sheet")
                Spacer(modifier = Modifier.height(16.dp))
                Button(
                    onClick = {
                        isBottomSheetVisible.value = false
                    }
                ) {
                    Text("Close")
                }
            }
        }
    }
}
