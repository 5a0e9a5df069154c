/*
 * Drives one full-screen ad through an injected strategy and turns ad SDK callbacks into
 * GMAInterstitialCallbacks events. load gets a request and a new ad object from the strategy,
 * registers this adapter as metadata listener along with an inline AdListener, and then starts
 * loading. show displays the ad only once the strategy reports it loaded. SDK load failures and
 * any exception thrown during load are reported through onError, and metadata is parsed into a
 * shared store.
 */
package com.king.gma.interstitial;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.king.adprovider.AdProviderNameValuePairs;
import com.king.adprovider.Utils;

public class GMAInterstitialAdapter<T_ADS, T_REQUEST> extends AdMetadataListener
        implements GMAInterstitialActions{

    private GMAInterstitialCallbacks mEvents;
    /**
     * Parsed metadata is kept here and never reset, so once it holds entries any later metadata
     * change is ignored, even after another load.
     */
    private AdProviderNameValuePairs mMetaData = new AdProviderNameValuePairs();
    private IAdsNetworkStrategy<T_ADS, T_REQUEST> mAdsNetwork;

    /**
     * Holds the ad from the latest load; it is null before the first load and after a load
     * failure, and then show does nothing.
     */
    @Nullable
    private T_ADS mAd;

    /**
     * Hides the concrete ad and request types: load calls getRequest, initAds, setAdUnitId,
     * setAdMetadataListener, setAdListener and loadAd in that order, show uses isLoaded then show,
     * and metadata changes use getAdMetadata.
     */
    public interface IAdsNetworkStrategy<T_ADS, T_REQUEST> {
        T_ADS initAds();

        void setAdUnitId(T_ADS ad, String adId);

        void setAdMetadataListener(T_ADS ad, AdMetadataListener listener);

        void setAdListener(T_ADS ad, AdListener listener);

        void loadAd(T_ADS ad, T_REQUEST request);

        boolean isLoaded(T_ADS ad);

        void show(T_ADS ad);

        @Nullable
        Bundle getAdMetadata(T_ADS ad);

        T_REQUEST getRequest(String[] testDevices, boolean testMode, @Nullable String extraString);
    }

    private Activity mActivity;


    /**
     * Maps SDK load error codes to readable messages for onError; an unmatched code keeps its
     * number, so 42 becomes "Unknown Android error (42)".
     */
    public static String errorCodeToString(int errorCode) {
        switch(errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                return "Internal error. Something happened internally; for instance, an invalid response was received from the ad server.";
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                return "Invalid request. The ad request was invalid; for instance, the ad unit ID was incorrect.";
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                return "Network error. The ad request was unsuccessful due to network connectivity.";
            case AdRequest.ERROR_CODE_NO_FILL:
                return "No fill. The ad request was successful, but no ad was returned due to lack of ad inventory.";
            default:
                return "Unknown Android error ("+errorCode+")";
        }
    }

    public GMAInterstitialAdapter(GMAInterstitialCallbacks events, Activity activity,
                                  IAdsNetworkStrategy<T_ADS, T_REQUEST> ads) {
        this.mEvents = events;
        this.mActivity = activity;
        mAdsNetwork = ads;

        MobileAds.initialize(activity);
    }

    @Override
    public void load(String adUnitId, String[] testDevices, boolean testMode,
                     @Nullable String extra) {
        try{
            // The request is built before the ad object, so if getRequest throws, the previous mAd
            // stays in place.
            T_REQUEST  request = mAdsNetwork.getRequest(testDevices, testMode, extra);
            final T_ADS ad = mAdsNetwork.initAds();
            mAd = ad;
            mAdsNetwork.setAdUnitId(mAd, adUnitId);
            mAdsNetwork.setAdMetadataListener(mAd, this);
            mAdsNetwork.setAdListener(mAd, new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Utils.log("GMAInterstitialAdapter", "onAdFailedToLoad");
                    mEvents.onError(errorCodeToString(errorCode), false);
                    if (mAd == ad) {
                        mAd = null;
                    }
                }

                @Override
                public void onAdLoaded() {
                    // Reads the rewarded video singleton only to log its state; the forwarded
                    // event does not depend on it.
                    RewardedVideoAd rv =  MobileAds.getRewardedVideoAdInstance(mActivity);
                    Utils.log("GMAInterstitialAdapter", "RewarededVideoAd = "+rv.toString()+" loaded="+rv.isLoaded()+" >>"+rv.getAdMetadata());
                    mEvents.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    Utils.log("GMAInterstitialAdapter", "interstitial ad opened");
                }

                @Override
                public void onAdLeftApplication() {
                    // Leaving the app is reported as an end-card info click.
                    mEvents.onEndCardInfoClicked();
                }

                @Override
                public void onAdClosed() {
                    mEvents.onClosed();
                }

                @Override
                public void onAdClicked() {
                    Utils.log("GMAInterstitialAdapter", "onAdClicked");
                }

                @Override
                public void onAdImpression() {
                }
            });

            mAdsNetwork.loadAd(mAd, request);

        } catch (Throwable t){
            // Any Throwable raised during setup becomes an error event instead of reaching the
            // caller.
            mEvents.onError("error loading interstitial ads: " + t.getMessage(), false);
            Utils.logBreadcrumb("GMAInterstitialAdapter", "failed to load interstitial ads: " + t.getMessage());
        }
    }

    @Override
    public void show() {
        // Calling show before loading finishes, or after a failure, does nothing and sends no
        // event.
        if((null != mAd) && mAdsNetwork.isLoaded(mAd)) {
            mAdsNetwork.show(mAd);
        }
    }

    @Override
    public void onAdMetadataChanged() {
        // Metadata is only parsed and reported once
        if(!mMetaData.isEmpty()) {
            return;
        }
        Bundle bundle = mAdsNetwork.getAdMetadata(mAd);

        Utils.parseMetaData(bundle, mMetaData);
        // If parsing leaves the store empty, the callback still gets it, and the next change is
        // parsed again.
        mEvents.onAdMetaReceived(mMetaData);
    }
}
