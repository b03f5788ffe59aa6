/*
 * Gives ViewPager pages a vertical inset that shrinks as a page scrolls into view and grows as it
 * leaves. It also fires a one-shot callback when the finger is dragged right past the first page,
 * or across a single page. The constructor pads every page but the first, and a touch listener
 * records the horizontal drag distance from the touch-down point. onPageScrolled uses that
 * distance, then updates the "n/total" label and redraws the parent. The callback fires only after
 * setCanRefresh(true) and clears that flag itself, so the caller must re-arm it.
 */
package cn.com.renvenia.k12.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvenia.k12.GridinfoApplication;

import java.util.ArrayList;

public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

	LinearLayout viewPagerParent;
	private TextView curPosition;
	private ViewPager mViewPager;
	private ArrayList<View> mViewList;

	private int paddingHNum;
	private int paddingWNum = 0;
	private Boolean canRefresh;
	private int paddingCurr;
	int offset = 0;
	int downX = 0;
	private CallBack callBack;
	
	public MyOnPageChangeListener(Context context,
			ViewPager viewPager,
			ArrayList<View> viewList,
			LinearLayout viewPagerParent,
			TextView curPage) {
		mViewList = viewList;
		GridinfoApplication app = ((GridinfoApplication) context
				.getApplicationContext());
		this.viewPagerParent = viewPagerParent;
		this.curPosition = curPage;
		mViewPager = viewPager;
		mViewPager.setOffscreenPageLimit(viewList.size());
		int height = app.deviceInfo.getScreenHeight();
		// On a 1920-pixel-high screen paddingHNum is 384, so each resting page after the first
		// gets 192 pixels at top and bottom.
		paddingHNum = height / 5;

		if (viewList.size() > 1) {
			for (int i = 1; i < mViewList.size(); i++) {
				mViewList.get(i).setPadding(paddingWNum, paddingHNum / 2,
						paddingWNum, paddingHNum / 2);
			}
			mViewList.get(0).setPadding(paddingWNum, 0, paddingWNum, 0);
		} else {
			mViewList.get(0).setPadding(paddingWNum, 0, paddingWNum, 0);
		}
		
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = (int) event.getX();
					break;
				case MotionEvent.ACTION_UP:
					offset = 0;
					downX = 0;
					break;
				case MotionEvent.ACTION_MOVE:
					offset = (int) (event.getX() - downX);
					break;
				}
				// Returning false leaves the event to the ViewPager, so paging keeps working while
				// the offset is tracked.
				return false;
			}
		});
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mViewList.size() > 1) {
			// positionOffset runs from 0 to 1 as page position+1 slides in. At 0.25 with
			// paddingHNum 384, paddingNext is 144 and paddingCurr is 48, so the incoming page
			// loses inset while the outgoing one gains it.
			int paddingNext = (int) (paddingHNum * (1 - positionOffset) / 2);
			paddingCurr = paddingHNum / 2 - paddingNext;
			if (position == 0) {
				// On the first page, a finger moved more than 50 pixels right while the pager
				// itself is not moving is taken as a pull past the left edge.
				if ((positionOffset != 0 && positionOffsetPixels != 0) || offset <= 50) {
					mViewList.get(position).setPadding(paddingWNum, paddingCurr,
							paddingWNum, paddingCurr);
					mViewList.get(position + 1).setPadding(paddingWNum, paddingNext,
							paddingWNum, paddingNext);
				} else if (callBack != null) {
					if (canRefresh) {
						canRefresh = false;
						callBack.callback();
					}
				}
			} else if (position != mViewList.size() - 1) {
				if (positionOffset == 0) {
					mViewList.get(position + 1).setPadding(paddingWNum, paddingNext,
							paddingWNum, paddingNext);
					mViewList.get(position - 1).setPadding(paddingWNum, paddingNext,
							paddingWNum, paddingNext);
					mViewList.get(position).setPadding(paddingWNum, 0, paddingWNum, 0);
					return;
				}
				mViewList.get(position + 1).setPadding(paddingWNum, paddingNext,
						paddingWNum, paddingNext);
				mViewList.get(position).setPadding(paddingWNum, paddingCurr,
						paddingWNum, paddingCurr);
			}
		} else {
			mViewList.get(position).setPadding(paddingWNum, paddingCurr, paddingWNum,
					paddingCurr);
			if (offset > 50) {
				if (callBack != null) {
					if (canRefresh) {
						canRefresh = false;
						callBack.callback();
					}
				}
			}
		}
		
		int cur =mViewPager.getCurrentItem() + 1;
		if(cur<=mViewList.size()){
			curPosition.setText(cur + "/"
				+ mViewList.size());
		}		
		viewPagerParent.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		
	}
	
	public void setCanRefresh(boolean canRefresh){
		this.canRefresh=canRefresh;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}
	
	public class CallBack{
		protected CallBack(){}
		public void callback(){}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
