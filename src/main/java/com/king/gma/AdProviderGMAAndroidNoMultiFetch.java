/*
 * Bridges a Google Mobile Ads rewarded video to native code for one placement, reporting each
 * lifecycle event through static native callbacks keyed by a stored native address. load saves
 * that address, resets play status and metadata, then on the main thread lazily creates the shared
 * ad instance, registers this object and a metadata listener, and requests an ad with optional
 * non-personalized and custom-targeting extras. Success reaches native code only when metadata
 * arrives, not from onRewardedVideoAdLoaded. During playback the status moves forward through
 * AdPlayStatus and its name is reported on close. The address and metadata are guarded by
 * synchronizing on this instance, and resetPointerToAdProviderGMAAndroid zeroes the address.
 */
package com.king.gma;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.reward.AdMetadataListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.king.adprovider.AdProviderNameValuePairs;
import com.king.adprovider.AdProviderStateMachineNativeFunctions;
import com.king.adprovider.AdRunnable;
import com.king.core.activityhelper.ActivityHelper;
import com.king.logging.Logging;

import java.util.Arrays;

@SuppressWarnings({"UnusedDeclaration", "unused", "WeakerAccess", "DanglingJavadoc"})
public class AdProviderGMAAndroidNoMultiFetch implements RewardedVideoAdListener
{
  // Declaration order is the progression of a play; onRewarded compares by ordinal, so reordering
  // these constants changes which transitions count as an upgrade.
  public enum AdPlayStatus {
    PlayUnrewarded,
    PlayRewardedUncompleted,
    PlayCompleted,
    AdSessionCompleted,
  }

  private Activity mActivity;
  private RewardedVideoAd mAd;
  private final String LOG_TAG;

  // Passed to every native callback; written by load and set to 0 by
  // resetPointerToAdProviderGMAAndroid.
  private long mAdProviderAddress;

  // Set to PlayUnrewarded by load, advanced by the reward and completion callbacks, and reported
  // by name when the ad closes.
  private AdPlayStatus mAdPlayStatus;

  // Empty means metadata has not yet been reported for the current load; load replaces it with a
  // fresh instance.
  private AdProviderNameValuePairs mMetadata = new AdProviderNameValuePairs();

  public AdProviderGMAAndroidNoMultiFetch(final String placementId)
  {
    // One tag per placement, e.g. placement "abc" logs under "ads_provider_abc".
    this.LOG_TAG = "ads_provider_" + placementId;
    mActivity = ActivityHelper.getInstance().getActivity();
  }

  //-------------------------------------------------------------------------
  private void addMetadataAsStringIfValueIsValid(final Bundle metadata, final String keyName, final String extraName)
  {
    final String value = metadata.getString(extraName);

    // Missing or empty values are skipped, so the key is absent from the pairs rather than present
    // with an empty value.
    if(value != null && value.length() >= 1)
    {
      this.mMetadata.add(keyName, value);
    }
  }

  private void addDurationToMetadata(final Bundle metadata)
  {
    final Object durationValue = metadata.get("CreativeDurationMs");
    if(durationValue == null)
    {
      return;
    }
    else
    {
      // Milliseconds become fractional seconds, e.g. 15500 is stored as 15.5f; getDuration casts
      // this back to Float, so the value must stay a float.
      this.mMetadata.add("adDuration", (float)(((Integer)durationValue) / 1000.0));
    }
  }

  // joins the wrapper ad ids and ad systems into comma-separated lists
  private void addMetadataWrappersIfPresent(final Bundle metadata)
  {
    final Parcelable[] rawWrapperValue = metadata.getParcelableArray("Wrappers");
    if(rawWrapperValue == null ||
        rawWrapperValue.length < 1)
    {
      return;
    }

    // Copying into Bundle[] requires every element to be a Bundle; any other element throws
    // ArrayStoreException, which onMetadataReceived catches and reports as an error.
    final Bundle[] wrappers =
        Arrays.copyOf(rawWrapperValue,
            rawWrapperValue.length, Bundle[].class);

    StringBuilder wrapperAdIds = new StringBuilder();
    StringBuilder wrapperAdSystems = new StringBuilder();
    for(final Bundle wrapper : wrappers)
    {
      final String adId = wrapper.getString("AdId");
      if(adId != null && adId.length() > 0)
      {
        wrapperAdIds.append(adId);
        wrapperAdIds.append(",");
      }

      final String adSystem = wrapper.getString("AdSystem");
      if(adSystem != null && adSystem.length() > 0)
      {
        wrapperAdSystems.append(adSystem);
        wrapperAdSystems.append(",");
      }
    }

    // Drops the trailing comma, e.g. "a,b," becomes "a,b"; both keys are still added as empty
    // strings when no wrapper had a usable value.
    if(wrapperAdIds.length() > 0)
    {
      wrapperAdIds.setLength(wrapperAdIds.length() - 1);
    }

    if(wrapperAdSystems.length() > 0)
    {
      wrapperAdSystems.setLength(wrapperAdSystems.length() - 1);
    }

    this.mMetadata.add("wrapperAdIds", wrapperAdIds.toString());
    this.mMetadata.add("wrapperAdSystems", wrapperAdSystems.toString());
  }

  private void onMetadataReceived()
  {
    AdProviderStateMachineNativeFunctions.logBreadcrumb(LOG_TAG, "onMetadataReceived");

    try
    {
      synchronized(this)
      {
        // Guards against repeated onAdMetadataChanged calls, so onAdLoaded fires once per load,
        // until load installs fresh empty pairs.
        if(mMetadata.isEmpty() == false)
        {
          return;
        }

        final Bundle metadata = mAd.getAdMetadata();
        addMetadataAsStringIfValueIsValid(metadata, "adId", "AdId");
        addMetadataAsStringIfValueIsValid(metadata, "adCreativeName", "AdTitle");
        addMetadataAsStringIfValueIsValid(metadata, "dealId", "DealId");

        //  the duration arrives in milliseconds and is stored as fractional seconds
        addDurationToMetadata(metadata);

        addMetadataAsStringIfValueIsValid(metadata, "vastAdSystem", "AdSystem");
        addMetadataAsStringIfValueIsValid(metadata, "vastCreativeId", "CreativeId");
        addMetadataAsStringIfValueIsValid(metadata, "mainAssetURL", "MediaUrl");
        addMetadataWrappersIfPresent(metadata);

        // Hands the shared metadata object to native code while the lock is still held.
        onAdLoaded(mAdProviderAddress, mMetadata);
      }
    }
    catch(final Throwable t)
    {
      Logging.logError(LOG_TAG, "error in onMetadataReceived");
      // Any failure while reading metadata is reported as a load error with code 9999 and no
      // reward required.
      onError(mAdProviderAddress, 9999, "error receiving metadata", false);
    }
  }

  // Maps the four AdRequest error codes to readable text; any other code yields e.g. "Unknown
  // Android error (7)".
  private static String errorCodeToString(final int errorCode)
  {
    switch (errorCode)
    {
      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
        return "Internal error. Something happened internally; for instance, an invalid response was received from the ad server.";
      case AdRequest.ERROR_CODE_INVALID_REQUEST:
        return "Invalid request. The ad request was invalid; for instance, the ad unit ID was incorrect.";
      case AdRequest.ERROR_CODE_NO_FILL:
        return "No fill. The ad request was successful, but no ad was returned due to lack of ad inventory.";
      case AdRequest.ERROR_CODE_NETWORK_ERROR:
        return "Network error. The ad request was unsuccessful due to network connectivity.";
    }

    return "Unknown Android error (" + Integer.toString(errorCode) + ")";
  }

  //-------------------------------------------------------------------------
  public float getDuration()
  {
    synchronized(this)
    {
      // Returns 0 until metadata has arrived for the current load, since load starts with empty
      // pairs.
      final Object value = this.mMetadata.getValue("adDuration");
      if(value == null)
      {
        return 0.0f;
      }
      else
      {
        return (Float)value;
      }
    }
  }

  public void load(final long address, final String placementId, final String[] customTargeting, final boolean personalAdsConsentGiven)
  {
    // Written under the same lock the callbacks hold when they read the address and metadata.
    synchronized(this)
    {
      this.mAdProviderAddress = address;

      // Fresh pairs make the empty check in onMetadataReceived let this load's metadata be reported.
      this.mMetadata = new AdProviderNameValuePairs();
    }

    this.mAdPlayStatus = AdPlayStatus.PlayUnrewarded;

    final AdProviderGMAAndroidNoMultiFetch listener = this;

    // Ad creation, request building and loading all run on the main thread via postOnMainThread.
    new AdRunnable(this.LOG_TAG)
    {
      @Override
      public void wrappedCode()
      {
        // The ad instance and its listeners are created once; later loads reuse them.
        if(mAd == null)
        {
          AdProviderStateMachineNativeFunctions.logBreadcrumb(LOG_TAG, "no mAd, creating now");

          mAd = MobileAds.getRewardedVideoAdInstance(mActivity);
          mAd.setAdMetadataListener(new AdMetadataListener()
          {
            @Override
            public void onAdMetadataChanged()
            {
              Log.d(LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onAdMetadataChanged");

              onMetadataReceived();
            }
          });

          mAd.setRewardedVideoAdListener(listener);
        }

        final PublisherAdRequest.Builder requestBuilder = new PublisherAdRequest.Builder();
        if (!personalAdsConsentGiven)
        {
          Bundle extras = new Bundle();
          // Marks the request as non-personalized through the AdMob adapter network extras.
          extras.putString("npa", "1");

          requestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        // custom targeting is given as consecutive key/value pairs
        for(int custTargetingIndex = 0; custTargetingIndex < customTargeting.length; custTargetingIndex += 2)
        {
          // Requires an even-length array; {"a","1","b","2"} adds a=1 and b=2.
          final String key = customTargeting[custTargetingIndex];
          final String value = customTargeting[custTargetingIndex + 1];

          requestBuilder.addCustomTargeting(key, value);

          AdProviderStateMachineNativeFunctions.logBreadcrumb(LOG_TAG, "adding custom targeting "
              + key + " : " + value);
        }

        final PublisherAdRequest request = requestBuilder.build();
        mAd.loadAd(placementId, request);
      }
    }.postOnMainThread();
  }

  public void onRewarded(final RewardItem reward)
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewarded");
    // Only moves the status forward, so a reward arriving after completion leaves PlayCompleted
    // unchanged.
    if(this.mAdPlayStatus.compareTo(AdPlayStatus.PlayRewardedUncompleted) < 0)
    {
      this.mAdPlayStatus = AdPlayStatus.PlayRewardedUncompleted;
    }
  }

  public void onRewardedVideoAdClosed()
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewardedVideoAdClosed");

    try
    {
      synchronized(this)
      {
        // A completed play becomes AdSessionCompleted on close; other states are reported as they
        // are, e.g. a rewarded but unfinished play sends "PlayRewardedUncompleted".
        if(this.mAdPlayStatus == AdPlayStatus.PlayCompleted)
        {
          this.mAdPlayStatus = AdPlayStatus.AdSessionCompleted;
        }

        onClosed(this.mAdProviderAddress, this.mAdPlayStatus.name());
      }
    }
    catch(final Throwable t)
    {
      AdProviderStateMachineNativeFunctions.logBreadcrumb(LOG_TAG, "video ad closed failed: " + t.getMessage());
    }
  }

  public void onRewardedVideoAdFailedToLoad(final int errorCode)
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewardedVideoAdFailedToLoad"
        + " | Error code: " + errorCode);

    try
    {
      synchronized(this)
      {
        final String errorString = errorCodeToString(errorCode);
        // Load failures are reported with the SDK's own code and needsReward false.
        onError(mAdProviderAddress, errorCode, errorString, false);
      }
    }
    catch(final Throwable t)
    {
      AdProviderStateMachineNativeFunctions.logBreadcrumb(LOG_TAG, "failed to load failed: " + t.getMessage());
    }
  }

  public void onRewardedVideoAdLeftApplication()
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewardedVideoAdLeftApplication");

    try
    {
      synchronized(this)
      {
        // Leaving the application is reported to native code as an end-card click.
        onEndCardInfoClicked(mAdProviderAddress);
      }
    }
    catch(final Throwable t)
    {
      AdProviderStateMachineNativeFunctions.logBreadcrumb(LOG_TAG, "left application failed: " + t.getMessage());
    }
  }

  // Only logs; the loaded event reaches native code from onMetadataReceived instead.
  public void onRewardedVideoAdLoaded()
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewardedVideoAdLoaded");
    AdProviderStateMachineNativeFunctions.logBreadcrumb(this.LOG_TAG, "onRewardedVideoAdLoaded");
  }

  public void onRewardedVideoAdOpened()
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewardedVideoAdOpened");
  }

  public void onRewardedVideoCompleted()
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewardedVideoCompleted");

    try
    {
      synchronized(this)
      {
        // Status is set before notifying native code so a close that follows reports completion.
        this.mAdPlayStatus = AdPlayStatus.PlayCompleted;
        onPlayCompleted(this.mAdProviderAddress);
      }
    }
    catch(final Throwable t)
    {
      AdProviderStateMachineNativeFunctions.logBreadcrumb(LOG_TAG, "play completed failed: " + t.getMessage());
    }
  }

  public void onRewardedVideoStarted()
  {
    Log.d(this.LOG_TAG, "AdProviderGMAAndroidNoMultiFetch:onRewardedVideoStarted");
  }

  public void resetPointerToAdProviderGMAAndroid()
  {
    synchronized(this)
    {
      AdProviderStateMachineNativeFunctions.logBreadcrumb(this.LOG_TAG, "reset address");
      // Callbacks after this point pass address 0 to native code.
      this.mAdProviderAddress = 0;
    }
  }

  public void show()
  {
    new AdRunnable(this.LOG_TAG)
    {
      @Override
      public void wrappedCode()
      {
        // Does nothing, and sends no callback, when no ad has been created or loading has not
        // finished.
        if(mAd != null && mAd.isLoaded())
        {
          mAd.show();
        }
      }
    }.postOnMainThread();
  }

  //-------------------------------------------------------------------------
  //  native callbacks
  public static native void onAdLoaded(final long address, final AdProviderNameValuePairs metadata);
  // Receives the AdPlayStatus constant name as a string.
  public static native void onClosed(final long address, final String adPlayStatus);
  public static native void onEndCardInfoClicked(final long address);
  public static native void onError(final long address,
                                    final int errorCode, final String errorMessage, final boolean needsReward);
  public static native void onPlayCompleted(final long address);
}
