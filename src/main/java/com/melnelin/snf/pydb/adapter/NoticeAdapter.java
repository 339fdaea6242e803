/*
 * Builds one ViewPager page per CameraSkillBean, showing its first photo, title and content. The
 * object instantiateItem returns as the page key is the inflated view itself. That is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to remove it.
 */
package com.melnelin.snf.pydb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melnelin.snf.pydb.R;
import com.melnelin.snf.pydb.bean.CameraSkillBean;

import java.util.List;

/**
 * Tips pager: one page per bean with its picture, title and content.
 */
public class NoticeAdapter extends PagerAdapter {

    private List<CameraSkillBean> list;
    private Context context;

    public NoticeAdapter(List<CameraSkillBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CameraSkillBean bean = list.get(position);
        // Inflated without attaching and then added by hand, so this view can be returned as the
        // page key.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice, container, false);
        ImageView iv_notice_photo = view.findViewById(R.id.iv_notice_photo);
        TextView tv_notice_title = view.findViewById(R.id.tv_notice_title);
        TextView tv_notice_content = view.findViewById(R.id.tv_notice_content);
        iv_notice_photo.setImageResource(bean.getFirstPhoto());
        tv_notice_title.setText(bean.getTitle());
        tv_notice_content.setText(bean.getContent());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
