/*
 * Backs the "me" page, whose layout calls these public methods through the binding variable set in
 * initFragment. Two of them show fixed-text AlertDialogs (rating and terms), one opens an email
 * app for feedback, one shares a text message through the system chooser, and one opens the
 * personalized ad screen. The dialogs use mActivity as their context, so initFragment must run
 * before any of them. The host must be a MainActivity, or the cast fails with ClassCastException.
 */
package com.cyvirel.antivirus.view.fragment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cyvirel.antivirus.PersonalADActivity;
import com.cyvirel.antivirus.R;
import com.cyvirel.antivirus.databinding.FragmentMeBinding;
import com.cyvirel.antivirus.view.activity.MainActivity;
import com.cyvirel.base_module.BR;
import com.cyvirel.base_module.base_class.BaseFragment;

public class MeFragment extends BaseFragment<FragmentMeBinding> {

    /**
     * Set in initFragment and used only as the context for the AlertDialog builders.
     */
    private MainActivity mActivity;

    /**
     * 不启用EventBus
     */
    @Override
    protected boolean enabledEventBus() {
        return false;
    }

    /**
     * 布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    /**
     * Fragment数据的一些初始化工作
     * @param bundle
     */
    @Override
    protected void initFragment(Bundle bundle) {
        mViewBinding.setVariable(BR.me_fragment, this);
        mActivity = (MainActivity) getActivity();
    }

    /**
     * Fragment的监听
     */
    @Override
    protected void setListener() {

    }

    /**
     * 给应用评分
     * @param view
     */
    public void rateStars(View view) {
        // Both buttons have empty handlers, so either one just closes the dialog through
        // AlertDialog's default dismissal and records nothing.
        new AlertDialog.Builder(mActivity).setTitle("应用评分").setMessage(
                "如果喜欢我们的应用，欢迎给我们一个评价，您的支持就是我们前进的动力").setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * 反馈意见
     * @param view
     */
    public void feedbackOpinions(View view) {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps, and the recipient
        // comes from the URI.
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:feedback@mail.example"));
        data.putExtra(Intent.EXTRA_SUBJECT, "邮件标题");
        data.putExtra(Intent.EXTRA_TEXT, "邮件内容");
        //获取系统默认用来处理邮件
        try {
            // If no app can handle the intent, the exception is caught and logged, and the user
            // sees no message.
            startActivity(data);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            //抛出异常表示系统没有默认应用处理邮件
        }
    }

    /**
     * 服务条款
     * @param view
     */
    public void termsService(View view) {
        // As with rateStars, both buttons only close the dialog. Nothing stores whether the user
        // agreed.
        new AlertDialog.Builder(mActivity).setTitle("服务条款").setMessage(
                "使用本应用可能会需要用户授予必要的权限，点击确定表示同意，否则请点取消").setPositiveButton(
                "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * 应用分享
     * @param view
     */
    public void shareApp(View view) {
        // Builds a plain-text ACTION_SEND intent and wraps it in a chooser titled with the
        // share_title string, so the user always picks the target app.
        Intent intent = new Intent();
        //指定Intent的action为ACTION_SEND
        intent.setAction(Intent.ACTION_SEND);
        //设置Intent要分享的数据类型为文本
        intent.setType("text/plain");
        //EXTRA_SUBJECT为分享的主题
        intent.putExtra(Intent.EXTRA_SUBJECT, "应用分享");
        //这里面存储的就是具体的文本内容了
        intent.putExtra(Intent.EXTRA_TEXT, "刚刚发现了一款好用的手机清理软件分享给你呀，在应用市场搜索一键清理安全管家就能搜索的到~");
        //通过createChooser方法将我们自己的Intent封装一下
        intent = Intent.createChooser(intent, getResources().getString(R.string.share_title));
        //启动分享
        getActivity().startActivity(intent);
    }

    /**
     * 个性化广告
     * @param view
     */
    public void personalAd(View view) {
        // Opens PersonalADActivity with no extras.
        startActivity(new Intent(getActivity(), PersonalADActivity.class));
    }
}
