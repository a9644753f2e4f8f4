/*
 * Keeps one shared record of posted notifications. b stores each notification id, and e groups
 * items under a tag. d drops one tag's group, while c cancels every stored id through the system
 * NotificationManager and then empties all tag groups. Both collections are static, so every
 * caller works on the same data through a().
 */
package com.aliyun.ams.emas.push.f;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a_2 {
    // notifications grouped by tag
    private static final ConcurrentHashMap<String, List<com.aliyun.ams.emas.push.notification.a_2>> notificationsByTag = new ConcurrentHashMap<>();
    // ids of the notifications shown so far
    private static List<Integer> shownIds;

    private static a_2 instance;


    private a_2(){
        // shownIds is static but is only created here, so it exists once a() has built the
        // instance.
        shownIds = new ArrayList<Integer>();
    }

    /**
     * Builds the instance on the first call and returns that same instance on every later call.
     */
    public static a_2 a(){
        if (instance == null){
            instance = new a_2();
        }
        return instance;
    }

    // cancels every recorded notification, newest first, then drops the tag cache
    public void c(Context context){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each pass cancels the last id and then removes it, which is a constant-time ArrayList
        // removal; for ids [3, 7], 7 is cancelled first and then 3.
        while(!shownIds.isEmpty()){
            notificationManager.cancel(shownIds.get(shownIds.size()-1));
            shownIds.remove(shownIds.size()-1);
        }
        clearTags();
    }

    public void e(String tag, com.aliyun.ams.emas.push.notification.a_2 notificationItem){

        // Holding the map's lock keeps the lookup and the put together, so two e calls for a new
        // tag end up sharing one list; a missing or empty list is replaced by a fresh list holding
        // the item.
        synchronized (notificationsByTag) {
            List<com.aliyun.ams.emas.push.notification.a_2> notificationItemList = notificationsByTag.get(tag);
            if (notificationItemList == null || notificationItemList.isEmpty()) {
                notificationItemList = new ArrayList<com.aliyun.ams.emas.push.notification.a_2>();
                notificationItemList.add(notificationItem);
                notificationsByTag.put(tag,notificationItemList);
            }else{
                notificationItemList.add(notificationItem);
            }
        }

    }

    public void d(String tag){

        List<com.aliyun.ams.emas.push.notification.a_2> notificationItems = notificationsByTag.get(tag);
        // An unknown tag is ignored; a known tag's list is emptied before its key is removed.
        if (notificationItems != null){
            notificationItems.clear();
            notificationsByTag.remove(tag);
        }

    }


    public void b(int id){
        shownIds.add(Integer.valueOf(id));
    }

    private void clearTags(){
        if (notificationsByTag.isEmpty()) {
            return;
        }
        try {
            for (Map.Entry<String, List<com.aliyun.ams.emas.push.notification.a_2>> entry : notificationsByTag.entrySet()) {
                if (entry.getValue() != null) {
                    entry.getValue().clear();
                }
            }
            notificationsByTag.clear();
        } catch (Exception e) {

        }
    }
}
