/*
 * Runs as a foreground service that keeps a custom playback notification up and turns broadcast
 * actions into calls on the injected MvPlayerPresenter. onCreate injects the presenter, registers
 * the receiver for the control actions plus screen-off and user-present, posts the notification
 * and starts the wake-lock check. Each received broadcast reschedules that check, which three
 * seconds later holds a partial wake lock while the presenter reports user playback and releases
 * it otherwise. The update action rebuilds the notification from presenter state, exit may stop
 * the service, and onDestroy unregisters everything and drops the lock.
 */
package com.lanvevan.free.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lanvevan.free.R;
import com.lanvevan.free.activity.MainActivity;
import com.lanvevan.free.activity.MainApplication;
import com.lanvevan.free.bus.EventBusHelper;
import com.lanvevan.free.entity.MusicItem;
import com.lanvevan.free.entity.mv.MVEntity;
import com.lanvevan.free.presenter.player.MvPlayerPresenter;
import com.lanvevan.free.utils.StringUtils;

public class FloatingService extends Service {

    private static final String TAG = FloatingService.class.getSimpleName();

    /**
     * Process id reused as the notification id for startForeground and later notify calls, so an
     * update replaces the foreground notification instead of adding a second one.
     */
    private static final int pid = android.os.Process.myPid();
    /**
     * handler and wakeLockTask are created together on the first scheduleWakeLockCheck; wakeLock
     * is non-null only while it is held.
     */
    private Handler handler;
    private Runnable wakeLockTask;
    private PowerManager.WakeLock wakeLock;

    private NotificationManager notificationManager;

    /**
     * Injected in onCreate; buildNotification and the receiver both read it, so it must be set
     * before the first notification is built.
     */
    MvPlayerPresenter playerPresenter;

    private RemoteViews notificationViews;
    /**
     * Gates the update action, so the notification is not reposted after exit has stopped the
     * service or onDestroy has run.
     */
    private boolean isRunning;


    public FloatingService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplicationContext()).appComponent.inject(this);
        EventBusHelper.init();
        EventBusHelper.register(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanvevan.free.playorpause");
        filter.addAction("com.lanvevan.free.play");
        filter.addAction("com.lanvevan.free.pause");
        filter.addAction("com.lanvevan.free.pre");
        filter.addAction("com.lanvevan.free.next");
        filter.addAction("com.lanvevan.free.update");
        filter.addAction("com.lanvevan.free.exit");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Stays registered until onDestroy unregisters it; the custom actions include those fired
        // by the notification's buttons.
        registerReceiver(actionReceiver, filter);

        // Must be assigned before buildNotification, which uses it to create the channel on newer
        // releases.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Promotes the service to the foreground with the first notification under the pid id.
        startForeground(pid, buildNotification());
        isRunning = true;

        scheduleWakeLockCheck();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Reads the track from the extras but returns null, so a bound client receives no binder
        // to call.
        MusicItem musicItem = MusicItem.getItemFromBundle(intent.getExtras());
        new StringBuilder("onBind musicItem:").append(musicItem);
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        MusicItem musicItem = MusicItem.getItemFromBundle(intent.getExtras());
        new StringBuilder("onStart musicItem:").append(musicItem);
        super.onStart(intent, startId);
        isRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new StringBuilder("onStartCommand flags:").append(flags).append(" startId:").append(startId);
        isRunning = true;
        // START_STICKY asks the system to recreate the service after it is killed; this method
        // does no work beyond marking it running.
        return START_STICKY;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.init();
        EventBusHelper.unregister(this);
        unregisterReceiver(actionReceiver);
        isRunning = false;
        // Removing the pending check before releasing keeps a queued run from reacquiring the lock
        // after release.
        if (handler != null) {
            handler.removeCallbacks(wakeLockTask);
        }
        releaseWakeLock();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildNotification() {
        // Above N_MR1 means API 26 or later, where a channel is required; its id "1" must match
        // the id given to the builder below.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1) {
            NotificationChannel channel = new NotificationChannel("1", "MusicZ", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Create the PendingIntent
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "1");
        builder.setAutoCancel(false);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentIntent(pendingIntent);

        notificationViews = new RemoteViews(getPackageName(), R.layout.music_notification_layout);
        // Every broadcast PendingIntent here uses request code 0, but their actions differ, so the
        // system keeps them as separate intents instead of one overwriting another.
        PendingIntent exitPendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent("com.lanvevan.free.exit"),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationViews.setOnClickPendingIntent(R.id.notification_exit, exitPendingIntent);

        MVEntity currentEntity = playerPresenter.currentEntity;
        // Without an entity or snippet, the title and subtitle keep the layout's defaults.
        if (currentEntity != null && currentEntity.getSnippet() != null) {
            notificationViews.setTextViewText(R.id.notification_title, currentEntity.getSnippet().getTitle());
            notificationViews.setTextViewText(R.id.notification_subtitle, currentEntity.getSnippet().getChannelTitle());
        }

        StringBuilder sb = new StringBuilder();
        sb.append("getNotification isScreenPause: ").append(playerPresenter.isScreenLocked)
                .append(", isUserPlaying:").append(playerPresenter.isUserPlaying());

        // This is the same condition under which the receiver ignores control commands, so in this
        // case the three buttons only open MainActivity and show a transparent image.
        if (playerPresenter.isScreenLocked && !playerPresenter.isFloatingMode() && !playerPresenter.isBackgroundMode()) {
            //如果播放界面暂停了,就提示去播放
            notificationViews.setOnClickPendingIntent(R.id.notification_play, pendingIntent);
            notificationViews.setOnClickPendingIntent(R.id.notification_next, pendingIntent);
            notificationViews.setOnClickPendingIntent(R.id.notification_previous, pendingIntent);

            notificationViews.setImageViewResource(R.id.notification_play, R.drawable.transparent_point);
            notificationViews.setImageViewResource(R.id.notification_next, R.drawable.transparent_point);
            notificationViews.setImageViewResource(R.id.notification_previous, R.drawable.transparent_point);
        } else {
            //否则正常响应
            PendingIntent playOrPauseIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent("com.lanvevan.free.playorpause"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent preIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent("com.lanvevan.free.pre"),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent nextIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent("com.lanvevan.free.next"),
                    PendingIntent.FLAG_UPDATE_CURRENT);


            notificationViews.setOnClickPendingIntent(R.id.notification_play, playOrPauseIntent);
            notificationViews.setOnClickPendingIntent(R.id.notification_next, nextIntent);
            notificationViews.setOnClickPendingIntent(R.id.notification_previous, preIntent);

            notificationViews.setImageViewResource(R.id.notification_next, R.mipmap.icon_notification_next);
            notificationViews.setImageViewResource(R.id.notification_previous, R.mipmap.icon_notification_previous);
            // The play button shows the stop icon while the user is playing and the play icon
            // otherwise.
            if (playerPresenter.isUserPlaying()) {
                notificationViews.setImageViewResource(R.id.notification_play, R.mipmap.icon_notification_stop);
            } else {
                notificationViews.setImageViewResource(R.id.notification_play, R.mipmap.icon_notification_play);
            }
        }

        builder.setContent(notificationViews);
        return builder.build();
    }


    /**
     * Because the wake check is rescheduled first, any received broadcast, even one with an empty
     * action, pushes the next check three seconds out.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleWakeLockCheck();

            String action = intent.getAction();
            new StringBuilder("onReceive action:").append(action);
            if (StringUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "com.lanvevan.free.playorpause":
                    // Control actions take effect only when the screen is not locked, or in
                    // floating or background mode, matching the buttons buildNotification makes
                    // active.
                    if (!playerPresenter.isScreenLocked || playerPresenter.isFloatingMode() || playerPresenter.isBackgroundMode()) {
                        if (playerPresenter.isUserPlaying()) {
                            playerPresenter.pause();
                        } else {
                            playerPresenter.play();
                        }
                    }
                    break;
                case "com.lanvevan.free.play":
                    if (!playerPresenter.isScreenLocked || playerPresenter.isFloatingMode() || playerPresenter.isBackgroundMode()) {
                        playerPresenter.play();
                    }
                    break;
                case "com.lanvevan.free.pause":
                    if (!playerPresenter.isScreenLocked || playerPresenter.isFloatingMode() || playerPresenter.isBackgroundMode()) {
                        playerPresenter.pause();
                    }
                    break;
                case "com.lanvevan.free.pre":
                    if (!playerPresenter.isScreenLocked || playerPresenter.isFloatingMode() || playerPresenter.isBackgroundMode()) {
                        playerPresenter.previous();
                    }
                    break;
                case "com.lanvevan.free.next":
                    if (!playerPresenter.isScreenLocked || playerPresenter.isFloatingMode() || playerPresenter.isBackgroundMode()) {
                        playerPresenter.next();
                    }
                    break;
                case "com.lanvevan.free.update":
                    if (isRunning) {
                        // Rebuilds the whole notification from current presenter state and posts
                        // it under the same pid id, replacing the shown one.
                        notificationManager.notify(pid, buildNotification());
                    }
                    break;
                case "com.lanvevan.free.exit":
                    // close always runs. Playback pauses and the service stops unless playback
                    // goes on under the lock screen, as in FloatingStateHide.
                    playerPresenter.close();
                    if (!playerPresenter.isScreenLockedPlay()) {
                        playerPresenter.pause();
                        Intent stopService = new Intent(FloatingService.this, FloatingService.class);
                        FloatingService.this.stopService(stopService);
                        // Cleared so later update broadcasts do not repost the notification while
                        // the stop takes effect.
                        isRunning = false;
                    }

                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // Screen off and unlock are only forwarded here; the presenter decides what
                    // they change.
                    playerPresenter.onScreenOff();
                    break;
                case Intent.ACTION_USER_PRESENT:

                    playerPresenter.onScreenOn();
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * The handler is created on the thread of the first call, which is the main thread for
     * onCreate and onReceive, so the task runs there too; broadcasts at 0 s and 2 s leave a single
     * run at 5 s.
     */
    private void scheduleWakeLockCheck() {
        // init as needed
        if (handler == null) {
            handler = new Handler();
            wakeLockTask = new Runnable() {

                @Override
                public void run() {
                    // The lock is acquired without a timeout, so it stays held until a later check
                    // finds playback stopped or onDestroy releases it.
                    if (playerPresenter.isUserPlaying()) {
                        // acquire WakeLock if not yet held while playing
                        if (wakeLock == null) {
                            PowerManager pm = ((PowerManager) getSystemService(POWER_SERVICE));

                            if (pm != null) {
                                // A partial wake lock keeps the CPU running while the screen is
                                // off.
                                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                                        FloatingService.class.getName());

                                if (wakeLock != null) {
                                    wakeLock.acquire();
                                    new StringBuilder("acquired WakeLock: ").append(wakeLock);
                                }
                            }
                        }
                    } else {
                        // otherwise release WakeLock
                        releaseWakeLock();
                    }
                }
            };
        }

        // debounce frequent event triggers
        handler.removeCallbacks(wakeLockTask);

        // schedule our job for execution 3 seconds later
        handler.postDelayed(wakeLockTask, 3000);
    }

    /**
     * Release Wake Lock if held.
     */
    private void releaseWakeLock() {
        // Clearing the field lets the next playing check acquire a fresh lock; when no lock is
        // held the method does nothing.
        if (wakeLock != null) {
            wakeLock.release();
            new StringBuilder("released WakeLock: ").append(wakeLock);

            wakeLock = null;
        }
    }
}
