/*
 * Supplies the two pages of the session selection pager. Position 0 builds a _relLeagueNormal page
 * from the result's normal list and banner, and the other position builds a _relLeagueSpecial page
 * from the special list. A page is created fresh each time the pager asks for it, added to the
 * container before OnStart fills it, and removed in destroyItem.
 */
package com.teldevo.barandeh.Main.Select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.teldevo.barandeh.core.Response.Session.SessionResult;

public class AdapterViewPagerSelect extends PagerAdapter {

    Context context;
    RelSelect fragLige;
    SessionResult result;
    _relLeagueSpecial relLeagueSpecial;
    /**
     * These hold only the most recently created page of each kind and are reassigned whenever the
     * pager recreates that page.
     */
    _relLeagueNormal relLeagueNormal;

    public AdapterViewPagerSelect(Context c, RelSelect relLige, SessionResult sessionResult) {
        context = c;
        fragLige = relLige;
        result = sessionResult;
    }

    @Override
    public int getCount() {
        // The count is fixed at two, so the else branch in instantiateItem stands for position 1.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison matches it.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {


        if(position==0) {

            relLeagueNormal = new _relLeagueNormal(context, fragLige);
            container.addView(relLeagueNormal);
            relLeagueNormal.OnStart(result.getNormal(), result.getBanner());
            return relLeagueNormal;

        }else  {
                relLeagueSpecial = new _relLeagueSpecial(context, fragLige);
                container.addView(relLeagueSpecial);
                relLeagueSpecial.OnStart(result.getSpecial());
                return relLeagueSpecial;
            }


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
