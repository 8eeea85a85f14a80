/*
 * Shows the details of one set of meeting minutes and lets the meeting's sponsor open them for
 * editing. The record comes either from a server request keyed by the meeting record id in the
 * launch extras, or from a JSON copy of the record passed in those extras. Both paths, plus
 * records posted on EventBus, end in updateMeetingDetailUI. That method fills the views, caches
 * the summary fields for the expand/collapse toggle, works out isSponsor and refreshes the options
 * menu. A Progress overlay covers loading, empty and error states, and its retry callbacks resend
 * the same request.
 */
package com.taltevo.android.oa.meeting.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.nirvana.base.Progress;
import com.taltevo.android.oa.meeting.bean.MinutesDeleteEvent;
import com.taltevo.android.oa.meeting.rest.GetMeetingRecordDetailRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.meeting.GetMeetingRecordDetailCommand;
import com.taltevo.rest.meeting.GetMeetingRecordDetailRestResponse;
import com.taltevo.rest.meeting.MeetingRecordDetailInfoDTO;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 纪要详情
 */
public class OAMinutesDetailActivity extends BaseFragmentActivity implements Progress.Callback, RestCallback {

    /**
     * The route lists organizationId and meetingRecordId as long parameters, the same keys
     * initData reads with getLong. The extras are copied only when a bundle is given; without one,
     * initData falls back to the cached organization id and loads nothing.
     */
    @Router(value = {"meeting-reservation/meeting-recordDetail"},longParams = {"organizationId","meetingRecordId"})
    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, OAMinutesDetailActivity.class);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    private FrameLayout mFlContainer;
    private RelativeLayout mRlContainer;
    private Progress mProgress;
    private LinearLayout mllOAMeetingDetailContainer;
    private TextView mTvOAMeetingDetailTitle;
    private TextView mTvOAMeetingDetailDate;
    private TextView mTvOAMeetingSummaryName;
    private TextView mTvOAMeetingSummaryTime;
    private LinearLayout mllOAMeetingSummaryCopyPeople;
    private TextView mTvOAMeetingSummaryCopyPeople;
    private TextView mTvOAMeetingMinutesContent;
    private TextView mTvOAMeetingSummaryMore;
    /**
     * Meeting record id, used for the server request and to match delete events; 0 means no record
     * id is known.
     */
    private long id;
    private long entityContextId;
    /**
     * Cached from the last record so the summary toggle can rebuild its text without the DTO.
     */
    private long operateDateTime;
    private String operatorName = "";
    private String memberNamesSummary = "";
    private MeetingRecordDetailInfoDTO dto;
    /**
     * True only when the record's sponsor user id equals the cached current user's id;
     * onPrepareOptionsMenu reads it to decide whether the edit menu appears.
     */
    private boolean isSponsor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_minutes_detail);
        initialize();
        // Registration comes after initialize because subscriber methods write to views that
        // initView must already have bound.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops posted records or delete events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initialize() {
        initView();
        initListener();
        // initData runs last because it may start the Progress loading state or fill views, both
        // of which initView sets up.
        initData();
    }

    private void initView() {
        mFlContainer = findViewById(R.id.fl_container);
        mRlContainer = findViewById(R.id.rl_container);
        mllOAMeetingDetailContainer = findViewById(R.id.ll_oa_meeting_detail_container);
        mTvOAMeetingDetailTitle = findViewById(R.id.tv_oa_meeting_detail_title);
        mTvOAMeetingDetailDate = findViewById(R.id.tv_oa_meeting_detail_date);
        mTvOAMeetingSummaryName = findViewById(R.id.tv_oa_meeting_summary_name);
        mTvOAMeetingSummaryMore = findViewById(R.id.tv_oa_meeting_summary_more);
        mTvOAMeetingSummaryTime = findViewById(R.id.tv_oa_meeting_summary_time);
        mllOAMeetingSummaryCopyPeople = findViewById(R.id.ll_oa_meeting_summary_copy_people);
        mTvOAMeetingSummaryCopyPeople = findViewById(R.id.tv_oa_meeting_summary_copy_people);
        mTvOAMeetingMinutesContent = findViewById(R.id.tv_oa_meeting_minutes_content);
        mProgress = new Progress(this, this);
        mProgress.attach(mFlContainer, mRlContainer);
        setTitle("纪要详情");
    }

    private void initListener() {
        mTvOAMeetingSummaryMore.setOnClickListener(mildClickListener);
        mllOAMeetingDetailContainer.setOnClickListener(mildClickListener);
    }


    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_oa_meeting_summary_more:
                    // The visibility of the edit-time line tracks the toggle state: visible means
                    // expanded, so true is passed to collapse; hidden means collapsed, so false
                    // expands.
                    updateSummaryMoreUI(mTvOAMeetingSummaryTime.getVisibility() == View.VISIBLE);
                    break;
                case R.id.ll_oa_meeting_detail_container:
                    // With no record shown there is no meeting to open.
                    if (dto == null) {
                        break;
                    }
                    Bundle bundle = new Bundle();
                    // A null reservation id is sent as 0.
                    bundle.putLong("meetingReservationId", dto.getMeetingReservationId() == null ? 0 : dto.getMeetingReservationId());
                    bundle.putLong("organizationId", entityContextId);
                    OAMeetingDetailActivity.actionActivity(OAMinutesDetailActivity.this, bundle);
                    break;
                default:
                    break;
            }
        }
    };


    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 for a missing key, which sends control to the serialized-DTO
            // branch below.
            id = bundle.getLong("meetingRecordId");
            entityContextId = bundle.getLong("organizationId");
            // Example: organizationId 0 or absent falls back to EntityHelper's context id, while
            // 15 is kept as 15.
            entityContextId = entityContextId > 0 ? entityContextId : EntityHelper.getEntityContextId();
            if (id > 0) {
                getMeetingRecordDetail();
            } else {
                String serialize = bundle.getString("MeetingRecordDetailInfoDTO", "");
                if (!TextUtils.isEmpty(serialize)) {
                    dto = GsonHelper.newGson().fromJson(serialize, MeetingRecordDetailInfoDTO.class);
                    // The id is taken from the passed record so that a delete event for it can
                    // still close this screen.
                    id = dto.getId() == null ? 0 : dto.getId();
                    updateMeetingDetailUI(dto);
                }
            }
        } else {
            entityContextId = EntityHelper.getEntityContextId();

        }
    }


    /**
     * 获取纪要详情
     */
    private void getMeetingRecordDetail() {
        // The loading state is shown first; the outcome arrives in onRestComplete, onRestError or
        // onRestStateChanged.
        mProgress.loading();
        GetMeetingRecordDetailCommand cmd = new GetMeetingRecordDetailCommand();
        cmd.setOrganizationId(entityContextId);
        cmd.setMeetingRecordId(id);
        GetMeetingRecordDetailRequest request = new GetMeetingRecordDetailRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * 展开或收起纪要信息
     *
     * @param isShow 纪要信息当前是否已展开，为 true 时收起
     */
    private void updateSummaryMoreUI(boolean isShow) {
        // Collapsed form: the edit-time and copy-people rows are hidden, and the operator name and
        // edit time are joined into the single name line.
        if (isShow) {
            mTvOAMeetingSummaryTime.setVisibility(View.GONE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.GONE);
            mTvOAMeetingSummaryName.setText(operatorName + "编辑于" + DateUtils.changeDate2String3(new Date(operateDateTime)));
            mTvOAMeetingSummaryMore.setText("更多信息");
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvOAMeetingSummaryMore.setCompoundDrawables(null, null, drawable, null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
        } else {
            mTvOAMeetingSummaryMore.setText("隐藏");
            Drawable drawable = getResources().getDrawable(R.drawable.workreport_detail_arrow_up_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvOAMeetingSummaryMore.setCompoundDrawables(null, null, drawable, null);
            mTvOAMeetingSummaryMore.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
            mTvOAMeetingSummaryTime.setVisibility(View.VISIBLE);
            mllOAMeetingSummaryCopyPeople.setVisibility(View.VISIBLE);
            mTvOAMeetingSummaryName.setText(String.format("纪要人：%1$s", operatorName));
            mTvOAMeetingSummaryTime.setText(String.format("编辑于：%1$s", DateUtils.changeDate2String3(new Date(operateDateTime))));
            mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary);
        }
    }

    /**
     * No retry is offered from the empty state.
     */
    @Override
    public void todoAfterEmpty() {
    }

    @Override
    public void todoAfterError() {
        // A retry resends the request with the same record id and organization id.
        getMeetingRecordDetail();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        getMeetingRecordDetail();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the detail response is handled, and true is returned for every response.
        if (response instanceof GetMeetingRecordDetailRestResponse) {
            dto = ((GetMeetingRecordDetailRestResponse) response).getResponse();
            if (dto != null) {
                updateMeetingDetailUI(dto);
                loadSuccess();
            } else {
                // A successful response without a record shows the empty view rather than stale
                // content.
                loadSuccessButEmpty();
            }
        }

        return true;
    }


    /**
     * 更新纪要详情ui
     *
     * @param dto 纪要dto
     */
    private void updateMeetingDetailUI(MeetingRecordDetailInfoDTO dto) {
        String subject = dto.getSubject();
        long meetingDate = dto.getMeetingDate();
        long beginTime = dto.getBeginTime();
        long endTime = dto.getEndTime();
        long meetingSponsorUserId = dto.getMeetingSponsorUserId() == null ? 0 : dto.getMeetingSponsorUserId();
        // A missing sponsor id becomes 0, so the result is false unless the cached user id is also
        // 0.
        isSponsor = meetingSponsorUserId == UserCacheSupport.get(this).getId();
        mTvOAMeetingDetailTitle.setText(subject);
        mTvOAMeetingDetailDate.setText(DateHelper.getMyMeetingDate(meetingDate, beginTime, endTime));
        operateDateTime = dto.getOperateDateTime();
        operatorName = dto.getOperatorName();
        // An empty member summary is replaced with a fixed placeholder so the copy-people row is
        // never blank when expanded.
        memberNamesSummary = TextUtils.isEmpty(dto.getMemberNamesSummary()) ? "无" : dto.getMemberNamesSummary();
        String content = TextUtils.isEmpty(dto.getContent()) ? "" : dto.getContent();
        mTvOAMeetingSummaryName.setText(String.format("纪要人：%1$s", operatorName));
        mTvOAMeetingSummaryTime.setText(String.format("编辑于：%1$s", DateUtils.changeDate2String3(new Date(operateDateTime))));
        mTvOAMeetingSummaryCopyPeople.setText(memberNamesSummary);
        mTvOAMeetingMinutesContent.setText(content);
        // Each newly shown record starts in the collapsed state, which also overwrites the name
        // line set just above.
        updateSummaryMoreUI(true);
        // This re-runs onPrepareOptionsMenu so the edit item follows the new isSponsor value.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        // For the two listed codes the server's message is shown in an empty-state view with no
        // retry; any other code shows the generic error view, whose retry resends the request.
        switch (errorCode) {
            case 100003:
            case 100013:
                errorCode(errorMsg);
                break;
            default:
                error();
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // A request that ends in the QUIT state gets the same retryable error view as a failed
            // one.
            case QUIT:
                error();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on every pass, so the edit item disappears again when isSponsor
        // turns false.
        menu.clear();
        if (isSponsor) {
            getMenuInflater().inflate(R.menu.menu_oa_minutes_detail, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_edit:
                Bundle b = new Bundle();
                b.putLong("organizationId", entityContextId);
                // Without a loaded record the edit screen receives only the organization id.
                if (dto != null)
                    b.putString("oa_minutes_detail_dto", GsonHelper.toJson(dto));
                OAMinutesEditActivity.actionActivity(this, b);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadSuccess() {
        mProgress.loadingSuccess();
    }

    public void loadSuccessButEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, "暂无会议室", null);
    }

    public void netwrokBlock() {
        mProgress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), "再试一次");
    }

    public void error() {
        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), "再试一次");
    }

    public void errorCode(String content) {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_error_interface_icon, content, null);
    }


    /**
     * Any posted record replaces the shown one and redraws the screen, whatever its id.
     */
    @Subscribe
    public void getMeetingRecordDetailInfoDTO(MeetingRecordDetailInfoDTO dto) {
        this.dto = dto;
        updateMeetingDetailUI(dto);
    }


    @Subscribe
    public void getMinutesDeleteEvent(MinutesDeleteEvent minutesDeleteEvent) {
        // The screen closes only when the event's id equals the current record id; with id 0 it
        // matches an event whose id is 0.
        if (id == minutesDeleteEvent.getId()) {
            finish();
        }
    }
}
