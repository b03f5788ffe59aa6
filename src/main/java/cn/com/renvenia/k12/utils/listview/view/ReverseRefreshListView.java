/*
 * A ListView with a hidden header and footer revealed by dragging: down at the top for the header,
 * up at the bottom for the footer. Touch handling moves each through its own three-state enum. A
 * release past full height fires onLoadMoring for the header or onRefresh for the footer. onScroll
 * records the position the touch code reads, and onRefreshFinish collapses whichever part is
 * loading.
 */
package cn.com.renvenia.k12.utils.listview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.com.renvenia.k12.R;
import cn.com.renvenia.k12.utils.listview.interf.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ReverseRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private View headerView;
	private int downY;
	private int headerViewHeight;
	private int firstVisibleItemPosition;
	private ProgressBar mProgressBar;
	private OnRefreshListener mOnRefreshListener;

    // 底部布局文件
    private View footerView;
    private int footerViewHeight;
    private boolean isScroll2Bottom = false;
    private boolean isLoadMoving = false;
    private boolean mIsFooterReady = false;

    /**
     * Static and shared by every instance. It shows or hides the header's progress bar and decides
     * whether a header release calls onLoadMoring at all.
     */
    public static boolean isShowLoadMoving = false;

	public ReverseRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
        // 头部布局
        initHeader();
        // 底部布局
        initFooter();

        setOnScrollListener(this);
	}

    @Override
    public void setAdapter(ListAdapter adapter) {
            // The guard stops repeated setAdapter calls from adding the footer twice.
            if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(footerView);
        }


        super.setAdapter(adapter);

    }

    /**
     * Inflates and measures the footer for its natural height, then hides it with a top padding of
     * minus that height.
     */
    private void initFooter() {

        // xml布局转换成view对象
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.activity_listview_reverse_refresh_footer, null);
        // 测量宽高
        measureView(footerView);
        // 获取高度
        footerViewHeight = footerView.getMeasuredHeight();
        // 底部刷新的控件隐藏
        footerView.setPadding(0, -footerViewHeight, 0, 0);// 上下左右
    }

	private void initHeader() {
		// xml布局转换成view对象
		headerView = LayoutInflater.from(getContext()).inflate(
				R.layout.activity_listview_reverse_refresh_header, null);
		// 找孩子
        mProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_listview_progress);
		
		// 测量宽高的方式
		measureView(headerView);
		// 通过方法的调用获取到高度
		headerViewHeight = headerView.getMeasuredHeight();
		Log.i("RefreshListView", "头布局的高度: " + headerViewHeight);
											
		// 正值往上偏,负值往下偏
		headerView.setPadding(0, -headerViewHeight, 0, 0);// 上下左右
		// The header is hidden the same way, by a negative top padding of its measured height.
		addHeaderView(headerView);
	}

	/**
	 * 获取系统当前时间
	 */
	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		return sdf.format(new Date());
	}

	/**
	 * 对子孩子进行测量的手段
	 * 
	 * @param child
	 */
	private void measureView(View child) {
		// Views inflated without a parent have no LayoutParams, so full width and wrapped height
		// are assumed. A height that is not a fixed positive size is measured unspecified, so the
		// view reports what its content needs.
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int lpHeight = lp.height;
		int childHeightSpec;
		if (lpHeight > 0) {// 说明需要测量的孩子指定了明确的高度值, 比如说100dp 或者100px
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {// 把子孩子的高度值置为未指定状态
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		// 开始测量子孩子了
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean b = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (currentState == DisplayMode.Loading) {
                break;
            }

            if (!isShowLoadMoving) {
                mProgressBar.setVisibility(GONE);
            }
            else {
                mProgressBar.setVisibility(VISIBLE);
            }

			// The drag is halved. With a 120 px header, a 300 px drag gives -120 + 150 = 30, which
			// arms release, and falling back to 200 gives -20, which disarms it.
			int moveY = (int) ev.getY();
			int diffY = moveY - downY;
			//paddingTop只有在当前下拉刷新的状态才有用
			int paddingTop = -headerViewHeight + diffY / 2;
			// 需要控件的条件，滚动值大于隐藏的布局
			if (firstVisibleItemPosition == 0 && paddingTop > -headerViewHeight) {

				if (paddingTop > 0 && currentState == DisplayMode.Pull_Down) {
					Log.i("RefreshListView", "松开刷新");
					currentState = DisplayMode.Release_Loading;

				} else if (paddingTop < 0 && currentState == DisplayMode.Release_Loading) {
					Log.i("RefreshListView", "下拉刷新");
					currentState = DisplayMode.Pull_Down;
				}
				// Returning here consumes the move, so the list does not scroll while the header
				// stretches.
				headerView.setPadding(0, paddingTop, 0, 0);
				return b;
			}

            // A footer already loading keeps its place, and the move goes to normal scrolling.
            if (bottomCurrentState == BottomDisplayMode.Refresh) {
                break;
            }

            // 拖拉的距离向上即向下滚动时,给底部的刷新栏设置高度
            moveY = (int) ev.getY();
            // Upward drag counts here: with a 100 px footer, 260 px up gives -100 + 130 = 30 and
            // arms release.
            diffY = downY - moveY;
            paddingTop = -footerViewHeight + diffY / 2;

            // 需要控件的条件，滑到最底部且移动距离大于隐藏控件的距离
            if (isScroll2Bottom && paddingTop > -footerViewHeight) {

                if (paddingTop > 0 && bottomCurrentState == BottomDisplayMode.Pull_Up) {
                    Log.i("RefreshListView", "松开刷新1");
                    bottomCurrentState = BottomDisplayMode.Release_Refresh;

                } else if (paddingTop < 0
                        && bottomCurrentState == BottomDisplayMode.Release_Refresh) {
                    Log.i("RefreshListView", "下拉刷新2");
                    bottomCurrentState = BottomDisplayMode.Pull_Up;
                }
                // The footer grows through its bottom padding, and selecting past the last row
                // keeps it in view.
                footerView.setPadding(0, 0, 0, paddingTop);
                setSelection(getCount());
                return b;
            }

			break;
		case MotionEvent.ACTION_UP:
			downY = -1;
			// 判断用户当前下拉刷新控件的状态
			if (currentState == DisplayMode.Pull_Down) {
				headerView.setPadding(0, -headerViewHeight, 0, 0);
			} else if (currentState == DisplayMode.Release_Loading) {
				// A header released past full height goes to Loading. It stays open only when a
				// listener exists and isShowLoadMoving is set; otherwise it snaps shut at once.
				headerView.setPadding(0, 0, 0, 0);
				currentState = DisplayMode.Loading;
				if (null != mOnRefreshListener && isShowLoadMoving) {
					mOnRefreshListener.onLoadMoring();
				}
                else {
                    headerView.setPadding(0, -headerViewHeight, 0, 0);
                    currentState = DisplayMode.Pull_Down;
                }
			}

            // 底部下拉加载框的释放与恢复原位
            if (bottomCurrentState == BottomDisplayMode.Pull_Up) {
                footerView.setPadding(0, -footerViewHeight, 0, 0);
            }
            else if (bottomCurrentState == BottomDisplayMode.Release_Refresh) {
                footerView.setPadding(0, 0, 0, 0);
                // isLoadMoving marks the footer as the part onRefreshFinish must collapse.
                bottomCurrentState = BottomDisplayMode.Refresh;
                setSelection(getCount());
                isLoadMoving = true;
                if (mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            }

			break;

		default:
			break;
		}
		// Every event not returned above, including DOWN and UP, still reaches the list's own
		// handling.
		b = super.onTouchEvent(ev);
		return b;
	}

	/**
	 * 刷新完成收起
	 */
	public void onRefreshFinish() {
        // Collapses the footer if a footer load is running, otherwise the header. isScroll2Bottom
        // stays cleared until the next onScroll sets it.
        if (isLoadMoving) {
            isLoadMoving = false;
            isScroll2Bottom = false;
            footerView.setPadding(0, -footerViewHeight, 0, 0);// 恢复成默认状态
            bottomCurrentState = BottomDisplayMode.Pull_Up;
        }
        else {
            headerView.setPadding(0, -headerViewHeight, 0, 0);
            currentState = DisplayMode.Pull_Down;
        }

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header, so header dragging starts only while it is the first visible
		// row. The bottom flag holds once the visible range reaches the end, e.g. first 10 plus 5
		// visible of 15, and never for an empty list.
		firstVisibleItemPosition = firstVisibleItem;
        // 当最后一个条目和所有条目相等的时候,判断是否到底部
        isScroll2Bottom = firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0;
	}


	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	// 下拉刷新的三种状态
	public enum DisplayMode {
        Pull_Down,
                Release_Loading,
                Loading;
    }

    // 底部的三种状态
    public enum BottomDisplayMode {
	    Pull_Up,
	    Release_Refresh,
	    Refresh;
	}

    // 设置默认的状态

    private  DisplayMode currentState = DisplayMode.Pull_Down;
	private  BottomDisplayMode bottomCurrentState = BottomDisplayMode.Pull_Up;

}
