package app.core;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * The account a sign-in ended with: version (field 1), the device account (2), its state (3) and
 * the signed-in account (4); SignInAccountCreator reads them back.
 */
public final class SignInAccountData extends ParcelableBase2 {
    public static final Parcelable.Creator<SignInAccountData> CREATOR = new SignInAccountCreator();
    public final int version;
    public final Account account;
    public final int accountState;
    public final GoogleSignInAccount signInAccount;

    public SignInAccountData(int version, Account account, int accountState, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.accountState = accountState;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        SafeParcelWriter.writeParcelable(parcel, 2, account, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, accountState);
        SafeParcelWriter.writeParcelable(parcel, 4, signInAccount, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
