/*
 * Stateless singleton comparator that orders Scope objects by the strings their p0() calls return.
 */
package auth.util;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator<Scope> {
    public static final ScopeComparator INSTANCE = new ScopeComparator();

    private ScopeComparator() {
    }

    @Override
    public final int compare(Scope scope1, Scope scope2) {
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        // Uses String.compareTo, so the order is case-sensitive and lexicographic.
        return scope1.p0().compareTo(scope2.p0());
    }
}
