package app.core;

import android.accounts.Account;

import com.google.android.gms.auth.account.zza;

/**
 * Stub implementations that reject these account calls.
 */
public abstract class AbstractAccountStub extends zza {
  @Override
  public void zzb(Account account) {
    // Both account calls always throw, so callers must not reach them here.
    throw new UnsupportedOperationException();
  }

  @Override
  public void zzc(boolean value) {
    throw new UnsupportedOperationException();
  }
}
