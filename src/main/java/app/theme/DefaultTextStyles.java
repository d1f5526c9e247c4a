/*
 * Builds one typography object once, when the class loads, and returns that same instance on every
 * call. Only the tenth style slot is set, to a body style built from 16, 24 and 0.5 passed through
 * w_2 as size, line height and letter spacing, along with a fixed font family and weight.
 */
package app.theme;

import A0.B_2;
import A0.h_2;
import A0.p_2;

import F.F_2;

import H0.w_2;

import w0.I_2;

public abstract class DefaultTextStyles {
   private static final F_2 defaultTextStyle;

   static {
      B_2 fontFamily = h_2.b.a();
      p_2 fontWeight = p_2.x.c();
      long fontSize = w_2.e(16);
      long lineHeight = w_2.e(24);
      long letterSpacing = w_2.c(0.5);
      I_2 bodyStyle = new I_2(0L, fontSize, fontWeight, null, null, fontFamily, null, letterSpacing, null, null, null, 0L, null, null, null, 0, 0, lineHeight, null, null, null, 0, 0, null, 16645977, null);
      // Only the tenth style slot is overridden, the rest keep their defaults
      defaultTextStyle = new F_2(null, null, null, null, null, null, null, null, null, bodyStyle, null, null, null, null, null, 32255, null);
   }

   public static final F_2 getDefaultTextStyle() {
      return defaultTextStyle;
   }
}
