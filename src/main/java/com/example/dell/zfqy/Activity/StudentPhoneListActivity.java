/*
 * Shows the signed-in user's chat groups and contacts in two lists, and opens a RongIM group or
 * private chat when a row is tapped. initView reads the token from shared preferences and then
 * fires two authorized multipart POST requests. The group response fills GroupList, which backs
 * lv1, and GroupHdLists, used for id lookup. The member response fills footlist, which backs lv,
 * and hdList. After a successful response the activity registers itself as RongIM's user and group
 * info provider, so getUserInfo and getGroupInfo answer from these in-memory lists and return null
 * for ids they do not hold.
 */
package com.example.dell.zfqy.Activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.example.dell.zfqy.Adapter.StudentPhoneListAdapter;
import com.example.dell.zfqy.Adapter.StudentPhoneListAdapters;
import com.example.dell.zfqy.Base.BaseActivity;
import com.example.dell.zfqy.Bean.Friend;
import com.example.dell.zfqy.Bean.Friends;
import com.example.dell.zfqy.Bean.UserChatsBean;
import com.example.dell.zfqy.Bean.UserGroupBean;
import com.example.dell.zfqy.R;
import com.example.dell.zfqy.Utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements both RongIM provider interfaces so the IM kit can ask this activity for the names
 * behind user and group ids; the touch listener is attached to lv.
 */
public class StudentPhoneListActivity extends BaseActivity implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider,View.OnTouchListener {
    private Handler mHandler = new Handler();
    private ListView lv,lv1;
    /**
     * Backs lv and the private-chat tap handler, so list positions map one-to-one to rows.
     */
    private List<UserChatsBean.InfoEntity.ListEntity> footlist = new ArrayList<>();
    private StudentPhoneListAdapter adapter;
    private List<Friends> hdLists = new ArrayList<>();
    /**
     * Phone/name pairs searched by getUserInfo; the phone number is used as the IM user id.
     */
    private List<Friend> hdList = new ArrayList<>();
    private String parlistData,IMData;
    private SharedPreferencesUtil perferncesUtils;
    private String App_token,Username;
    private Gson gson;
    private String GroupId,GroupName,TeaGroupId,classid,tGroupName;
    /**
     * Group id/name pairs searched by getGroupInfo, each with an empty portrait string.
     */
    private List<Friends> GroupHdLists = new ArrayList<>();
    private List<UserChatsBean.InfoEntity.ListEntity> MyhdLists = new ArrayList<>();
    private RelativeLayout setting;
    private List<String> GroupNameLists = new ArrayList<>();
    /**
     * Backs lv1 and the group-chat tap handler, so list positions map one-to-one to rows.
     */
    private ArrayList<UserGroupBean.InfoBean> GroupList = new ArrayList<>();
    private int info;
    private StudentPhoneListAdapters adapters;
    private ScrollView sl;
    @Override
    protected void HuaWeiVirtualButton() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_studentphone_list;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void widgetClick(View v) {
        // The setting view's click, wired in setListener, closes the activity.
        switch (v.getId()){
            case R.id.setting:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        gson = new Gson();
        perferncesUtils = new SharedPreferencesUtil(this);
        // The token must be read before loadGroups and loadMembers run, since both send it as a
        // Bearer header; a missing value yields an empty string.
        App_token = perferncesUtils.getValue("App_token", "");
        Username = perferncesUtils.getValue("Username", "");
        lv = findViewById(R.id.lv);
        lv1 = findViewById(R.id.lv1);
        sl = findViewById(R.id.sl);
        setting = findViewById(R.id.setting);
        loadGroups();
        loadMembers();
        // Resets the outer ScrollView to the top.
        sl.smoothScrollTo(0,0);
    }
    private void loadGroups() {
        // Both lists are cleared together so index i in GroupList matches index i of the response,
        // which the loop below relies on when it reads GroupList.get(i).
        GroupList.clear();
        GroupHdLists.clear();
        PostRequest post = OkGo.post("https://www.school-app.example/api/grouplist").tag(this);
        post.headers("Authorization", "Bearer "+App_token).isMultipart(true).execute(new
                StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        UserGroupBean frd = gson.fromJson(s, UserGroupBean.class);
                        // Only a status of "0" with at least one entry fills the lists and the
                        // adapter; otherwise the lists stay empty from the clears above.
                        if (TextUtils.equals("0", "" + frd.getStatus()) && frd.getInfo().size()>0) {
                            for (int i = 0; i < frd.getInfo().size(); i++) {
                                GroupList.add(frd.getInfo().get(i));
                                // String concatenation turns a null id or name into the text
                                // "null" rather than failing.
                                GroupHdLists.add(new Friends("" + GroupList.get(i).getGroup_id(), "" + GroupList.get(i).getGroup_name(), ""));
                            }
                            adapters = new StudentPhoneListAdapters(StudentPhoneListActivity.this,GroupList);
                            lv1.setAdapter(adapters);
                            adapters.notifyDataSetChanged();
                            lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The position indexes GroupList directly because the adapter
                                    // was built from that same list.
                                    String userId = GroupList.get(position).getGroup_id();
                                    // A group with an empty id opens no chat.
                                    if (!userId.equals("")) {
                                        if (RongIM.getInstance() != null)
                                            RongIM.getInstance().startGroupChat(StudentPhoneListActivity.this, GroupList.get(position).getGroup_id(), GroupList.get(position).getGroup_name());
                                    }
                                }
                            });
                        }


                        // The providers are registered on any successful response, even when the
                        // status check above failed; the true argument asks RongIM to cache the
                        // info it gets back.
                        RongIM.setUserInfoProvider(StudentPhoneListActivity.this, true);
                        RongIM.setGroupInfoProvider(StudentPhoneListActivity.this, true);
                        // Makes sent messages carry the sender's user info, so receivers can show
                        // a name without calling a provider.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);

                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                    }
                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }


                });

    }

    private void showMembers(UserChatsBean members) {
        footlist.clear();
        MyhdLists.clear();
        // MyhdLists is replaced by the response's list object, so the clear above only affects the
        // previous list.
        MyhdLists = members.getInfo().getList();
        if (MyhdLists.size() > 0) {
            for (int i = 0; i < MyhdLists.size(); i++) {
                footlist.add(MyhdLists.get(i));
                String tel = footlist.get(i).getTel();
                String name = footlist.get(i).getName();

                // tel is stored as the user id, matching the id passed to startPrivateChat below,
                // so getUserInfo can resolve chat partners by phone number.
                hdList.add(new Friend("" + tel, "" + name, ""));
            }
            // Registered here only when the member list has at least one entry.
            RongIM.setUserInfoProvider(StudentPhoneListActivity.this, true);
            RongIM.setGroupInfoProvider(StudentPhoneListActivity.this, true);
            RongIM.getInstance().setMessageAttachedUserInfo(true);

            adapter = new StudentPhoneListAdapter(StudentPhoneListActivity.this, footlist);
            lv.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position reads footlist because the adapter was built from it;
                    // the phone number becomes the private-chat target id.
                    String userId = footlist.get(position).getTel();
                    String Name = footlist.get(position).getName();
                    if (!userId.equals("")) {
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startPrivateChat(StudentPhoneListActivity.this, userId, Name);
                    }
                }
            });
        }
    }

    private void loadMembers() {
        PostRequest post = OkGo.post("https://www.school-app.example/api/groupmembers").tag(this);
        post.headers("Authorization", "Bearer "+App_token).isMultipart(true).execute(new
                StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.v("GZM_image", s);
                        // The bean has no status field: a body without info or list (an error
                        // status) leaves the member list as it was.
                        UserChatsBean frd = gson.fromJson(s, UserChatsBean.class);
                        if (frd.getInfo() != null && frd.getInfo().getList() != null) showMembers(frd);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Log.v("GZM_e", e + "");
                    }


                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }


                });
    }

    @Override
    public void setListener() {
        setting.setOnClickListener(this);
        // onTouch always returns false, so lv still handles every touch itself.
        lv.setOnTouchListener(this);
    }

    @Override
    public Group getGroupInfo(String groupId) {
        Log.v("ssssssssssssss",groupId);
        try {
            // Linear search in list order; the first entry whose id equals groupId wins. An
            // exception, such as from an entry with a null id, is caught and the method returns
            // null.
            for (Friends s : GroupHdLists) {
                if (!TextUtils.isEmpty(s.getUserId()) && s.getUserId() == null) {
                    return null;
                }
                if (s.getUserId().equals(groupId)) {
                    return new Group(s.getUserId(), s.getName(), Uri.parse(s.getPortraitUri()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public UserInfo getUserInfo(String s) {
        try {
            // Searches hdList for the first entry whose id equals the requested one. An empty
            // list, or an id not in the list, returns null.
            if (hdList.size()>0)
                for (Friend ss : hdList) {
                    if (!TextUtils.isEmpty(ss.getUserId())) {
                        if (ss.getUserId().equals(s)) {
                            // For example, a Friend("13800000000", "A", "") yields a UserInfo with
                            // id "13800000000", name "A" and an empty portrait Uri.
                            return new UserInfo("" + ss.getUserId(), "" + ss.getName(), Uri.parse("" + ss.getPortraitUri()));
                        }
                        continue;
                    }
                    // An entry with an empty id is skipped; a later entry may match.
                    continue;
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the ListView's own touch handling still
        // runs.
        return false;
    }
}
