/*
 * Builds and posts two notifications: a push message that opens MainActivity with the push extras,
 * and an ongoing notification for UawayService that shows the current program and playback
 * controls. The class is also a BroadcastReceiver. The control buttons and the delete intents send
 * the companion's action strings, and onReceive turns each action into a message code for
 * UawayService's static handler. Below API O the class binds button clicks and fills the remote
 * views itself. From O on it creates notification channels and only sets a custom content view.
 * notificationShown records whether showUawayNotification has posted, and cancelNotification
 * clears it.
 */
package com.solvotia.usound.manager

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import co.solvotia.uTordaNex.uSoundCore.iface.Log
import com.solvotia.usound.R
import com.solvotia.usound.activity.MainActivity
import com.solvotia.usound.service.UawayService

class UsoundNotificationManager : BroadcastReceiver() {
    /**
     * Set only by showUawayNotification and cleared only by cancelNotification, whatever the id.
     */
    private var notificationShown = false
    /**
     * Assigned in buildUawayNotification below O before applyContentIntent reads it, and read only
     * on that same path.
     */
    private lateinit var contentIntent: PendingIntent

    val isNotificationShown: Boolean
        get() = this.notificationShown


    /**
     * Only below O does the ongoing notification get the MainActivity content intent.
     */
    private fun applyContentIntent(builder: NotificationCompat.Builder): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setContentIntent(this.contentIntent)
        }

        return builder
    }

    /**
     * Below O the remote views are attached to the built Notification directly instead.
     */
    private fun applyCustomView(builder: NotificationCompat.Builder, view: RemoteViews): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setCustomContentView(view)
        return builder
    }

    /**
     * buildUawayNotification calls setOngoing again afterwards with the service's playing state,
     * so that later call decides the final value.
     */
    private fun applyOngoing(builder: NotificationCompat.Builder, status: Boolean): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder.setOngoing(status)
        return builder
    }

    /**
     * PendingIntents with different actions stay distinct even with the same request code 0.
     * Binding one intent to both views therefore shares a single PendingIntent.
     */
    private fun bindClickIntent(context: Context, view: RemoteViews, intent: Intent, viewId: Int) {
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        view.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /**
     * All pushes use request code 0 for MainActivity with FLAG_UPDATE_CURRENT, so the latest
     * push's extras replace those in any earlier content intent.
     */
    private fun buildPushNotification(context: Context, pushMessage: Bundle, messageTitle: String, messageBody: String): Notification {
        val notifIntent = Intent(context, MainActivity::class.java)
        notifIntent.putExtras(pushMessage)

        val contentIntent = PendingIntent.getActivity(context, 0, notifIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        Log.w("PUSH_NOTIFICATION_CHECK",notifIntent.toString())
        // Creating the channel again on every push is allowed, and an existing channel keeps the
        // importance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel("uSound main", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH))
        val builder = NotificationCompat.Builder(context, "uSound main")
        builder.setSmallIcon(R.drawable.ic_uaway_notification)
        builder.setContentTitle(messageTitle)
        builder.setContentText(messageBody)
        builder.setContentIntent(contentIntent)
        builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        builder.setAutoCancel(true)
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)

        val bigText = NotificationCompat.BigTextStyle()
        bigText.bigText(messageBody)

        builder.setStyle(bigText)
        // Dismissing the push broadcasts closeAction, which onReceive maps to message code 5.
        val deletePush = PendingIntent.getBroadcast(context, 1, Intent(closeAction), 0)
        builder.setDeleteIntent(deletePush)

        return builder.build()
    }

    /**
     * Called only on O and later, where NotificationChannel exists. The channel has low importance
     * and is private on the lock screen.
     */
    private fun createUawayChannel(context: Context): String {
        val id = "uSound"
        val notificationChannel = NotificationChannel(id, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        notificationChannel.lightColor = context.getColor(R.color.color_accent)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val notificationService = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationService.createNotificationChannel(notificationChannel)

        return id
    }

    /**
     * The context must be a UawayService, because it is cast to read isPlaying and
     * getCurrentProgram. Any other context throws ClassCastException.
     */
    fun buildUawayNotification(context: Context): Notification {
        val collapsedView = RemoteViews(context.packageName, if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) R.layout.notification_uaway_min else R.layout.notification_new_uaway_min)
        val expandedView = RemoteViews(context.packageName, R.layout.notification_uaway_exp)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val intent = Intent(context, MainActivity::class.java).putExtras(Bundle().apply {
                putInt("show_fragment", 0)
            })
            // Not one-shot, so this content intent can be sent on every tap; request code 1 keeps
            // it apart from the push content intent (code 0), which opens the same activity.
            this.contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Below O each action is bound on both the collapsed and the expanded view, so the buttons
        // respond in either state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val onOffIntent = Intent(onOffAction)
            this.bindClickIntent(context, collapsedView, onOffIntent, R.id.ib_num_program_on_off_min)
            this.bindClickIntent(context, expandedView, onOffIntent, R.id.ib_nue_program_on_off_exp)

            val backIntent = Intent(backAction)
            this.bindClickIntent(context, collapsedView, backIntent, R.id.ib_num_program_back_min)
            this.bindClickIntent(context, expandedView, backIntent, R.id.ib_nue_program_back_exp)

            val nextIntent = Intent(nextAction)
            this.bindClickIntent(context, collapsedView, nextIntent, R.id.ib_num_program_next_min)
            this.bindClickIntent(context, expandedView, nextIntent, R.id.ib_nue_program_next_exp)
        }

        // Below O the compat builder ignores the channel id.
        val channelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createUawayChannel(context) else "uSound"
        val builder = NotificationCompat.Builder(context, channelId)
        this.applyOngoing(builder, true)
        builder.setSmallIcon(R.drawable.ic_uaway_notification)
        builder.setContentTitle(context.getString(R.string.uaway_notification_title))
        builder.setContentText(context.getString(R.string.notif_title_uaway_on))
        this.applyContentIntent(builder)
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
        builder.setAutoCancel(false)
        // This replaces applyOngoing's value. For example, when playback is stopped, isPlaying is
        // false, so the user can swipe the notification away, which fires the delete intent.
        builder.setOngoing((context as UawayService).isPlaying)

        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        val closeIntent = Intent(closeAction)

        // This uses the same request code 1 and action as the push delete intent, so both
        // notifications share one PendingIntent and either dismissal sends message code 5.
        val deletePush = PendingIntent.getBroadcast(context, 1, closeIntent, 0)

        builder.setDeleteIntent(deletePush)
        this.applyCustomView(builder, collapsedView)

        val notif = builder.build()

        // Below O the remote views are placed on contentView and bigContentView after build, and
        // each is then updated through those fields.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notif.contentView = collapsedView
            // The title is indexed by the current program's enum ordinal, so uaway_program_titles
            // needs one entry per program, in enum order.
            collapsedView.setTextViewText(R.id.tv_num_program_name_min, context.resources.getStringArray(R.array.uaway_program_titles)[context.getCurrentProgram().ordinal])
            // While playing, the button shows the pause text in white on the dark background. When
            // stopped, it shows the active text in gray on the light background.
            notif.contentView.setTextViewText(R.id.ib_num_program_on_off_min, if (context.isPlaying) context.resources.getString(R.string.notif_uaway_pause) else context.resources.getString(R.string.notif_uaway_active))
            notif.contentView.setTextColor(R.id.ib_num_program_on_off_min, if (context.isPlaying) ContextCompat.getColor(context, R.color.color_white) else ContextCompat.getColor(context, R.color.color_gray_underline))
            notif.contentView.setInt(R.id.ib_num_program_on_off_min, "setBackgroundResource", if (context.isPlaying) R.drawable.btn_rounded_corner_dark_bkg else R.drawable.btn_rounded_corner_light_off)
            notif.bigContentView = expandedView
            expandedView.setTextViewText(R.id.tv_nue_program_name_exp, context.resources.getStringArray(R.array.uaway_program_titles)[context.getCurrentProgram().ordinal])
            notif.bigContentView.setTextViewText(R.id.ib_nue_program_on_off_exp, if (context.isPlaying) context.resources.getString(R.string.notif_uaway_pause) else context.resources.getString(R.string.notif_uaway_active))
            notif.bigContentView.setTextColor(R.id.ib_nue_program_on_off_exp, if (context.isPlaying) ContextCompat.getColor(context, R.color.color_white) else ContextCompat.getColor(context, R.color.color_gray_underline))
            notif.bigContentView.setInt(R.id.ib_nue_program_on_off_exp, "setBackgroundResource", if (context.isPlaying) R.drawable.btn_rounded_corner_dark_bkg else R.drawable.btn_rounded_corner_light_off)
        }

        return notif
    }

    /**
     * The flag is cleared whatever id is given, so cancelling the push id 102 also resets it.
     */
    fun cancelNotification(context: Context, notificationId: Int) {
        this.notificationShown = false
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    fun showPushNotification(context: Context, pushMessage: Bundle, messageTitle: String, messageBody: String) {
        val notification = buildPushNotification(context, pushMessage, messageTitle, messageBody)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 102 means each new push replaces the one still shown.
        notificationManager.notify(pushNotificationId, notification)
    }


    /**
     * Only the uaway id (101) builds and posts anything. Any other id does nothing and leaves
     * notificationShown unchanged.
     */
    fun showUawayNotification(context: Context, notificationId: Int) {
        val notification: Notification?
        if (notificationId == getUawayNotificationId()) {
            notification = buildUawayNotification(context)
        } else notification = null
        if (notification != null) {
            this.notificationShown = true
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(notificationId, notification)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != null) {
            val action = intent.action
            val what: Int
            // Message codes handled by the UawayService handler
            when (action) {
                onOffAction -> what = 11
                backAction -> what = 9
                nextAction -> what = 10
                closeAction -> what = 5
                else -> return
            }
            // When UawayService has no handler set, the broadcast is dropped.
            val handler = UawayService.handler ?: return
            // Message.obtain takes a message from the system pool instead of allocating a new one.
            val msg = Message.obtain()
            msg.what = what
            handler.sendMessage(msg)
        }
    }

    companion object {
        /**
         * The two ids differ so the push and the uaway notification can be shown at the same time
         * without replacing each other.
         */
        private val uawayNotificationId = 101
        private val pushNotificationId = 102

        /**
         * These strings are both the actions put on the button and delete intents and the keys
         * that onReceive matches, so they must stay identical in both places.
         */
        private val backAction = "com.solvotia.usound.services.uawayservice.back"
        private val onOffAction = "com.solvotia.usound.services.uawayservice.on_off"
        private val nextAction = "com.solvotia.usound.services.uawayservice.next"
        private val closeAction = "com.solvotia.usound.services.uawayservice.close"

        fun getUawayNotificationId(): Int {
            return uawayNotificationId
        }
    }
}
