/*
 * Rebuilds a SignInAccountData from a safe-parcel stream. Field id 1 gives the version, 2 the
 * Account, 3 the state and 4 the GoogleSignInAccount, and other ids are skipped by size. Reading
 * stops at the end position taken from the object header. The values then go to the constructor in
 * the order version, account, state, server_access.
 */
package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.readHeader(parcel);
        Account account = null;
        int version = 0;
        int account_state = 0;
        GoogleSignInAccount server_access = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readFieldHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // The nested comparisons act as a switch on the field id. A repeated id overwrites the
            // earlier value, and a missing id keeps its 0 or null.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            server_access = (GoogleSignInAccount) SafeParcelReader.createParcelable(parcel, header, GoogleSignInAccount.CREATOR);
                        }
                    } else {
                        account_state = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInAccountData(version, account, account_state, server_access);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a SignInAccountData array of the given length, with every slot null.
        return new SignInAccountData[size];
    }
}
