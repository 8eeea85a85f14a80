/*
 * Joins a group from a scanned QR code in the background, then opens that group's conversation.
 * startService puts the group id, inviter id and progress flag into an intent and starts the
 * service. onHandleIntent copies them into fields that the private helpers share. If the cached
 * group shows the user as an active member, the conversation opens at once. Otherwise a join
 * request is sent and its reply awaited. Only after a 200 reply does the conversation open and a
 * fresh group fetch update the cache.
 */
package com.taltevo.android.group.services;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.R;
import com.taltevo.android.cache.GroupCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.manager.ServiceConnectionManager;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.android.message.conversation.ui.ConversationActivity;
import com.taltevo.android.rest.group.GetRequest;
import com.taltevo.android.rest.group.RequestToJoinGroupByQRCodeRequest;
import com.taltevo.android.services.IntentServiceBase;
import com.android.volley.toolbox.RequestFuture;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.GetGroupCommand;
import com.taltevo.rest.group.GetRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupMemberStatus;
import com.taltevo.rest.group.RequestToJoinGroupCommand;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class JoinGroupByQRCodeService extends IntentServiceBase {

    public static final String KEY_GROUP_ID = "key_group_id";
    public static final String KEY_INVITER_ID = "key_inviter_id";
    public static final String KEY_SHOW_PROGRESS = "key_show_progress";

    private long mGroupId;
    private long mInviterId;

    private GroupDTO mGroup;
    private boolean mShowProgress;

    /**
     * Starts the join with the progress flag set to false.
     */
    public static void startService(Context context, long groupId, long inviterId) {
        startService(context, groupId, inviterId, false);
    }

    /**
     * 开启Service
     */
    public static void startService(Context context, long groupId, long inviterId, boolean showProgress) {
        if(null == context)
            ELog.e("!!!", "null == context");
        Intent intent = new Intent("com.taltevo.android.tuspark.xiangshan.localaction.join_group_by_qrcode");
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(KEY_INVITER_ID, inviterId);
        intent.putExtra(KEY_SHOW_PROGRESS, showProgress);
        context.startService(ServiceConnectionManager.createExplicitFromImplicitIntent(context, intent));
    }

    public JoinGroupByQRCodeService() {
        super(JoinGroupByQRCodeService.class.getName());
    }

    public JoinGroupByQRCodeService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing group id reads back as 0, which the check below treats as invalid. Each intent
        // overwrites these fields, so the helpers called from here see the current request's
        // values.
        mGroupId = intent.getLongExtra(KEY_GROUP_ID, 0L);
        mInviterId = intent.getLongExtra(KEY_INVITER_ID, 0L);
        mShowProgress = intent.getBooleanExtra(KEY_SHOW_PROGRESS, false);

        if(mGroupId==0){
            ToastManager.showToastShort(getBaseContext(), R.string.toast_invalid_group);
        } else {
            //获取群组详情
            mGroup = GroupCacheSupport.getByGroupId(getBaseContext(), mGroupId);
            // The null check comes first because comparing the boxed status with the code unboxes
            // it. A cached group whose status is active skips the server request.
            if (mGroup != null && mGroup.getMemberStatus()!=null && mGroup.getMemberStatus() == GroupMemberStatus.ACTIVE.getCode()) {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // context rather than from an activity.
                ConversationActivity.actionConversation(getBaseContext(), 2, mGroupId, Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // Every other case, including a group that is not in the cache, goes to the
                // server.
                joinPrivateGroupByQRCode();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //通过二维码加群
    private void joinPrivateGroupByQRCode() {

        // The command carries the group and inviter read from the intent; the inviter is 0 when
        // the extra was absent.
        RequestToJoinGroupCommand cmd = new RequestToJoinGroupCommand();
        cmd.setGroupId(mGroupId);
        cmd.setInviterId(mInviterId);
        // request
        RequestFuture<StringRestResponse> future = RequestFuture.newFuture();
        RequestToJoinGroupByQRCodeRequest request = new RequestToJoinGroupByQRCodeRequest(this, cmd);
        // The future is passed as both the success and the error listener. The get below therefore
        // either returns the parsed reply or throws ExecutionException for a request error.
        executeRequest(new GsonRequest<StringRestResponse>(request, future, future));

        try {
            // Blocks this thread for up to 30 minutes while waiting for the reply.
            StringRestResponse response = future.get(30, TimeUnit.MINUTES);
            // Only error code 200 counts as joined. Any other code, a null reply or any of the
            // caught exceptions falls through to the failure toast.
            if (response != null && response.getErrorCode() == 200) {
                ConversationActivity.actionConversation(getBaseContext(), 2, mGroupId, Intent.FLAG_ACTIVITY_NEW_TASK);
                // The conversation is opened before the cache refresh, so the refresh's result
                // does not affect whether it opens.
                getGroupInfo();
                return;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        ToastManager.showToastShort(getBaseContext(), R.string.ng_join_fail);
    }

    //加群后，获取最新群信息
    private void getGroupInfo() {
        // Fetches the group after joining and writes it to the cache. A later scan can then find
        // the membership in the cache and skip the join request.
        GetGroupCommand cmd = new GetGroupCommand();
        cmd.setGroupId(mGroupId);
        // request
        RequestFuture<GetRestResponse> future = RequestFuture.newFuture();
        GetRequest request = new GetRequest(this, cmd);
        executeRequest(new GsonRequest<GetRestResponse>(request, future, future));
        try {
            // Uses the same 30-minute blocking wait as the join. A failure here is only printed,
            // and the cache is left unchanged.
            GetRestResponse response = future.get(30, TimeUnit.MINUTES);
            if (response != null && response.getErrorCode() == 200) {
                GroupCacheSupport.update(getBaseContext(), response.getResponse());
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

}
