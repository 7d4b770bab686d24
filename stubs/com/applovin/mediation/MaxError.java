// Stand-in for AppLovin MAX's load error (an ad service, not rebuilt here).
package com.applovin.mediation;

public interface MaxError {
}
