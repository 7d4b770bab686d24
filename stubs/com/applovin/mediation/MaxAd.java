// Stand-in for AppLovin MAX's ad (an ad service, not rebuilt here): a blank ad.
package com.applovin.mediation;

public interface MaxAd {
}
