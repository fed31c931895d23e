/*
 * Only MOPUB exists; InterstitialAd writes its name into each request's mediation parameter.
 */
package ads.core.mediation;

/**
 * The mediation platform an ad is requested through, sent to the ad server with each request.
 */
public enum MediationSource {
    MOPUB
}
