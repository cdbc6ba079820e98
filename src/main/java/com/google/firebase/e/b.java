package com.google.firebase.e;

import com.google.android.gms.d.g;
import com.google.firebase.a.a;

@Deprecated
public interface b {
	
	g<a> a(boolean forceRefresh);
}
