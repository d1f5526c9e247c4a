/*
 * Computes six colour values once, when the class loads, by passing packed integer literals to
 * e0_2.d, and exposes each through a getter. FotocollageThemeKt uses A to C for its dark scheme
 * and D to F for its light one.
 */
package app.theme;

import b0.e0_2;

public abstract class ThemeColors {
   /**
    * The literals are above Integer.MAX_VALUE, so they must be written as long.
    */
   private static final long colorA = e0_2.d(4291869951L);
   private static final long colorB = e0_2.d(4291609308L);
   private static final long colorC = e0_2.d(4293900488L);
   private static final long colorD = e0_2.d(4284895396L);
   private static final long colorE = e0_2.d(4284636017L);
   private static final long colorF = e0_2.d(4286403168L);

   public static final long getColorA() {
      return colorA;
   }

   public static final long getColorB() {
      return colorB;
   }

   public static final long getColorC() {
      return colorC;
   }

   public static final long getColorD() {
      return colorD;
   }

   public static final long getColorE() {
      return colorE;
   }

   public static final long getColorF() {
      return colorF;
   }
}
