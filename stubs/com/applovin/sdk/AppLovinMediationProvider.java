// Stand-in for AppLovin's mediation provider names (an ad service, not rebuilt here).
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";
}
