/*
 * Dagger members injector for MyFirebaseMessagingService. create wraps a NotificationPresenter
 * provider, and injectMembers stores one provided presenter in the service's presenter field. A
 * null target throws NullPointerException.
 */
package com.lanvevan.free.service;

import com.lanvevan.free.presenter.NotificationPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyFirebaseMessagingServiceMembersInjector
		implements MembersInjector<MyFirebaseMessagingService> {
	private final Provider<NotificationPresenter> presenterProvider;

	private MyFirebaseMessagingServiceMembersInjector(
			Provider<NotificationPresenter> presenterProvider) {
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	@Override
	public void injectMembers(MyFirebaseMessagingService instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Calls get() once per injection, so whether services share a presenter depends on the
		// provider's scope.
		instance.presenter = presenterProvider.get();
	}

	public static MembersInjector<MyFirebaseMessagingService> create(
			Provider<NotificationPresenter> presenterProvider) {
		return new MyFirebaseMessagingServiceMembersInjector(presenterProvider);
	}
}
