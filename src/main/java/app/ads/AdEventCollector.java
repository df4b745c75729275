/*
 * Feeds two kinds of results into an AdViewModel's LiveData, with kind picking the branch. Kind 0
 * takes an ad-priority sort result and puts its item list on sortedRewardAds when the list is
 * named "reward_video", otherwise on sortedAds. Every other kind takes an ad-config response. It
 * stores the config in ConfigHolder, passes member info to MemberManager, launches AdSetupTask
 * coroutines in the view model's scope and posts the config. It sets configUnavailable when there
 * is no config or the request failed.
 */
package app.ads;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.belvinex.shared.livedata.SingleLiveEvent;
import com.belvinex.shared.viewmodel.AdViewModel;

import app.model.AdPlacement;

import common.ResultUtils;

import app.ads.loader.AdWaterfall;

import config.ConfigHolder;

import member.MemberManager;

import model.AdConfig;
import model.AdConfigResponse;
import app.model.ItemList;
import app.model.MemberInfoModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.FlowCollector;

import result.ErrorInfo;
import result.Failure;
import result.ResultState;

public final class AdEventCollector implements FlowCollector<Object> {
    /**
     * 0 selects the sort branch; any other value selects the config branch.
     */
    public final int kind;
    public final AdViewModel vm;

    @Override
    public final Object emit(Object value, Continuation<? super Unit> cont) {
        Unit unit = Unit.INSTANCE;
        String message = null;
        switch (this.kind) {
            case 0:
                {
                    ResultState result = (ResultState) value;
                    SingleLiveEvent sortedAds = vm.sortedAds;
                    if (ResultUtils.isSuccess(result)) {
                        Log.d("TAds", "ad priority sort success");
                        AdPlacement placement = AdPlacement.SPLASH;
                        ItemList itemList = (ItemList) ResultUtils.dataOrNull(result);
                        // A success that carries no data leaves itemList null, so the name test
                        // fails and sortedAds is set to null.
                        if ("reward_video".equals(itemList != null ? itemList.name : null)) {
                            SingleLiveEvent sortedRewardAds = vm.sortedRewardAds;
                            ItemList rewardList = (ItemList) ResultUtils.dataOrNull(result);
                            sortedRewardAds.setValue(rewardList != null ? rewardList.items : null);
                        } else {
                            ItemList sortedList = (ItemList) ResultUtils.dataOrNull(result);
                            sortedAds.setValue(sortedList != null ? sortedList.items : null);
                        }
                    } else if (result instanceof Failure) {
                        ErrorInfo fail = ResultUtils.errorOrNull(result);
                        // With no error info, message stays null and the log reads "ad priority
                        // sort fail: null".
                        if (fail != null) {
                            message = fail.message;
                        }
                        Log.d("TAds", "ad priority sort fail: " + message);
                        // On failure sortedRewardAds is left untouched, and sortedAds falls back
                        // to AdWaterfall.readyPlatforms.
                        sortedAds.setValue(AdWaterfall.readyPlatforms);
                    }
                    return unit;
                }
            default:
                {
                    ResultState result = (ResultState) value;
                    // postValue hands the value to the main thread later, so observers see it
                    // after emit returns; a second post before dispatch replaces the first.
                    MutableLiveData configUnavailable = vm.configUnavailable;
                    if (ResultUtils.isSuccess(result)) {
                        Log.d("TAds", "ad config success");
                        AdConfigResponse response = (AdConfigResponse) ResultUtils.dataOrNull(result);
                        // A success with no response object posts nothing, so configUnavailable is
                        // not raised in that case.
                        if (response != null) {
                            MemberInfoModel memberInfo = response.memberInfo;
                            AdConfig config = response.config;
                            // The global config is overwritten even with null, clearing any
                            // earlier value. memberInfo is handed to MemberManager before its
                            // null check.
                            ConfigHolder.adConfig = config;
                            MemberManager.update(memberInfo);
                            if (config != null) {
                                // AdSetupTask kind 0 receives the config; the coroutine belongs to
                                // the view model's scope and is cancelled when the view model is
                                // cleared.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdSetupTask(vm, config, 0));
                                vm.adConfig.postValue(config);
                            } else {
                                configUnavailable.postValue(Boolean.TRUE);
                            }
                            // Member setup runs whenever memberInfo is present, whether or not
                            // config was null.
                            if (memberInfo != null) {
                                BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AdSetupTask(vm, memberInfo, 1));
                            }
                        }
                    } else if (result instanceof Failure) {
                        ErrorInfo fail = ResultUtils.errorOrNull(result);
                        if (fail != null) {
                            message = fail.message;
                        }
                        Log.d("TAds", "ad config fail: " + message);
                        configUnavailable.postValue(Boolean.TRUE);
                    }
                    return unit;
                }
        }
    }

    public AdEventCollector(AdViewModel vm, int kind) {
        this.kind = kind;
        this.vm = vm;
    }
}
