/*
 * Wraps an activity's integer result code and optional Intent so the pair can be passed through a
 * Parcel. writeToParcel writes the code, then a 0/1 flag, then the Intent only when the flag is 1.
 * The Parcel constructor reads in that same order, so the two methods must change together.
 * toString prints the code by name through the nested formatter.
 */
package app.result;

import C8.h_2;
import C8.p_2;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult implements Parcelable {
   private final Intent data;
   public static final ActivityResult.ResultCodeFormatter formatter = new ActivityResult.ResultCodeFormatter((h_2)null);
   private final int resultCode;
   public static final Parcelable.Creator<ActivityResult> CREATOR = new Parcelable.Creator<ActivityResult>() {
      @Override
      public ActivityResult createFromParcel(Parcel parcel) {
         p_2.f(parcel, "parcel");
         return new ActivityResult(parcel);
      }

      @Override
      public ActivityResult[] newArray(int size) {
         return new ActivityResult[size];
      }
   };

   public ActivityResult(int resultCode, Intent data) {
      this.resultCode = resultCode;
      this.data = data;
   }

   public ActivityResult(Parcel parcel) {
      // Arguments are evaluated left to right, so the code is read before the flag; a flag of 0
      // yields null data and reads nothing more.
      this(parcel.readInt(), parcel.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(parcel));
   }

   public final Intent getData() {
      return this.data;
   }

   public final int getResultCode() {
      return this.resultCode;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      return "ActivityResult{resultCode=" + formatter.formatResultCode(this.resultCode) + ", data=" + this.data + "}";
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      p_2.f(dest, "dest");
      dest.writeInt(this.resultCode);
      byte hasData;
      if (this.data == null) {
         hasData = 0;
      } else {
         hasData = 1;
      }

      // The flag tells the reader whether Intent bytes follow, because a null Intent writes
      // nothing after it.
      dest.writeInt(hasData);
      Intent intent = this.data;
      if (intent != null) {
         intent.writeToParcel(dest, flags);
      }

   }

   public static final class ResultCodeFormatter {
      private ResultCodeFormatter() {
      }

      public ResultCodeFormatter(h_2 constructorMarker) {
         this();
      }

      public final String formatResultCode(int resultCode) {
         String name;
         lookup: {
            // -1 becomes "RESULT_OK" and 0 becomes "RESULT_CANCELED"; any other code, such as 5,
            // falls through to its decimal text "5".
            if (resultCode != -1) {
               if (resultCode != 0) {
                  name = String.valueOf(resultCode);
                  break lookup;
               }

               name = "RESULT_CANCELED";
            } else {
               name = "RESULT_OK";
            }

         }

         return name;
      }
   }
}
