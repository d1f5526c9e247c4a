package app.theme;

import B8.p_2;

import F.f_2;
import F.g_2;
import F.q_2;

import I.F0_2;
import I.R0_2;
import I.l_2;
import I.o_2;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import p8.w_2;

import v.e_2;

/**
 * Composable theme wrapper that picks a colour scheme and passes it, the shared default text style
 * and the content to q_2.a. On API 31 or newer with dynamic colour allowed, the scheme comes from
 * the context for dark or light; otherwise it is one of two prebuilt schemes. Bit flags in
 * $changed and $default decide whether the body can be skipped. Afterwards a lambda is registered
 * that calls the function again with the resolved arguments.
 */
public abstract class FotocollageThemeKt {
   private static final f_2 darkScheme;
   private static final f_2 lightScheme;

   static {
      // Both schemes are built once; only three slots are filled from ThemeColors, and the others
      // get 0L.
      darkScheme = g_2.e(ThemeColors.getColorA(), 0L, 0L, 0L, 0L, ThemeColors.getColorB(), 0L, 0L, 0L, ThemeColors.getColorC(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15, null);
      lightScheme = g_2.i(ThemeColors.getColorD(), 0L, 0L, 0L, 0L, ThemeColors.getColorE(), 0L, 0L, 0L, ThemeColors.getColorF(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 15, null);
   }

   public static final void FotocollageTheme(boolean darkTheme, boolean dynamicColorPossible, p_2 content, l_2 $composer, int $changed, int $default) {
      C8.p_2.f(content, "content");
      l_2 composer = $composer.r(-1278003019);
      int dirty;
      // darkTheme owns the bits under mask 6. If the caller has not set them, they become 4 when
      // the value differs from the previous composition, or 2 when it is unchanged or defaulted.
      if (($changed & 6) == 0) {
         dirty = (($default & 1) == 0 && composer.c(darkTheme) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      int dynamicColorDefaulted = $default & 2;
      if (dynamicColorDefaulted != 0) {
         dirty |= 48;
      } else if (($changed & 48) == 0) {
         dirty |= composer.c(dynamicColorPossible) ? 32 : 16;
      }

      // Same pattern as above for content, under mask 384: 384 when defaulted, else 256 if changed
      // or 128 if not.
      if (($default & 4) != 0) {
         dirty |= 384;
      } else if (($changed & 384) == 0) {
         dirty |= composer.m(content) ? 256 : 128;
      }

      // 147 is 1+2+16+128 and 146 is 2+16+128, so this matches when all three parameters report
      // unchanged and bit 1 is clear; only then may the composer skip.
      if ((dirty & 147) == 146 && composer.u()) {
         composer.y();
      } else {
         composer.q();
         if (($changed & 1) != 0 && !composer.E()) {
            composer.y();
            if (($default & 1) != 0) {
               // -15 is ~14, which clears the bits worth 2, 4 and 8 so darkTheme's state is
               // recomputed.
               dirty &= -15;
            }
         } else {
            // Defaulted parameters: follow the system theme, dynamic color on
            if (($default & 1) != 0) {
               darkTheme = e_2.a(composer, 0);
               dirty &= -15;
            }

            if (dynamicColorDefaulted != 0) {
               dynamicColorPossible = true;
            }
         }

         composer.O();
         if (o_2.H()) {
            o_2.Q(-1278003019, dirty, -1, "mobi.alriro.common.compose.ui.theme.FotocollageTheme (Theme.kt:41)");
         }

         composer.R(-1691318462);
         f_2 colorScheme;
         // Dynamic colors need Android 12 (API 31) or newer
         if (dynamicColorPossible && Build.VERSION.SDK_INT >= 31) {
            Context context = (Context) composer.P(AndroidCompositionLocals_androidKt.getLocalContext());
            if (darkTheme) {
               colorScheme = F.l_2.b(context);
            } else {
               colorScheme = F.l_2.e(context);
            }
         } else if (darkTheme) {
            colorScheme = darkScheme;
         } else {
            colorScheme = lightScheme;
         }

         composer.G();
         // Shifting dirty left by 3 moves content's bits (128, 256, 512) to 1024, 2048 and 4096,
         // which the mask 7168 keeps as its slot in this call.
         q_2.a(colorScheme, null, DefaultTextStyles.getDefaultTextStyle(), content, composer, dirty << 3 & 7168 | 384, 2);
         if (o_2.H()) {
            o_2.P();
         }
      }

      // Copies are needed because the lambda captures them and both parameters may have been
      // reassigned with their defaults above.
      boolean finalDarkTheme = darkTheme;
      boolean finalDynamicColorPossible = dynamicColorPossible;
      R0_2 scope = composer.x();
      if (scope != null) {
         scope.a((nextComposer, nextChanged) -> recomposeFotocollageTheme(finalDarkTheme, finalDynamicColorPossible, content, $changed, $default, (l_2) nextComposer, (Integer) nextChanged));
      }
   }

   private static final w_2 recomposeFotocollageTheme(boolean darkTheme, boolean dynamicColorPossible, p_2 content, int $changed, int $default, l_2 composer, int changed) {
      // OR-ing 1 into $changed sets the bit that the check near the top tests when deciding
      // whether to recompute defaults.
      FotocollageTheme(darkTheme, dynamicColorPossible, content, composer, F0_2.a($changed | 1), $default);
      return w_2.a;
   }
}
