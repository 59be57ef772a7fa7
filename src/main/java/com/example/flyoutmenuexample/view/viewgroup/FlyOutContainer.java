package com.example.flyoutmenuexample.view.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of the screens with a fly-out menu: the first child is the menu panel, the second the
 * screen. The panel starts closed; toggleMenu() opens it by moving the screen aside by the
 * panel's width, and closes it again.
 */
public class FlyOutContainer extends FrameLayout {
	private View menu;
	private View content;

	public FlyOutContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The layout must hold the menu panel first and the screen second. With fewer children
		// these are null and setVisibility fails.
		menu = getChildAt(0);
		content = getChildAt(1);
		menu.setVisibility(View.GONE);
	}

	public void toggleMenu() {
		boolean open = menu.getVisibility() != View.VISIBLE;
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		// Opening shifts the screen right by the panel's layout width, and closing puts it back at
		// 0.
		content.setTranslationX(open ? menu.getLayoutParams().width : 0);
	}
}
