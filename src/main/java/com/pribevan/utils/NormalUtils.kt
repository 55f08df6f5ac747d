/*
 * Helpers for finding the enclosing news fragment of a fragment and for checking whether a screen
 * touch falls inside a view. Both fragment lookups walk up the parentFragment chain to the first
 * INewsFragment that is not a SubordinateFragment, and return null when no ancestor qualifies.
 */
package com.pribevan.utils

import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.pribevan.subordinate.fragment.SubordinateFragment
import com.pribevan.xsb_news.INewsFragment
import com.pribevan.xsb_news.fragment.NewsFragment
import com.pribevan.xsb_news.fragment.NewsLocalTabFragment
import com.pribevan.xsb_news.fragment.NewsTitleTabFragment

class NormalUtils {
    companion object {
        fun getINewsFragmentByRecursion(fragment: Fragment?): INewsFragment? {
            if (fragment != null){
                // The starting fragment is tested first, so the nearest qualifying ancestor wins.
                if (fragment is INewsFragment && fragment !is SubordinateFragment)return fragment
                return getINewsFragmentByRecursion(fragment.parentFragment)
            }
            return null
        }

        fun getINewsFragmentByRecursion_(fragment: Fragment?): INewsFragment? {
            if (fragment != null){
                var target = fragment
                if (fragment is INewsFragment && fragment !is SubordinateFragment) {
                    // A NewsFragment inside a NewsLocalTabFragment inside a NewsTitleTabFragment
                    // resolves to the title tab fragment. On a miss the walk continues through the
                    // plain version, so this redirect applies only when the starting fragment
                    // itself matches.
                    if (fragment is NewsFragment && fragment.parentFragment is NewsLocalTabFragment
                        && fragment.parentFragment?.parentFragment is NewsTitleTabFragment) {
                            target = fragment.parentFragment?.parentFragment as NewsTitleTabFragment
                    }
                    return target as INewsFragment?
                }
                return getINewsFragmentByRecursion(fragment.parentFragment)
            }
            return null
        }

        fun isTouchPointInView(view: View, event: MotionEvent):Boolean{
            // Raw coordinates are screen-relative, which matches the getLocationOnScreen values
            // used by the overload below.
            return isTouchPointInView(view, event.rawX.toInt(), event.rawY.toInt())
        }
        fun isTouchPointInView(view: View, x: Int, y: Int):Boolean {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val left = location[0]
            val top = location[1]
            val right =  left + view.measuredWidth;
            val bottom =  top + view.measuredHeight;
            // Edges are inclusive and measured size is used: a view at (100,200) measured 50x40
            // accepts x from 100 to 150 and y from 200 to 240.
            return top <= y && y <= bottom && left <= x && x <= right
        }
    }
}
