/*
 * Carries an app set ID string and an integer scope across a Parcel. Both values are fixed at
 * construction.
 */
package app.identity;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.a4_2;

/** Parcelable holder for an app set ID and its scope. */
public final class AppSetIdParcel extends P3.a {

    public static final Parcelable.Creator<AppSetIdParcel> CREATOR = new A2.a(1);
    public final String appSetId;
    public final int scope;

    public AppSetIdParcel(String appSetId, int scope) {
        this.appSetId = appSetId;
        this.scope = scope;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header is passed back in the closing call, so both calls must wrap every
        // field write.
        int header = a4_2.l(parcel, 20293);
        a4_2.f(parcel, 1, this.appSetId);
        // Written as field 2 with size 4, then the scope as a raw int.
        a4_2.k(parcel, 2, 4);
        parcel.writeInt(this.scope);
        a4_2.m(parcel, header);
    }
}
