package com.lanvevan.free.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.squareup.otto.Subscribe;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvevan.free.activity.BaseActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.activity.MvPlaylistActivity;
import com.lanvevan.free.activity.WebActivity;
import com.lanvevan.free.viewmodel.MessageListAdapter;
import com.lanvevan.free.analytics.AnalyticsLogger;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.NotificationMessageEntity;
import com.lanvevan.free.entity.NotificationMessageJson;
import com.lanvevan.free.entity.mv.MvPlaylistEntity;
import com.lanvevan.free.event.BackPressEvent;
import com.lanvevan.free.event.KeyValueEvent;
import com.lanvevan.free.model.db.DBManager;
import com.lanvevan.free.retrofit.NotificationMessageInterface;
import com.lanvevan.free.utils.DialogUtils;
import com.lanvevan.free.utils.PreferenceStore;
import com.lanvevan.free.utils.SettingsReader;
import com.lanvevan.free.utils.StringUtils;
import com.lanvevan.free.utils.TopActivityFinder;
import com.lanvevan.free.view.dialog.JumpUrlDialog;

import retrofit2.Retrofit;

import java.util.List;

import org.joda.time.DateTime;

public class NotificationPresenter
{
  public final Retrofit retrofit;
  public final DBManager dbManager;
  public RemoteConfigManager configManager;
  UserInfoPresenter account;
  private final PreferenceStore deviceInfo;
  private JumpUrlDialog jumpDialog;
  private MessageListAdapter messageAdapter;
  /**
   * new Handler() binds to the constructing thread's Looper, so the popup retries run on that
   * thread.
   */
  public Handler handler = new Handler();
  
  public NotificationPresenter(Context context, Retrofit retrofit, DBManager dbManager, PreferenceStore deviceInfo)
  {
    this.retrofit = retrofit;
    this.dbManager = dbManager;
    this.deviceInfo = deviceInfo;
    ((MainApplication)context.getApplicationContext()).appComponent.inject(this);
    // Registering after injection means events delivered here already see configManager and
    // account set.
    EventBusHelper.getInstance();
    EventBusHelper.register(this);
  }
  
  /**
   * A known id only updates the visible flag and ignores other field changes; an unknown id is
   * stored and, if visible, put at the top of the list.
   */
  final void saveMessage(NotificationMessageJson json)
  {
    NotificationMessageEntity entity = json.toEntity();
    entity.reset();
    if (dbManager.notificationMessageEntityExists(entity.getMessageId()))
    {
      NotificationMessageEntity savedEntity = dbManager.getNotificationMessageEntity(entity.getMessageId());
      // Nothing happens when the visible flag is unchanged, so repeat deliveries cause no refresh
      // or event.
      if ((savedEntity != null) && (savedEntity.getVisible() != entity.getVisible()))
      {
        savedEntity.setVisible(entity.getVisible());
        dbManager.addNotificationMessageEntity(savedEntity);
        List<NotificationMessageEntity> visibleMessages = dbManager.getVisibleMessages();
        MessageListAdapter adapter = getMessageAdapter();
        // The list is rebuilt from storage rather than patched, so a message that became hidden
        // drops out.
        adapter.messages.clear();
        if ((visibleMessages != null) && (!visibleMessages.isEmpty())) {
          adapter.messages.addAll(visibleMessages);
        }
        adapter.refresh(3);
        EventBusHelper.getInstance();
        EventBusHelper.post(new BackPressEvent());
      }
    }
    else
    {
      MessageListAdapter adapter = getMessageAdapter();
      dbManager.addNotificationMessageEntity(entity);
      if (entity.getVisible())
      {
        adapter.messages.add(0, entity);
        adapter.notifyInserted();
      }
      EventBusHelper.getInstance();
      EventBusHelper.post(new BackPressEvent());
    }
  }
  
  /**
   * Built lazily from the visible messages in storage on the first call; later calls return the
   * same adapter.
   */
  public final MessageListAdapter getMessageAdapter()
  {
    if (messageAdapter == null)
    {
      List<NotificationMessageEntity> list = dbManager.getVisibleMessages();
      messageAdapter = new MessageListAdapter(list);
    }
    return messageAdapter;
  }
  
  /**
   * Only the first click counts: returns true when this call marked the message, false if it was
   * already clicked or anything threw.
   */
  public final boolean markClicked(NotificationMessageEntity entity)
  {
    try
    {
      if (!entity.getClicked())
      {
        entity.setClicked(true);
        entity.setClickTime(new DateTime().toDate());
        dbManager.update(entity);
        int messageId = entity.getMessageId();
        String userId = "";
        if ((account.isLoggedIn()) && (account.getUserInfo() != null)) {
          userId = account.getUserInfo().getId();
        }
        // The report goes under the signed-in user's id, or the stored setting when no id is
        // available.
        String reportId = StringUtils.isEmpty(userId) ? SettingsReader.readSetting(deviceInfo) : userId;
        retrofit.create(NotificationMessageInterface.class).reportNotificationMessageClick(reportId, messageId, RemoteConfigManager.getCacheKey()).enqueue(new ClickReportCallback(this));
        // BackPressEvent is posted only once no unclicked message remains.
        if (!getMessageAdapter().hasUnclicked())
        {
          EventBusHelper.getInstance();
          EventBusHelper.post(new BackPressEvent());
        }
        return true;
      }
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
    return false;
  }
  
  /**
   * Type 1 opens a playlist, 2 a link, 3 a web page; other types do nothing, as does any type when
   * the top activity is not a BaseActivity.
   */
  public final void openMessage(NotificationMessageEntity entity)
  {
    switch (entity.getType())
    {
    case 1:
    {
      AnalyticsLogger.logEvent("push_msg_clicked_for_playlist");
      MvPlaylistEntity playlistEntity = new MvPlaylistEntity();
      playlistEntity.setImg(entity.getImageUrl());
      playlistEntity.setOriginalId(entity.getPlayListId());
      playlistEntity.setTitle(entity.getTitle());
      playlistEntity.setType("MusicFm");
      try
      {
        // A non-numeric playlist id leaves the id unset but the playlist is still opened.
        playlistEntity.setId(Integer.valueOf(entity.getPlayListId()));
      }
      catch (Throwable e)
      {
        e.printStackTrace();
      }
      Activity activity = TopActivityFinder.getCurrentActivity();
      if (activity instanceof BaseActivity) {
        MvPlaylistActivity.start(activity, playlistEntity, "push_list");
      }
      break;
    }
    case 2:
    {
      AnalyticsLogger.logEvent("push_msg_clicked_for_upgrade");
      Activity activity = TopActivityFinder.getCurrentActivity();
      if (activity instanceof BaseActivity)
      {
        String link = entity.getLink();
        // Firebase dynamic links are opened with their own action
        activity.startActivity(StringUtils.isNotEmpty(link) && link.contains(".page.link/")
            ? new Intent("com.google.firebase.dynamiclinks.VIEW_DYNAMIC_LINK", Uri.parse(link))
            : new Intent("android.intent.action.VIEW", Uri.parse(link)));
      }
      break;
    }
    case 3:
    {
      AnalyticsLogger.logEvent("push_msg_clicked_for_operation");
      Activity activity = TopActivityFinder.getCurrentActivity();
      if (activity instanceof BaseActivity) {
        WebActivity.start(activity, entity.getLink(), entity.getTitle());
      }
      break;
    }
    default:
      break;
    }
  }
  
  /**
   * Shows the dialog once the message is known; otherwise reschedules itself, every 1000 ms after
   * the first delay, until attempt reaches maxAttempts. Unless forced, a clicked or hidden message
   * is not shown.
   */
  public void showMessagePopup(final NotificationMessageEntity entity, final int attempt, final int maxAttempts, long delay, boolean showLoading, final boolean force)
  {
    new StringBuilder("delayShowMessagePopup:  id=").append(entity.getMessageId()).append(", title=").append(entity.getTitle()).append(", description=").append(entity.getDescription()).append(", type=").append(entity.getType()).append(", img=").append(entity.getImageUrl()).append(", link=").append(entity.getLink()).append(", playlist=").append(entity.getPlayListId()).append(", tips=").append(entity.getTips()).append(", start=").append(entity.getStartTime()).append(", end=").append(entity.getEndTime());
    Activity activity = TopActivityFinder.getCurrentActivity();
    if (activity instanceof BaseActivity)
    {
      if (showLoading)
      {
        DialogUtils.showLoading(activity);
        // Cleared so the retries never show the loading indicator a second time.
        showLoading = false;
      }
      NotificationMessageEntity message = getMessageAdapter().findMessage(entity.getMessageId());
      if (message != null)
      {
        DialogUtils.dismissLoading();
        if ((message.getVisible()) && ((!message.getClicked()) || (force)))
        {
          JumpUrlDialog dialog = new JumpUrlDialog(activity);
          dialog.listener = new DialogActionListener(this, dialog, message);
          dialog.show(message.getLink(), message.getTitle(), message.getDescription(), message.getTips(), message.getImageUrl());
          // The new dialog is shown before the old one closes, and only the newest is kept.
          if (jumpDialog != null) {
            jumpDialog.close();
          }
          jumpDialog = dialog;
        }
        return;
      }
    }
    // the message is not known yet, so it is requested once and looked up again later
    if (attempt == 1)
    {
      int messageId = entity.getMessageId();
      new StringBuilder("requestMessage: ").append(messageId);
      retrofit.create(NotificationMessageInterface.class).getOneNotificationMessage(messageId, configManager.getPushMsgTopic(), RemoteConfigManager.getCacheKey()).enqueue(new SingleMessageCallback(this));
    }
    // Example: from attempt 0 with maxAttempts 100, passes 1 to 100 follow, taking the first delay
    // plus about 99 s; the last pass dismisses the loading indicator.
    if (attempt < maxAttempts)
    {
      final boolean nextShowLoading = showLoading;
      handler.postDelayed(new Runnable()
      {
        @Override public final void run()
        {
          showMessagePopup(entity, attempt + 1, maxAttempts, 1000L, nextShowLoading, force);
        }
      }, delay);
    }
    else
    {
      DialogUtils.dismissLoading();
    }
  }
  
  /**
   * event.key is the new topic and event.value the old one; an empty topic, or one equal to the
   * other, skips its step.
   */
  @Subscribe
  public void onTopicChanged(KeyValueEvent event)
  {
    if (event != null)
    {
      String newTopic = event.key;
      String oldTopic = event.value;
      // unsubscribe from the old topic
      if ((StringUtils.isNotEmpty(oldTopic)) && (!oldTopic.equals(newTopic)))
      {
        new StringBuilder("subscribeTopic: topic = ").append(oldTopic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(oldTopic).addOnCompleteListener(new UnsubscribeListener(this, oldTopic));
      }
      // subscribe to the new topic
      if ((StringUtils.isNotEmpty(newTopic)) && (!newTopic.equals(oldTopic)))
      {
        new StringBuilder("subscribeTopic: topic = ").append(newTopic);
        FirebaseMessaging.getInstance().subscribeToTopic(newTopic).addOnCompleteListener(new SubscribeListener(this, newTopic));
      }
    }
  }
}
