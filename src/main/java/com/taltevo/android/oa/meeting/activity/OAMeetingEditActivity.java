/*
 * Lets the user edit a meeting reservation passed in as JSON: the subject, the system and email
 * notice switches and the list of invitees. When the screen loads, the reservation's values are
 * stored as a baseline. Every later edit is compared against that baseline to decide whether the
 * save menu item is enabled. Saving sends an update request; on success the result is posted on
 * EventBus and the detail screen is opened. When the reservation's status is 0, leaving the screen
 * first sends a request that releases the reserved time lock, and the activity finishes when that
 * request ends.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.meeting.bean.MeetingRoomStatusEvent;
import com.taltevo.android.oa.meeting.bean.MeetingStatusEvent;
import com.taltevo.android.oa.meeting.rest.AbandonMeetingReservationLockTimeRequest;
import com.taltevo.android.oa.meeting.rest.UpdateMeetingReservationRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.manager.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.AbandonMeetingReservationLockTimeCommand;
import com.taltevo.rest.meeting.MeetingInvitationDTO;
import com.taltevo.rest.meeting.MeetingReservationDetailDTO;
import com.taltevo.rest.meeting.UpdateMeetingReservationCommand;
import com.taltevo.rest.meeting.UpdateMeetingReservationRestResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OAMeetingEditActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Starts this activity with an explicit intent and copies any extras onto it. initData reads
     * the keys "parent_activity", "organizationId" and "MeetingReservationDetailDTO" from those
     * extras.
     */
    public static void actionActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, OAMeetingEditActivity.class);
        if (null != extras) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    private EditText mEtOAMeetingEdit;
    private LinearLayout mllSelectAttendee;
    private TextView mTvAttendeeTitle;
    private SwitchCompat mScOAMeetingEditSystemTip;
    private SwitchCompat mScOAMeetingEditMailTip;
    private LinearLayout mllOAMeetingRoomConatiner;
    private TextView mTvOAMeetingRoomName;
    private TextView mTvOAMeetingRoomSize;
    private TextView mTvOAMeetingRoomDate;

    /**
     * Request ids are set on each request so the shared RestCallback methods below can tell which
     * call a callback belongs to.
     */
    private static final int UPDATE_MEETING_RESERVATION_REQUEST = 0;// 更新参会人员
    private static final int ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST = 1;// 设备返回时的放弃锁定时长

    /**
     * Holds the current invitee selection. The list object is replaced, not mutated, when the
     * attendee picker returns, and it is sent as-is in the update command.
     */
    private List<MeetingInvitationDTO> invitationDTOList = new ArrayList<MeetingInvitationDTO>();
    /**
     * Holds the invitees as loaded from the reservation. It is never changed after updateUI, so it
     * serves as the baseline for checkoutAttendeeIsChanged.
     */
    private List<MeetingInvitationDTO> cachedList = new ArrayList<MeetingInvitationDTO>();

    private int parentActivity;
    private long meetingReservationId;
    private long entityContextId;
    private String subject = "";
    /**
     * Baseline switch states taken from the loaded reservation. updateCommitStatus compares the
     * live switches against these values.
     */
    private boolean isOpenSystemMsg = true;
    private boolean isOpenEmailMsg = false;
    private MeetingReservationDetailDTO dto;
    /**
     * Set from the reservation status in updateUI: status 0 means true. It selects booking wording
     * and shows the room block.
     */
    private boolean isCreateMeeting = true;// 判断是详情还是预定
    /**
     * Read by onPrepareOptionsMenu to enable or disable the save item.
     */
    private boolean saveEnable;
    private boolean invitationChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_edit);
        initialize();
    }

    /**
     * Views must be bound before listeners are attached, and both before initData. This is because
     * updateUI writes into the widgets and triggers their listeners.
     */
    private void initialize() {
        initView();
        initListener();
        initData();
    }

    private void initView() {
        mEtOAMeetingEdit = findViewById(R.id.et_oa_meeting_edit);
        mllSelectAttendee = findViewById(R.id.ll_select_attendee);
        mTvAttendeeTitle = findViewById(R.id.tv_attendee_title);
        mScOAMeetingEditSystemTip = findViewById(R.id.sc_oa_meeting_edit_system_tip);
        mScOAMeetingEditMailTip = findViewById(R.id.sc_oa_meeting_edit_mail_tip);
        mllOAMeetingRoomConatiner = findViewById(R.id.ll_oa_meeting_room_container);
        mTvOAMeetingRoomName = findViewById(R.id.tv_oa_meeting_room_name);
        mTvOAMeetingRoomSize = findViewById(R.id.tv_oa_meeting_room_size);
        mTvOAMeetingRoomDate = findViewById(R.id.tv_oa_meeting_room_date);

        setTitle("编辑会议");
        setSupportHomeButtonFinish(false);
    }

    /**
     * All three inputs funnel into updateCommitStatus, so the save item tracks every edit.
     */
    private void initListener() {
        mllSelectAttendee.setOnClickListener(mildClickListener);
        mScOAMeetingEditSystemTip.setOnCheckedChangeListener(switchCheckedListener);
        mScOAMeetingEditMailTip.setOnCheckedChangeListener(switchCheckedListener);
        mEtOAMeetingEdit.addTextChangedListener(editTextWatcher);
    }

    private CompoundButton.OnCheckedChangeListener switchCheckedListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateCommitStatus();
        }
    };

    /**
     * Holds the trimmed subject text. It is sent as the subject on save and compared with subject
     * to detect a title change.
     */
    private String inputContent;
    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s and trims it, so text made only of spaces
            // counts as empty and keeps save disabled.
            inputContent = mEtOAMeetingEdit.getText().toString().trim();
            updateCommitStatus();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.ll_select_attendee:
                    // Request code 10000 must match the check in onActivityResult. The current
                    // selection is passed so the picker starts from it.
                    OAMeetingAttendeeActivity.actionActivityForResult(OAMeetingEditActivity.this, 10000, invitationDTOList,true);
                    break;
            }
        }
    };

    private void updateCommitStatus() {
        // A switch counts as changed only when it differs from the loaded flag. Toggling it back
        // and forth therefore disables save again.
        boolean isSystemChanged = mScOAMeetingEditSystemTip.isChecked() == isOpenSystemMsg ? false : true;
        boolean isMailChanged = mScOAMeetingEditMailTip.isChecked() == isOpenEmailMsg ? false : true;
        // The title counts as changed when the input is non-empty and differs from the stored
        // subject. For example, subject "周会" with input "周会 " trims to an equal string, so it is
        // not changed.
        boolean isTitleChanged = (!TextUtils.isEmpty(inputContent) && (TextUtils.isEmpty(subject) || !subject.equals(inputContent))) ? true : false;
        // An empty subject disables save whatever else changed. Otherwise any single change
        // enables it. For example, the same title and switches with invitationChanged true gives
        // saveEnable true.
        saveEnable = ((!TextUtils.isEmpty(inputContent) && (isSystemChanged || isMailChanged || isTitleChanged || invitationChanged)) ? true : false);
        // Causes onPrepareOptionsMenu to run again, so the menu picks up the new saveEnable.
        invalidateOptionsMenu();
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            parentActivity = extras.getInt("parent_activity", 0);
            // getLong returns 0 when the key is absent. Any value not above 0 falls back to the
            // entity context id from EntityHelper.
            entityContextId = extras.getLong("organizationId");
            entityContextId = entityContextId > 0L ? entityContextId : EntityHelper.getEntityContextId();

            String json = extras.getString("MeetingReservationDetailDTO", "");
            // Without reservation JSON, dto stays null and the form keeps its defaults.
            if (!TextUtils.isEmpty(json)) {
                dto = GsonHelper.fromJson(json, MeetingReservationDetailDTO.class);
                updateUI(dto);
            }
        } else {
            entityContextId = EntityHelper.getEntityContextId();
        }

    }

    private void updateUI(MeetingReservationDetailDTO meetingReservation) {
        if (meetingReservation != null) {
            // Baseline fields are assigned before the widgets are filled. setText and setChecked
            // fire the watcher and switch listeners, and with the baselines already in place those
            // listeners compute "no change" and save stays disabled.
            subject = meetingReservation.getSubject() == null ? "" : meetingReservation.getSubject();
            meetingReservationId = meetingReservation.getId();
            List<MeetingInvitationDTO> invitationDTOs = meetingReservation.getMeetingInvitationDTOS() == null ? new ArrayList<MeetingInvitationDTO>() : meetingReservation.getMeetingInvitationDTOS();
            Byte systemFlag = meetingReservation.getSystemMessageFlag();
            Byte emailFlag = meetingReservation.getEmailMessageFlag();
            // Only a flag value of exactly 1 means on. Any other value means off.
            isOpenSystemMsg = systemFlag.byteValue() == 1 ? true : false;
            isOpenEmailMsg = emailFlag.byteValue() == 1 ? true : false;
            // A missing seat count shows as 0.
            long seatCount = meetingReservation.getMeetingRoomSeatCount() == null ? 0 : meetingReservation.getMeetingRoomSeatCount().intValue();
            long meetingDate = meetingReservation.getMeetingDate();
            long expectBeginTime = meetingReservation.getExpectBeginTime();
            long expectEndTime = meetingReservation.getExpectEndTime();

            // Both lists are cleared and refilled from the same source, so the baseline and the
            // current selection start equal.
            invitationDTOList.clear();
            cachedList.clear();
            mEtOAMeetingEdit.setText(subject);
            // Set directly because the watcher has already fired during setText. This keeps
            // inputContent in step even if no further typing occurs.
            inputContent = subject;
            mEtOAMeetingEdit.setSelection(subject.length());// 光标置为尽头
            mScOAMeetingEditSystemTip.setChecked(isOpenSystemMsg);
            mScOAMeetingEditMailTip.setChecked(isOpenEmailMsg);
            invitationDTOList.addAll(invitationDTOs);
            cachedList.addAll(invitationDTOs);
            updateAttendeeUI(invitationDTOs);
            // Status 0 shows the room name, capacity and time block and uses the booking title.
            // Any other status hides that block.
            isCreateMeeting = meetingReservation.getStatus().byteValue() == 0 ? true : false;
            if (isCreateMeeting) {
                mllOAMeetingRoomConatiner.setVisibility(View.VISIBLE);
                mTvOAMeetingRoomName.setText(meetingReservation.getMeetingRoomName());
                mTvOAMeetingRoomSize.setText(String.format("可容纳%1$s人", seatCount));
                mTvOAMeetingRoomDate.setText(DateHelper.getMyMeetingDate(meetingDate, expectBeginTime, expectEndTime));
                setTitle("预定会议");
            } else {
                mllOAMeetingRoomConatiner.setVisibility(View.GONE);
                setTitle("编辑会议");
            }

        }
    }

    private void updateAttendeeUI(List<MeetingInvitationDTO> list) {
        // With several invitees it shows the first name plus the total, for example "张三 等 3人" for
        // three. With one invitee it shows just the name. With an empty list the text is not
        // written, so the previous text stays.
        if (list.size() > 1) {
            mTvAttendeeTitle.setText(String.format("%1$s 等 %2$d人", list.get(0).getSourceName(), list.size()));
        } else if (list.size() == 1) {
            mTvAttendeeTitle.setText(list.get(0).getSourceName());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are accepted only for the picker's request code and only when the result carries
        // data. An empty or missing JSON string leaves the selection untouched.
        if (requestCode == 10000 && data != null) {
            String json = data.getStringExtra("oa_meeting_invitation_list");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<List<MeetingInvitationDTO>>() {
                }.getType();
                List<MeetingInvitationDTO> list = GsonHelper.newGson().fromJson(json, type);
                // A null or empty parsed list becomes a fresh empty list, so later code can call
                // size() safely.
                if (list != null && list.size() > 0) {
                    invitationDTOList = list;
                } else {
                    invitationDTOList = new ArrayList<MeetingInvitationDTO>();
                }
                updateAttendeeUI(invitationDTOList);
                // Recomputes invitationChanged against the loaded baseline, which in turn
                // refreshes the save item.
                checkoutAttendeeIsChanged(invitationDTOList);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_oa_meeting_edit, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_action_save);
        // The save item's enabled state mirrors saveEnable. It is recomputed on each
        // invalidateOptionsMenu.
        item.setEnabled(saveEnable);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button uses the same rule as onBackPressed. With status 0, the activity
                // is finished only from the lock-release callbacks, not here.
                if (dto != null && dto.getStatus().byteValue() == 0) {
                    abandonMeetingReservationLockTimeRequest();
                } else {
                    finish();
                }
                break;
            case R.id.menu_action_save:
                // The keyboard is hidden after the request is queued. The progress dialog appears
                // once the request reports RUNNING.
                updateMeetingReservationRequest();
                hideSoftInputFromWindow();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * 修改参会人员请求
     */
    private void updateMeetingReservationRequest() {
        // Switch states are converted to the byte flags 1 and 0, the same encoding that updateUI
        // reads back.
        byte isOpenSystem = (byte) (mScOAMeetingEditSystemTip.isChecked() ? 1 : 0);
        byte isOpenEmail = (byte) (mScOAMeetingEditMailTip.isChecked() ? 1 : 0);
        UpdateMeetingReservationCommand cmd = new UpdateMeetingReservationCommand();
        cmd.setSubject(inputContent);
        cmd.setSystemMessageFlag(isOpenSystem);
        cmd.setEmailMessageFlag(isOpenEmail);
        cmd.setOrganizationId(entityContextId);
        cmd.setMeetingReservationId(meetingReservationId);
        cmd.setMeetingInvitations(invitationDTOList);
        // Room, date and times are copied unchanged from the loaded dto. Only the subject, flags
        // and invitees come from the form.
        cmd.setMeetingRoomId(dto.getMeetingRoomId());
        cmd.setMeetingDate(dto.getMeetingDate());
        cmd.setBeginTime(dto.getExpectBeginTime());
        cmd.setEndTime(dto.getExpectEndTime());
        UpdateMeetingReservationRequest request = new UpdateMeetingReservationRequest(this, cmd);
        request.setId(UPDATE_MEETING_RESERVATION_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 会议预定返回时释放时间锁定请求
     */
    private void abandonMeetingReservationLockTimeRequest() {
        AbandonMeetingReservationLockTimeCommand cmd = new AbandonMeetingReservationLockTimeCommand();
        // Identifies the reservation whose time lock is released, using the id and organization
        // captured in initData.
        cmd.setMeetingReservationId(meetingReservationId);
        cmd.setOrganizationId(entityContextId);
        AbandonMeetingReservationLockTimeRequest request = new AbandonMeetingReservationLockTimeRequest(this, cmd);
        request.setId(ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case UPDATE_MEETING_RESERVATION_REQUEST:
                // A response of any other type is ignored. In that case the activity stays open,
                // and the progress dialog is still hidden by the QUIT state.
                if (response instanceof UpdateMeetingReservationRestResponse) {
                    MeetingReservationDetailDTO reservationDetailDTO = ((UpdateMeetingReservationRestResponse) response).getResponse();
                    hideProgressDialog();
                    if (reservationDetailDTO != null) {
                        // Other screens holding this reservation receive the updated DTO through
                        // EventBus.
                        EventBus.getDefault().post(reservationDetailDTO);

                        String json = GsonHelper.toJson(reservationDetailDTO);
                        // The bundle uses the same keys initData reads, so the detail screen can
                        // load the saved reservation.
                        Bundle bundle = new Bundle();
                        bundle.putLong("organizationId", entityContextId);
                        bundle.putString("MeetingReservationDetailDTO", json);

                        OAMeetingDetailActivity.actionActivity(this, bundle);
                        toastResult(true);
                        finish();

                    } else {
                        toastResult(false);
                    }
                }
                break;
            case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                // Whether the release succeeded or not, the screen closes.
                hideProgressDialog();
                finish();
                break;
        }
        return true;
    }

    /**
     * Booking mode always uses booking wording. Otherwise parentActivity 2 selects the "编辑"
     * wording and any other value selects "更改".
     */
    private void toastResult(boolean isSuccess) {
        String msg = "";
        if (isCreateMeeting) {
            msg = isSuccess ? "预定成功" : "预定失败";
        } else {
            if (parentActivity == 2) {
                msg = isSuccess ? "编辑成功" : "编辑失败";
            } else {
                msg = isSuccess ? "更改成功" : "更改失败";
            }
        }

        ToastManager.show(this, msg);
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        switch (request.getId()) {
            case UPDATE_MEETING_RESERVATION_REQUEST:
                hideProgressDialog();
                boolean isRestError = false;
                // The five listed codes post a status event, show the server's description in a
                // dialog, and close the screen when the dialog goes away. Any other code only
                // shows a failure toast and leaves the form open for another try.
                switch (errorCode) {
                    case 100000:
                    case 100008:
                    case 100009:
                    case 100014:
                    case 100015:
                        // Code 100015 posts MeetingStatusEvent, and the other four codes post
                        // MeetingRoomStatusEvent, so the matching listeners can refresh.
                        if (errorCode == 100015) {
                            EventBus.getDefault().post(new MeetingStatusEvent());
                        } else {
                            EventBus.getDefault().post(new MeetingRoomStatusEvent());
                        }
                        isRestError = true;
                        showEditFailDialog(errorDescription);
                        break;
                }
                if (!isRestError) {
                    toastResult(false);
                }
                break;
            case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                // The screen also finishes on error, so a failed release does not trap the user on
                // this screen.
                hideProgressDialog();
                finish();
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the RUNNING and QUIT states are handled. Other states change nothing.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case UPDATE_MEETING_RESERVATION_REQUEST:
                        showProgress("保存中...");
                        break;
                    case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        showProgress("取消锁定中...");
                        break;
                }
                break;
            case QUIT:
                switch (request.getId()) {
                    case UPDATE_MEETING_RESERVATION_REQUEST:
                        hideProgressDialog();
                        break;
                    case ABANDON_MEETING_RESERVATION_LOCK_TIME_REQUEST:
                        hideProgressDialog();
                        // The release request finishes the activity from here as well as from
                        // onRestComplete and onRestError, so the screen closes however that
                        // request ends.
                        finish();
                        break;
                    default:
                        break;

                }
        }
    }

    private void showEditFailDialog(String msg) {
        // The title follows the same wording rules as toastResult.
        String title = isCreateMeeting ? "预定失败" : parentActivity == 2 ? "编辑失败" : "更改失败";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Whether dismissed by the button or cancelled, since the dialog is cancelable, closing it
        // finishes the activity.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // A reservation with status 0 holds a time lock. Back releases that lock first, and the
        // request callbacks then finish the activity.
        if (dto != null && dto.getStatus().byteValue() == 0) {
            abandonMeetingReservationLockTimeRequest();
        } else {
            super.onBackPressed();
        }
    }

    // 比较受邀人员是否有变化
    private void checkoutAttendeeIsChanged(List<MeetingInvitationDTO> list) {
        // With a non-empty baseline, a change in size counts as changed. Otherwise each new entry
        // must match some baseline entry by sourceId. For example, baseline {A,B} against new
        // {A,C} gives changed. Because only membership is checked, {A,A} against {A,B} gives
        // unchanged.
        if (cachedList != null && !cachedList.isEmpty()) {
            if (cachedList.size() == list.size()) {
                invitationChanged = false;
                for (MeetingInvitationDTO invitationDTO : list) {
                    if (!indexofData(invitationDTO, cachedList)) {
                        invitationChanged = true;
                        break;
                    }
                }
            } else {
                invitationChanged = true;
            }
        } else {
            // With an empty baseline, any non-empty selection counts as changed.
            invitationChanged = list.size() > 0 ? true : false;
        }

        updateCommitStatus();
    }

    /**
     * Performs a linear search on sourceId, compared as primitive long values. It returns true at
     * the first match and false for an empty list.
     */
    private boolean indexofData(MeetingInvitationDTO dto, List<MeetingInvitationDTO> list) {
        boolean elementEquals = false;
        long sourceId = dto.getSourceId().longValue();
        for (MeetingInvitationDTO invitationDTO : list) {
            if (sourceId == invitationDTO.getSourceId().longValue()) {
                elementEquals = true;
                break;
            }
        }
        return elementEquals;
    }
}
