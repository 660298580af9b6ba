// Stand-in for Google Mobile Ads (AdMob), which is not served here: no ad server is reachable, so every load reports "no fill".
package com.google.ads.mediation.admob;

/** Names the AdMob network in AdRequest.Builder.addNetworkExtrasBundle. */
public final class AdMobAdapter {
}
