/*
 * Rebuilds a WakeLockEvent from a SafeParcel-encoded Parcel. createFromParcel gets an end position
 * from SafeParcelReader, then reads header ints until the parcel's data position reaches that end.
 * The low 16 bits of each header choose which reader fills which local. Ids 3, 7, 9 and any
 * unknown id all go through the same call and fill nothing. After the loop the locals go to the
 * WakeLockEvent constructor in its own parameter order, which differs from field-id order.
 */
package app.wakelock;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.ArrayList;

public final class WakeLockEventCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.m(parcel);
        long field2 = 0;
        long field8 = 0;
        long field16 = 0;
        String field4 = null;
        String field17 = null;
        String field10 = null;
        String field12 = null;
        ArrayList<String> field6 = null;
        String field13 = null;
        int field1 = 0;
        int field5 = 0;
        int field14 = 0;
        int field11 = 0;
        float field15 = 0.0f;
        boolean field18 = false;
        // Fields may arrive in any order or be left out. Any field that is absent keeps the
        // default set above: 0, 0.0f, null or false.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Masking with 65535 keeps only the low 16 bits as the field id, for example a header
            // of 0x00080004 gives id 4.
            switch (65535 & readInt) {
                case 1:
                    field1 = SafeParcelReader.i(parcel, readInt);
                    break;
                case 2:
                    field2 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 3:
                default:
                    SafeParcelReader.l(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.i(parcel, readInt);
                    break;
                case 6:
                    field6 = SafeParcelReader.d(parcel, readInt);
                    break;
                case 7:
                    SafeParcelReader.l(parcel, readInt);
                    break;
                case 8:
                    field8 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 9:
                    SafeParcelReader.l(parcel, readInt);
                    break;
                case 10:
                    field10 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 11:
                    field11 = SafeParcelReader.i(parcel, readInt);
                    break;
                case 12:
                    field12 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 13:
                    field13 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 14:
                    field14 = SafeParcelReader.i(parcel, readInt);
                    break;
                case 15:
                    // Field 15 is the only field read directly with parcel.readFloat, after a
                    // SafeParcelReader call that passes 4.
                    SafeParcelReader.n(parcel, readInt, 4);
                    field15 = parcel.readFloat();
                    break;
                case 16:
                    field16 = SafeParcelReader.j(parcel, readInt);
                    break;
                case 17:
                    field17 = SafeParcelReader.c(parcel, readInt);
                    break;
                case 18:
                    field18 = SafeParcelReader.g(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.f(parcel, end);
        // The constructor order is not id order. For example, field11 is the third argument and
        // field12 the seventh, so match arguments by id, not by position, when editing this call.
        return new WakeLockEvent(field1, field2, field11, field4, field5, field6, field12, field8, field14, field10, field13, field15, field16, field17, field18);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new WakeLockEvent[size];
    }
}
