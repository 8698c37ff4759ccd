/*
 * Shows saved login sessions in the login screen's dropdown, each with its account name and a
 * delete icon. Tapping the delete icon removes that account from TSession storage and from the
 * list. It then refills the login form's account and password from the first remaining session, or
 * clears them when none remain. When exactly one session is left, it also hides the dropdown arrow
 * and dismisses the login activity's pWindow. The adapter keeps the caller's list reference, so
 * removals made here show up there too.
 */
package com.zenravex.sdk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.Session;
import com.zenravex.sdk.impl.LoginActivityImpl;
import com.zenravex.sdk.ui.LoginLayout;
import com.zenravex.sdk.util.BitmapCache;
import com.zenravex.sdk.util.DimensionUtil;
import com.zenravex.sdk.util.TSession;

import java.util.List;

public class PopupWinAdapter extends BaseAdapter {

    /**
     * Held by reference. The delete handler removes entries from it directly.
     */
    private List<Session> list;
    private LoginActivityImpl loginActivityImpl;
    private LoginLayout loginLayout;
    /**
     * Points at the most recently bound row and is overwritten on each getView call.
     */
    private Popup popup;

    public PopupWinAdapter(List<Session> list, LoginActivityImpl imp,
                           LoginLayout loginLayout) {
        this.list = list;
        this.loginActivityImpl = imp;
        this.loginLayout = loginLayout;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are built on the login activity's context, not the parent's.
        if (convertView == null) {
            convertView = new Popup(loginActivityImpl.mActivity);
        }
        popup = (Popup) convertView;
        popup.txtaccount.setText(list.get(position).userAccount);
        // 点击删除事件
        popup.delimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is read before the entry is removed, because the index no longer
                // points at it afterward.
                String userAccount = list.get(position).userAccount;

                TSession.getInstance(loginActivityImpl.mActivity)
                        .removeSessionByAccountId(userAccount);
                // Storage is updated first, keyed by account, and then the in-memory list.
                list.remove(position);

                // Branches on how many sessions remain. Two or more only refill the form from the
                // first one. Exactly one also hides the arrow and closes the popup. Zero clears
                // both fields. E.g. deleting one of three leaves two, so the popup stays open.
                if (list.size() > 1) {
                    loginLayout.setEditAccount(list.get(0).userAccount);
                    loginLayout.setEditPwd(list.get(0).password);
                } else if (list.size() == 1) {
                    loginLayout.setEditAccount(list.get(0).userAccount);
                    loginLayout.setEditPwd(list.get(0).password);
                    loginLayout.idownView.setVisibility(View.GONE);// 关闭箭头
                    // 隐藏popupWindow
                    loginActivityImpl.pWindow.dismiss();
                } else {
                    loginLayout.setEditAccount("");
                    loginLayout.setEditPwd("");
                }
                // Redraws the dropdown so the deleted row disappears.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 自定义一个Popup控件
     */
    @SuppressWarnings("deprecation")
    class Popup extends LinearLayout {
        /**
         * The account name shown on this row.
         */
        TextView txtaccount;
        /**
         * The delete icon. Its click handler is attached in getView, not here.
         */
        ImageView delimg;

        public Popup(Context context) {
            super(context);
            init(context);
        }

        @SuppressWarnings("deprecation")
        public void init(Context context) {
            // 水平线性
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(HORIZONTAL);
            ll.setGravity(Gravity.CENTER_VERTICAL);
            // 帐号
            txtaccount = new TextView(context);
            txtaccount.setTextSize(16);
            // MATCH_PARENT with weight 1 lets the account text fill the width the delete icon
            // leaves free.
            LinearLayout.LayoutParams lps = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lps.leftMargin = DimensionUtil.dip2px(context, 5);
            lps.topMargin = DimensionUtil.dip2px(context, 5);
            lps.bottomMargin = DimensionUtil.dip2px(context, 5);
            lps.weight = 1;
            ll.addView(txtaccount, lps);
            // 删除按钮
            delimg = new ImageView(context);
            delimg.setBackgroundDrawable(BitmapCache.getInstance().getDrawable(
                    context, "login_delete.png"));

            LinearLayout.LayoutParams lps1 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // A 13dp right margin keeps the icon off the row's edge.
            lps1.rightMargin = DimensionUtil.dip2px(context, 13);
            ll.addView(delimg, lps1);
            setGravity(Gravity.CENTER_VERTICAL);
            // The row background is built by BitmapCache.getDrawableColor from two colour values.
            setBackgroundDrawable(BitmapCache.getInstance().getDrawableColor(
                    0xffadadad, 0xfff6f6f6));
            addView(ll, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
