/*
 * Lists answer choices in a RecyclerView, one row per bean, showing each bean's content text and
 * reporting a tap on a row to a single listener by row position.
 */
package com.gardenia.lovewords.test.adapter;

import android.content.Context;
import android.view.View;

import com.calvilia.common.utils.utils.ClickHelper;
import com.gardenia.lovewords.R;
import com.gardenia.lovewords.test.bean.BaseAnswerBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class TestAnswerAdapter<T extends BaseAnswerBean> extends CommonAdapter<T> {

    private OnItemClickListener mOnItemClickListener;

    public TestAnswerAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BaseAnswerBean t, int position) {
        holder.setText(R.id.tv_answer, t.getContent());
        ClickHelper.clicks(holder.itemView).call(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * A later call replaces the earlier listener, and passing null stops taps from being reported.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
