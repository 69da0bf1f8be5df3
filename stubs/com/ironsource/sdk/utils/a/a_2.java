// Stand-in for IronSource mediation SDK's URL stream opener interface (obfuscated sdk.utils.a.a_2).
package com.ironsource.sdk.utils.a;

import java.io.IOException;
import java.io.InputStream;

public interface a_2 {
    InputStream a(String url) throws IOException;
}
