/*
 * Declares one call with a forceRefresh flag that returns a Task yielding a GetTokenResult; the
 * interface is deprecated.
 */
package com.google.firebase.internal;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

@Deprecated
public interface InternalTokenProvider {
	
	Task<GetTokenResult> getAccessToken(boolean forceRefresh);
}
