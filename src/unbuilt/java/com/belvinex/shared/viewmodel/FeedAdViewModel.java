/*
 * A final AdViewModel subclass that adds no behavior of its own and passes every constructor
 * argument unchanged to the parent.
 */
package com.belvinex.shared.viewmodel;

import storage.PreferenceStorage;

import source.AdDataSource;

import android.app.Application;

public final class FeedAdViewModel extends AdViewModel {
    public FeedAdViewModel(
            Application application,
            AdDataSource firstDataSource,
            AdDataSource secondDataSource,
            AdDataSource thirdDataSource,
            PreferenceStorage storage) {
        // The three data sources keep the order given, so the caller decides which is first,
        // second and third.
        super(application, firstDataSource, secondDataSource, thirdDataSource, storage);
    }
}
