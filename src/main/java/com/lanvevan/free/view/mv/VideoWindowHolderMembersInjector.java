/*
 * Dagger members injector for VideoWindowHolder: create keeps providers for the database manager,
 * player presenter and download presenter, and injectMembers copies one instance from each into
 * the holder's fields.
 */
package com.lanvevan.free.view.mv;

import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.presenter.DownloadPresenter;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VideoWindowHolderMembersInjector implements MembersInjector<VideoWindowHolder> {
  private final Provider<DBManager> dbManagerProvider;

  private final Provider<MvPlayerPresenter> playPresenterProvider;

  private final Provider<DownloadPresenter> downloadPresenterProvider;

  private VideoWindowHolderMembersInjector(
      Provider<DBManager> dbManagerProvider,
      Provider<MvPlayerPresenter> playPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    // These asserts guard against null providers only when the JVM runs with assertions on.
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
    assert playPresenterProvider != null;
    this.playPresenterProvider = playPresenterProvider;
    assert downloadPresenterProvider != null;
    this.downloadPresenterProvider = downloadPresenterProvider;
  }

  @Override
  public void injectMembers(VideoWindowHolder instance) {
    // A null holder throws a NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in provider order; each get() may return a shared or a new instance,
    // depending on how the provider is scoped.
    instance.dbManager = dbManagerProvider.get();
    instance.playPresenter = playPresenterProvider.get();
    instance.downloadPresenter = downloadPresenterProvider.get();
  }

  public static MembersInjector<VideoWindowHolder> create(
      Provider<DBManager> dbManagerProvider,
      Provider<MvPlayerPresenter> playPresenterProvider,
      Provider<DownloadPresenter> downloadPresenterProvider) {
    return new VideoWindowHolderMembersInjector(dbManagerProvider, playPresenterProvider, downloadPresenterProvider);
  }
}
