// Stand-in for AppLovin's SDK configuration (an ad service, not rebuilt here): blank.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
