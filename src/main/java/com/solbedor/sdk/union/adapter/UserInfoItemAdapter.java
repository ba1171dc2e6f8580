/*
 * Shows up to three saved user entries in a list, each row with a name, a time and a delete
 * button. The entries live in a static list shared by every instance, so updateData swaps the data
 * for all adapters at once. getCount caps rows at the smaller of the size fixed in the constructor
 * and the current list length. Rows are inflated by resource name through UIManager and reused
 * through a ViewHolder kept in the view tag. A delete tap looks up the row's name in the current
 * shared list and passes it to UserManager.
 */
package com.solbedor.sdk.union.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.solbedor.sdk.union.account.UserManager;
import com.solbedor.sdk.union.ui.NoDoubleClickListener;
import com.solbedor.sdk.union.ui.res.UIManager;

import java.util.List;
import java.util.Map;

public class UserInfoItemAdapter extends BaseAdapter {

    private int size;

    /**
     * Static, so a constructor call or updateData replaces the list seen by every adapter of this
     * class.
     */
    static List<Map<String, Object>> user_list;
    private Context mContext;
    private Activity mActivity;

    /* 参数：上下文, 用户信息列表（最多显示 3 条） */
    public UserInfoItemAdapter(Activity mContext, List<Map<String, Object>> mUser_list_1) {
        this.mContext = mContext;
        this.mActivity = mContext;
        user_list = mUser_list_1;
        // The count is fixed here at 3 or fewer; getCount also keeps within a shorter list that a
        // later updateData() gives.
        if (mUser_list_1.size() > 3) {
            size = 3;
        } else {
            size = mUser_list_1.size();
        }
    }

    @Override
    public int getCount() {
        // Example: built with 5 entries, size is 3; if updateData then supplies 2 entries, this
        // returns 2, so getView never indexes past the list.
        return Math.min(size, user_list.size());
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the entry map; callers that need the entry read
        // user_list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled row is given, so the three findViewById lookups run once
        // per row view.
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(UIManager.getLayout(mActivity, "yd_lv_login_unfold"), parent, false);
            viewHolder = new ViewHolder();

            //绑定组件
            viewHolder.name = (TextView) convertView.findViewById(UIManager.getID(mActivity, "yd_login_unfold_user_name"));
            viewHolder.time = (TextView) convertView.findViewById(UIManager.getID(mActivity, "yd_login_unfold_time"));
            viewHolder.delete = (Button) convertView.findViewById(UIManager.getID(mActivity, "yd_login_unfold_clear"));

            //设立标签
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //填充内容
        viewHolder.name.setText(user_list.get(position).get("name").toString());//显示名字
        viewHolder.time.setText(user_list.get(position).get("time_2").toString());//显示时间

        //删除操作
        viewHolder.delete.setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                // The list is read when the button is clicked, not when the row is bound, so it
                // uses whatever list updateData last installed.
                UserManager.getInstance().deleteUserInfo(mActivity, user_list.get(position).get("name").toString());
            }
        });


        return convertView;
    }

    public static void updateData(List<Map<String, Object>> user_list) {

        UserInfoItemAdapter.user_list = user_list;
    }

    private class ViewHolder {
        public TextView name;
        public TextView time;
        public Button delete;
    }

}
