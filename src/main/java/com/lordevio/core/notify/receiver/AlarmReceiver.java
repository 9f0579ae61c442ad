/*
 * On each alarm, users who are not premium get one notification picked at random from
 * NotificationContent, and all notifications are scheduled again.
 */
package com.lordevio.core.notify.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.lordevio.ui.App;
import com.lordevio.ui.base.billing.BillingHelper;

import shared.core.app.notify.NotificationHelper;
import shared.core.app.notify.content.NotificationChannel;
import shared.core.app.notify.content.NotificationContent;
import shared.core.app.notify.content.NotificationMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // For premium users nothing is shown and scheduleAll is not called, so this receiver does
        // not reschedule itself for them.
        if (!BillingHelper.isPremium(App.billing(), null, 1)) {
            Resources resources = context.getResources();
            List<NotificationContent> list = Arrays.asList(NotificationContent.all());
            // nextInt throws if NotificationContent.all() returns an empty array, because its
            // bound must be positive.
            int index = new Random().nextInt(list.size());
            String title = resources.getString(list.get(index).getTitle());
            String text = resources.getString(list.get(index).getText());
            NotificationMessage message = new NotificationMessage(title, text);
            NotificationHelper helper = App.getNotificationHelper();
            helper.show(NotificationChannel.getId(), message.getTitle(), message.getText());
            // Rescheduling runs after the notification is shown, so the next alarm exists even
            // though the current one has fired.
            App.getNotificationHelper().scheduleAll();
        }
    }
}
