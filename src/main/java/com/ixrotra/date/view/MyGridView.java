package com.ixrotra.date.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView
{

    public MyGridView(Context context)
    {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 0x80000000 is MeasureSpec.AT_MOST. With a very large size bound the grid measures all
        // its rows, so it can sit in a scrolling parent without scrolling itself.
        int expandSpec = android.view.View.MeasureSpec.makeMeasureSpec(0x1fffffff, 0x80000000);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
